/*
 * Shows a full-screen splash where a logo button fades and a name text animates, then opens
 * MainActivity and closes itself; onCreate schedules that launch and onDestroy cancels it.
 */
package com.bravelia.faniStatusfanicomments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    /**
     * Shared by onCreate, which posts the delayed launch, and onDestroy, which clears it.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)

        val myImage = AnimationUtils.loadAnimation(this, R.anim.fade)
        val myCompanyName = AnimationUtils.loadAnimation(this, R.anim.trans)

        val myLogo = findViewById<Button>(R.id.myspLogo)
        myLogo.animation = myImage

        val companyName = findViewById<TextView>(R.id.myCompanyspName)
        companyName.animation = myCompanyName

        // The no-argument Handler binds to this thread's looper, so the launch runs on the main
        // thread after 3000 ms, unless the splash is destroyed first.
        handler.postDelayed({
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // Removing the splash from the back stack means Back from MainActivity does not return
            // here.
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, so the launch cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

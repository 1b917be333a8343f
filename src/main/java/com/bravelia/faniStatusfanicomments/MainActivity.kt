/*
 * Builds the app's main screen: a toolbar with a navigation drawer, twenty animated buttons that
 * each open their own numbered Bustulfhexsss screen, and a popup options menu. onCreate wires
 * everything in one pass after setContentView, so every findViewById lookup depends on the
 * activity_main layout already being set. Drawer items and popup items repeat the same few
 * actions: the rate entries open the rate URI, the share entries send the share URL through a
 * chooser, and the about entries start AboutActivity. Back first closes an open drawer, and
 * otherwise shows a custom exit dialog whose yes button finishes the activity.
 */
package com.bravelia.faniStatusfanicomments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView

/**
 * Its only state is the two link strings and the exit flag; every listener is an anonymous object
 * that captures this activity, and the popup listeners also capture the local PopupMenu built in
 * onCreate.
 */
class MainActivity : AppCompatActivity() {

    /**
     * The market scheme only resolves when a store app is installed. Without one, startActivity
     * throws ActivityNotFoundException, which every item that opens this URI catches.
     */
    val rate = "market://details?id=com.bravelia.faniStatusfanicomments"
    /**
     * Plain web link sent as text by both share actions, so apps that receive it need no store app
     * to open it.
     */
    val share =  "http://play.google.com/store/apps/details?id=com.bravelia.faniStatusfanicomments"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must run after setContentView, because it looks up the toolbar and the drawer by ID in
        // the loaded layout.
        newToolbar()


        // Each branch returns true to mark the item as handled, and any ID not matched falls
        // through to false. The drawer is looked up again on every click instead of being kept in
        // a field.
        findViewById<NavigationView>(R.id.newnavigation_menu).setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.getItemId()) {


                    // Only closes the drawer and shows a toast; no new screen is started.
                    R.id.nav_home -> {
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(Gravity.START)
                        Toast.makeText(this@MainActivity, R.string.nav_home, Toast.LENGTH_SHORT).show()
                        return true
                    }


                    R.id.nav_rate -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(rate))
                        // Swallowing the exception keeps the menu usable on devices without a
                        // store app, and the toast below still shows in either case.
                        try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
                        Toast.makeText(this@MainActivity, R.string.nav_rate, Toast.LENGTH_SHORT).show()
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(Gravity.START)
                        return true
                    }


                    // Does the same as nav_rate and opens the same rate URI; only the toast text
                    // differs.
                    R.id.commentsapps -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(rate))

                        try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
                        Toast.makeText(this@MainActivity, R.string.commentsapps, Toast.LENGTH_SHORT).show()
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(Gravity.START)
                        return true
                    }


                    R.id.nav_share -> {
                        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "visit Store...")
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share)
                        // The chooser lists every app that accepts plain text and appears each
                        // time, even when the user has a default app. Unlike the rate branches,
                        // this call is not wrapped in a try block.
                        startActivity(Intent.createChooser(shareIntent, "Share Via"))
                        Toast.makeText(this@MainActivity, R.string.nav_share, Toast.LENGTH_SHORT).show()
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(Gravity.START)
                        return true
                    }



                    // Unlike the branches above, this one and the two that follow start a screen
                    // without closing the drawer, so the drawer is still open when the user
                    // returns.
                    R.id.aboutapps -> {
                        var intent = Intent(this@MainActivity, AboutActivity::class.java)
                        Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                        startActivity(intent)
                        return true
                    }

                    // apps_tittel_1 and apps_tittel_2 start the same screens as buttons 1 and 2
                    // below, with the same long toast.
                    R.id.apps_tittel_1 -> {
                        var intent = Intent(this@MainActivity, Bustulfhexsss1::class.java)
                        Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                        startActivity(intent)
                        return true
                    }
                    R.id.apps_tittel_2 -> {
                        var intent = Intent(this@MainActivity, Bustulfhexsss2::class.java)
                        Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                        startActivity(intent)
                        return true
                    }

                }
                return false
            }

        })

             // Two animations are loaded once and shared: odd-numbered buttons get fade and
             // even-numbered ones get trans. Because each Animation object is shared, all buttons
             // holding the same one run on the same timeline, starting when they are first drawn.
             var my_fade = AnimationUtils.loadAnimation(this,R.anim.fade)
             var my_trans = AnimationUtils.loadAnimation(this,R.anim.trans)

             findViewById<Button>(R.id.buttonidincon_1).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_2).animation = my_trans
             findViewById<Button>(R.id.buttonidincon_3).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_4).animation = my_trans
             findViewById<Button>(R.id.buttonidincon_5).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_6).animation = my_trans

             findViewById<Button>(R.id.buttonidincon_7).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_8).animation = my_trans
             findViewById<Button>(R.id.buttonidincon_9).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_10).animation = my_trans
             findViewById<Button>(R.id.buttonidincon_11).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_12).animation = my_trans

             findViewById<Button>(R.id.buttonidincon_13).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_14).animation = my_trans
             findViewById<Button>(R.id.buttonidincon_15).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_16).animation = my_trans
             findViewById<Button>(R.id.buttonidincon_17).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_18).animation = my_trans

             findViewById<Button>(R.id.buttonidincon_19).animation = my_fade
             findViewById<Button>(R.id.buttonidincon_20).animation = my_trans



        // All twenty listeners follow one pattern: show the same long toast, then start the screen
        // whose number matches the button, for example buttonidincon_7 opens Bustulfhexsss7. A new
        // button needs both an animation line above and a listener here.
        findViewById<Button>(R.id.buttonidincon_1).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss1::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_2).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss2::class.java))
            }
        })

        findViewById<Button>(R.id.buttonidincon_3).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss3::class.java))
            }
        })



        findViewById<Button>(R.id.buttonidincon_4).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss4::class.java))
            }
        })



        findViewById<Button>(R.id.buttonidincon_5).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss5::class.java))
            }
        })

        findViewById<Button>(R.id.buttonidincon_6).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss6::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_7).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss7::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_8).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss8::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_9).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss9::class.java))
            }
        })

        findViewById<Button>(R.id.buttonidincon_10).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss10::class.java))
            }
        })



        findViewById<Button>(R.id.buttonidincon_11).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss11::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_12).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss12::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_13).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss13::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_14).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss14::class.java))
            }
        })

        findViewById<Button>(R.id.buttonidincon_15).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss15::class.java))
            }
        })

        findViewById<Button>(R.id.buttonidincon_16).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss16::class.java))
            }
        })



        findViewById<Button>(R.id.buttonidincon_17).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss17::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_18).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss18::class.java))
            }
        })

        findViewById<Button>(R.id.buttonidincon_19).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss19::class.java))
            }
        })


        findViewById<Button>(R.id.buttonidincon_20).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@MainActivity, R.string.btnview_text, Toast.LENGTH_LONG).show()
                startActivity(Intent(this@MainActivity, Bustulfhexsss20::class.java))
            }
        })





        // This Button is the anchor that the popup opens against; its background is set in code to
        // the ic_more_vert_black_24dp drawable.
        var img_view = findViewById<Button>(R.id.image_view)
                img_view.setBackgroundResource(R.drawable.ic_more_vert_black_24dp)



    // Built once and captured by the click listener below, so every tap reopens this same instance
    // with the same inflated menu and item listener.
    val popup = PopupMenu(this, img_view)

    popup.inflate(R.menu.option_menu)


    popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener{
        override fun onMenuItemClick(item: MenuItem): Boolean {



            // Returning true consumes the click; IDs not matched return false.
            when (item.getItemId()) {


                R.id.tkasst_poptow -> {
                    Toast.makeText(this@MainActivity, R.string.nav_share, Toast.LENGTH_SHORT).show()
                    val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "visit Store...")
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share)
                    startActivity(Intent.createChooser(shareIntent, "Share Via"))

                    return true
                }


                R.id.tkasst_popthree -> {

                    // Informational only: the Ok handler is empty, and an AlertDialog dismisses
                    // itself after any button press.
                    var builder = AlertDialog.Builder(this@MainActivity)
                    builder.setTitle("Coming Soon")


                    builder.setNegativeButton("Ok", object: DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {

                        }
                    })
                    builder.show()
                    return true
                }


                // Same as the drawer's rate item: the missing-store exception is swallowed and the
                // toast shows either way.
                R.id.tkasst_popone -> {
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(rate))
                    try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
                    Toast.makeText(this@MainActivity, R.string.nav_rate, Toast.LENGTH_SHORT).show()
                    return true
                }


                // Starts AboutActivity without a toast, unlike the drawer's aboutapps item.
                R.id.tkasst_popfour -> {
                    var intent = Intent(this@MainActivity, AboutActivity::class.java)
                    startActivity(intent)
                    return true
                }


                // The confirm action sits in the neutral slot and finishes the activity; the
                // negative handler is empty, so No! just lets the dialog dismiss and leaves the
                // screen as it was.
                R.id.tkasst_popfive -> {
                    var builder = AlertDialog.Builder(this@MainActivity)
                    builder.setTitle("Are You Sure Exit This App?")


                    builder.setNeutralButton("Yes!", object: DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            finish()
                        }
                    })


                    builder.setNegativeButton("No!", object: DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {

                        }
                    })
                    builder.show()
                    return true
                }


            }

            return false


        }
    })



        img_view.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                // Force the popup to show item icons through the hidden helper
                try {
                    // Reaches PopupMenu's private mPopup field through reflection, then calls
                    // setForceShowIcon(true) on the object it holds. If the field or the method is
                    // not found under these names on a given platform build, the exception is only
                    // printed.
                    val mPopupField = PopupMenu::class.java.getDeclaredField ("mPopup")
                    mPopupField.isAccessible = true
                    val mPopup = mPopupField.get (popup)
                    mPopup.javaClass.getDeclaredMethod ("setForceShowIcon", Boolean::class.java).invoke (mPopup, true)

                } catch (e: Exception) {
                    e.printStackTrace()
                }  finally {

                    // Calling show in finally means the menu still opens when the reflection step
                    // throws, just without forced icons.
                    popup.show()
                }
            }
        })


    }








    /**
     * Makes the layout's Toolbar the action bar and ties it to the drawer through
     * ActionBarDrawerToggle. Registering the toggle as a drawer listener lets its icon follow the
     * drawer as it slides, and syncState sets the icon to match the drawer's current open or
     * closed state.
     */
    private fun newToolbar() {
        setSupportActionBar(findViewById(R.id.newToolbar))
        var toggle = ActionBarDrawerToggle(this ,findViewById(R.id.newmyDrawerLayout),findViewById<Toolbar>(R.id.newToolbar),
                R.string.open , R.string.close)
        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).addDrawerListener(toggle)
        toggle.syncState()
    }


  /**
   * Read by onBackPressed: the exit dialog is shown only while this is false, and it starts as
   * false.
   */
  private var exit:Boolean = false

    /**
     * Back works in two stages: an open drawer is closed first and uses up the press, and only a
     * press with the drawer closed reaches the exit dialog. super.onBackPressed is never called,
     * so back never leaves the activity on its own.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.newmyDrawerLayout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(Gravity.START)
        } else {

            if (!exit) {

                val dialog = Dialog(this)
                dialog.setContentView(R.layout.amit_out)
                // A transparent window background removes the default dialog backdrop, so only
                // what the amit_out layout draws is visible. The !! throws if the dialog has no
                // window.
                dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Non-cancelable: back presses and outside taps do not close it, so the user has
                // to choose yes or no.
                dialog.setCancelable(false)
                dialog.show()

                // Looked up on the dialog rather than the activity, because these buttons live in
                // the dialog's own layout.
                var yes = dialog.findViewById<Button>(R.id.yes)
                var no = dialog.findViewById<Button>(R.id.no)


                yes.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // Finishes only this activity, returning to whatever was beneath it in the
                        // back stack.
                        finish()
                    }
                })


                no.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(p0: View?) {
                        dialog.dismiss()

                    }
                })




            }
        }

    }





}

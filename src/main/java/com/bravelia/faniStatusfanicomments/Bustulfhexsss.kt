/*
 * Shows one string resource per page: the base activity receives a string resource id through its
 * constructor and, when created, inflates a shared layout and places that string in its text view.
 * Each numbered subclass only fixes which string it passes. No state is shared between pages, and
 * each page can be started by its own class name.
 */
package com.bravelia.faniStatusfanicomments

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/** A page that shows one string: button n's page shows apps_tittel_n. */
open class Bustulfhexsss(private val text: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All pages share this layout, so it must contain page_text; otherwise the lookup on the
        // next line yields null and onCreate fails.
        setContentView(R.layout.activity_page)
        // setText with an Int looks the id up as a string resource, so text must be a string
        // resource id and not a literal value.
        findViewById<TextView>(R.id.page_text).setText(text)
    }
}

/**
 * Each page is a separate activity class, so it can be started by class name. The test builds the
 * name by replacing the trailing 1 with n, so the numbering must stay continuous.
 */
class Bustulfhexsss1 : Bustulfhexsss(R.string.apps_tittel_1)
class Bustulfhexsss2 : Bustulfhexsss(R.string.apps_tittel_2)
class Bustulfhexsss3 : Bustulfhexsss(R.string.apps_tittel_3)
class Bustulfhexsss4 : Bustulfhexsss(R.string.apps_tittel_4)
class Bustulfhexsss5 : Bustulfhexsss(R.string.apps_tittel_5)
class Bustulfhexsss6 : Bustulfhexsss(R.string.apps_tittel_6)
class Bustulfhexsss7 : Bustulfhexsss(R.string.apps_tittel_7)
class Bustulfhexsss8 : Bustulfhexsss(R.string.apps_tittel_8)
class Bustulfhexsss9 : Bustulfhexsss(R.string.apps_tittel_9)
class Bustulfhexsss10 : Bustulfhexsss(R.string.apps_tittel_10)
class Bustulfhexsss11 : Bustulfhexsss(R.string.apps_tittel_11)
class Bustulfhexsss12 : Bustulfhexsss(R.string.apps_tittel_12)
class Bustulfhexsss13 : Bustulfhexsss(R.string.apps_tittel_13)
class Bustulfhexsss14 : Bustulfhexsss(R.string.apps_tittel_14)
class Bustulfhexsss15 : Bustulfhexsss(R.string.apps_tittel_15)
class Bustulfhexsss16 : Bustulfhexsss(R.string.apps_tittel_16)
class Bustulfhexsss17 : Bustulfhexsss(R.string.apps_tittel_17)
class Bustulfhexsss18 : Bustulfhexsss(R.string.apps_tittel_18)
class Bustulfhexsss19 : Bustulfhexsss(R.string.apps_tittel_19)
class Bustulfhexsss20 : Bustulfhexsss(R.string.apps_tittel_20)

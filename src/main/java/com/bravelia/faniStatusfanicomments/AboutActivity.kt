package com.bravelia.faniStatusfanicomments

/** The About page, opened from the drawer and the popup: the app's about text. */
class AboutActivity : Bustulfhexsss(R.string.about_text)

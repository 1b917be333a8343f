/*
 * Drives MainActivity inside Robolectric the way a user would: taps buttons, drawer items and
 * popup items, presses back, then checks which activity, toast or dialog follows. The helpers
 * share one activity per test and follow a fixed order: trigger the action, let frames and posted
 * work run, then read the result. Started activities are taken off Robolectric's recorded queue,
 * so each read sees only what started since the previous read.
 */
package com.bravelia.faniStatusfanicomments

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a freshly set-up
     * MainActivity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val drawer get() = main.findViewById<DrawerLayout>(R.id.newmyDrawerLayout)
    private val store = "market://details?id=com.bravelia.faniStatusfanicomments"

    /** A second of frames, as a screen draws them: the drawer's slide and the dialogs' posted clicks run. */
    private fun idle() = repeat(60) {
        // Each pass draws onto an empty Canvas and then advances the looper by 16 ms. That is 60 ×
        // 16 = 960 ms, about one second.
        main.window.decorView.draw(Canvas())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /**
     * Idling first lets work posted by a click run before the started-activity queue is read. The
     * result is null when nothing was started.
     */
    private fun started(): Intent? {
        idle()
        return shadowOf(main).nextStartedActivity
    }

    private fun click(button: Button) {
        button.performClick()
        idle()
    }

    private fun fromDrawer(id: Int): Intent? {
        // The drawer is opened without animation so each test can check whether handling the item
        // closes it again.
        drawer.openDrawer(Gravity.START, false)
        // performIdentifierAction runs the item's selection handler as a tap would.
        main.findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0)
        return started()
    }

    private fun fromPopup(id: Int): Intent? {
        // Clicking this button must show a popup menu. The assertion fails early if it does not,
        // rather than firing an item of an older popup.
        main.findViewById<Button>(R.id.image_view).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(shadowOf(popup).isShowing)
        popup.menu.performIdentifierAction(id, 0)
        return started()
    }

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * This works only for an androidx AlertDialog that has a title view; the !! fails otherwise.
     */
    private fun assertDialogTitle(title: String) =
        assertEquals(title, dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

    private fun pressBack() {
        // Back is handled when the key goes up after a tracked down, so both events are sent.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun assertStore(intent: Intent?, toast: Int) {
        // Store items must open the market link with a view intent and also show their own toast.
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals(store, intent.dataString)
        assertEquals(main.getString(toast), ShadowToast.getTextOfLatestToast())
    }

    private fun assertShare(intent: Intent?) {
        // Share must wrap the send intent in a chooser. The inner intent carries the plain-text
        // web link.
        assertEquals(Intent.ACTION_CHOOSER, intent!!.action)
        assertEquals("Share Via", intent.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("visit Store...", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://play.google.com/store/apps/details?id=com.bravelia.faniStatusfanicomments", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(main.getString(R.string.nav_share), ShadowToast.getTextOfLatestToast())
    }

    private fun assertOpens(cls: Class<*>, intent: Intent?) = assertEquals(cls.name, intent!!.component!!.className)

    @Test
    fun mainScreenHasToolbarAsActionBarWithDrawerToggle() {
        val toolbar = main.findViewById<Toolbar>(R.id.newToolbar)
        main.supportActionBar!!.title = "set through the action bar"
        assertEquals("set through the action bar", toolbar.title)
        assertEquals(main.getString(R.string.open), toolbar.navigationContentDescription)
    }

    @Test
    fun eachButtonOpensItsOwnPageShowingItsTitle() {
        for (n in 1..20) {
            // getIdentifier finds buttonidincon_1 to buttonidincon_20 by name. A missing id
            // returns 0, the lookup then returns null, and the click fails.
            val button = main.findViewById<Button>(main.resources.getIdentifier("buttonidincon_$n", "id", main.packageName))
            button.performClick()
            val intent = started()
            assertEquals(main.getString(R.string.btnview_text), ShadowToast.getTextOfLatestToast())
            // The class name loses its final 1 and gains n. For n = 12 this gives Bustulfhexsss12.
            assertEquals(Bustulfhexsss1::class.java.name.dropLast(1) + n, intent!!.component!!.className)
            @Suppress("UNCHECKED_CAST")
            val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // The page's text must equal the button's label, so the two strings must stay the
            // same.
            assertEquals(button.text.toString(), page.findViewById<TextView>(R.id.page_text).text.toString())
        }
    }

    @Test
    fun drawerHomeOnlyClosesTheDrawer() {
        // Home starts nothing, shows its toast and leaves the drawer closed.
        assertNull(fromDrawer(R.id.nav_home))
        assertEquals(main.getString(R.string.nav_home), ShadowToast.getTextOfLatestToast())
        assertFalse(drawer.isDrawerOpen(Gravity.START))
    }

    @Test
    fun drawerStoreItemsOpenTheStoreOrShareItsLink() {
        assertStore(fromDrawer(R.id.nav_rate), R.string.nav_rate)
        assertStore(fromDrawer(R.id.commentsapps), R.string.commentsapps)
        assertShare(fromDrawer(R.id.nav_share))
        assertFalse(drawer.isDrawerOpen(Gravity.START))
    }

    @Test
    fun storeItemsWithoutAStoreAppOnlyToast() {
        // With checkActivities on, starting an intent that no installed activity handles throws.
        // The app must catch this, start nothing and still show the item's toast.
        shadowOf(main.application).checkActivities(true)
        assertNull(fromDrawer(R.id.nav_rate))
        assertNull(fromDrawer(R.id.commentsapps))
        // The latest toast comes from the last item tried, commentsapps.
        assertEquals(main.getString(R.string.commentsapps), ShadowToast.getTextOfLatestToast())
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        assertNull(fromPopup(R.id.tkasst_popone))
        assertEquals(main.getString(R.string.nav_rate), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerOpensAboutAndPagesOneAndTwo() {
        assertOpens(AboutActivity::class.java, fromDrawer(R.id.aboutapps))
        assertOpens(Bustulfhexsss1::class.java, fromDrawer(R.id.apps_tittel_1))
        assertOpens(Bustulfhexsss2::class.java, fromDrawer(R.id.apps_tittel_2))
    }

    @Test
    fun popupRatesSharesAndOpensAbout() {
        assertStore(fromPopup(R.id.tkasst_popone), R.string.nav_rate)
        assertShare(fromPopup(R.id.tkasst_poptow))
        assertOpens(AboutActivity::class.java, fromPopup(R.id.tkasst_popfour))
    }

    @Test
    fun popupComingSoonDialogClosesOnOk() {
        // Coming Soon starts no activity. It only shows a dialog, which its negative button
        // dismisses.
        assertNull(fromPopup(R.id.tkasst_popthree))
        assertDialogTitle("Coming Soon")
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE))
        assertFalse(dialog().isShowing)
    }

    @Test
    fun popupExitYesFinishesAndNoKeepsTheApp() {
        fromPopup(R.id.tkasst_popfive)
        assertDialogTitle("Are You Sure Exit This App?")
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE))
        assertFalse(main.isFinishing)

        fromPopup(R.id.tkasst_popfive)
        // Exit's confirming button is the neutral one, labelled "Yes!", not the positive one.
        assertEquals("Yes!", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).text.toString())
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL))
        assertTrue(main.isFinishing)
    }

    @Test
    fun backWithDrawerOpenOnlyClosesIt() {
        drawer.openDrawer(Gravity.START, false)
        pressBack()
        idle()
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        // No dialog may appear, so back with the drawer open must not reach the exit prompt.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun backShowsExitDialogWhoseNoDismissesAndYesFinishes() {
        pressBack()
        var exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        // The exit dialog cannot be cancelled, so only its own yes and no buttons close it.
        assertFalse(shadowOf(exit).isCancelable)
        exit.findViewById<Button>(R.id.no).performClick()
        assertFalse(exit.isShowing)
        assertFalse(main.isFinishing)

        // A second back after no must show a new exit dialog, which is read again from the shadow.
        pressBack()
        exit = ShadowDialog.getLatestDialog()
        exit.findViewById<Button>(R.id.yes).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aboutPageShowsAboutText() {
        // About is built directly from its class, with no launching intent.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(about.getString(R.string.about_text), about.findViewById<TextView>(R.id.page_text).text.toString())
    }
}

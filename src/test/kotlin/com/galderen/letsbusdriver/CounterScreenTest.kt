/*
 * Exercises the signed-in counter screen against TransitBackend. Each test signs in through
 * AppTest.signIn, clicks views, and then checks both what the screen shows and what
 * SharedPreferencesManager, the disk and the backend hold afterwards. The private extensions read
 * a TextView's text and colour, and open the menu and return it through latestDialog so that its
 * items can be clicked. A line stored with setCurrentLine before signIn is expected to survive
 * sign-in and appear at once.
 */
package com.galderen.letsbusdriver

import android.app.AlertDialog
import android.provider.Settings
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Presentation.View.Activities.CounterActivity
import com.galderen.letsbusdriver.Presentation.View.Activities.LoginActivity
import host.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Counting, choosing a line, signing out, rotation, the location dialog and the menu's version. */
class CounterScreenTest : AppTest() {

    private fun CounterActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun CounterActivity.occupancyColor() = findViewById<TextView>(R.id.txt_occupancy).currentTextColor

    /**
     * The menu is a dialog, so its items are found on the returned dialog and not on the activity.
     */
    private fun CounterActivity.openMenu() = window.decorView.click(R.id.btn_menu).let { latestDialog() }

    @Test
    fun counterMovesWithinCapacityStoresAndColoursByFullness() {
        // Signed in as driver2, the counter is expected to start at 0 out of a capacity of 10, and
        // a minus click at 0 must leave it at 0.
        val counter = signIn("driver2", "update")
        assertEquals("00", counter.text(R.id.txt_occupancy))
        assertEquals("10", counter.text(R.id.txt_capacity))
        counter.window.decorView.click(R.id.img_minus)
        assertEquals("00", counter.text(R.id.txt_occupancy))

        repeat(8) { counter.window.decorView.click(R.id.img_plus) }
        assertEquals("08", counter.text(R.id.txt_occupancy))
        // With capacity 10, the colour thresholds pinned here are: 8 stays black_negative, 9 turns
        // sh_salmon and 10 turns sh_red.
        assertEquals(ContextCompat.getColor(app, R.color.black_negative), counter.occupancyColor())
        counter.window.decorView.click(R.id.img_plus)
        assertEquals(ContextCompat.getColor(app, R.color.sh_salmon), counter.occupancyColor())
        // Two more clicks from 9 still show 10, so a plus at full capacity is expected to change
        // nothing.
        repeat(2) { counter.window.decorView.click(R.id.img_plus) }
        assertEquals("10", counter.text(R.id.txt_occupancy))
        assertEquals(ContextCompat.getColor(app, R.color.sh_red), counter.occupancyColor())
        // Each click must write the new count to the stored driver straight away, not only to the
        // screen.
        assertEquals(10, SharedPreferencesManager.getDriver()!!.occupancy)

        counter.window.decorView.click(R.id.img_minus)
        assertEquals("09", counter.text(R.id.txt_occupancy))
        assertEquals(9, SharedPreferencesManager.getDriver()!!.occupancy)
    }

    @Test
    fun chosenLineIsStoredShownAndCarriedByNewEvents() {
        val counter = signIn()
        assertEquals(app.getString(R.string.no_line), counter.text(R.id.txt_current_line))
        counter.openMenu().click(R.id.txt_choose_line)
        val popup = latestDialog()
        // A zero-length idle runs pending main-looper work, so the popup's line list is filled
        // before it is searched.
        AndroidHost.idle(Duration.ZERO)
        val names = listOf("No line", "Line 1 - Centre", "Line 2 - Airport")
        // Each name must match exactly one view; the message argument names the line that failed.
        names.forEach { assertEquals(it, 1, popup.window!!.decorView.withText(it).size) }

        popup.window!!.decorView.withText("Line 2 - Airport").single().performClick()
        assertFalse(popup.isShowing)
        assertEquals("Line 2 - Airport", counter.text(R.id.txt_current_line))
        assertEquals(Line("L2", "Line 2 - Airport"), SharedPreferencesManager.getCurrentLine())

        counter.window.decorView.click(R.id.img_plus)
        AndroidHost.idle(Duration.ofSeconds(1))
        await("the passenger event") { backend.messages("c_event").isNotEmpty() }
        // The backend must get exactly one c_event carrying exactly one event, and that event must
        // hold the chosen line's id, L2, not its name.
        val event = backend.messages("c_event").single().body.getAsJsonObject("c_event").getAsJsonArray("events").single().asJsonObject
        assertEquals("L2", event["current_line"].asString)
    }

    @Test
    fun signOutClosesTheSessionAndDeletesStoredData() {
        // The line is stored before sign-in so the test can check that sign-out also clears it.
        SharedPreferencesManager.setCurrentLine(Line("L1", "Line 1 - Centre"))
        val counter = signIn()
        val token = SharedPreferencesManager.getDriver()!!.token

        counter.openMenu().click(R.id.close_session)
        // Answering No must keep the socket open and start no activity.
        latestDialog().click(R.id.btnNo)
        assertTrue(backend.isConnected("driver1"))
        assertEquals(null, AndroidHost.followNextActivity())

        counter.openMenu().click(R.id.close_session)
        latestDialog().click(R.id.btnYes)
        assertTrue(nextActivity() is LoginActivity)
        await("the logout") { token !in backend.sessions }
        await("the socket to close") { !backend.isConnected("driver1") }
        assertEquals(null, SharedPreferencesManager.getDriver())
        assertEquals(null, SharedPreferencesManager.getCurrentLine())
        // EVENTS and ROUTE_STOPS are the files a live session writes; sign-out must leave neither
        // behind.
        assertFalse(app.fileList().contains("EVENTS") || app.fileList().contains("ROUTE_STOPS"))
    }

    @Test
    fun rotationKeepsLineCountsAndButtons() {
        SharedPreferencesManager.setCurrentLine(Line("L1", "Line 1 - Centre"))
        val counter = signIn()
        val before = counter.findViewById<TextView>(R.id.txt_occupancy)
        AndroidHost.rotate(counter, landscape = true)
        // A new view instance shows that the layout really was rebuilt, so the values below come
        // from restored state.
        assertTrue(before !== counter.findViewById<TextView>(R.id.txt_occupancy))
        assertEquals("Line 1 - Centre", counter.text(R.id.txt_current_line))
        // driver1 is expected to come back with 3 of 20 seats taken.
        assertEquals("03", counter.text(R.id.txt_occupancy))
        assertEquals("20", counter.text(R.id.txt_capacity))
        counter.window.decorView.click(R.id.img_plus)
        assertEquals("04", counter.text(R.id.txt_occupancy))

        AndroidHost.rotate(counter, landscape = false)
        assertEquals("Line 1 - Centre", counter.text(R.id.txt_current_line))
        counter.window.decorView.click(R.id.img_minus)
        assertEquals("03", counter.text(R.id.txt_occupancy))
    }

    @Test
    fun locationOffShowsTheDialogWhenTheCounterResumes() {
        val counter = signIn()
        AndroidHost.setLocationEnabled(false)
        // Restarting with location off must make the resumed screen show an alert whose positive
        // button opens the location settings.
        AndroidHost.restart(counter)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AndroidHost.idle(Duration.ZERO)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun menuShowsTheVersion() {
        val menu = signIn().openMenu()
        // The menu must show the same version text that the sign-in screen shows.
        assertEquals("Version 1.7.3", menu.findViewById<TextView>(R.id.version).text.toString())
    }
}

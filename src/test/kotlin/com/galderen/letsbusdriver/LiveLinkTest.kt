/*
 * Checks the live link between the counter and TransitBackend: passenger events with their acks
 * and resends, location and heartbeat timing, the location listener's lifecycle, reconnection and
 * route acks. The tests read the app's EventSenderManager through reflection and decode the
 * backend's recorded c_event and c_ack bodies with sentEvents and sentAcks. The clock moves only
 * through pass and AndroidHost.idle, while await lets the main looper run without moving it.
 * Setting backend.acking to false holds events unacknowledged, so resends can be observed.
 */
package com.galderen.letsbusdriver

import android.Manifest
import android.content.Context
import android.location.LocationManager
import com.galderen.letsbusdriver.Data.DataManager.Disk.DiskManager
import com.galderen.letsbusdriver.Domain.Entities.Passenger
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.Domain.Interactor.EventSenderManager
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.google.gson.JsonObject
import host.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Passenger events, location and heartbeat, the session, routes. */
class LiveLinkTest : AppTest() {

    /**
     * Reads the private static field of DependencyProvider, so the test sees the same sender
     * instance the app uses.
     */
    private fun eventSender() = DependencyProvider::class.java.getDeclaredField("eventSenderManager")
        .apply { isAccessible = true }.get(null) as EventSenderManager

    /**
     * Each c_event message is expected to carry exactly one event; single() fails otherwise.
     */
    private fun sentEvents(): List<JsonObject> = backend.messages("c_event").map {
        it.body.getAsJsonObject("c_event").getAsJsonArray("events").single().asJsonObject
    }

    private fun sentAcks(): List<List<String>> = backend.messages("c_ack").map {
        it.body.getAsJsonObject("c_ack").getAsJsonArray("acks_ok").map { ack -> ack.asString }
    }

    @Test
    fun clicksWithinASecondBecomeOneEventResentUntilAcked() {
        val counter = signIn()
        AndroidHost.giveLocationFix(41.5, 2.25)
        backend.acking = false
        repeat(3) { counter.window.decorView.click(R.id.img_plus) }
        counter.window.decorView.click(R.id.img_minus)
        AndroidHost.idle(Duration.ofSeconds(1))
        await("the event") { sentEvents().size == 1 }
        val event = sentEvents().single()
        // Three plus clicks and one minus click inside one second are merged into one event with a
        // net of +2.
        assertEquals(2, event["passengers"].asInt)
        assertEquals("[41.5,2.25]", event.getAsJsonObject("geo")["coordinates"].toString())

        // While acks are held back, the same event is sent again after 5 seconds with the same ack
        // value.
        pass(Duration.ofSeconds(5))
        await("the resent event") { sentEvents().size == 2 }
        assertEquals(event["ack"], sentEvents()[1]["ack"])
        backend.acking = true
        pass(Duration.ofSeconds(5))
        // Once acking resumes, the third send is acknowledged and the sender becomes available.
        await("the acked event") { sentEvents().size == 3 && eventSender().isAvailable() }
        pass(Duration.ofSeconds(10))
        assertEquals(3, sentEvents().size)
        // No further sends in the next 10 seconds; driver1's starting 3 plus the net 2 gives 5 on
        // the backend.
        assertEquals(5, backend.drivers.getValue("driver1").occupancy)
    }

    @Test
    fun unsentEventsAndRouteAreSavedOnStopAndReadBackOnStart() {
        val counter = signIn()
        // The route must be loaded first so that there are route stops to save.
        await("the route") { eventSender().getRouteStops().isNotEmpty() }
        backend.acking = false
        counter.window.decorView.click(R.id.img_plus)
        AndroidHost.idle(Duration.ofSeconds(1))
        await("the event") { sentEvents().size == 1 }
        backend.acking = true

        AndroidHost.restart(counter)
        // The restart must have written the unacknowledged event to disk with its original ack.
        assertEquals(sentEvents()[0]["ack"].asString, DiskManager.retrieveEvents().single().ack)
        assertEquals(3, DiskManager.retrieveRouteStops().size)
        await("the new socket") { backend.isConnected("driver1") }
        pass(Duration.ofSeconds(5))
        await("the event sent again") { sentEvents().size == 2 }
        assertEquals(sentEvents()[0]["ack"], sentEvents()[1]["ack"])
        // After the resend is acknowledged, the saved copy on disk must be removed.
        await("the saved events to be dropped") { DiskManager.retrieveEvents().isEmpty() }
    }

    @Test
    fun firstFixStartsLocationsEveryFiveSecondsAndHeartbeatsEveryTen() {
        signIn()
        pass(Duration.ofSeconds(10))
        // Before the first location fix, 10 seconds produce neither locations nor heartbeats.
        assertTrue(backend.messages("c_loc").isEmpty() && backend.messages("c_heartbeat").isEmpty())
        AndroidHost.giveLocationFix(41.5, 2.25)
        pass(Duration.ofSeconds(19))
        // Four locations within 19 seconds means one at the fix and then one every 5 s (0, 5, 10,
        // 15); the two heartbeats likewise fall at 0 and 10.
        await("4 locations and 2 heartbeats") {
            backend.messages("c_loc").size == 4 && backend.messages("c_heartbeat").size == 2
        }
        val location = backend.messages("c_loc")[0].body.getAsJsonArray("c_loc").single().asJsonObject
        assertEquals("area-north", location["area"].asString)
        assertEquals("[41.5,2.25]", location.getAsJsonObject("geo")["coordinates"].toString())
    }

    @Test
    fun locationUpdatesRegisterOnceGrantedAndGoWithTheTask() {
        val counter = signIn()
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val service = AndroidHost.locationService
        // After sign-in, the location service is the only registered listener.
        assertEquals(listOf(service), locationManager.locationUpdateListeners)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        AndroidHost.idle(Duration.ZERO)
        // With GPS disabled, removing the task must unregister the listener.
        service.onTaskRemoved(null)
        assertTrue(locationManager.locationUpdateListeners.isEmpty())

        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app).denyPermissions(*permissions)
        // With both permissions denied nothing registers; after they are granted the listener is
        // added exactly once.
        service.startUpdatingLocation(counter, counter)
        shadowOf(app).grantPermissions(*permissions)
        service.startUpdatingLocation(counter, counter)
        assertEquals(listOf(service), locationManager.locationUpdateListeners)
    }

    @Test
    fun counterSignsInAgainAndReconnectsWhenTheBackendCloses() {
        backend.drivers.getValue("driver1").occupancy = 7
        val counter = signIn()
        await("the counts from the backend") {
            counter.findViewById<android.widget.TextView>(R.id.txt_occupancy).text.toString() == "07"
        }
        // The test expects two backend sessions after a single sign-in.
        assertEquals(2, backend.sessions.size)

        backend.closeSocket("driver1")
        // Closing the socket is expected to save state to disk before reconnecting.
        await("the state to be saved") { app.fileList().contains("ROUTE_STOPS") }
        pass(Duration.ofSeconds(7))
        // Reconnecting makes a third session, so the counter signs in again rather than reusing
        // the old token.
        await("the new session") { backend.sessions.size == 3 && backend.isConnected("driver1") }
    }

    @Test
    fun routesAreMappedOncePerAckAndAnsweredWithTheLastAcks() {
        val counter = signIn()
        await("the first c_ack") { sentAcks().size == 1 }
        val first = sentAcks()[0].single()
        val stops = eventSender().getRouteStops()
        assertEquals(listOf("stop-1", "stop-2", "stop-3"), stops.map { it.id })
        assertEquals(listOf(Passenger.PAYMENTS.PAID, Passenger.PAYMENTS.NOT_APPLICABLE), stops[0].passengers.map { it.paymentStatus })
        assertEquals(listOf("17:13", "18:13", "19:13"), stops.map { it.hour })
        assertEquals(RouteStop.TYPE.BREAK.value, stops[1].type)
        assertEquals(900L, stops[1].breakDuration)
        assertEquals("break-1", stops[1].specialEventID)
        assertTrue(stops[2].reliefStarted)

        // Sending the same ack again must be answered with the same ack list and must not map the
        // stops again; assertSame checks this.
        backend.sendRoute("driver1", first)
        await("the repeated ack's answer") { sentAcks().size == 2 }
        assertEquals(listOf(first), sentAcks()[1])
        assertSame(stops, eventSender().getRouteStops())

        val second = backend.sendRoute("driver1")
        await("the second ack's answer") { sentAcks().size == 3 }
        assertEquals(listOf(first, second), sentAcks()[2])
        val remapped = eventSender().getRouteStops()
        // A new ack is answered with every ack so far, and the stops are mapped again.
        assertNotSame(stops, remapped)

        // With an event still unacknowledged, a new route ack is still answered, but the stops are
        // not remapped.
        backend.acking = false
        counter.window.decorView.click(R.id.img_plus)
        AndroidHost.idle(Duration.ofSeconds(1))
        await("the pending event") { sentEvents().size == 1 }
        val third = backend.sendRoute("driver1")
        await("the third ack's answer") { sentAcks().size == 4 }
        assertEquals(listOf(first, second, third), sentAcks()[3])
        assertSame(remapped, eventSender().getRouteStops())
    }
}

/*
 * Tests, without any screen, the rules the screens and the live link depend on: the ack list
 * limit, the timezone label, when the sender is busy, route stop mapping and sign-in mapping.
 * EventSenderManager is built with a provider proxy that ignores every call, so only its own state
 * and DiskManager are involved. AndroidHost.prepare runs before each test, giving a fresh app
 * whose preferences and files start empty.
 */
package com.galderen.letsbusdriver

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.Disk.DiskManager
import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute.ResponseSRouteRouteStop
import com.galderen.letsbusdriver.Domain.Callbacks.RouteStopCommunication
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Domain.Entities.Passenger
import com.galderen.letsbusdriver.Domain.Interactor.EventSenderManager
import com.galderen.letsbusdriver.Domain.Mappers.DriverMapper
import com.galderen.letsbusdriver.Domain.Mappers.EventMapper
import com.galderen.letsbusdriver.Domain.Mappers.RouteStopMapper
import com.galderen.letsbusdriver.Utils.Info
import com.google.gson.Gson
import host.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.TimeZone

/** The rules that the screens and the live link rest on, where their tests do not reach every branch. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Every method of the proxy returns null, so callbacks from the sender have no effect.
     */
    private val silentProvider = Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(RouteStopCommunication.Provider::class.java)) { _, _, _ -> null } as RouteStopCommunication.Provider

    @Before
    fun prepare() = AndroidHost.prepare()

    @Test
    fun ackListKeepsAtMostTenDroppingTheOldestFive() {
        val sender = EventSenderManager(silentProvider)
        (1..10).forEach { sender.saveAckOfRouteStops("a$it") }
        assertTrue(sender.checkIfExistAckOfRouteStop("a1"))
        // The eleventh ack drops the five oldest, a1 to a5, leaving a6 to a11.
        sender.saveAckOfRouteStops("a11")
        assertFalse(sender.checkIfExistAckOfRouteStop("a5"))
        assertEquals("{\"c_ack\":{\"acks_ok\":[\"a6\",\"a7\",\"a8\",\"a9\",\"a10\",\"a11\"]}}", sender.getAcksOfRouteStopToSend())
    }

    @Test
    fun timezoneIsTheOffsetFromGmtWithoutLeadingZeros() {
        val saved = TimeZone.getDefault()
        try {
            // Each zone's offset is written with unpadded hours and minutes: +5:30, +10 and +0.
            val offsets = listOf("Asia/Kolkata", "Australia/Brisbane", "UTC").map {
                TimeZone.setDefault(TimeZone.getTimeZone(it))
                Info.Internationalization().timezone
            }
            assertEquals(listOf("GMT+5:30", "GMT+10", "GMT+0"), offsets)
        } finally {
            // The default zone is restored so that later tests do not inherit the zone set here.
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun senderIsBusyUntilEveryPendingEventIsAcked() {
        val sender = EventSenderManager(silentProvider)
        // With nothing on disk and nothing pending, the sender is available.
        sender.checkDisk()
        assertTrue(sender.isAvailable())
        val first = EventMapper.transform(null, 1, "L1", Event.TYPE.PASSENGER_COUNTER)
        val second = EventMapper.transform(null, -1, null, Event.TYPE.PASSENGER_COUNTER).apply { ack = "other" }
        sender.clickNewEvent(first)
        // Clicking the same event twice stores it once; order is kept, so disk holds first.ack and
        // then "other".
        sender.clickNewEvent(first)
        sender.clickNewEvent(second)
        assertFalse(sender.isAvailable())
        sender.saveCurrentState()
        assertEquals(listOf(first.ack, "other"), DiskManager.retrieveEvents().map { it.ack })

        sender.checkDisk()
        // Removing one of the two acks still leaves the sender busy; it becomes free only once
        // both are removed.
        sender.deleteEventsOfTheseAcks(listOf(first.ack!!))
        assertFalse(sender.isAvailable())
        sender.deleteEventsOfTheseAcks(listOf("other"))
        assertTrue(sender.isAvailable())
    }

    private fun stop(json: String) = Gson().fromJson(json, ResponseSRouteRouteStop::class.java)

    @Test
    fun routeStopMappingOfBreaksPaymentsAndPickups() {
        val now = System.currentTimeMillis() / 1000
        val started = stop("""{"type":6,"special_event":{"id":"b","break_time":$now,"break_duration":900,"break_started_at":${now - 300}}}""")
        // A 900-second break that started 300 s ago has 600 s left; 599 is accepted in case a
        // second boundary passes during the test.
        assertTrue(RouteStopMapper.transform(started, "UTC", null).breakDuration!! in 599L..600L)
        val overrun = stop("""{"type":6,"special_event":{"id":"b","break_time":$now,"break_duration":900,"break_started_at":${now - 1000}}}""")
        // A break that started 1000 s ago is past its end, and the remaining time is clamped to 0
        // rather than going negative.
        assertEquals(0L, RouteStopMapper.transform(overrun, "UTC", null).breakDuration)

        val pickup = stop("""{"type":1,"id":"s","timestamp":3600,"effective_im_here":77,"waypoint_coordinates":{"latitude":1.5,"longitude":2.5},
            "passengers":[{"id":"p","number":2,"payment_status":"PAID"}]}""")
        // A driver without payments forces NOT_APPLICABLE even for a PAID passenger, and each
        // passenger takes the id of its stop.
        val withoutPayments = RouteStopMapper.transform(pickup, null, Driver(payments = false))
        assertEquals(Passenger.PAYMENTS.NOT_APPLICABLE, withoutPayments.passengers.single().paymentStatus)
        assertEquals("s", withoutPayments.passengers.single().routeStopID)
        assertEquals(77L, withoutPayments.imhereClickedTime)
        assertEquals(2.5, withoutPayments.waypoint!!.longitude, 0.0)
        assertEquals("02:00", withoutPayments.hour)
        assertEquals(Passenger.PAYMENTS.PAID, RouteStopMapper.transform(pickup, "UTC", Driver(payments = true)).passengers.single().paymentStatus)
    }

    @Test
    fun signInResponseMapsOntoTheDriverWithDefaults() {
        val driver = Driver(username = "u", password = "p")
        // An empty response returns the same driver object and leaves its token unset.
        assertSame(driver, DriverMapper.transform(Gson().fromJson("{}", ResponseLogin::class.java), driver))
        assertEquals(null, driver.token)
        val mapped = DriverMapper.transform(Gson().fromJson("""{"data":{"token":"t","lines":[{"id":"L","name":"N"}]}}""", ResponseLogin::class.java), driver)
        // When the response omits them, waitingTime defaults to 60 and capacity to 0.
        assertEquals(60, mapped.waitingTime)
        assertEquals(0, mapped.capacity)

        SharedPreferencesManager.setDriver(mapped)
        // Storing and reading back through preferences keeps the lines, username and password.
        val stored = SharedPreferencesManager.getDriver()!!
        assertEquals(listOf(Line("L", "N")), stored.lines)
        assertEquals("u", stored.username)
        assertEquals("p", stored.password)
    }
}

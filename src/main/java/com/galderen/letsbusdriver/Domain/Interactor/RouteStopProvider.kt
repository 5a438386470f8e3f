/*
 * Connects the websocket to the event sender. It builds the sender with itself as the provider, so
 * the sender's outgoing sends come back through sendEventsToWS. It also registers itself and the
 * presenter as websocket listeners and passes lifecycle calls through to either side. An incoming
 * route message is turned into RouteStop objects only when the sender is idle and its ack has not
 * been seen before, and each valid message is answered with the list of recent acks. Incoming acks
 * prune the pending events.
 */
package com.galderen.letsbusdriver.Domain.Interactor

import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SAck.ResponseSAck
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute.ResponseSRoute
import com.galderen.letsbusdriver.Domain.Callbacks.RouteStopCommunication
import com.galderen.letsbusdriver.Domain.Callbacks.WSCommunication
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.Domain.Mappers.RouteStopMapper
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Utils.Log

import java.util.ArrayList

class RouteStopProvider(private val presenter: WSCommunication.Presenter) : RouteStopCommunication.Provider {

    private val eventSender: RouteStopCommunication.EventSender
    private val webSocket: RouteStopCommunication.WebSocket
    private var driver: Driver? = null // Driver Info Saved on System.
    private var timezone: String? = null

    /**
     * eventSender is assigned before listeners are registered, so a callback that reaches
     * routeReceivedFromWS finds it already set.
     */
    init {
        // Event Sender
        eventSender = DependencyProvider.provideEventSenderManager(this)
        // WebSocket
        webSocket = DependencyProvider.provideWebSocketManager()
        webSocket.initListeners(presenter, this)
        // Driver
        driver = SharedPreferencesManager.getDriver()
        timezone = driver?.timezone
    }

    override fun initLoginAndWebSocket(driver: Driver) {
        webSocket.login(driver)
    }

    override fun openWebSocket(driver: Driver) {
        webSocket.open(driver)
    }

    override fun closeWebSocket() {
        webSocket.closeAppManual()
        webSocket.closeWebSocket()
    }

    override fun startSendingLocAndHeartbeat() {
        webSocket.startRunnablesLocationAndHeartbeat()
    }

    override fun updateRoute(route: List<RouteStop>) {
        eventSender.updateRoute(route)
    }

    override fun clickNewEvent(event: Event) {
        eventSender.clickNewEvent(event)
    }

    override fun clickNewEvents(events: MutableList<Event>) {
        eventSender.clickNewEvents(events)
    }

    override fun saveCurrentState() {
        eventSender.saveCurrentState()
    }

    override fun checkDisk() {
        eventSender.checkDisk()
    }

    override fun deleteDisk() {
        eventSender.deleteDisk()
    }

    override fun routeReceivedFromWS(route: ResponseSRoute) {
        // A message without a route or without an ack is dropped without any reply.
        if (route.s_route?.route == null || route.s_route?.ack == null) {
            Log.d(TAG, "Route or Ack is null.")
            return
        }

        val ack = route.s_route!!.ack!!

        // If EventSender is busy
        if (!eventSender.isAvailable()) {
            // While events are pending, the route is ignored but its ack is still recorded and
            // answered. If the same ack comes back after the sender is free,
            // checkIfExistAckOfRouteStop finds it and the route is not applied.
            Log.d(TAG, "Event sender busy, we don't read new data.")

            // An empty ack is neither stored nor answered while the sender is busy.
            if (ack.length > 0) {
                eventSender.saveAckOfRouteStops(ack)
                webSocket.sendToWS(eventSender.getAcksOfRouteStopToSend(), true)
            }

            return
        }

        // If we are reading the route the first time. Or We are reading continuos data
        Log.d(TAG, "Checking ack of route stop on Disk..")
        // For an ack that was already seen, the route is not mapped again, but the ack list is
        // still sent below.
        if (!eventSender.checkIfExistAckOfRouteStop(ack)) {

            Log.d(TAG, "Not exist the ack of route stop on Disk.")

            val routeStops = ArrayList<RouteStop>()
            for (routeFromWS in route.s_route!!.route!!) {
                // Uses the cached timezone and driver, either of which may be null.
                val routeStop = RouteStopMapper.transform(routeFromWS, timezone, driver)
                routeStops.add(routeStop)
            }

            eventSender.updateRoute(routeStops)
            eventSender.saveAckOfRouteStops(ack)
        }

        Log.d(TAG, "Sending ack of route stop!")
        webSocket.sendToWS(eventSender.getAcksOfRouteStopToSend(), true)
    }

    private fun logAck(ack: String) {
        Log.d(TAG, "[ACK ROUTE]")
        Log.d(TAG, "ack: " + ack)
    }

    override fun acksReceivedsFromWS(responseSAck: ResponseSAck?) {
        val acks = responseSAck?.s_ack?.acks_ok
        if (acks == null || acks.isEmpty()) {
            Log.d(TAG, "Acks empty.")
            return
        }

        // Null entries are dropped before pruning, and an empty or missing list returns early.
        eventSender.deleteEventsOfTheseAcks(acks.filterNotNull())
    }

    override fun sendEventsToWS(text: String) {
        webSocket.sendToWS(text, true)
    }

    companion object {
        val TAG: String = RouteStopProvider::class.java.simpleName
    }
}

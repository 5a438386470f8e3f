/*
 * Groups three contracts used together around route stop messaging. WebSocket receives a Presenter
 * and a Provider in initListeners, then handles open, login, sending text and closing. Provider
 * reacts to ResponseSRoute and ResponseSAck messages, saves and checks disk state, and updates the
 * route. EventSender holds events, route stops and acks of route stops, and builds the text of
 * stored acks to send.
 */
package com.galderen.letsbusdriver.Domain.Callbacks

import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SAck.ResponseSAck
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute.ResponseSRoute
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop

interface RouteStopCommunication {

    interface WebSocket {
        fun initListeners(presenter: WSCommunication.Presenter, provider: Provider)
        fun open(driver: Driver)
        fun login(driver: Driver)
        fun closeWebSocket()
        fun sendToWS(text: String, log: Boolean)
        fun startRunnablesLocationAndHeartbeat()
        fun closeAppManual()
    }

    interface Provider {

        fun clickNewEvent(event: Event)
        fun clickNewEvents(events: MutableList<Event>)

        //Send Events
        fun checkDisk()
        fun deleteDisk()
        fun saveCurrentState()

        //Init WebSocket
        fun initLoginAndWebSocket(driver: Driver)
        fun startSendingLocAndHeartbeat()

        //WS Messages
        fun routeReceivedFromWS(route: ResponseSRoute)
        /**
         * Takes a nullable ResponseSAck, so implementations must handle a null response.
         */
        fun acksReceivedsFromWS(responseSAck: ResponseSAck?)

        //UI
        fun updateRoute(route: List<RouteStop>)

        //WS
        fun sendEventsToWS(text: String)
        fun closeWebSocket()
        fun openWebSocket(driver: Driver)
    }

    interface EventSender {
        fun clickNewEvent(event: Event)
        fun clickNewEvents(events: MutableList<Event>)

        fun updateRoute(routeStops: List<RouteStop>)

        fun getRouteStops() : List<RouteStop>
        /**
         * The c_ack body holding the stored acks of route stops.
         */
        fun getAcksOfRouteStopToSend() : String
        fun isAvailable(): Boolean
        fun saveAckOfRouteStops(ack: String)
        fun stopTimerToSend()
        /**
         * Answers whether the given ack is already among the stored acks.
         */
        fun checkIfExistAckOfRouteStop(ack: String): Boolean
        fun saveCurrentState()
        fun checkDisk()
        fun deleteDisk()
        /**
         * Accepts a null list, so implementations must handle null as well as an empty list.
         */
        fun deleteEventsOfTheseAcks(acks: List<String>?)
    }
}

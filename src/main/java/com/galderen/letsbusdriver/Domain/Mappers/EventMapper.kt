/*
 * Builds driver events and turns them into websocket payloads. The single-event transform stamps a
 * new Event with its type, the current time, location, passenger count and line. It derives the
 * ack by hashing the type value and timestamp, so type "x" at 1000 ms hashes "x_1000". The list
 * transform maps events to CEvent records, and createJson wraps a list in BodyCEvent and
 * serialises it with Gson.
 */
package com.galderen.letsbusdriver.Domain.Mappers

import com.google.gson.Gson
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CEvent.BodyCEvent
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CEvent.CEvent
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.ShotlLocation
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Utils.Encryption

class EventMapper {

    companion object {

        /**
         * Builds an event of the given type with the current time, location, passengers and line.
         */
        fun transform(location : ShotlLocation?, sumPassengers : Int, currentLineId: String?, type: Event.TYPE) : Event {

            val event = Event()

            event.type = type.value

            //Time
            event.timestamp = System.currentTimeMillis() //Event time...

            //Location
            event.latitude = location?.latitude ?: 0.0
            // A null location gives 0.0 for both latitude and longitude.
            event.longitude = location?.longitude ?: 0.0

            //Ack
            event.ack = Encryption.md5("${type.value}_${event.timestamp}")

            //Passengers
            event.passengers = sumPassengers

            //Current line
            event.currentLine = currentLineId

            return event
        }

        fun transform(events : List<Event>): MutableList<CEvent> {

            // Output keeps the input order, and an empty input gives an empty list.
            var body : MutableList<CEvent> = mutableListOf()

            events.forEach{ event ->

                val c_event = CEvent(
                        event.type,
                        if (event.serviceID != null){
                            // Null serviceID, routeStopID and ack become empty strings, while
                            // timestamp, location, passengers and currentLine pass through
                            // unchanged.
                            event.serviceID!!
                        } else {
                            ""
                        },
                        if (event.routeStopID != null) {
                            event.routeStopID!!
                        } else {
                            ""
                        },
                        if (event.ack != null) {
                            event.ack!!
                        } else "",
                        event.timestamp,
                        event.location,
                        event.passengers,
                        event.currentLine
                )

                body.add(c_event)
            }

            return body
        }

        /**
         *
         * Transform the list of events to body WS to send to backend
         *
         */
        fun createJson(events : List<Event>): String {

            // toMutableList makes a new list, so the body does not hold the caller's list.
            val body : BodyCEvent = BodyCEvent(events.toMutableList())

            // Serialisation uses the Gson from DependencyProvider, so any settings made there
            // shape the JSON.
            val gson : Gson = DependencyProvider.provideGson()
            val output = gson.toJson(body)

            return output
        }

    }

}

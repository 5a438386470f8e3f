/*
 * Nests a list of Event entities under a c_event holder built by BodyCEvents.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CEvent

import com.galderen.letsbusdriver.Domain.Entities.Event

class BodyCEvent (events: MutableList<Event>) {
    private val c_event : BodyCEvents = BodyCEvents(events)
}

/*
 * Converts domain Event entities into CEvent objects through EventMapper once, at construction,
 * and keeps only the converted list.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CEvent

import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Mappers.EventMapper

class BodyCEvents(events: MutableList<Event>) {
    private val events : MutableList<CEvent> = EventMapper.transform(events)
}

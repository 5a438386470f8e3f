/*
 * Contract for keeping events, acks of route stops, route stops and the current line between
 * calls, with retrieve, store and delete methods for each.
 */
package com.galderen.letsbusdriver.Data.Repository.Interfaces

import android.content.Context

import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop

interface IServiceRepository {

    fun retrieveEvents() : List<Event>
    fun retrieveAcksRouteStops(context: Context): List<String>
    fun retrieveRouteStops() : List<RouteStop>
    /**
     * Nullable result, so callers must handle a missing line.
     */
    fun retrieveCurrentLine() : Line?

    fun storeRouteStops(routeStops: List<RouteStop>)
    fun storeEvents(eventsToSend: List<Event>)
    fun storeAcksRouteStops(context: Context, acksRouteStops: List<String>)
    fun storeCurrentLine(line: Line)

    /**
     * Deleting events, acks and route stops needs a Context, while deleteCurrentLine does not.
     */
    fun deleteEvents(context: Context)
    fun deleteAcksRouteStops(context: Context)
    fun deleteRouteStops(context: Context)
    fun deleteCurrentLine()
}

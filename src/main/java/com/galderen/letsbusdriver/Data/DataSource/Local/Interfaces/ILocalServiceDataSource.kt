/*
 * Local storage for a service run: events, route stops, their acknowledgement strings and the
 * current line, each with read, write and delete calls. The ack-list calls need a Context, and so
 * do every delete except deleteCurrentLine. retrieveCurrentLine is the only read that can return
 * null, so callers must handle a missing line.
 */
package com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces

import android.content.Context
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop

interface ILocalServiceDataSource {

  // FOR RETRIEVING DATA

  fun retrieveEventsFromDisk(): List<Event>

  fun retrieveAcksRouteStopsFromDisk(context: Context): List<String>

  fun retrieveRouteStops(): List<RouteStop>

  fun retrieveCurrentLine(): Line?

  // FOR WRITTING DATA

  fun storeRouteStopsToDisk(routeStops: List<RouteStop>)

  fun storeEventsToDisk(events: List<Event>)

  fun storeAcksRouteStopsToDisk(context: Context, acksRouteStops: List<String>)

  fun storeCurrentLine(line: Line)

  // FOR DELETING DATA

  fun deleteEvents(context: Context)

  fun deleteAcksRouteStops(context: Context)

  fun deleteRouteStopsOfDisk(context: Context)

  fun deleteCurrentLine()
}

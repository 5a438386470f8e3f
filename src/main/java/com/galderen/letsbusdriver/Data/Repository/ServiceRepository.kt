/*
 * Implements IServiceRepository as a thin pass-through. Each retrieve, store and delete call goes
 * straight to one LocalServiceDataSource, with no caching, filtering or error handling added here.
 * Some calls forward a Context and others do not, to match the data source's methods.
 * storeRouteStops uses a ToDisk method, while retrieveRouteStops uses one without that suffix.
 */
package com.galderen.letsbusdriver.Data.Repository

import android.content.Context

import com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces.ILocalServiceDataSource
import com.galderen.letsbusdriver.Data.DataSource.Local.LocalServiceDataSource
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IServiceRepository
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop

class ServiceRepository: IServiceRepository {

    private val TAG = ServiceRepository::class.java.simpleName

    /**
     * Fixed when the repository is built, and every method below depends on it.
     */
    private val iLocalServiceDataSource: ILocalServiceDataSource = LocalServiceDataSource()


    override fun retrieveEvents() : List<Event> {
        return iLocalServiceDataSource.retrieveEventsFromDisk()
    }
    /**
     * The Context is passed straight through, and the repository never stores it.
     */
    override fun retrieveAcksRouteStops(context: Context) : List<String> {
        return iLocalServiceDataSource.retrieveAcksRouteStopsFromDisk(context)
    }
    override fun retrieveRouteStops() : List<RouteStop> {
        return iLocalServiceDataSource.retrieveRouteStops()
    }
    override fun retrieveCurrentLine() : Line? {
        return iLocalServiceDataSource.retrieveCurrentLine()
    }

    override fun storeRouteStops(routeStops: List<RouteStop>) {
        iLocalServiceDataSource.storeRouteStopsToDisk(routeStops)
    }
    override fun storeEvents(eventsToSend: List<Event>) {
        iLocalServiceDataSource.storeEventsToDisk(eventsToSend)
    }
    /**
     * Only events are removed here. Acks and route stops stay until their own delete calls run.
     */
    override fun deleteEvents(context: Context) {
        iLocalServiceDataSource.deleteEvents(context)
    }
    override fun storeAcksRouteStops(context: Context, acksRouteStops: List<String>) {
        iLocalServiceDataSource.storeAcksRouteStopsToDisk(context, acksRouteStops)
    }
    override fun storeCurrentLine(line: Line) { iLocalServiceDataSource.storeCurrentLine(line) }

    override fun deleteAcksRouteStops(context: Context) {
        iLocalServiceDataSource.deleteAcksRouteStops(context)
    }
    /**
     * Forwards to deleteRouteStopsOfDisk, the counterpart of storeRouteStopsToDisk.
     */
    override fun deleteRouteStops(context: Context) {
        iLocalServiceDataSource.deleteRouteStopsOfDisk(context)
    }
    override fun deleteCurrentLine() {
        iLocalServiceDataSource.deleteCurrentLine()
    }
}

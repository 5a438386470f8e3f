/*
 * Implements ILocalServiceDataSource over two stores: events, route stops and acknowledgement
 * lists go to DiskManager, and the current line goes to SharedPreferencesManager. Each disk method
 * writes a debug line tagged with the class name, then delegates and returns DiskManager's result
 * unchanged. The current-line methods delegate without logging. A Context argument is only handed
 * on to the DiskManager call that takes it.
 */
package com.galderen.letsbusdriver.Data.DataSource.Local

import android.content.Context
import com.galderen.letsbusdriver.Data.DataManager.Disk.DiskManager
import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces.ILocalServiceDataSource
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.Utils.Log

class LocalServiceDataSource : ILocalServiceDataSource {

  // PRIVATE
  private val TAG: String = LocalServiceDataSource::class.java.simpleName

  // FOR RETRIEVING DATA

  override fun retrieveEventsFromDisk(): List<Event> {
    Log.d(TAG, "[DISK] retrieve Events")
    return DiskManager.retrieveEvents()
  }

  override fun retrieveAcksRouteStopsFromDisk(context: Context): List<String> {
    Log.d(TAG, "[DISK] retrieve Ack Route")
    return DiskManager.retrieveAckListOfRouteStops(context)
  }

  override fun retrieveRouteStops(): List<RouteStop> {
    Log.d(TAG, "[DISK] retrieve Route")
    return DiskManager.retrieveRouteStops()
  }

  /**
   * Unlike the other reads, this comes from shared preferences, not DiskManager, and a null result
   * is returned as is.
   */
  override fun retrieveCurrentLine(): Line? {
    return SharedPreferencesManager.getCurrentLine()
  }

  // FOR WRITTING DATA

  override fun storeRouteStopsToDisk(routeStops: List<RouteStop>) {
    Log.d(TAG, "[DISK] store Route")
    DiskManager.storeRouteStops(routeStops)
  }

  override fun storeEventsToDisk(events: List<Event>) {
    Log.d(TAG, "[DISK] store Events")
    DiskManager.storeEvents(events)
  }

  /**
   * The Context is forwarded unchanged; among the disk writes, only this one takes it.
   */
  override fun storeAcksRouteStopsToDisk(context: Context, acksRouteStops: List<String>) {
    Log.d(TAG, "[DISK] store Ack Route")
    DiskManager.storeAckListOfRouteStops(context, acksRouteStops)
  }

  override fun storeCurrentLine(line: Line) {
    SharedPreferencesManager.setCurrentLine(line)
  }

  // FOR DELETING DATA

  override fun deleteEvents(context: Context) {
    Log.d(TAG, "[DISK] delete Events")
    DiskManager.deleteEvents(context)
  }

  override fun deleteAcksRouteStops(context: Context) {
    Log.d(TAG, "[DISK] delete Ack Route")
    DiskManager.deleteAckListOfRouteStops(context)
  }

  override fun deleteRouteStopsOfDisk(context: Context) {
    Log.d(TAG, "[DISK] delete Route")
    DiskManager.deleteRouteStops(context)
  }

  /**
   * No DiskManager call is made here, so stored events, route stops and acks remain until their
   * own delete methods run.
   */
  override fun deleteCurrentLine() {
    SharedPreferencesManager.deleteCurrentLine()
  }
}

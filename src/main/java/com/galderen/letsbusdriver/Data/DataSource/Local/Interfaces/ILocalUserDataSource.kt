package com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces

import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop

/**
 * The driver getter returns null when no driver is stored, and the disk getters may return null,
 * so callers must handle null as well as empty lists.
 */
interface ILocalUserDataSource {

  // FOR RETRIEVING DATA - FROM PREFERENCES
  fun getDriverFromPreferences(): Driver?

  fun isGPSEnabled(): Boolean

  // FOR WRITTING DATA - FROM PREFERENCES
  fun setDriverToPreferences(driver: Driver)

  // FOR DELETE DATA - FROM PREFERENCES
  fun deleteDriverFromPreferences()

  // FOR RETRIEVING DATA - FROM DISK
  fun getEventFromDisk(): Event?

  fun getRouteStopListFromDisk(): List<RouteStop>?

  fun getAckFromDisk(): String?

  fun getAckListFromDisk(): List<String>?

  // FOR WRITTING DATA - FROM DISK
  fun setEventToDisk(event: Event)

  fun setRouteStopListToDisk(routeStopList: List<RouteStop>)

  fun setAckToDisk(ack: String)
}

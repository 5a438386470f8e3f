/*
 * Carries one event's type, service and station ids, ack, timestamp, position, passenger count and
 * current line as fields.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CEvent

import com.google.android.gms.maps.model.LatLng
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.GeoCoordinates

class CEvent (
        type: Int,
        service_id: String,
        station_id: String,
        ack: String,
        timestamp: Long,
        currentPosition: LatLng,
        passengers: Int?,
        current_line: String?
) {

    private val type : Int = type
    private val service_id = service_id
    private val station_id = station_id
    private val ack = ack
    private val timestamp = timestamp
    /**
     * Only latitude and longitude are copied into GeoCoordinates, so the LatLng object itself is
     * not kept.
     */
    private val geo = GeoCoordinates(currentPosition.latitude, currentPosition.longitude)
    /**
     * passengers and current_line are public and nullable, while the other fields are private.
     */
    val passengers = passengers
    val current_line = current_line

}

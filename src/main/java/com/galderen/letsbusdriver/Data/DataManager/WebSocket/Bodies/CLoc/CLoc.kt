/*
 * Captures an area and position together with a fixed speed of -1 and the construction time in
 * whole seconds.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CLoc

import com.google.android.gms.maps.model.LatLng
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.GeoCoordinates

class CLoc(area: String, latLng: LatLng) {
    private val area = area
    private val geo = GeoCoordinates(latLng.latitude, latLng.longitude)
    private val speed = -1
    /**
     * Integer division drops the milliseconds, so for example 12345 ms becomes 12.
     */
    private val time = System.currentTimeMillis() / 1000

}

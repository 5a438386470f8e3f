/*
 * Holds one point as type "Point" with coordinates in latitude, longitude order.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket

class GeoCoordinates(latitude: Double, longitude: Double) {
    val type: String
    val coordinates: Array<Double>

    init {
        type = "Point"
        coordinates = arrayOf(latitude, longitude)
    }
}

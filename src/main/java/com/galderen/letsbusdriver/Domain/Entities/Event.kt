package com.galderen.letsbusdriver.Domain.Entities

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

/**
 * Driver event queued for the backend. Stored on disk with Java serialization, so only plain
 * fields are kept; location is built from latitude and longitude on every read.
 */
class Event : Serializable
{
    var type: Int = 0
    var timestamp: Long = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var ack: String? = null
    var passengers: Int = 0
    var currentLine: String? = null
    var serviceID: String? = null
    var routeStopID: String? = null

    val location: LatLng
        get() = LatLng(latitude, longitude)

    enum class TYPE(val value: Int)
    {
        PASSENGER_COUNTER(1)
    }
}

/*
 * Serializable point made of latitude and longitude plus an optional address, convertible to a map
 * LatLng or a two-element array.
 */
package com.galderen.letsbusdriver.Domain.Entities

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

/**
 * Class with information of latitude, longitude and address.
 *
 */
class ShotlLocation : Serializable
{
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var addr: String? = null

    constructor()

    constructor(latitude: Double, longitude: Double)
    {
        this.latitude = latitude
        this.longitude = longitude
        // Coordinates alone give an empty address, not null.
        addr = ""
    }

    constructor(latitude: Double, longitude: Double, addr: String)
    {
        this.latitude = latitude
        this.longitude = longitude
        this.addr = addr
    }

    // A null LatLng gives 0.0, 0.0, and addr stays null here.
    constructor(location: LatLng?)
    {
        latitude = location?.latitude ?: 0.0
        longitude = location?.longitude ?: 0.0
    }

    // Order is latitude first, then longitude.
    fun getLocation(): DoubleArray = doubleArrayOf(latitude, longitude)

    // A new LatLng is built on every read from the current fields.
    val latLngLocation: LatLng
        get() = LatLng(latitude, longitude)
}

/*
 * Wraps a LatLng as a point-typed body whose coordinate array holds latitude, then longitude.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Bodies

import com.google.android.gms.maps.model.LatLng

class GeneralBodyCoordinates(coordinates: LatLng) {

    private val type: String = "Point"
    private val coordinates: Array<Double> = arrayOf(coordinates.latitude, coordinates.longitude)

}

/*
 * Builds a body whose c_loc list holds exactly one CLoc, made from the given area and position.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CLoc

import com.google.android.gms.maps.model.LatLng

class BodyCLoc(area: String, latLng: LatLng) {
    private val c_loc : MutableList<CLoc> = ArrayList()

    init {
        c_loc.add(CLoc(area, latLng))
    }
}

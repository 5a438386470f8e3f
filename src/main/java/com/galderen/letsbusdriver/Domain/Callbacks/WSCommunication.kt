/*
 * Describes what the WS side needs from the screen: a Context, the current position, and calls
 * that update the bar, play sounds, show toasts and display route stops.
 */
package com.galderen.letsbusdriver.Domain.Callbacks

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop

interface WSCommunication {

    interface Presenter {
        val context: Context
        /**
         * Nullable, so callers must handle a missing position.
         */
        fun getCurrentPosition(): LatLng?


        fun setVisibilityEarlyDropoff(visibility: Int)

        fun setBar(text: String?, status: String)
        fun makeSound()
        fun makeSoundCancelled()
        fun showToastFastInternet()
        fun showToastInternet()

        fun showRouteStopsInUI(firstRouteStop: RouteStop?, otherRouteStops: List<RouteStop>)
        fun updateOccupancyAndCapacityInView()
    }

}

/*
 * Describes one stop on a route: type, id, coordinates, arrival flag and times, address, an
 * optional special event and waypoint, plus its passengers.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute

import com.galderen.letsbusdriver.Data.DataManager.WebSocket.GeoCoordinates

class ResponseSRouteRouteStop {

    /**
     * type defaults to 0 and im_here to false when nothing sets them.
     */
    var type : Int = 0
        private  set

    var id: String? = null
        private  set

    var geo: GeoCoordinates? = null
        private set

    var im_here: Boolean = false
        private set

    var timestamp: Long? = null
        private set

    var effective_im_here: Long? = null
        private set

    var addr: String? = null
        private set

    var special_event: ResponseSRouteRouteStopSpecialEvent? = null
        private set

    var waypoint_coordinates: ResponseSRouteRouteWaypoint? = null
        private set

    /**
     * Starts as an empty list rather than null, and as a val it can have its contents changed but
     * cannot be replaced.
     */
    val passengers: MutableList<ResponseSRouteRoutePassengers> = ArrayList()

}

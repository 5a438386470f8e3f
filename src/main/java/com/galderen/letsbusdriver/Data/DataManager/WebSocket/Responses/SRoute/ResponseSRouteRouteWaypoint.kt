/*
 * Optional latitude and longitude pair for a stop's waypoint, each of them nullable.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute

class ResponseSRouteRouteWaypoint {

    var latitude: Double? = null
        private set

    var longitude: Double? = null
        private set

}

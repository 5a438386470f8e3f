/*
 * Route payload made of an ack string, a cancellation flag that defaults to false, and a nullable
 * list of stops.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute

class ResponseSRouteRoute {
    var ack : String? = null
        private set

    var service_cancelled: Boolean = false
        private set

    var route: MutableList<ResponseSRouteRouteStop>? = null
        private set

}

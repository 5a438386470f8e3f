/*
 * Outer holder for an s_route payload, which is null until set from inside this class.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute

class ResponseSRoute {

    var s_route : ResponseSRouteRoute? = null
        private set



}

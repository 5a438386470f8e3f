/*
 * Describes one passenger by service id, payment status, name, number and id; all fields are
 * nullable and can be assigned only from inside this class.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute

class ResponseSRouteRoutePassengers {
    var service_id : String? = null
        private set

    var payment_status : String? = null
        private set

    var name : String? = null
        private set

    var number : Int? = null
        private set

    var id: String? = null
        private set

}

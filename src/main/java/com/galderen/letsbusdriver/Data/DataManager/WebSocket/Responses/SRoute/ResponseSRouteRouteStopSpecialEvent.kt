/*
 * Holds optional break and relief data for a stop: an id, break time, duration and start, relief
 * time, and whether relief has started. Every field is nullable.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute

class ResponseSRouteRouteStopSpecialEvent {

    var id : String? = null
        private set

    var break_time : Long? = null
        private set

    var break_duration : Long? = null
        private set

    var break_started_at : Long? = null
        private set

    var relief_time : Long? = null
        private set

    var relief_started : Boolean? = null
        private set

}

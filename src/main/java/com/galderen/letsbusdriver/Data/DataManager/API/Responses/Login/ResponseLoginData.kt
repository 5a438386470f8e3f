/*
 * Login payload whose properties have private setters, so outside code can only read them.
 * Nullable fields default to null, and the two flags default to false.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login

class ResponseLoginData {
    var area: String? = null
        private set
    var timezone: String? = null
        private set
    val lines: MutableList<ResponseLoginLinesLine>
    var capacity: Int? = null
        private set
    var occupancy: Int? = null
        private set
    var new_version_available: Boolean = false
        private set
    var version_available: Int = 0
        private set
    var map_provider: String? = null
        private set
    var paused: Boolean = false
        private set
    var payments: Boolean? = null
        private set
    var config: ResponseLoginConfig? = null
        private set
    var token: String? = null
        private set

    /**
     * Lines starts as an empty list, so callers can iterate over it without a null check.
     */
    init {
        this.lines = ArrayList()
    }

}

package com.galderen.letsbusdriver.Domain.Entities

/**
 * Driver data passed to the login and logout calls.
 *
 */
data class Driver(
    var username: String? = null,
    var password: String? = null,
    var token: String? = null,
    var area: String? = null,
    var paused: Boolean = false,
    var waitingTime: Int = 0,
    var timezone: String? = null,
    var payments: Boolean? = false,
    var occupancy: Int = 0,
    var capacity: Int = 0,
    var lines: MutableList<Line> = mutableListOf())

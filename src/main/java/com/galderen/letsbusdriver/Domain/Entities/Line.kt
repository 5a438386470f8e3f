package com.galderen.letsbusdriver.Domain.Entities

/**
 * A line the driver can operate. A null id stands for "no line".
 */
data class Line(
    var id: String? = null,
    var name: String? = null)

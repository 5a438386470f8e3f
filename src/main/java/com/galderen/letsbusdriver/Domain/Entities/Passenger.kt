/*
 * Serializable passenger booking that links a passenger to a route stop and a service, with a
 * payment status from PAYMENTS.
 */
package com.galderen.letsbusdriver.Domain.Entities

import java.io.Serializable

/**
 * Passenger booking with its route stop, service and payment status.
 *
 */
class Passenger : Serializable
{
    var id: String? = null
    var name: String? = null
    var numberOfPassengers: Int = 0
    var routeStopID: String? = null
    var serviceID: String? = null
    var paymentStatus: PAYMENTS? = null

    // Leaves the strings and paymentStatus null and numberOfPassengers at 0.
    constructor()

    // paymentStatus falls back to NOT_APPLICABLE only when it is omitted; an explicit null is
    // still stored.
    constructor(
        id: String?,
        name: String?,
        numberOfPassengers: Int,
        routeStopID: String?,
        serviceID: String?,
        paymentStatus: PAYMENTS? = PAYMENTS.NOT_APPLICABLE)
    {
        this.id = id
        this.name = name
        this.numberOfPassengers = numberOfPassengers
        this.routeStopID = routeStopID
        this.serviceID = serviceID
        this.paymentStatus = paymentStatus
    }

    // A plain class has no generated toString, so this one writes out every field by hand.
    override fun toString(): String =
        "Passenger(id=$id, name=$name, numberOfPassengers=$numberOfPassengers, routeStopID=$routeStopID, " +
            "serviceID=$serviceID, paymentStatus=$paymentStatus)"

    // Each status string is the same text as the constant's name, for example PAID gives "PAID".
    enum class PAYMENTS(val status: String)
    {
        PAID("PAID"),
        UNPAID("UNPAID"),
        PENDING("PENDING"),
        LATER("LATER"),
        DELETED("DELETED"),
        NOT_APPLICABLE("NOT_APPLICABLE")
    }
}

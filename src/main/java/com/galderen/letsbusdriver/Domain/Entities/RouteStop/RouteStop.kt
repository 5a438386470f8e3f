/*
 * Serializable, mutable model of one stop on a driver's route: its location, its kind of stop, the
 * riders at it, and the flags and times that track arrival, breaks and relief. Both constructors
 * start with an empty passenger list. The full constructor then points the field at the caller's
 * own list, which is shared rather than copied.
 */
package com.galderen.letsbusdriver.Domain.Entities.RouteStop

import com.galderen.letsbusdriver.Domain.Entities.Passenger
import com.galderen.letsbusdriver.Domain.Entities.ShotlLocation

import java.io.Serializable
import java.util.ArrayList

class RouteStop : Serializable {
    var location: ShotlLocation? = null
    /**
     * Raw stop code that is meant to hold one of the TYPE values; the default 0 matches none of
     * them.
     */
    var type: Int = 0
    var passengers: List<Passenger> = ArrayList()
    var imhere: Boolean = false
    var id: String? = null
    var hour: String? = null
    var waypoint: ShotlLocation? = null
    var breakDuration: Long? = null
    var breakStarted: Boolean = false
    var reliefStarted: Boolean = false
    var specialEventID: String? = null
    var imhereClickedTime: Long? = null

    constructor() {
        this.passengers = ArrayList()
    }

    constructor(id: String?, type: Int, passengers: List<Passenger>, imhere: Boolean, location: ShotlLocation) {
        // This empty list is replaced two lines below, so the stop ends up holding the list that
        // was passed in.
        this.passengers = ArrayList()

        this.id = id
        this.type = type
        this.passengers = passengers
        this.imhere = imhere
        this.location = location
    }

    /**
     * Numeric codes for the kinds of stop, read through value to compare with the Int stored in
     * type.
     */
    enum class TYPE constructor(val value: Int) {
        PICKUP(1),
        DROPOFF(2),
        BASE(3),
        PICKUP_PREBOOKING(4),
        GO_AND_WAIT(5),
        BREAK(6),
        RELIEF(7)
    }

    /**
     * Prints every field, including the ones neither constructor sets; unset nullable fields print
     * as "null".
     */
    override fun toString(): String {
        return "RouteStop(location=" + location +
                ", type=" + type +
                ", passengers=" + passengers.toString() +
                ", imhere=" + imhere +
                ", id=" + id +
                ", hour=" + hour +
                ", waypoint=" + waypoint +
                ", breakDuration=" + breakDuration +
                ", breakStarted=" + breakStarted +
                ", reliefStarted=" + reliefStarted +
                ", specialEventID=" + specialEventID +
                ", imhereClickedTime=" + imhereClickedTime + ")"
    }
}

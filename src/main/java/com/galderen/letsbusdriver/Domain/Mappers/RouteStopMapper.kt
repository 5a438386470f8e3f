package com.galderen.letsbusdriver.Domain.Mappers

import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CAck.BodyCAck
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute.ResponseSRouteRouteStop
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Passenger
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.Domain.Entities.ShotlLocation
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Utils.DateManagement

class RouteStopMapper {
    companion object {


        fun transform(routeStopWS: ResponseSRouteRouteStop, timezone: String?, driver: Driver?): RouteStop{
            // Instance of the PDO to be returned
            var routeStopPojo: RouteStop = RouteStop()

            // Adding ID from the Web Service to the PDO output of this function
            routeStopPojo.id = routeStopWS.id

            // Adding Type from the Web Service to the PDO output of this function
            routeStopPojo.type = routeStopWS.type

            // Adding ImHere from the Web Service to the PDO output of this function
            routeStopPojo.imhere = routeStopWS.im_here

            // Adding Location from the Web Service to the PDO output of this function
            routeStopWS.geo?.let {

                // Location stays unset when there are no coordinates or no address.
                if(it.coordinates.isNotEmpty() && routeStopWS.addr != null) {
                    var auxLocation = ShotlLocation(it.coordinates[0].toDouble(), it.coordinates[1].toDouble(), routeStopWS.addr!!)
                    routeStopPojo.location = auxLocation
                }

            }

            // Adding Array Passengers from the Web Service to the PDO output of this function
            var passengers : MutableList<Passenger> = mutableListOf()

            // A null passenger list gives an empty list, never null.
            routeStopWS.passengers?.forEach{
                var passenger : Passenger = Passenger()
                passenger.id = it.id ?: ""
                passenger.name = it.name ?: ""
                passenger.numberOfPassengers = it.number ?: 0

                // Null IDs are stored as empty strings.
                passenger.routeStopID = if(routeStopWS.id != null) routeStopWS.id else ""
                passenger.serviceID = if(it.service_id != null) it.service_id else ""

                // Payment status is only read from the server when the driver is known and has
                // payments set to true. In every other case it is NOT_APPLICABLE.
                if(driver != null) {
                    if (driver.payments != null && driver.payments!!) {

                        try {
                            // valueOf matches enum constant names. Any other string throws and is
                            // caught below, giving NOT_APPLICABLE.
                            val pay_status = it.payment_status ?: Passenger.PAYMENTS.NOT_APPLICABLE.status
                            passenger.paymentStatus = Passenger.PAYMENTS.valueOf(pay_status)
                        } catch (e: Exception) {
                            passenger.paymentStatus = Passenger.PAYMENTS.NOT_APPLICABLE
                        }

                    } else {
                        passenger.paymentStatus = Passenger.PAYMENTS.NOT_APPLICABLE
                    }
                } else {
                    passenger.paymentStatus = Passenger.PAYMENTS.NOT_APPLICABLE
                }


                passengers.add(passenger)
            }

            routeStopPojo.passengers = passengers

            // Parse timestamp to datetime
            routeStopWS.timestamp?.let {
                // This is formatted as HH:mm in the given timezone. BREAK and RELIEF stops
                // overwrite it below with their event time.
                val waypointTime : String = DateManagement.getDateByTimestampAndFormatAndTimezone(it, "HH:mm", timezone)

                routeStopPojo.hour = waypointTime
            }

            // Setting Waypoint Location....
            if(routeStopWS.waypoint_coordinates?.latitude != null && routeStopWS.waypoint_coordinates?.longitude != null) {
                routeStopPojo.waypoint = ShotlLocation(routeStopWS.waypoint_coordinates!!.latitude!!, routeStopWS.waypoint_coordinates!!.longitude!!)
            }

            // Time the "I'm here" was clicked, for pickup stops
            if(routeStopPojo.type == RouteStop.TYPE.PICKUP.value || routeStopPojo.type == RouteStop.TYPE.GO_AND_WAIT.value || routeStopPojo.type == RouteStop.TYPE.PICKUP_PREBOOKING.value) {
                routeStopPojo.imhereClickedTime = routeStopWS.effective_im_here
            }

            // Adding Id of Special Event if exists and Type is BREAK or RELIEF
            if(routeStopPojo.type == RouteStop.TYPE.BREAK.value && routeStopWS.special_event?.break_time != null && routeStopWS.special_event!!.break_duration != null) {
                routeStopPojo.specialEventID = routeStopWS.special_event!!.id
                routeStopPojo.hour = DateManagement.getDateByTimestampAndFormatAndTimezone(routeStopWS.special_event!!.break_time!!, "HH:mm", timezone)

                // Check if break was started and needs to be update time and process
                if (routeStopWS.special_event!!.break_started_at != null) {

                    routeStopPojo.breakStarted = true

                    val breakDuration : Long = routeStopWS.special_event!!.break_duration!!

                    val currentTimestampSeconds : Long = System.currentTimeMillis() / 1000

                    // break_started_at is compared against epoch seconds. For example, duration
                    // 900 with a start 300 s ago leaves 600.
                    val remainingTime = breakDuration - (currentTimestampSeconds - routeStopWS.special_event!!.break_started_at!!).toInt()
                    routeStopPojo.breakDuration = remainingTime

                } else {
                    routeStopPojo.breakDuration = routeStopWS.special_event!!.break_duration
                }

                // A break that has overrun goes negative and is clamped to 0. For example, 900
                // with a start 1000 s ago gives -100, then 0.
                if(routeStopPojo.breakDuration!! < 1) {
                    routeStopPojo.breakDuration = 0
                }

            } else if(routeStopPojo.type == RouteStop.TYPE.RELIEF.value && routeStopWS.special_event?.relief_time != null) {
                    routeStopPojo.specialEventID = routeStopWS.special_event!!.id
                    routeStopPojo.hour = DateManagement.getDateByTimestampAndFormatAndTimezone(routeStopWS.special_event!!.relief_time!!, "HH:mm", timezone)

                    // A missing relief_started counts as not started.
                    routeStopPojo.reliefStarted = routeStopWS.special_event!!.relief_started ?: false
                }



            return routeStopPojo

        }

        /**
         * The acks are serialized in the given order with the shared Gson instance.
         */
        fun createJSONAcksRouteStop(acksOfRouteStops : MutableList<String>) : String {
            val bodyCAcksRouteStop = BodyCAck(acksOfRouteStops)
            val gson = DependencyProvider.provideGson()
            return gson.toJson(bodyCAcksRouteStop)
        }

    }
}

/*
 * Queues driver events and resends the whole pending list on a handler loop until the server
 * acknowledges each one. It also keeps the most recent route-message acks and saves or restores
 * the pending events and the route through the service repository. At start, checkDisk restores
 * state from disk. clickNewEvent and clickNewEvents add events that are not duplicates, send the
 * full list at once and arm the loop. deleteEventsOfTheseAcks prunes events as acks arrive and
 * stops the loop once nothing is left. The available flag is false while the loop is armed, and
 * RouteStopProvider reads it through isAvailable to decide whether to apply incoming routes.
 */
package com.galderen.letsbusdriver.Domain.Interactor

import com.galderen.letsbusdriver.Data.Repository.Interfaces.IServiceRepository
import com.galderen.letsbusdriver.Domain.Callbacks.RouteStopCommunication
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.Domain.Mappers.EventMapper
import com.galderen.letsbusdriver.Domain.Mappers.RouteStopMapper
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.ShotlApplication
import com.galderen.letsbusdriver.Utils.Constants
import com.galderen.letsbusdriver.Utils.Log

import java.util.ArrayList

class EventSenderManager(private val provider: RouteStopCommunication.Provider) : RouteStopCommunication.EventSender {

    private val iServiceRepository: IServiceRepository = DependencyProvider.provideServiceRepository()
    /**
     * Pending events. A new event is skipped when one with the same ack is already queued here.
     */
    private var eventsToSend: MutableList<Event> = ArrayList() // Save (to disk)
    private val handler = DependencyProvider.provideHandler()
    /**
     * Recent route-message acks, capped at 10 by saveAckOfRouteStops.
     */
    private var acksRouteStops: MutableList<String> = ArrayList()
    private var route: List<RouteStop> = ArrayList() // Save (to disk)
    /**
     * False while the send loop is armed, true once it stops or when there is nothing to send.
     */
    private var available: Boolean = false
    private var runnableCheckerEvents: Runnable? = null
    /**
     * Stops a second loop from being posted while one is already scheduled.
     */
    private var timerActive: Boolean = false


    fun getAvailable(): Boolean {
        return available
    }

    fun setAvailable(value: Boolean) {
        available = value
    }

    /**
     * Replaces the in-memory events and route with what is on disk, then either marks the sender
     * available or starts the loop with no delay.
     */
    override fun checkDisk() {

        // Read Events from Disk
        eventsToSend = iServiceRepository.retrieveEvents().toMutableList()
        Log.d(TAG, "[DISK] events To send: " + eventsToSend.size)

        // Read Route from Disk
        route = iServiceRepository.retrieveRouteStops()

        if (route.isNotEmpty()) {
            Log.d(TAG, "There is a route on Disk!! -> printing..")
            Log.d(TAG, "Route__ " + route[0].location?.addr)
        } else {
            Log.d(TAG, "There isn't a route on Disk, normal start")
        }

        checkEventsOnDisk()
    }

    private fun checkEventsOnDisk() {
        if (eventsToSend.isEmpty()) {
            available = true
        } else { // If there are events to send
            startTimerToSend(0)
        }
    }

    private fun startTimerToSend(initialDelay: Int) {

        Log.d(TAG, "Starting timer to send event..")
        available = false

        // Each run sends the full pending list, then reposts itself every DELAY_CHECK_EVENTS (5 s)
        // until the list is empty.
        if (!timerActive) runnableCheckerEvents = object : Runnable {
            override fun run() {
                // The list is read again on every run, so events added or pruned between runs are
                // reflected in the next send.
                if (!eventsToSend.isEmpty()) {
                    Log.d(TAG, "There are events to send!")
                    provider.sendEventsToWS(EventMapper.createJson(eventsToSend)) // Send to WS.
                    handler.postDelayed(runnableCheckerEvents, Constants.DELAY_CHECK_EVENTS)
                } else {
                    // Ends the loop on the first run that finds the list empty, which also sets
                    // available back to true.
                    stopTimerToSend()
                }
            }
        }

        // When a loop is already active, its runnable is kept and nothing new is posted, so
        // initialDelay has no effect and stopTimerToSend removes the runnable that is queued.
        if (!timerActive) {
            handler.postDelayed(runnableCheckerEvents, initialDelay.toLong())
            timerActive = true
        }
    }

    override fun stopTimerToSend() {
        Log.d(TAG, "Stopping timer of Event sender..")
        // Drops the queued run so the loop does not fire again.
        handler.removeCallbacks(runnableCheckerEvents)
        available = true
        timerActive = false
    }

    override fun updateRoute(routeStops: List<RouteStop>) {
        route = routeStops
    }

    /**
     * Linear search over at most 10 stored acks.
     */
    override fun checkIfExistAckOfRouteStop(ack: String): Boolean {
        for (acks in acksRouteStops) {
            if (acks == ack) {
                return true
            }
        }

        return false
    }

    override fun saveAckOfRouteStops(ack: String) {
        Log.d(TAG, "Saving ack of Route stop in Local.")
        Log.d(TAG, "Old Size: " + acksRouteStops.size)

        // Example: with 10 acks stored, the oldest 5 are dropped and the new one is added, which
        // leaves 6.
        if (acksRouteStops.size < 10) {
            acksRouteStops.add(ack)
        } else {
            acksRouteStops.subList(0, 5).clear()
            acksRouteStops.add(ack)
        }

        Log.d(TAG, "New Size: " + acksRouteStops.size)
    }

    override fun getAcksOfRouteStopToSend(): String {
        return RouteStopMapper.createJSONAcksRouteStop(acksRouteStops)
    }

    override fun isAvailable(): Boolean {
        return available
    }

    override fun deleteEventsOfTheseAcks(acks: List<String>?) {

        Log.d(TAG, "eventsToSend OLD size: " + eventsToSend.size)

        for (ack in acks.orEmpty()) {
            // Each ack gets a full scan of the pending list.
            val iter = eventsToSend.listIterator()

            while (iter.hasNext()) {
                val event = iter.next()
                // Events with a null ack are removed as well, so any non-empty ack list clears all
                // of them.
                if (event.ack == null || event.ack == ack) {
                    Log.d(TAG, "event ToSend removed")
                    iter.remove()
                }
            }
        }

        // This also runs when acks is null or empty, so an already empty queue still deletes the
        // stored events and stops the loop.
        if (eventsToSend.isEmpty()) {
            // Throws if the application context has not been set.
            iServiceRepository.deleteEvents(ShotlApplication.appContext!!)
            stopTimerToSend()// Stop Event Manager timer
        }

        Log.d(TAG, "eventsToSend NEW size: " + eventsToSend.size)
    }

    override fun getRouteStops(): List<RouteStop> {
        return route
    }

    /**
     * Save Events and Route to disk, then clear them from memory.
     */
    override fun saveCurrentState() {

        // Save Events
        if (!eventsToSend.isEmpty()) {
            // Only non-empty lists are written, so an empty queue or route leaves the earlier disk
            // contents in place.
            iServiceRepository.storeEvents(eventsToSend)
        }

        // Save Route
        if (!route.isEmpty()) {
            // After saving, all three in-memory lists are reset. Route acks are never written to
            // disk, so they are gone after a restore.
            iServiceRepository.storeRouteStops(route)
        }

        // Delete Events from memory.
        eventsToSend = ArrayList()
        // Delete Acks from memory.
        acksRouteStops = ArrayList()
        // Delete Route from memory.
        route = ArrayList()
    }

    override fun clickNewEvent(event: Event) {
        val eventToRemove = existEvent(event)
        if (!eventToRemove) {
            eventsToSend.add(event)
        }
        // The full list is sent even when the event was a duplicate and was not added.
        provider.sendEventsToWS(EventMapper.createJson(eventsToSend)) // Send to WS.
        // Since a send just happened, the first timed run is delayed by DELAY_CHECK_EVENTS instead
        // of running at once.
        startTimerToSend(Constants.DELAY_CHECK_EVENTS.toInt())
    }

    override fun clickNewEvents(events: MutableList<Event>) {

        Log.d(TAG, "How many events are clickeds? " + events.size)

        // Removes duplicates from the caller's own list and returns that same list.
        var eventsRefactor = removeExistsEvents(events)

        Log.d(TAG, "How many events are the eventsRefactor? " + eventsRefactor.size)
        Log.d(TAG, "How many events to send before add the events clickeds? " + eventsToSend.size)

        eventsToSend.addAll(eventsRefactor)

        Log.d(TAG, "How many events there are now? " + eventsToSend.size)

        provider.sendEventsToWS(EventMapper.createJson(eventsToSend)) // Send to WS.
        startTimerToSend(Constants.DELAY_CHECK_EVENTS.toInt())
    }

    private fun removeExistsEvents(events: MutableList<Event>): MutableList<Event> {

        val iter = events.iterator()
        while (iter.hasNext()) {
            if (existEvent(iter.next())) {
                iter.remove()
            }
        }

        return events
    }

    /**
     * Matches on ack alone, and two null acks count as equal. So if an event with a null ack is
     * already queued, another null-ack event is rejected.
     */
    private fun existEvent(eventClick: Event): Boolean {

        for (event in eventsToSend) {
            if (event.ack == eventClick.ack) {
                return true
            }
        }

        return false
    }

    /**
     * Only the disk copies are deleted; the in-memory queue and route stay as they are.
     */
    override fun deleteDisk() {
        // Delete Events
        iServiceRepository.deleteEvents(ShotlApplication.appContext!!)
        // Delete Route
        iServiceRepository.deleteRouteStops(ShotlApplication.appContext!!)
    }

    companion object {

        val TAG: String = EventSenderManager::class.java.simpleName
    }
}

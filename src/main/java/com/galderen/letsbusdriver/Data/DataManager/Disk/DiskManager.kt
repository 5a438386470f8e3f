/*
 * Saves route stops, events and an ack list of strings to app-private files using Java object
 * serialization. Each kind has a store, retrieve and delete function on the companion, all tied to
 * a fixed file name, so a store overwrites the earlier file and a retrieve reads back whatever was
 * last stored. Route-stop and event functions take their context from the static appContext, while
 * the ack functions take a context parameter. IO and class-not-found errors are printed rather
 * than thrown: retrieves then return an empty list, and the event and ack stores return false.
 */
package com.galderen.letsbusdriver.Data.DataManager.Disk

import android.content.Context
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.ShotlApplication
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class DiskManager {

    private val TAG = DiskManager::class.java.simpleName

    companion object {

        /**
         * These are fixed file names in private storage, and each store replaces the file that has
         * its name.
         */
        private var FILENAME_ROUTESTOPS = "ROUTE_STOPS"
        private var FILENAME_EVENTS = "EVENTS"
        private var FILENAME_ACK_ROUTE_STOPS = "ACK"

        /**
         * Writes the whole list as one serialized object, so its elements must be serializable.
         * Failures are only printed, so callers cannot tell whether it was saved.
         */
        @Suppress("UNCHECKED_CAST")
        fun storeRouteStops(routeStops: List<RouteStop>) {
            val outputStream: FileOutputStream
            try {
                // AppContext must be set before this runs, or the !! throws.
                outputStream = ShotlApplication.appContext!!.openFileOutput(FILENAME_ROUTESTOPS, Context.MODE_PRIVATE)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return
            }
            try {
                val oos = ObjectOutputStream(outputStream)
                oos.writeObject(routeStops)
                oos.close()
                outputStream?.close()
            } catch (i: IOException) {
                i.printStackTrace()
            }
        }

        /**
         * Reads back the list that storeRouteStops wrote. The variable is assigned only after
         * readObject succeeds, so a missing file, IO error or unknown class gives an empty list.
         */
        @Suppress("UNCHECKED_CAST")
        fun retrieveRouteStops(): List<RouteStop> {
            var routeStops: List<RouteStop> = ArrayList()
            val inputStream: FileInputStream
            try {
                inputStream = ShotlApplication.appContext!!.openFileInput(FILENAME_ROUTESTOPS)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return routeStops
            }
            try {
                val ois = ObjectInputStream(inputStream)
                // The cast checks only that the object is a list; its element type is not verified
                // until the elements are used.
                routeStops = ois.readObject() as MutableList<RouteStop>
                ois.close()
                inputStream?.close()
            } catch (i: IOException) {
                i.printStackTrace()
            } catch (c: ClassNotFoundException) {
                c.printStackTrace()
            } finally {
                // The finally close also covers the path where reading threw before the first
                // close.
                inputStream.close()
            }
            return routeStops
        }

        /**
         * After this, retrieveRouteStops returns an empty list until the next store.
         */
        fun deleteRouteStops(context: Context) {
            context.deleteFile(FILENAME_ROUTESTOPS)
        }

        /**
         * Works like storeRouteStops for events but returns false when the file cannot be opened
         * or the write throws, and true otherwise.
         */
        @Suppress("UNCHECKED_CAST")
        fun storeEvents(events: List<Event>): Boolean {
            var returnValue = true
            val outputStream: FileOutputStream
            try {
                outputStream = ShotlApplication.appContext!!.openFileOutput(FILENAME_EVENTS, Context.MODE_PRIVATE)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                returnValue = false
                return returnValue
            }
            try {
                val oos = ObjectOutputStream(outputStream)
                oos.writeObject(events)
                oos.close()
                outputStream?.close()
            } catch (i: IOException) {
                i.printStackTrace()
                returnValue = false
            }
            return returnValue
        }

        /**
         * Reads the event list back and returns an empty list when the file is absent or cannot be
         * deserialized.
         */
        @Suppress("UNCHECKED_CAST")
        fun retrieveEvents(): List<Event> {
            var events: List<Event> = ArrayList()
            val inputStream: FileInputStream
            try {
                inputStream = ShotlApplication.appContext!!.openFileInput(FILENAME_EVENTS)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return events
            }
            try {
                val ois = ObjectInputStream(inputStream)
                events = ois.readObject() as MutableList<Event>
                ois.close()
                inputStream?.close()
            } catch (i: IOException) {
                i.printStackTrace()
            } catch (c: ClassNotFoundException) {
                c.printStackTrace()
            } finally {
                inputStream.close()
            }
            return events
        }


        fun deleteEvents(context: Context) {
            context.deleteFile(FILENAME_EVENTS)
        }

        /**
         * Uses the given context instead of appContext, and returns false on an open or write
         * failure.
         */
        @Suppress("UNCHECKED_CAST")
        fun storeAckListOfRouteStops(context: Context, ackList: List<String>): Boolean {
            var returnValue = true
            var outputStream: FileOutputStream? = null
            try {
                outputStream = context.openFileOutput(FILENAME_ACK_ROUTE_STOPS, Context.MODE_PRIVATE)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                returnValue = false
                return returnValue
            }
            try {
                val oos = ObjectOutputStream(outputStream)
                oos.writeObject(ackList)
                oos.close()
                outputStream?.close()
            } catch (i: IOException) {
                i.printStackTrace()
                returnValue = false
            }
            return returnValue
        }

        /**
         * A missing file does not return early here: inputStream stays null, the null check skips
         * reading, and the empty list is returned.
         */
        @Suppress("UNCHECKED_CAST")
        fun retrieveAckListOfRouteStops(context: Context): List<String> {
            var ackList: List<String> = ArrayList()
            var inputStream: FileInputStream? = null
            try {
                inputStream = context.openFileInput(FILENAME_ACK_ROUTE_STOPS)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (inputStream != null) {
                try {
                    val ois = ObjectInputStream(inputStream)
                    ackList = ois.readObject() as MutableList<String>
                    ois.close()
                    inputStream.close()
                } catch (i: IOException) {
                    i.printStackTrace()
                } catch (c: ClassNotFoundException) {
                    c.printStackTrace()
                } finally {
                    inputStream.close()
                }
            }
            return ackList
        }

        /**
         * Removes the ack file, so later retrieves return an empty list.
         */
        fun deleteAckListOfRouteStops(context: Context) {
            context.deleteFile(FILENAME_ACK_ROUTE_STOPS)
        }

    }

}

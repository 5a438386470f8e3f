package com.galderen.letsbusdriver.Utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateManagement {

    /**
     * The timestamp is in seconds and is formatted in the device's default time zone. For example,
     * 3600 gives "01:00" under UTC.
     */
    fun getHourByTimestamp(timestamp: Long): String {
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")
        return simpleDateFormat.format(Date(timestamp*1000))
    }

    /**
     * The input is also in seconds. A null zone takes the default one; an unrecognised zone ID
     * makes TimeZone.getTimeZone fall back to GMT.
     */
    fun getDateByTimestampAndFormatAndTimezone(timestamp: Long, format: String, timezone: String? = "Europe/Madrid"): String {
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat(format)
        simpleDateFormat.timeZone = (TimeZone.getTimeZone(timezone ?: "Europe/Madrid"))
        return simpleDateFormat.format(Date(timestamp*1000))
    }
}

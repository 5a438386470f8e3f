/*
 * Collects app, device and locale facts into three classes. App and Device read build constants,
 * Build fields and the Android ID once, at construction. Internationalization takes the country
 * from the application context's first configured locale and the language from the JVM default
 * locale, and it recomputes timezone and locale on every read. Device and Internationalization
 * both need ShotlApplication.appContext to be set before they are created, or construction throws
 * NullPointerException.
 */
package com.galderen.letsbusdriver.Utils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

import com.galderen.letsbusdriver.BuildConfig
import com.galderen.letsbusdriver.ShotlApplication

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class Info {

    class App {
        val versionName: String
        val compilation: String
        val versionCode: Int

        init {
            this.versionName = BuildConfig.VERSION_NAME
            // Same number as versionCode, kept as a string.
            this.compilation = BuildConfig.VERSION_CODE.toString()
            this.versionCode = BuildConfig.VERSION_CODE
        }
    }

    class Device {
        val osVersion: String
        val model: String
        val manufacturer: String
        /**
         * Nullable because Settings.Secure.getString can return null.
         */
        val id: String?
        val name: String

        init {
            this.osVersion = Build.VERSION.RELEASE
            this.model = Build.MODEL
            this.manufacturer = Build.MANUFACTURER
            this.id = Settings.Secure.getString(
                ShotlApplication.appContext!!.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            this.name = Build.DEVICE
        }
    }

    class Internationalization {
        val country: String
        val language: String

        val timezone: String
            @SuppressLint("SimpleDateFormat")
            get() {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
                // The formatter uses the device's default time zone; the GMT calendar only
                // supplies the instant. An offset of "+0100" becomes "GMT+1", "+0530" becomes
                // "GMT+5:30" and "+0000" becomes "GMT+0".
                val simpleDateFormat = SimpleDateFormat("Z")
                val timezoneOfResources = simpleDateFormat.format(calendar.time)
                // Relies on the "Z" pattern always producing a sign and four digits: index 0 is
                // the sign, 1–2 the hours and 3–4 the minutes.
                val minutes = timezoneOfResources.substring(3)
                return "GMT" + timezoneOfResources[0] + timezoneOfResources.substring(1, 3).toInt() +
                    (if (minutes == "00") "" else ":$minutes")
            }

        val locale: Locale
            @Suppress("DEPRECATION")
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ShotlApplication.appContext?.resources?.configuration?.locales?.get(0)
                    ?: throw NullPointerException()
            } else {
                ShotlApplication.appContext?.resources?.configuration?.locale
                    ?: throw NullPointerException()
            }

        init {
            // Country and language come from different sources, the context configuration and the
            // JVM default, so the two can disagree if the default locale is changed at runtime.
            this.country = StringManagement.getCountryCode(locale.toString())
            this.language = Locale.getDefault().language
        }
    }
}

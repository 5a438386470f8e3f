/*
 * Keeps the driver app's persistent state in one lazily opened ObscuredSharedPreferences file.
 * That state is the logged-in driver, the API and WebSocket base URLs, the current line and a
 * build number. Objects are turned into JSON with the Gson instance from DependencyProvider and
 * stored under fixed keys. The driver's username and password are AES-encrypted before writing and
 * decrypted after reading. Every accessor goes through the preferences getter, so
 * ShotlApplication.appContext must be set before the first call.
 */
package com.galderen.letsbusdriver.Data.DataManager.Preferences

import android.content.Context
import com.google.gson.JsonParser
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.ShotlApplication
import com.galderen.letsbusdriver.Utils.AESCrypt
import com.galderen.letsbusdriver.Utils.Config
import com.galderen.letsbusdriver.Utils.Log
import com.galderen.letsbusdriver.Utils.ObscuredSharedPreferences

class SharedPreferencesManager {
    companion object
    {
        // Cached instance shared by every accessor; it stays null until preferences is first read.
        private var sSharedPreferences : ObscuredSharedPreferences? = null
        private val TAG = SharedPreferencesManager::class.java.simpleName
        private var namePreferences = "Shotl"
        private val namePreferencesDriver = Config.APP
        private var namePreferencesAPIUrlEnvironment = "api_url_environment"
        private var namePreferencesWSUrlEnvironment = "ws_url_environment"
        private val namePreferencesMapProvider = "map_provider"
        private var namePreferencesCurrentLine = "current_line"

        // Opens the file with MODE_PRIVATE on first use and returns the cached instance
        // afterwards; the !! on appContext throws if the application context is not yet set.
        private val preferences: ObscuredSharedPreferences
            get() {
                if (sSharedPreferences == null)
                {
                    sSharedPreferences = ObscuredSharedPreferences.getPrefs(ShotlApplication.appContext!!, namePreferences, Context.MODE_PRIVATE)
                }
                return sSharedPreferences!!
            }

        // Credentials are stored encrypted; the rest of the driver data is copied as is
        fun setDriver(driver: Driver) {
            // Only the credentials are encrypted, and they go into a new Driver, so the object
            // passed in keeps its plain username and password.
            val encryptedUser = AESCrypt.encrypt(driver.username)
            val encryptedPass = AESCrypt.encrypt(driver.password)
            val encriptedDriver = Driver(
                username = encryptedUser,
                password = encryptedPass,
                token = driver.token,
                paused = driver.paused,
                area = driver.area,
                waitingTime = driver.waitingTime,
                timezone = driver.timezone,
                payments = driver.payments,
                occupancy = driver.occupancy,
                capacity = driver.capacity,
                lines = driver.lines
            )
            // Stored under the key from Config.APP, replacing any driver saved earlier.
            preferences.edit()
                    .putString(namePreferencesDriver, DependencyProvider.provideGson().toJson(encriptedDriver))
                    .apply()
        }

        fun getDriver(): Driver?
        {
            val jsonDriver = preferences.getString(namePreferencesDriver, "")
            jsonDriver?.let {
                // Parses the stored JSON and then undoes the encryption from setDriver, so callers
                // get plain credentials back.
                val driver = DependencyProvider.provideGson().fromJson(JsonParser.parseString(jsonDriver), Driver::class.java)
                driver?.let {
                    driver.username = AESCrypt.decrypt(it.username)
                    driver.password = AESCrypt.decrypt(it.password)
                    return driver
                }
            }
            return null
        }

        fun deleteDriver() {
            preferences.edit().remove(namePreferencesDriver).apply()
        }

        fun setAPIUrlEnvironment(url: String) {
            preferences.edit().putString(namePreferencesAPIUrlEnvironment, url).apply()
        }

        fun getAPIUrlEnvironment(): String {
            val apiUrlEnvironment = preferences.getString(namePreferencesAPIUrlEnvironment, "")
            // Gives an empty string when no URL has been stored.
            return apiUrlEnvironment ?: ""
        }

        fun setWSUrlEnvironment(url: String) {
            preferences.edit().putString(namePreferencesWSUrlEnvironment, url).apply()
        }

        fun getWSUrlEnvironment(): String {
            val wsUrlEnvironment = preferences.getString(namePreferencesWSUrlEnvironment, "")
            return wsUrlEnvironment ?: ""
        }

        fun setCurrentLine(line: Line) {
            // Replaces any line saved earlier; getCurrentLine reads it back and deleteCurrentLine
            // removes it.
            preferences.edit().putString(namePreferencesCurrentLine, DependencyProvider.provideGson().toJson(line)).apply()
        }

        fun getCurrentLine(): Line? {
            val jsonLine = preferences.getString(namePreferencesCurrentLine, "")
            jsonLine?.let {
                return DependencyProvider.provideGson().fromJson(JsonParser.parseString(jsonLine), Line::class.java)
            }
            return null
        }

        fun deleteCurrentLine() {
            preferences.edit().remove(namePreferencesCurrentLine).apply()
        }

        fun storeBuild(build: Int) {
            preferences.edit().putInt("SHOTL_BUILD", build).apply()
        }

        fun getBuild(): Int {
            var build = 0
            // Any exception while reading is logged and the result stays 0, the same value
            // returned when no build was stored.
            try {
                build = preferences.getInt("SHOTL_BUILD", 0)
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
            return build
        }
    }
}

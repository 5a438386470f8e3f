package com.galderen.letsbusdriver.Utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * SharedPreferences whose values are stored obscured: each value is AES-encrypted with a key made
 * from the package name and the device's ANDROID_ID, and kept as Base64. Keys stay readable.
 * Values read back exactly as they were given.
 */
class ObscuredSharedPreferences private constructor(
    private val delegate: SharedPreferences,
    private val key: SecretKeySpec
) {

    companion object {
        @SuppressLint("HardwareIds")
        fun getPrefs(context: Context?, name: String, mode: Int): ObscuredSharedPreferences {
            val appContext = context!!
            val deviceId = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            val key = SecretKeySpec(Encryption.sha256_in_bytes(appContext.packageName + deviceId), "AES")
            return ObscuredSharedPreferences(appContext.getSharedPreferences(name, mode), key)
        }
    }

    fun getString(key: String, defValue: String?): String? =
        delegate.getString(key, null)?.let { reveal(it) } ?: defValue

    fun getInt(key: String, defValue: Int): Int =
        delegate.getString(key, null)?.let { reveal(it)?.toInt() } ?: defValue

    fun edit(): Editor = Editor(delegate.edit())

    inner class Editor(private val editor: SharedPreferences.Editor) {

        fun putString(key: String, value: String): Editor {
            editor.putString(key, obscure(value))
            return this
        }

        fun putInt(key: String, value: Int): Editor {
            editor.putString(key, obscure(value.toString()))
            return this
        }

        fun remove(key: String): Editor {
            editor.remove(key)
            return this
        }

        fun apply() {
            editor.apply()
        }
    }

    private fun obscure(value: String): String {
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Null when the stored text was not written by this class with this key.
     */
    private fun reveal(value: String): String? =
        try {
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
}

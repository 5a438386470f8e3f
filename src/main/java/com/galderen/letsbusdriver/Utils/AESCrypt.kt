/*
 * Encrypts and decrypts strings with AES, using a random 256-bit key kept Base64-encoded under
 * SECRET_KEY in the obscured preferences file named by namePreferences. encrypt creates and stores
 * that key the first time it finds none, then returns Base64 ciphertext. decrypt reads the same
 * key and returns UTF-8 plaintext. Both methods return null instead of throwing. decrypt returns
 * null until some earlier encrypt call has created a key.
 */
package com.galderen.letsbusdriver.Utils

import android.content.Context
import android.util.Base64

import com.galderen.letsbusdriver.ShotlApplication

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AESCrypt {

    companion object {

        private var namePreferences: String = "Shotl"

        private val TAG: String = AESCrypt::class.java.simpleName

        fun encrypt(value: String?): String? {
            try {
                val sharedPreferences: ObscuredSharedPreferences =
                    ObscuredSharedPreferences.getPrefs(
                        ShotlApplication.appContext,
                        namePreferences,
                        Context.MODE_PRIVATE
                    )

                if (sharedPreferences.getString("SECRET_KEY", "") == "") {
                    //create new one aes secret and save in preferences
                    val secretKeySpecs: SecretKeySpec = generateSecretKeySpecs()
                    // The preferences hold strings, so the raw key bytes are Base64-encoded here
                    // and decoded back in both methods.
                    val encodedKey: String = Base64.encodeToString(secretKeySpecs.encoded, Base64.DEFAULT)
                    val editor = sharedPreferences.edit()
                    editor.putString("SECRET_KEY", encodedKey).apply()
                }
                val secretKey = SecretKeySpec(
                    Base64.decode(sharedPreferences.getString("SECRET_KEY", ""), Base64.DEFAULT),
                    0,
                    Base64.decode(sharedPreferences.getString("SECRET_KEY", ""), Base64.DEFAULT).size,
                    "AES"
                )
                // The transformation names only the algorithm, so the provider's default mode and
                // padding apply. decrypt asks for the same string so it can read this output back.
                val cipher = Cipher.getInstance("AES")

                cipher.init(Cipher.ENCRYPT_MODE, secretKey)

                // A null value passes null to doFinal, which throws, so encrypt(null) ends in the
                // catch and returns null.
                val encryptVal = cipher.doFinal(value?.toByteArray())

                return Base64.encodeToString(encryptVal, Base64.DEFAULT)
            } catch (throwable: Throwable) {
                // Every failure, including key decoding or cipher errors, is reported only by this
                // log line before the method returns null.
                Log.e(TAG, "AES encryption error")
            }
            return null
        }

        @Throws(Throwable::class)
        private fun generateSecretKeySpecs(): SecretKeySpec {
            // 256-bit key from a secure random source
            val keyBytes = ByteArray(32)
            // SecureRandom fills all 32 bytes, which gives the 256-bit AES key length.
            SecureRandom().nextBytes(keyBytes)
            return SecretKeySpec(keyBytes, "AES")
        }

        fun decrypt(encryptedValue: String?): String? {

            val sharedPreferences: ObscuredSharedPreferences =
                ObscuredSharedPreferences.getPrefs(
                    ShotlApplication.appContext,
                    namePreferences,
                    Context.MODE_PRIVATE
                )
            // The key is read here and never created, so with no stored key the method skips to
            // the final return null.
            if(sharedPreferences.getString("SECRET_KEY", "") != "") {
                return try {
                    val cipher = Cipher.getInstance("AES")
                    val secretKey = SecretKeySpec(
                        Base64.decode(sharedPreferences.getString("SECRET_KEY", ""), Base64.DEFAULT),
                        0,
                        Base64.decode(sharedPreferences.getString("SECRET_KEY", ""), Base64.DEFAULT).size,
                        "AES"
                    )
                    cipher.init(Cipher.DECRYPT_MODE, secretKey)
                    // Malformed Base64, bad padding or a different key all throw here and are
                    // caught below, which yields null.
                    val decrypted = cipher.doFinal(Base64.decode(encryptedValue, Base64.DEFAULT))
                    String(decrypted, Charsets.UTF_8)

                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            return null
        }

    }

}

/*
 * Turns a string into a SHA-256 or MD5 digest of its UTF-8 bytes: md5 and sha256 return lowercase
 * hex of 32 and 64 characters, and sha256_in_bytes returns the raw 32 digest bytes. The three
 * functions share no state and can be called in any order.
 */
package com.galderen.letsbusdriver.Utils

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Encryption {

    companion object {

        fun md5(string: String): String {
            // If MD5 is unavailable, the exception is printed and swallowed, and the null check
            // below then throws NullPointerException, so callers still get an exception instead of
            // a hash.
            var digest: MessageDigest? = null
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                println("Exception while encrypting to md5")
                e.printStackTrace()
            }
            if (digest == null) {
                throw NullPointerException()
            }
            val bytes = string.toByteArray()
            digest.update(bytes, 0, bytes.size)
            // Signum 1 makes the digest a positive number, but toString(16) drops leading zeros,
            // so a digest starting with byte 0x0a gives 31 characters and the loop pads it back to
            // 32.
            var hash = BigInteger(1, digest.digest()).toString(16)
            while (hash.length < 32) {
                hash = "0$hash"
            }
            return hash
        }

        fun sha256(base: String): String {
            return try {
                val digest = MessageDigest.getInstance("SHA-256")
                val hash: ByteArray = digest.digest(base.toByteArray(charset("UTF-8")))
                val hexString = StringBuffer()
                for (i in hash.indices) {
                    // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff"
                    // rather than a sign-extended "ffffffff"; a value like 0x0a gives "a" and gets
                    // a leading '0' to keep two characters per byte.
                    val hex: String = Integer.toHexString(0xff and hash[i].toInt())
                    if (hex.length == 1) hexString.append('0')
                    hexString.append(hex)
                }
                hexString.toString()
            } catch (ex: Exception) {
                throw RuntimeException(ex)
            }
        }

        /**
         * Same digest as sha256, but without hex encoding.
         */
        fun sha256_in_bytes(value: String): ByteArray {
            return try {
                val digest = MessageDigest.getInstance("SHA-256")
                val bytes = value.toByteArray(charset("UTF-8"))
                digest.update(bytes, 0, bytes.size)
                digest.digest()
            } catch (ex: Exception) {
                throw RuntimeException(ex)
            }
        }
    }
}

package com.galderen.letsbusdriver.Utils

object StringManagement {

    /**
     * 7 gives "07"; 12 gives "12".
     */
    fun addZerosToNumbersLessThan10(number: Int): String =
        if (number < 10) "0$number" else number.toString()

    /**
     * Takes a locale string such as "es_ES" and returns its country part, "ES", or an empty string
     * when the locale has none.
     */
    fun getCountryCode(localeString: String): String =
        localeString.split("_").getOrElse(1) { "" }
}

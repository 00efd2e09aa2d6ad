/*
 * Formats dates by pattern, and Format names the patterns in use, such as the 24-hour one.
 */
package br.com.dorlato.mobypharma.core.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {

    enum class Format(val string: String) {
        HOUR("HH:mm")
    }

    /**
     * Each call builds a new SimpleDateFormat with the default locale and time zone.
     */
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern).format(date)
}

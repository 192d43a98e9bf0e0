/*
 * Logs at error level, with message appended after prefix.
 */
package app.compose

import android.util.Log

fun logError(prefix: String, message: String?, tag: String) {
    Log.e(tag, StringBuilder(prefix).append(message).toString())
}

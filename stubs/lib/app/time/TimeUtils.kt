// Maps app.time.TimeUtils (shrunk name of ThreeTenABP's LocalDateTime.now) to org.threeten.bp.
package app.time

import org.threeten.bp.LocalDateTime

object TimeUtils {
    fun now(): LocalDateTime = LocalDateTime.now()
}

// Maps timeutil.TimeUtils (shrunk name of ThreeTenABP's LocalDateTime.now) to org.threeten.bp.
package timeutil

import org.threeten.bp.LocalDateTime

object TimeUtils {
    fun now(): LocalDateTime = LocalDateTime.now()
}

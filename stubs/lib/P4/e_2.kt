// Maps P4.e_2, the shrunk holder of ThreeTenBP's IsoChronology: b(year) = IsoChronology.INSTANCE.isLeapYear(year).
package P4

import org.threeten.bp.chrono.IsoChronology

object e_2 {
    fun b(prolepticYear: Int): Boolean = IsoChronology.INSTANCE.isLeapYear(prolepticYear.toLong())
}

// Maps ThreeTenBP (org.threeten.bp, served through threetenabp 1.4.7) under its shrunk names in O4, as the
// history calendar calls them:
//   YearMonth; its q year, r monthValue         f_2.P0(year, month, day) LocalDate.of
//   LocalDate.K0() dayOfWeek; DayOfWeek.a() value   i_2.e(month) Month.of; Month.c(leapYear) length
package O4

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.Month

typealias YearMonth = org.threeten.bp.YearMonth

val org.threeten.bp.YearMonth.q: Int get() = year
val org.threeten.bp.YearMonth.r: Int get() = monthValue

object f_2 {
    fun P0(year: Int, month: Int, dayOfMonth: Int): LocalDate = LocalDate.of(year, month, dayOfMonth)
}

fun LocalDate.K0(): DayOfWeek = dayOfWeek
fun DayOfWeek.a(): Int = value

object i_2 {
    fun e(month: Int): Month = Month.of(month)
}

fun Month.c(leapYear: Boolean): Int = length(leapYear)

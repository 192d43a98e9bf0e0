// time.CalendarDay: ThreeTenABP's LocalDate (CalendarDay.of(year, month, day)).
package time

typealias CalendarDay = org.threeten.bp.LocalDate

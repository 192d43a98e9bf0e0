// Maps the shrunk time.YearMonth to threetenbp's org.threeten.bp.YearMonth (threetenabp's backport of java.time).
package time

typealias YearMonth = org.threeten.bp.YearMonth

// Maps ThreeTenBP's DateTimeFormatter under its shrunk names in Q4: DateFormatter (the type) and
// a_2.b(pattern) = DateTimeFormatter.ofPattern(pattern).
package Q4

typealias DateFormatter = org.threeten.bp.format.DateTimeFormatter

object a_2 {
    fun b(pattern: String): DateFormatter = org.threeten.bp.format.DateTimeFormatter.ofPattern(pattern)
}

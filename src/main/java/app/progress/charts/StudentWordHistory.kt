/*
 * Pairs a dates string with a word string, both kept as text.
 */
package app.progress.charts

data class StudentWordHistory(
    val dates: String,
    val word: String,
)

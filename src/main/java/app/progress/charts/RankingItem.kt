/*
 * Holds one ranking row: rank, code, grade, words, days, bookName, stid.
 */
package app.progress.charts

data class RankingItem(
    val rank: Int,
    val code: String,
    val grade: String,
    val words: Int,
    val days: Int,
    val bookName: String,
    val stid: Int
)

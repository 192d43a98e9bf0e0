package app.query.ui

import app.db.entity.ReviewEntity

/**
 * Orders the dates query's records by when they started: kinds 1 and 4 order records by startTsp;
 * kinds 2 and 3 order the record groups (map entries) by their earliest record's startTsp.
 */
class ComparatorByKey(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = startOf(a).compareTo(startOf(b))

    private fun startOf(item: Any?): Long = when (kind) {
        2, 3 -> ((item as Map.Entry<*, *>).value as List<*>).minOfOrNull { startOf1(it) } ?: 0L
        else -> startOf1(item)
    }

    private fun startOf1(record: Any?): Long = (record as ReviewEntity).startTsp
}

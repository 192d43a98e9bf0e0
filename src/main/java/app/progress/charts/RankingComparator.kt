package app.progress.charts

import com.example.qiantu.models.ChartItem

/**
 * Orders the statistics charts by their orders field, the order the chart pager shows them in
 * (StateTask case 14 sorts with kind 3).
 */
class RankingComparator(private val kind: Int) : Comparator<ChartItem> {
    override fun compare(a: ChartItem, b: ChartItem): Int = a.orders.compareTo(b.orders)
}

/*
 * Stores one DistributionBars call's arguments, so invoking it with a composer repeats that call,
 * passing changed with its lowest bit set through Q.c_2.t.
 */
package app.progress.charts

// Re-invokes DistributionBars with the captured arguments when its scope recomposes
class DistributionBarsRestart(
    val distributionData: List<DistributionItem>,
    val targetValue: Float?,
    val config: HorizontalDistributionConfig,
    val modifier: c0.p_2,
    val changed: Int
) : (Q.q_2, Int) -> Unit {

    override fun invoke(composer: Q.q_2, force: Int) {
        val updatedChanged = Q.c_2.t(changed or 1)
        DistributionBars(distributionData, targetValue, config, modifier, composer, updatedChanged)
    }
}

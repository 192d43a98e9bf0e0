/*
 * Wraps a label, value and duration as a callback that hands them, with the composer and a tag, to
 * WordDialogs.labelValueRow.
 */
package app.ui.actions

import app.ui.dialogs.WordDialogs

class LabelValueAction(
    val label: String,
    val value: String,
    val duration: Long,
    flags: Int,
) : Function2<Q.q_2, Int, Unit> {
    override fun invoke(
        composer: Q.q_2,
        p2: Int,
    ): Unit {
        val tag = Q.c_2.t(7)
        WordDialogs.labelValueRow(label, value, duration, composer, tag)
        return
    }
}

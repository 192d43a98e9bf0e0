/*
 * Wraps a call to LevelResult as a two-argument function, holding every argument it needs as
 * fields and forwarding them when invoked with a composer.
 */
package app.ui.actions

import kotlin.Unit
import kotlin.jvm.functions.Function2
import level.LevelResultKt

class LevelResultContent(
    val levelChar: String,
    val resultWords: String,
    val correctCount: Int,
    val wrongCount: Int,
    val showHint: Boolean,
    val items: List<*>,
    val onExit: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Q.q_2, Int, Unit> {
    /**
     * The Int parameter is ignored; changedFlags has its low bit set before it goes through
     * Q.c_2.t.
     */
    override fun invoke(p0: Q.q_2, p1: Int): Unit {
        LevelResultKt.LevelResult(
            levelChar,
            resultWords,
            correctCount,
            wrongCount,
            showHint,
            items,
            onExit,
            p0,
            Q.c_2.t(
                changedFlags or 1
            ),
            defaultFlags
        )
        return Unit
    }

}

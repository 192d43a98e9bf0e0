/*
 * Draws the words screen's adjustment section. Kind 1 draws a titled section whose body is a
 * kind-0 instance built from the same viewModel and tipsState. Kind 0 lays out a row with an icon
 * button that runs WordsActions kind 1, then a spacer, then a toggle switch that shows tipsState
 * and runs WordsActions kind 2. Both kinds check p2 and the composer the same way before emitting,
 * and this class never writes tipsState itself.
 */
package app.wordbook.ui

import O.S_2
import Q.Z0_2
import Q.q_2
import Q.*
import app.ui.dialogs.WordDialogs
import com.example.qiantu.list.WordsViewModel
import x.V_2

class WordsAdjustLambda(
    private val viewModel: WordsViewModel,
    private val tipsState: Z0_2<*>,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> { // row: action button, spacer, tips toggle
                val composer = p1 as q_2
                // The content is emitted unless (p2 and 0xb) is exactly 2 and composer.x() is
                // true; for example, p2 = 0 emits at once.
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    // emit the row layout node: measure policy, locals, key hash, modifier
                    val measurePolicy = V_2.a(x.i_2.a, c0.c_2.k, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val companion = c0.m_2.a
                    val materialized = c0.a_2.c(composer, companion)
                    val factory = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, measurePolicy, B0.k_2.f)
                    Q.c_2.q(composer, localMap, B0.k_2.e)
                    val setKeyHash = B0.k_2.g
                    // The key hash is written only when composer.O is true or composer.H() differs
                    // from keyHash.
                    if (composer.O || composer.H() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, materialized, B0.k_2.d)
                    S_2.e(
                        WordsActions(viewModel, 1), null, false, null, null, WordsComposables.iconContent,
                        composer, 196608, 30
                    )
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(companion, 8f))
                    // tipsState.value must hold a Boolean, and any other value makes this cast
                    // throw ClassCastException.
                    val show = tipsState.value as Boolean
                    // The switch shows the value read above and is given WordsActions kind 2 to
                    // run, so any change to the tips setting goes through that action, not through
                    // this lambda.
                    WordDialogs.toggleSwitch(6, composer, null, WordsActions(viewModel, 2), show)
                    composer.p(true)
                } else {
                    composer.N()
                }
            }
            else -> { // titled section around the row above
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    WordDialogs.titledSection(
                        "单词调整",
                        null,
                        Y.p_2.e(57457609, WordsAdjustLambda(viewModel, tipsState, 0), composer),
                        composer,
                        390,
                        2
                    )
                } else {
                    composer.N()
                }
            }
        }
        return Unit
    }
}

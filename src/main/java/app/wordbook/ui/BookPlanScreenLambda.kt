/*
 * Draws the book-plan screen's compose content. Kind 1 draws a titled section whose body is a
 * kind-0 instance of this same class, and kind 0 draws a row with one icon button that runs
 * BookPlanActions kind 1. Both kinds check p2 and the composer before emitting anything, and both
 * return Unit. The outer section passes its viewModel to the inner row, so the button acts on the
 * same view model the section was built with.
 */
package app.wordbook.ui

import O.S_2
import Q.q_2
import Q.*
import app.ui.dialogs.WordDialogs
import com.example.qiantu.list.BookPlanViewModel
import x.V_2

class BookPlanScreenLambda(
    private val viewModel: BookPlanViewModel,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> { // row with the action button
                val composer = p1 as q_2
                // p2 is masked with 0xb, and the content is emitted unless the result is exactly 2
                // and composer.x() is true. For example, p2 = 3 gives 3 and always emits, while p2
                // = 2 gives 2 and leaves the choice to composer.x().
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    // emit the row layout node: measure policy, locals, key hash, modifier
                    val measurePolicy = V_2.a(x.i_2.a, c0.c_2.k, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = c0.a_2.c(composer, c0.m_2.a)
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
                    // from keyHash, so an unchanged hash is not written again.
                    if (composer.O || composer.H() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, materialized, B0.k_2.d)
                    S_2.e(
                        BookPlanActions(viewModel, 1), null, false, null, null, BookPlanSingletons.iconContent,
                        composer, 196608, 30
                    )
                    composer.p(true)
                } else {
                    composer.N()
                }
            }
            else -> { // titled section around the row above
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    WordDialogs.titledSection(
                        "阅读规划",
                        null,
                        Y.p_2.e(1598983448, BookPlanScreenLambda(viewModel, 0), composer),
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

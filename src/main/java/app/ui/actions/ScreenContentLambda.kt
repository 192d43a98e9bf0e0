/*
 * Supplies composable content blocks, choosing the block by kind and taking the composer and a
 * changed integer as its two arguments. Every kind first checks whether (changed and 11) equals 2
 * and composer.x() is true; if so it calls composer.N() and draws nothing. Kind 0 builds a nested
 * layout holding an O.S_2.e element and two m2_2.b text calls. Each other kind draws one
 * WordDialogs.settingsRow whose click handler is built from the shared navController and a
 * kind-specific code.
 */
package app.ui.actions

import Q.*
import O.m2_2
import app.profile.verify.NavClickHandler
import app.profile.verify.ComposableSingletons
import app.profile.verify.ComposableSingletonsDialog
import app.profile.verify.ComposableSingletonsItem
import app.profile.verify.ComposableSingletonsCard
import app.profile.verify.ToggleKeys
import app.ui.dialogs.WordDialogs

/**
 * navController is never used directly; it is only passed on to the NavigateAction and
 * NavClickHandler instances created on each invocation.
 */
class ScreenContentLambda(
    val navController: androidx.navigation.u_2,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Every branch casts p1 to Q.q_2 and p2 to Number, so calling with other types throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                // With changed = 2, 2 and 11 is 2, so composer.x() decides whether to skip; with
                // changed = 3, 3 and 11 is 3 and the body always runs.
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    // Outer container: flex and centerHorizontally feed x.n_2.d for the policy,
                    // and composer.P and composer.m() are read before W() is called.
                    val flex = androidx.compose.foundation.layout.c_2.c(c0.m_2.a, 1.0f)
                    val centerHorizontally = c0.c_2.a
                    val policy = x.n_2.d(centerHorizontally, false)
                    val density = composer.P
                    val compositionLocalMap = composer.m()
                    val applied = c0.a_2.c(composer, flex)
                    val updateBlock = B0.k_2.b
                    // This sequence is repeated for the inner row: W(), then l(updateBlock) when
                    // composer.O is true or g0() otherwise, then Q.c_2.q calls with B0.k_2 slots
                    // f, e and d. The B0.k_2.g call through kotlin.collections.a_2.G runs only
                    // when composer.O is true or composer.H() differs from the value read earlier.
                    composer.W()
                    if (composer.O) {
                        composer.l(updateBlock)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, policy, B0.k_2.f)
                    Q.c_2.q(composer, compositionLocalMap, B0.k_2.e)
                    val b = B0.k_2.g
                    if (composer.O || composer.H() != density) {
                        kotlin.collections.a_2.G(density, composer, density, b)
                    }
                    Q.c_2.q(composer, applied, B0.k_2.d)
                    // The first child is O.S_2.e given NavigateAction(navController, 9), the
                    // start-aligned modifier passed through a_2.n with 8f, 8f, 0f, 0f and 12, and
                    // ComposableSingletonsScreen.iconContent.
                    val modifier = NavigateAction(navController, 9)
                    val start = androidx.compose.foundation.layout.b_2.a.a(c0.m_2.a, centerHorizontally)
                    val player = androidx.compose.foundation.layout.a_2.n(start, 8.0f, 8.0f, 0.0f, 0.0f, 12)
                    O.S_2.e(modifier, player, false, null, null, ComposableSingletonsScreen.iconContent, composer, 196608, 28)
                    // The second child is a row whose modifier starts from the same c_2.c(...,
                    // 1.0f) call and then goes through a_2.k with 24f and 32f; it reuses
                    // updateBlock and b from the outer sequence.
                    val loop = androidx.compose.foundation.layout.c_2.c(c0.m_2.a, 1.0f)
                    val top = androidx.compose.foundation.layout.a_2.k(loop, 24.0f, 32.0f)
                    val bottom = x.i_2.c
                    val row = x.s_2.a(bottom, c0.c_2.n, composer, 48)
                    val unsafeBehavior = composer.P
                    val desktopPrefs = composer.m()
                    val weighted = c0.a_2.c(composer, top)
                    composer.W()
                    if (composer.O) {
                        composer.l(updateBlock)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, row, B0.k_2.f)
                    Q.c_2.q(composer, desktopPrefs, B0.k_2.e)
                    val timeout = composer.O
                    if (timeout || composer.H() != unsafeBehavior) {
                        kotlin.collections.a_2.G(unsafeBehavior, composer, unsafeBehavior, b)
                    }
                    Q.c_2.q(composer, weighted, B0.k_2.d)
                    // The two texts take sizes from t0.c_2.A(28) and t0.c_2.A(14) and both read
                    // field d of the O.J_2 returned by composer.k(O.L.a). The second text wraps
                    // that field in j0.p_2.b(0.7f, ...) and also passes X0.k_2(3).
                    val height = t0.c_2.A(28)
                    m2_2.b("\u4eca\u65e5\u9605\u8bfb\u5185\u5bb9", null, (composer.k(O.L.a) as O.J_2).d, height, Q0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026)
                    // x.c_2.b is called with the 8.0f modifier between the two text calls.
                    val modifier2 = androidx.compose.foundation.layout.c_2.d(c0.m_2.a, 8.0f)
                    x.c_2.b(composer, modifier2)
                    val maxHeight = t0.c_2.A(14)
                    m2_2.b("\u8bf7\u9009\u62e9\u4e00\u672c\u4e66\u5f00\u59cb\u4eca\u5929\u7684\u9605\u8bfb\u4e4b\u65c5", null, j0.p_2.b(0.7f, (composer.k(O.L.a) as O.J_2).d), maxHeight, null, null, 0L, X0.k_2(3), 0L, 0, false, 0, 0, null, composer, 3078, 0, 130546)
                    // There is one p(true) call for each of the two W() sequences above.
                    composer.p(true)
                    composer.p(true)
                } else {
                    // On the skip path N() is the only call made on the composer, so none of the
                    // layout above runs.
                    composer.N()
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    // Kinds 1 and 2 build their handler from NavigateAction with codes 17 and 27.
                    // Kinds 3 to 10 and else use NavClickHandler with codes 1, 2, 4, 7, 15, 16,
                    // 17, 18 and 23, in that order.
                    WordDialogs.settingsRow("\u91cd\u9009\u8bfe\u672c", NavigateAction(navController, 17), null, composer, 6, 4)
                } else {
                    composer.N()
                }
                return Unit
            }
            2 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    WordDialogs.settingsRow("\u597d\u5947\u514d\u8d39\u80cc\u5355\u8bcd", NavigateAction(navController, 27), null, composer, 6, 4)
                } else {
                    composer.N()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    WordDialogs.settingsRow("\u5e10\u53f7\u7ba1\u7406", NavClickHandler(navController, 1), null, composer, 6, 4)
                } else {
                    composer.N()
                }
                return Unit
            }
            4 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    // Every branch pairs its trailing argument with the final two numbers: rows
                    // with trailing content pass 390, 0 after the composer, and rows with null
                    // pass 6, 4.
                    WordDialogs.settingsRow("\u8fdb\u9636\u63d0\u5347", NavClickHandler(navController, 2), ToggleKeys.trailing, composer, 390, 0)
                } else {
                    composer.N()
                }
                return Unit
            }
            5 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    WordDialogs.settingsRow("\u73ed\u7ea7\u7ba1\u7406", NavClickHandler(navController, 4), null, composer, 6, 4)
                } else {
                    composer.N()
                }
                return Unit
            }
            6 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    WordDialogs.settingsRow("\u624b\u673a\u53f7\u7801\u7ba1\u7406", NavClickHandler(navController, 7), null, composer, 6, 4)
                } else {
                    composer.N()
                }
                return Unit
            }
            7 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    // Kinds 7 to 10 each take their trailing content from a different singleton
                    // holder, while kind 4 uses ToggleKeys.trailing.
                    WordDialogs.settingsRow("\u5237\u65b0\u4efb\u52a1", NavClickHandler(navController, 15), ComposableSingletons.titleLambda, composer, 390, 0)
                } else {
                    composer.N()
                }
                return Unit
            }
            8 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    WordDialogs.settingsRow("\u54a8\u8be2\u7b54\u7591", NavClickHandler(navController, 16), ComposableSingletonsDialog.trailing, composer, 390, 0)
                } else {
                    composer.N()
                }
                return Unit
            }
            9 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    // Code 17 here goes to NavClickHandler, a different class from the
                    // NavigateAction that kind 1 gives 17, so equal codes do not imply the same
                    // handler.
                    WordDialogs.settingsRow("\u662f\u5426\u53c2\u52a0\u5b66\u60c5\u6392\u540d", NavClickHandler(navController, 17), ComposableSingletonsItem.trailing, composer, 390, 0)
                } else {
                    composer.N()
                }
                return Unit
            }
            10 -> {
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    WordDialogs.settingsRow("\u5b66\u4e60\u8fc7\u7a0b\u5f55\u97f3\u4e0a\u4f20\u8bbe\u7f6e", NavClickHandler(navController, 18), ComposableSingletonsCard.trailing, composer, 390, 0)
                } else {
                    composer.N()
                }
                return Unit
            }
            else -> {
                // The else branch covers kind 11 and every kind outside 0 to 10.
                val composer = p1 as Q.q_2
                val changed = (p2 as Number).toInt()
                val skipIfWarmupSkip = (changed and 11) == 2 && composer.x()
                if (!skipIfWarmupSkip) {
                    WordDialogs.settingsRow("\u5355\u8bcd\u603b\u89c8", NavClickHandler(navController, 23), null, composer, 6, 4)
                } else {
                    composer.N()
                }
                return Unit
            }
        }
    }
}

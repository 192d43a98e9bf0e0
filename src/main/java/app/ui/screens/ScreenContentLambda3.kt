/*
 * Renders the bodies of several unrelated screens from one three-argument lambda, choosing the
 * branch by caseId. The branches cover a navigation host, an answer-button label, a list screen,
 * an about page, a two-row number picker with a record list, a verification-code button label, a
 * task-refresh panel and a two-column check-in card. Each call receives a scope or padding value,
 * the composer and an int of change flags, and first tests those flags to decide between running
 * its body and calling composer.N(). The two captured fields are cast to a different pair of types
 * in each branch, so the values given at construction must match the caseId. Layout branches build
 * their nodes inline through one repeated composer sequence.
 */
@file:Suppress("INVISIBLE_REFERENCE") // FillElement / LayoutWeightElement / HorizontalAlignElement are internal to compose foundation-layout
package app.ui.screens

import Q.*
import c0.i
import O.b0_2
import O.e0_2
import O.f0_2
import O.l0_2
import O.m2_2
import Q.Z0_2
import Q.a1_2
import Q.d0_2
import Q.g0_2
import Q.k0_2
import Q.r0_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.navigation.Routes
import app.profile.verify.AboutUiState
import app.profile.verify.ComposableSingletons
import app.profile.verify.NavClickHandler
import app.profile.verify.NumberButtonContent
import app.profile.PhoneVerifyUiState
import app.profile.verify.ProfileKeys
import app.profile.verify.RefreshTaskUiState
import app.ui.actions.ActionCallback
import app.ui.actions.IntDelegateSetter
import app.ui.actions.NavigateAction
import app.wordbook.ui.AboutItemContent
import app.wordbook.ui.KbSelectListBuilder
import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.checkin.SpotCheckScreenState.Answering
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.profile.RefreshTaskViewModel
import kotlin.jvm.functions.Function3
import kotlin.ranges.IntRange
import x.V_2
import x.W_2
import x.X_2

/**
 * caseId values 0 to 6 each have their own branch, and every other value, negatives included,
 * falls into the check-in card branch. Because p1, p2 and p3 are cast inside each branch,
 * arguments of other types throw ClassCastException at the first cast.
 */
class ScreenContentLambda3(
    @JvmField val caseId: Int,
    @JvmField val capturedState: Any?,
    @JvmField val capturedModel: Any?,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The unchecked casts are onClick to () -> Unit in case 4 and records.value to List<String>.
     * Their generic parameters are not verified at runtime, so a wrong element type is not caught
     * at the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Read once per call and reused by every column measure policy below and by the
        // HorizontalAlignElement in case 6, so changing it moves all of them together.
        val centerHorizontally = c0.c_2.n
        // Base modifier from which most size, padding and click chains in this file start; the
        // outer columns of cases 4 and 6 start from androidx.compose.foundation.layout.c_2.c
        // instead.
        val modifier = c0.m_2.a
        // p1 holds padding in cases 0, 2, 3, 4 and 6, a row scope in cases 1 and 5, and an x.u_2
        // in the default branch.
        when (caseId) {
            0 -> {
                val innerPadding = p1 as x.N_2
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                // If bits 0xe of changed are clear, 4 or 2 is ORed in depending on
                // composer.g(innerPadding). The body is skipped only when the result masked with
                // 0x5b is exactly 18 and composer.x() is true. Example: changed 16 with g false
                // gives 18, so x() decides; changed 0 gives 2 or 4, never 18, so the body always
                // runs.
                if (((if ((changed and 0xe) == 0) changed or (if (composer.g(innerPadding)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.N()
                } else {
                    // capturedState must be the K_2 controller and capturedModel the
                    // AppNavigationViewModel; the same pair is handed to NavGraphLambda with case
                    // 0.
                    val navController = capturedState as androidx.navigation.K_2
                    val startRoute = Routes.startRoute
                    // innerPadding is applied to the base modifier here, so every destination of
                    // the host is laid out inside the padding.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.i(modifier, innerPadding)
                    val model = capturedModel as AppNavigationViewModel
                    a.b_2.n(navController, startRoute, paddedModifier, NavGraphLambda(0, navController, model), composer, 8)
                }
            }

            1 -> {
                val rowScope = p1 as X_2
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                // Row-scope branches do not probe p1. They compare only the 0x51 bits with 16:
                // changed 16 lets composer.x() decide whether to skip, while 0 or 17 always runs
                // the body.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.N()
                } else {
                    // The label is chosen in three steps. An unsubmitted answer shows 订正. A
                    // submitted one whose index is below the last position of the captured list
                    // shows 下一个. Any other submitted one shows 完成. With a list of 3, index 1 gives
                    // 1 < 2 and 下一个, and index 2 gives 完成. index must be non-null once isSubmitted
                    // is true, or !! throws.
                    val answering = capturedState as Answering
                    m2_2.b(
                        if (!answering.isSubmitted) "订正"
                        else if (answering.index!!.toInt() < (capturedModel as List<*>).size - 1) "下一个"
                        else "完成",
                        null, 0L, t0.c_2.A(20), Q0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 199680, 0, 131030,
                    )
                }
            }

            2 -> {
                val innerPadding = p1 as x.N_2
                val composer = p2 as Q.q_2
                var changed = (p3 as Number).toInt()
                // This is the same flag adjustment as case 0, kept in a var because the adjusted
                // value feeds the flag argument below.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.g(innerPadding)) 4 else 2)
                }
                if ((changed and 0x5b) == 18 && composer.x()) {
                    composer.N()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val listState = capturedState as z.q_2
                    val model = capturedModel as KbSelectViewModel
                    // The first argument moves the padding bits 0xe up six places into 0x380 and
                    // adds 6. For changed 4 this gives 256 and 0x380 = 256, then or 6 = 262.
                    // capturedState must be the z.q_2 list state and capturedModel the
                    // KbSelectViewModel wrapped by KbSelectListBuilder with index 0.
                    Y0.r_2.c(
                        ((changed shl 6) and 0x380) or 6, 504, composer, null, fillMaxSize, KbSelectListBuilder(model, 0), null, null, null,
                        innerPadding, listState, false,
                    )
                }
            }

            3 -> {
                val innerPadding = p1 as x.N_2
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 0xe) == 0) changed or (if (!composer.g(innerPadding)) 2 else 4) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.N()
                } else {
                    // The column takes the base modifier plus innerPadding, then passes it through
                    // c_2.c with 1.0f.
                    val columnModifier = androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.a_2.i(modifier, innerPadding), 1.0f)
                    // aboutState.value must be an AboutUiState. capturedModel is the u_2
                    // controller passed to every click handler below.
                    val aboutState = capturedState as Z0_2<*>
                    val navController = capturedModel as androidx.navigation.u_2
                    // The node setup is repeated for every column and row in this file. First the
                    // measure policy, the key hash from composer.P, the locals from composer.m()
                    // and the materialized modifier are gathered. Then composer.O picks
                    // composer.l(constructor) or composer.g0(), and the values are stored through
                    // Q.c_2.q with the B0.k_2 setters in the order policy, locals, key hash,
                    // modifier.
                    val columnPolicy = x.s_2.a(x.i_2.c, centerHorizontally, composer, 48)
                    val keyHash = composer.P
                    val locals: r0_2 = composer.m()
                    val materialized = c0.a_2.c(composer, columnModifier)
                    val constructor = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, columnPolicy, B0.k_2.f)
                    Q.c_2.q(composer, locals, B0.k_2.e)
                    val setKeyHash = B0.k_2.g
                    // The key hash setter runs only when composer.O is true or the stored
                    // composer.H() value differs from keyHash.
                    if (composer.O || composer.H() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, materialized, B0.k_2.d)
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 30f))
                    val painter = a.c_2.V(2131230815, composer)
                    val iconModifier = androidx.compose.foundation.layout.c_2.i(modifier, 100f)
                    // The value 12 is used twice: as padding inside the 100-size icon and as the
                    // spacer after it.
                    val iconPadding = 12f
                    g.a_2.a(
                        painter, "App Icon", androidx.compose.foundation.layout.a_2.j(iconModifier, iconPadding), null, z0.j_2.a, 0.0f,
                        composer, 25016, 104,
                    )
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, iconPadding))
                    // The version line combines the literal label with appVerName from the current
                    // AboutUiState, so it follows that state's value.
                    val versionText = Q.a_2.z("版本号：", (aboutState.value as AboutUiState).appVerName)
                    val fontSize = t0.c_2.A(16)
                    m2_2.b(
                        versionText, null, O.S_2.m(composer).s, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0,
                        131058,
                    )
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 36f))
                    // This first item's ActionCallback receives both the controller and
                    // aboutState, while the later handlers receive the controller only.
                    val versionItemModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.d_2.b(modifier, false, null, ActionCallback(navController, aboutState), 7), 1.0f,
                    )
                    val listItemElevation = f0_2.a
                    val versionItemColors: e0_2 = f0_2.a(O.S_2.m(composer).p, composer, 510)
                    // The content lambda is built from AboutItemContent with aboutState and index
                    // 2 under a fixed key.
                    l0_2.a(
                        Y.p_2.e(-35254927, AboutItemContent(aboutState, 2), composer), versionItemModifier, null, ProfileKeys.keyA,
                        versionItemColors, 0.0f, 0.0f, composer, 196614, 412,
                    )
                    // The divider padding, thickness and colour source declared here are repeated
                    // after each later item, giving five dividers, one after each of the five
                    // items.
                    val dividerPadding = 8f
                    val dividerModifier = androidx.compose.foundation.layout.a_2.l(modifier, dividerPadding, 0.0f, 2)
                    val dividerColor = O.S_2.m(composer).A
                    val dividerThickness = 0.5f
                    O.S_2.d(dividerModifier, dividerThickness, dividerColor, composer, 54, 0)
                    // The keyB item has no click modifier, so it has no handler, and its trailing
                    // arguments are 54 and 444 instead of 196614 and 412.
                    l0_2.a(
                        ProfileKeys.keyB, androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), null, null,
                        f0_2.a(O.S_2.m(composer).p, composer, 510), 0.0f, 0.0f, composer, 54, 444,
                    )
                    O.S_2.d(androidx.compose.foundation.layout.a_2.l(modifier, dividerPadding, 0.0f, 2), dividerThickness, O.S_2.m(composer).A, composer, 54, 0)
                    // The third and fourth items differ only in their ProfileKeys and in the int
                    // passed to NavigateAction, 28 and 29.
                    val thirdItemModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.d_2.b(modifier, false, null, NavigateAction(navController, 28), 7), 1.0f,
                    )
                    val thirdItemColors: e0_2 = f0_2.a(O.S_2.m(composer).p, composer, 510)
                    l0_2.a(
                        ProfileKeys.keyC, thirdItemModifier, null, ProfileKeys.keyD, thirdItemColors, 0.0f, 0.0f,
                        composer, 196614, 412,
                    )
                    O.S_2.d(androidx.compose.foundation.layout.a_2.l(modifier, dividerPadding, 0.0f, 2), dividerThickness, O.S_2.m(composer).A, composer, 54, 0)
                    val fourthItemModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.d_2.b(modifier, false, null, NavigateAction(navController, 29), 7), 1.0f,
                    )
                    val fourthItemColors: e0_2 = f0_2.a(O.S_2.m(composer).p, composer, 510)
                    l0_2.a(
                        ProfileKeys.keyE, fourthItemModifier, null, ProfileKeys.keyF, fourthItemColors, 0.0f, 0.0f,
                        composer, 196614, 412,
                    )
                    O.S_2.d(androidx.compose.foundation.layout.a_2.l(modifier, dividerPadding, 0.0f, 2), dividerThickness, O.S_2.m(composer).A, composer, 54, 0)
                    // The fifth item uses NavClickHandler with 0 instead of NavigateAction.
                    val fifthItemModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.d_2.b(modifier, false, null, NavClickHandler(navController, 0), 7), 1.0f,
                    )
                    val fifthItemColors: e0_2 = f0_2.a(O.S_2.m(composer).p, composer, 510)
                    l0_2.a(
                        ProfileKeys.keyG, fifthItemModifier, null, ProfileKeys.keyH, fifthItemColors, 0.0f, 0.0f,
                        composer, 196614, 412,
                    )
                    O.S_2.d(androidx.compose.foundation.layout.a_2.l(modifier, dividerPadding, 0.0f, 2), dividerThickness, O.S_2.m(composer).A, composer, 54, 0)
                    // This pairs with the composer.W() of the column above; everything emitted
                    // between them is part of that column.
                    composer.p(true)
                }
            }

            4 -> {
                val innerPadding = p1 as x.N_2
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                // This is case 0's test inverted: the body runs when the masked flags are not 18
                // or composer.x() is false, and composer.N() sits in the trailing else.
                if (((if ((changed and 0xe) == 0) changed or (if (composer.g(innerPadding)) 4 else 2) else changed) and 0x5b) != 18 || !composer.x()) {
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c, innerPadding), 12f,
                    )
                    val top = x.i_2.c
                    // selected.j() is compared with each button number. records.value must be a
                    // List<String>.
                    val selected = capturedState as k0_2
                    val records = capturedModel as Z0_2<*>
                    val columnPolicy = x.s_2.a(top, centerHorizontally, composer, 54)
                    val columnKeyHash = composer.P
                    val columnLocals: r0_2 = composer.m()
                    val columnMaterialized = c0.a_2.c(composer, columnModifier)
                    val constructor = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy = B0.k_2.f
                    Q.c_2.q(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = B0.k_2.e
                    Q.c_2.q(composer, columnLocals, setLocals)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.H() != columnKeyHash) {
                        kotlin.collections.a_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.c_2.q(composer, columnMaterialized, setModifier)
                    // The value 8 is reused as the spacer height and as the argument to F.f_2.a
                    // for every button shape.
                    val spacing = 8f
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, spacing))
                    val innerColumnModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val innerColumnPolicy = x.s_2.a(top, centerHorizontally, composer, 48)
                    val innerKeyHash = composer.P
                    val innerLocals: r0_2 = composer.m()
                    val innerMaterialized = c0.a_2.c(composer, innerColumnModifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, innerColumnPolicy, setMeasurePolicy)
                    Q.c_2.q(composer, innerLocals, setLocals)
                    if (composer.O || composer.H() != innerKeyHash) {
                        kotlin.collections.a_2.G(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, innerMaterialized, setModifier)
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val arrangement = x.i_2.f
                    val centerVertically = c0.c_2.j
                    val rowPolicy: W_2 = V_2.a(arrangement, centerVertically, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocals: r0_2 = composer.m()
                    val rowMaterialized = c0.a_2.c(composer, rowModifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, rowPolicy, setMeasurePolicy)
                    Q.c_2.q(composer, rowLocals, setLocals)
                    if (composer.O || composer.H() != rowKeyHash) {
                        kotlin.collections.a_2.G(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, rowMaterialized, setModifier)
                    // Keyed groups opened by composer.S wrap each loop. Each side of a colour
                    // choice opens its own keyed group and both close with composer.p(false), so
                    // either side keeps the same group count.
                    composer.S(-262950707)
                    val empty: g0_2 = Q.m_2.a
                    // First row: numbers 2 to 5
                    for (number in IntRange(2, 5)) {
                        if (!(1.0f > 0.0)) {
                            y.a_2.a("invalid weight; must be greater than zero")
                        }
                        // The weight is fixed at 1.0f, so all four buttons in a row get equal
                        // shares of the width left after their 4-unit horizontal padding.
                        val weightModifier = androidx.compose.foundation.layout.a_2.l(
                            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), 4f, 0.0f, 2,
                        )
                        val zero = 0f
                        val contentPadding = x.O_2(zero, zero, zero, zero)
                        val buttonPadding = O.r_2.a
                        val containerColor: Long
                        // The button whose number equals selected.j() takes .a and .b from the J_2
                        // read via O.L.a, and the others take .r and .s. With selected 3, only
                        // button 3 in row one uses the first pair, and all of row two uses the
                        // second.
                        if (selected.j() == number) {
                            composer.S(-2050589898)
                            containerColor = (composer.k(O.L.a) as O.J_2).a
                        } else {
                            composer.S(-2050588643)
                            containerColor = (composer.k(O.L.a) as O.J_2).r
                        }
                        composer.p(false)
                        val contentColor: Long
                        if (selected.j() == number) {
                            composer.S(-2050585032)
                            contentColor = (composer.k(O.L.a) as O.J_2).b
                        } else {
                            composer.S(-2050583713)
                            contentColor = (composer.k(O.L.a) as O.J_2).s
                        }
                        composer.p(false)
                        val colors = O.r_2.a(containerColor, contentColor, 0L, 0L, composer, 12)
                        val shape = F.f_2.a(spacing)
                        composer.S(-2050604768)
                        // The click handler is cached in the composer slot. It is rebuilt and
                        // stored with composer.d0 when composer.e(number) is true or the slot
                        // holds the empty sentinel from Q.m_2.a, which includes first composition;
                        // otherwise the stored handler is reused.
                        val numberChanged = composer.e(number)
                        var onClick = composer.H()
                        if (numberChanged || onClick == empty) {
                            // Row one passes tag 1 to IntDelegateSetter and row two passes tag 2,
                            // together with the same selected holder.
                            onClick = IntDelegateSetter(number, selected, 1)
                            composer.d0(onClick)
                        }
                        val function = onClick as () -> Unit
                        composer.p(false)
                        // Button content is NumberButtonContent with the number, selected and 0;
                        // row two passes 1.
                        O.S_2.a(
                            function, weightModifier, false, shape, colors, null, null, contentPadding, null,
                            Y.p_2.e(-1972785066, NumberButtonContent(number, selected, 0), composer), composer, 817889280, 356,
                        )
                    }
                    // These pair with composer.S(-262950707) and with the first row's
                    // composer.W().
                    composer.p(false)
                    composer.p(true)
                    val secondRowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val secondRowPolicy: W_2 = V_2.a(x.i_2.f, centerVertically, composer, 6)
                    val secondRowKeyHash = composer.P
                    val secondRowLocals: r0_2 = composer.m()
                    val secondRowMaterialized = c0.a_2.c(composer, secondRowModifier)
                    val secondConstructor = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(secondConstructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, secondRowPolicy, B0.k_2.f)
                    Q.c_2.q(composer, secondRowLocals, B0.k_2.e)
                    val secondSetKeyHash = B0.k_2.g
                    if (composer.O || composer.H() != secondRowKeyHash) {
                        kotlin.collections.a_2.G(secondRowKeyHash, composer, secondRowKeyHash, secondSetKeyHash)
                    }
                    Q.c_2.q(composer, secondRowMaterialized, B0.k_2.d)
                    // The second row repeats the first with different group keys, tags and content
                    // index. Together the rows offer the eight values 2 through 9.
                    composer.S(-262901007)
                    // Second row: numbers 6 to 9
                    for (number in IntRange(6, 9)) {
                        if (!(1.0f > 0.0)) {
                            y.a_2.a("invalid weight; must be greater than zero")
                        }
                        val weightModifier = androidx.compose.foundation.layout.a_2.l(
                            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), 4f, 0.0f, 2,
                        )
                        val zero = 0f
                        val contentPadding = x.O_2(zero, zero, zero, zero)
                        val buttonPadding = O.r_2.a
                        val containerColor: Long
                        if (selected.j() == number) {
                            composer.S(-2050542058)
                            containerColor = (composer.k(O.L.a) as O.J_2).a
                        } else {
                            composer.S(-2050540803)
                            containerColor = (composer.k(O.L.a) as O.J_2).r
                        }
                        composer.p(false)
                        val contentColor: Long
                        if (selected.j() == number) {
                            composer.S(-2050537192)
                            contentColor = (composer.k(O.L.a) as O.J_2).b
                        } else {
                            composer.S(-2050535873)
                            contentColor = (composer.k(O.L.a) as O.J_2).s
                        }
                        composer.p(false)
                        val colors = O.r_2.a(containerColor, contentColor, 0L, 0L, composer, 12)
                        val shape = F.f_2.a(spacing)
                        composer.S(-2050555068)
                        val numberChanged = composer.e(number)
                        var onClick = composer.H()
                        if (numberChanged || onClick == empty) {
                            onClick = IntDelegateSetter(number, selected, 2)
                            composer.d0(onClick)
                        }
                        val function = onClick as () -> Unit
                        composer.p(false)
                        O.S_2.a(
                            function, weightModifier, false, shape, colors, null, null, contentPadding, null,
                            Y.p_2.e(-171414273, NumberButtonContent(number, selected, 1), composer), composer, 817889280, 356,
                        )
                    }
                    // This call follows the second row's loop, where the first row was followed by
                    // separate composer.p calls.
                    A.E_2.A(composer, false, true, true)
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, spacing))
                    // The records list goes below the rows after another 8 spacer.
                    a.c_2.b(records.value as List<String>, composer, 8)
                    composer.p(true)
                } else {
                    composer.N()
                }
            }

            5 -> {
                val rowScope = p1 as X_2
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                // Both captured values are d0_2 states read through value. capturedState must hold
                // a PhoneVerifyUiState and capturedModel a String.
                val verifyState = capturedState as d0_2<*>
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.N()
                } else {
                    // A positive countDown shows the number followed by the " s后重试" suffix, so 42
                    // gives text that starts with 42; zero or a negative value shows 获取验证码. The
                    // colour is the literal one when app.screens.E_2.j returns true for the
                    // captured string, and j0.p_2.d otherwise.
                    m2_2.b(
                        if ((verifyState.value as PhoneVerifyUiState).countDown > 0)
                            A.E_2.n((verifyState.value as PhoneVerifyUiState).countDown, " s后重试")
                        else "获取验证码",
                        null,
                        if (app.screens.E_2.j((capturedModel as d0_2<*>).value as String)) j0.D_2.d(4278698336L) else j0.p_2.d,
                        t0.c_2.A(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058,
                    )
                }
            }

            6 -> {
                val innerPadding = p1 as x.N_2
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 0xe) == 0) changed or (if (composer.g(innerPadding)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.N()
                } else {
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c, innerPadding), 12f,
                    )
                    val top = x.i_2.c
                    // taskState.value must be a RefreshTaskUiState. The model is handed to
                    // ScreenActionLambda with case 4 as the button's click.
                    val taskState = capturedState as d0_2<*>
                    val model = capturedModel as RefreshTaskViewModel
                    val columnPolicy = x.s_2.a(top, centerHorizontally, composer, 54)
                    val keyHash = composer.P
                    val locals: r0_2 = composer.m()
                    val materialized = c0.a_2.c(composer, columnModifier)
                    val constructor = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, columnPolicy, B0.k_2.f)
                    Q.c_2.q(composer, locals, B0.k_2.e)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.H() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, materialized, B0.k_2.d)
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 32f))
                    // Refreshing is allowed only when not checked in, not refreshing and not in maintenance
                    val enabled = !(taskState.value as RefreshTaskUiState).taskCommitted && !(taskState.value as RefreshTaskUiState).isProcessing &&
                        !(taskState.value as RefreshTaskUiState).isMaintenanceTime
                    // The button size chain uses 66 through c_2.d and 240 through c_2.l, then adds
                    // HorizontalAlignElement with the same alignment value as the column policy.
                    val buttonModifier = androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.c_2.d(modifier, 66f), 240f)
                        .i(HorizontalAlignElement(centerHorizontally))
                    val buttonPadding = O.r_2.a
                    val colors = O.r_2.a(j0.D_2.d(4279938329L), 0L, 0L, 0L, composer, 14)
                    val shape = F.f_2.a(28f)
                    val elevation = O.r_2.c(4f, composer)
                    // enabled gates the ScreenActionLambda click. The button body comes from
                    // ComposableSingletons.bodyLambda and does not depend on taskState.
                    O.S_2.a(
                        ScreenActionLambda(4, model), buttonModifier, enabled, shape, colors, elevation, null, null, null,
                        ComposableSingletons.bodyLambda, composer, 805306368, 448,
                    )
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 16f))
                    // isMaintenanceTime is checked before taskCommitted, so when both are true
                    // only the maintenance notice is appended to tips. When neither is true, tips
                    // is shown alone. The {blue} and {red} markers stay in the string passed to
                    // a.c_2.b.
                    a.c_2.b(
                        if ((taskState.value as RefreshTaskUiState).isMaintenanceTime)
                            (taskState.value as RefreshTaskUiState).tips +
                                "\ud83d\udd27 凌晨 {blue}0:00 - 5:00{/blue} 是系统维护时间，{red}无法刷新任务{/red}。请在早上 5 点后再来。"
                        else if ((taskState.value as RefreshTaskUiState).taskCommitted)
                            (taskState.value as RefreshTaskUiState).tips +
                                "\u26a0\ufe0f 你今天 {red}已经完成{/red} 打卡了，不能再刷新任务了。"
                        else (taskState.value as RefreshTaskUiState).tips,
                        composer, 8,
                    )
                    composer.p(true)
                }
            }

            else -> {
                // capturedState holds the check-in day count and capturedModel the reviewed-word
                // count, both Number values read through Z0_2.value.
                val cardScope = p1 as x.u_2
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.N()
                } else {
                    // The row is full width, with a_2.l applying 20 and mask 1 to the base
                    // modifier before c_2.c.
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 20f, 1), 1.0f)
                    val arrangement = x.i_2.f
                    val checkInDays = capturedState as Z0_2<*>
                    val reviewedWords = capturedModel as Z0_2<*>
                    val rowPolicy: W_2 = V_2.a(arrangement, c0.c_2.k, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals: r0_2 = composer.m()
                    val rowMaterialized = c0.a_2.c(composer, rowModifier)
                    val constructor = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy = B0.k_2.f
                    Q.c_2.q(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = B0.k_2.e
                    Q.c_2.q(composer, rowLocals, setLocals)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.H() != rowKeyHash) {
                        kotlin.collections.a_2.G(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.c_2.q(composer, rowMaterialized, setModifier)
                    val top = x.i_2.c
                    val columnPolicy = x.s_2.a(top, centerHorizontally, composer, 48)
                    val columnKeyHash = composer.P
                    val columnLocals: r0_2 = composer.m()
                    // Both columns use the bare modifier, so their placement comes from the row's
                    // x.i_2.f arrangement and c0.c_2.k alignment.
                    val columnMaterialized = c0.a_2.c(composer, modifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, columnPolicy, setMeasurePolicy)
                    Q.c_2.q(composer, columnLocals, setLocals)
                    if (composer.O || composer.H() != columnKeyHash) {
                        kotlin.collections.a_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, columnMaterialized, setModifier)
                    val checkIcon = a.c_2.P()
                    val localColorScheme: a1_2 = O.L.a
                    val checkTint = (composer.k(localColorScheme) as O.J_2).b
                    val iconSize = 36f
                    // Both icons use iconSize 36 and the J_2 .b colour, and each is followed by a
                    // 6-unit spacer before its label.
                    b0_2.b(checkIcon, null, androidx.compose.foundation.layout.c_2.i(modifier, iconSize), checkTint, composer, 432, 0)
                    val iconGap = 6f
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, iconGap))
                    m2_2.b(
                        "已打卡", null, (composer.k(localColorScheme) as O.J_2).b, t0.c_2.A(15), null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 3078, 0, 131058,
                    )
                    // The day count is converted with toInt and paired with " 天"; 12.7 would
                    // become 12. It is styled with t0.c_2.A(20) and the bold value, the same as
                    // the word count.
                    val daysText = A.E_2.n((checkInDays.value as Number).toInt(), " 天")
                    val daysColor = (composer.k(localColorScheme) as O.J_2).b
                    val valueSize = t0.c_2.A(20)
                    val bold = Q0.k_2.p
                    m2_2.b(daysText, null, daysColor, valueSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
                    // This pairs with the first column's composer.W(). The second column's W pairs
                    // with the next p(true), and the row's W pairs with the last one.
                    composer.p(true)
                    val secondColumnPolicy = x.s_2.a(top, centerHorizontally, composer, 48)
                    val secondKeyHash = composer.P
                    val secondLocals: r0_2 = composer.m()
                    val secondMaterialized = c0.a_2.c(composer, modifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, secondColumnPolicy, setMeasurePolicy)
                    Q.c_2.q(composer, secondLocals, setLocals)
                    if (composer.O || composer.H() != secondKeyHash) {
                        kotlin.collections.a_2.G(secondKeyHash, composer, secondKeyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, secondMaterialized, setModifier)
                    // The second column repeats the first column's layout with its own icon and
                    // the 已复习单词 label.
                    val reviewIcon = android.support.v4.media.session.b_2.H()
                    val reviewTint = (composer.k(localColorScheme) as O.J_2).b
                    b0_2.b(reviewIcon, null, androidx.compose.foundation.layout.c_2.i(modifier, iconSize), reviewTint, composer, 432, 0)
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, iconGap))
                    m2_2.b(
                        "已复习单词", null, (composer.k(localColorScheme) as O.J_2).b, t0.c_2.A(15), null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058,
                    )
                    // The reviewed-word count is converted with toInt and paired with " 个", using
                    // the same size and bold value as the day count.
                    m2_2.b(
                        A.E_2.n((reviewedWords.value as Number).toInt(), " 个"), null, (composer.k(localColorScheme) as O.J_2).b,
                        t0.c_2.A(20), bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026,
                    )
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
    }
}

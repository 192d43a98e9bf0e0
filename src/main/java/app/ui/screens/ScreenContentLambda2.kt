/*
 * Renders one of six composable bodies chosen by kind, casting the untyped first, second and third
 * fields to the types that branch expects, so arguments that don't match the kind fail at the
 * cast. Every branch first tests the bitmask in i and either calls N() or emits its content. Kind
 * 0 opens a box for a navigation icon and, inside it, an optional badge box. Kind 1 draws a list,
 * kind 2 a submit button, kinds 3 and 4 top bars, and every other kind a row of tabs. The
 * callbacks each branch creates carry the same captured objects on to the click handlers.
 */
@file:Suppress("INVISIBLE_REFERENCE") // FillElement / LayoutWeightElement / HorizontalAlignElement are internal to compose foundation-layout
package app.ui.screens

import Q.*
import app.ui.actions.ActionCallback
import app.ui.actions.TabTitleContent
import app.ui.components.CommonComponents
import app.ui.icons.AppIcons
import app.profile.verify.ChangeNameUiState
import app.profile.verify.NavClickHandler as NavBackAction
import app.query.menu.DatesQueryActions
import app.query.ui.TabIndexSaver as TabClickHandler
import app.ui.screens.NavRoute as BottomNavItem
import app.ui.screens.NavRouteLambda as ListContentLambda
import androidx.compose.foundation.layout.FillElement
import androidx.navigation.q
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.profile.ChangeNameCodeViewModel
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.query.DatesQueryViewModel

/**
 * kind is fixed per instance, so the same object always renders the same branch with the arguments
 * it captured; any kind other than 0 to 4, including negative values, falls to the tabs branch.
 */
class ScreenContentLambda2(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Function2<Q.q_2, Int, Unit> {
    override operator fun invoke(composer: Q.q_2, i: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer may skip this group
                if ((i and 0xb) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val navItem = first as BottomNavItem
                    // Null is allowed here; with no current destination there is no hierarchy, and
                    // the icon takes the unselected color.
                    val currentDestination = second as androidx.navigation.F_2?
                    val visible: Q.Z0_2<*> = third as Q.d0_2<*>

                    // Outer box node holding the icon and its badge
                    val boxPolicy = x.n_2.d(c0.c_2.a, false)
                    // hash is read before the node is started and compared again with H() below to
                    // decide whether its setter must run.
                    val hash = composer.P
                    val locals = composer.m()
                    val modifierBase = c0.m_2.a
                    val modifier = c0.a_2.c(composer, modifierBase)
                    val createNode = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, boxPolicy, B0.k_2.f)
                    Q.c_2.q(composer, locals, B0.k_2.e)
                    val setHash = B0.k_2.g
                    if (composer.O || composer.H() != hash) {
                        kotlin.collections.a_2.G(hash, composer, hash, setHash)
                    }
                    Q.c_2.q(composer, modifier, B0.k_2.d)

                    // route is read once and used both for the icon highlight test and for the
                    // badge test below.
                    val route = navItem.route
                    composer.S(1267347567)
                    // With a null icon nothing is drawn, but the p(false) after the let block
                    // still follows S(1267347567), so both paths make the same calls around it.
                    navItem.icon?.let { icon ->
                        val hierarchy = if (currentDestination != null) androidx.navigation.D_2.b(currentDestination) else null
                        // Highlighted when the route is anywhere in the current destination's hierarchy
                        val color = if (hierarchy != null && hierarchy.any { (it as androidx.navigation.F_2).q == route }) {
                            // The selected and unselected paths pass different keys to S and each
                            // is closed by its own p(false) before the color is returned.
                            composer.S(-1196665431)
                            val selectedColor = (composer.k(O.L.a) as O.J_2).a
                            composer.p(false)
                            selectedColor
                        } else {
                            composer.S(-1196531232)
                            val unselectedColor = (composer.k(O.L.a) as O.J_2).s
                            composer.p(false)
                            unselectedColor
                        }
                        O.b0_2.b(icon, null, null, color, composer, 48, 4)
                    }
                    composer.p(false)

                    composer.S(1267372855)
                    // The badge appears only for the profile route and only while the value in
                    // visible, cast on each read, has canUpdate set; any other state type fails at
                    // that cast.
                    if (route == ProfileRoute.PROFILE_ICON.route && (visible.value as AppNavigationUiState).canUpdate) {
                        // Badge box placed at the icon's top end
                        val badgeModifier = androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.layout.a_2.h(modifierBase, 20, -4), 14
                        )
                        val badgePolicy = x.n_2.d(c0.c_2.e, false)
                        val badgeHash = composer.P
                        val badgeLocals = composer.m()
                        val badgeMaterialized = c0.a_2.c(composer, badgeModifier)
                        val createBadgeNode = B0.k_2.b
                        composer.W()
                        if (composer.O) {
                            composer.l(createBadgeNode)
                        } else {
                            composer.g0()
                        }
                        Q.c_2.q(composer, badgePolicy, B0.k_2.f)
                        Q.c_2.q(composer, badgeLocals, B0.k_2.e)
                        val setBadgeHash = B0.k_2.g
                        if (composer.O || composer.H() != badgeHash) {
                            kotlin.collections.a_2.G(badgeHash, composer, badgeHash, setBadgeHash)
                        }
                        Q.c_2.q(composer, badgeMaterialized, B0.k_2.d)
                        val badgeIcon = AppIcons.badgeDot()
                        val badgeColor = (composer.k(O.L.a) as O.J_2).w
                        O.b0_2.b(badgeIcon, null, androidx.compose.foundation.layout.c_2.c, badgeColor, composer, 432, 0)
                        // The two p(true) calls, here and at the end of the branch, match the two
                        // W() calls that opened the badge box and the outer box.
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
            1 -> {
                // Same test as every branch: i and 0xb keeps bits 0, 1 and 3, so the result is 2
                // only when bit 1 is set and bits 0 and 3 are clear; for example i = 6 gives 2 and
                // may take N(), while i = 10 gives 10 and always renders.
                if ((i and 0xb) == 2 && composer.x()) {
                    composer.N()
                } else {
                    // The list fills the available space, has padding 8 and zero spacing, and each
                    // entry is drawn by ListContentLambda kind 11 from grouped and vm.
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val padding = androidx.compose.foundation.layout.a_2.c(8)
                    val arrangement = x.i_2.g(0)
                    val listState = first as z.q_2
                    val grouped = second as LinkedHashMap<*, *>
                    val vm = third as WordsViewModel
                    Y0.r_2.c(24966, 488, composer, null, fill, ListContentLambda(11, grouped, vm), null, null, arrangement, padding, listState, false)
                }
            }
            2 -> {
                val vm = second as ChangeNameCodeViewModel
                val type = first as ChangeNameType
                val stateC = third as Q.Z0_2<*>
                if ((0xb and i) == 2 && composer.x()) {
                    composer.N()
                } else {
                    // Enabled only when canChange is set, the input is not blank, and the input is
                    // strictly shorter than the limit for its type; for example with type Name, a
                    // limit of 10 and input Alice (length 5) it is enabled, at length 10 it is
                    // not, and a type that is neither Name nor Code is never enabled.
                    val enabled = !(!(stateC.value as ChangeNameUiState).canChange
                            || (stateC.value as ChangeNameUiState).inputName.isBlank()
                            || (type != ChangeNameType.Name
                            || (stateC.value as ChangeNameUiState).inputName.length >= vm.getNameMaxLength())
                            && (type != ChangeNameType.Code
                            || (stateC.value as ChangeNameUiState).inputName.length >= vm.getCodeMaxLength()))
                    // The click callback carries the same vm and type that decided enabled, so
                    // submitting acts on the field kind that was checked.
                    CommonComponents.SubmitButton(6, composer, null, ActionCallback(8, vm, type), enabled)
                }
            }
            3 -> {
                if ((i and 0xb) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val studentId = first as String
                    // The title is built by joining the fixed text before and after studentId.
                    val title = kotlin.collections.a_2.x("\u5B66\u53F7 ", studentId, " \u7684\u5355\u8BCD\u5386\u53F2")
                    val studentVM = second as ProgressViewModel
                    val navController = third as androidx.navigation.u_2
                    // The back action is ActionCallback kind 10 holding both the progress model
                    // and the nav controller; no trailing actions are passed.
                    CommonComponents.TopBar(title, ActionCallback(10, studentVM, navController), null, composer, 0, 4)
                }
            }
            4 -> {
                if ((i and 0xb) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val title = first as String
                    val navController = second as androidx.navigation.u_2
                    // Unlike kind 3, this bar passes trailing actions: DatesQueryActions kind 2,
                    // wrapped by Y.p_2.e under a fixed key.
                    CommonComponents.TopBar(
                        title,
                        NavBackAction(navController, 21),
                        Y.p_2.e(-1760441188, DatesQueryActions(2, third as DatesQueryViewModel), composer),
                        composer,
                        384,
                        0
                    )
                }
            }
            else -> {
                if ((i and 0xb) == 2 && composer.x()) {
                    composer.N()
                } else {
                    // An empty list draws no tabs; with tabs A, B and C and scrollState.j()
                    // returning 1, only B is selected, and a value outside the indices selects
                    // none.
                    val tabs = first as List<String>
                    val scrollState = second as Q.k0_2
                    val viewModel = third as DatesQueryViewModel
                    tabs.forEachIndexed { index, title ->
                        val isSelected = scrollState.j() == index
                        // The click handler and the title content both receive the same index and
                        // scrollState, so clicking and highlighting refer to the same position.
                        O.y1_2.b(
                            isSelected,
                            TabClickHandler(index, viewModel, scrollState),
                            null,
                            false,
                            Y.p_2.e(-1684312647, TabTitleContent(index, 1, title, scrollState), composer),
                            0L,
                            0L,
                            null,
                            composer,
                            24576
                        )
                    }
                }
            }
        }
    }
}

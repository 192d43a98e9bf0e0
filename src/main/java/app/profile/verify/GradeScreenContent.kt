/*
 * Renders one of two composable bodies over the same set of grade states: the selected code and
 * name, the loading flag, the grade list, the pending grade and a list snapshot. The constructor
 * that runs fixes kind. Kind 1 draws the title bar, and its content is a new kind-0 instance built
 * from the same states, so the confirm button sits inside the title bar. Both branches read the
 * states on every invoke, so they follow the latest values.
 */
package app.profile.verify

import Q.Z0_2
import Q.d0_2
import Q.q_2
import Q.*
import Y.p_2
import androidx.navigation.u_2
import app.ui.actions.WordPlayOrGradeAction
import app.ui.components.WordDialogs
import com.example.qiantu.profile.GradeViewModel

// 年级页的 Compose 内容：kind 0 为确认按钮，kind 1 为外层标题栏（未加载时可返回）。
class GradeScreenContent : (q_2, Int) -> Unit {
    /**
     * Set to 0 or 1 by the constructor; invoke treats any non-zero value as the title-bar branch.
     */
    val kind: Int
    val isLoading: Z0_2<Any?>
    val navController: u_2
    val selectedGradeCode: d0_2<Any?>
    val selectedGradeName: d0_2<Any?>
    val gradeList: Z0_2<Any?>
    val gradeViewModel: GradeViewModel
    val pendingGrade: Z0_2<Any?>
    val gradeListSnapshot: d0_2<Any?>

    constructor(
        selectedGradeCode: d0_2<Any?>,
        selectedGradeName: d0_2<Any?>,
        isLoading: Z0_2<Any?>,
        gradeViewModel: GradeViewModel,
        navController: u_2,
        gradeList: Z0_2<Any?>,
        pendingGrade: Z0_2<Any?>,
        gradeListSnapshot: d0_2<Any?>,
    ) {
        kind = 0
        this.selectedGradeCode = selectedGradeCode
        this.selectedGradeName = selectedGradeName
        this.isLoading = isLoading
        this.gradeViewModel = gradeViewModel
        this.navController = navController
        this.gradeList = gradeList
        this.pendingGrade = pendingGrade
        this.gradeListSnapshot = gradeListSnapshot
    }

    constructor(
        isLoading: d0_2<Any?>,
        navController: u_2,
        selectedGradeCode: d0_2<Any?>,
        selectedGradeName: d0_2<Any?>,
        gradeList: d0_2<Any?>,
        gradeViewModel: GradeViewModel,
        pendingGrade: d0_2<Any?>,
        gradeListSnapshot: d0_2<Any?>,
    ) {
        kind = 1
        this.isLoading = isLoading
        this.navController = navController
        this.selectedGradeCode = selectedGradeCode
        this.selectedGradeName = selectedGradeName
        this.gradeList = gradeList
        this.gradeViewModel = gradeViewModel
        this.pendingGrade = pendingGrade
        this.gradeListSnapshot = gradeListSnapshot
    }

    override fun invoke(composer: q_2, changed: Int) {
        when (kind) {
            0 -> {
                // When the change bits masked with 0xb equal 2 and composer.x() is true, only
                // composer.N() runs. For example, changed = 2 takes this path, while changed = 3
                // gives 3 and renders.
                if ((changed and 0xb) == 2 && composer.x()) {
                    composer.N()
                } else {
                    // Enabled only when the two selection strings differ and no load is running.
                    // Equal values such as "5" and "5" disable the button. A non-String or
                    // non-Boolean value in a state throws ClassCastException.
                    val confirmEnabled = (selectedGradeCode.value as String) != (selectedGradeName.value as String) &&
                        !(isLoading.value as Boolean)
                    // The click handler gets the view model, the nav controller and the grade
                    // states, so the confirm action can work on them directly.
                    WordDialogs.confirmButton(
                        6,
                        composer,
                        null,
                        WordPlayOrGradeAction(1, gradeListSnapshot, gradeViewModel, navController, gradeList, pendingGrade, selectedGradeCode),
                        confirmEnabled,
                    )
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.x()) {
                    composer.N()
                } else {
                    // While loading, no dismiss handler is passed. Kind 6 is not listed in
                    // NavClickHandler's when, so it falls to the else branch and calls
                    // navController.r().
                    val navigateOnDismiss = if (!(isLoading.value as Boolean)) NavClickHandler(navController, 6) else null
                    WordDialogs.titleBar(
                        "",
                        navigateOnDismiss,
                        p_2.e(
                            758134342,
                            GradeScreenContent(selectedGradeCode, selectedGradeName, gradeList, gradeViewModel, navController, isLoading, pendingGrade, gradeListSnapshot),
                            composer,
                        ),
                        composer,
                        390,
                        0,
                    )
                }
            }
        }
    }
}

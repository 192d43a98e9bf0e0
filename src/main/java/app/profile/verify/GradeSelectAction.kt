/*
 * Bound to one grade. Each call overwrites both selection states, so the most recent click decides
 * the selection.
 */
package app.profile.verify

import Q.d0_2

// 年级按钮点击回调：记录选中的年级代码和名称。
class GradeSelectAction(
    val gradeCode: String,
    val gradeNameText: String,
    val selectedGradeCode: d0_2<String>,
    val selectedGradeName: d0_2<String>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selectedGradeCode.value = gradeCode
        selectedGradeName.value = gradeNameText
    }
}

package app.profile.verify

// -------------------------- 2. UI 状态 --------------------------

/**
 * 修改名字界面状态
 *
 * @property studentName 当前学生姓名
 * @property studentCode 当前学生编号
 * @property inputName 输入框姓名
 * @property tips 温馨提示列表
 * @property countWarning 调整次数提示
 * @property canChange 是否可以调整
 * @property valueChanged 姓名是否已修改
 * @property isProcessing 是否正在处理中
 */
data class ChangeNameUiState(
    val studentName: String = "",
    val studentCode: String = "",
    val inputName: String = "",
    val tips: List<String> = emptyList(),
    val countWarning: String = "",
    val canChange: Boolean = false,
    val valueChanged: Boolean = false,
    val isProcessing: Boolean = false
)

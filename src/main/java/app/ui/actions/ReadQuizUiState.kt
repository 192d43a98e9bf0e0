package app.ui.actions

/**
 * 测验界面的状态数据类
 * @param screenState 当前界面状态，包含测验的不同阶段
 * @param errorMessage 错误消息
 */
data class ReadQuizUiState(
    val screenState: ScreenState,
    val errorMessage: String?,
)

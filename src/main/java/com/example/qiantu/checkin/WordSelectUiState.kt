package com.example.qiantu.checkin

import kotlinx.serialization.Serializable

/**
 * 选词页 UI 状态
 */
@Serializable
data class WordSelectUiState(
    val screenState: WordSelectScreenState = WordSelectScreenState.Instruction(emptyList()),
    val errorMessage: String? = null,
    val taskDate: String = "",
    /** true=重记模式 */
    val isRelearn: Boolean = false,
)

package com.example.qiantu.checkin

import kotlinx.serialization.Serializable

// Px 页面的 UI 状态
@Serializable
data class PxUiState(
    val screenState: PxScreenState = PxScreenState.Instruction(emptyList()),
    val errorMessage: String? = null,
    val taskDate: String = "",
    val isRelearn: Boolean = false,
    /** The new words were shown once (onNewWordsShown), so finishing the instruction goes on to the words. */
    val newWordsShown: Boolean = false,
)

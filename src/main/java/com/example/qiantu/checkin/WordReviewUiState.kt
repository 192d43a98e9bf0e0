/*
 * Serializable snapshot of the word review screen, so the whole state can be saved and restored as
 * JSON.
 */
package com.example.qiantu.checkin

import kotlinx.serialization.Serializable

@Serializable
data class WordReviewUiState(
    val screenState: WordReviewScreenState = WordReviewScreenState.Instruction(emptyList()),
    // 错误信息，null表示无错误
    val errorMessage: String? = null,
    val taskDate: String = "",
    val isRelearn: Boolean = false
)

/*
 * Represents the word-selection screen as a closed set of serializable states, so callers can
 * handle every case in an exhaustive when and encode the current state with kotlinx.serialization.
 */
package com.example.qiantu.checkin

import com.example.qiantu.models.Word
import kotlinx.serialization.Serializable

@Serializable
sealed interface WordSelectScreenState {

    /**
     * Embeds Word, so Word must also be serializable for this state to encode.
     */
    @Serializable
    data class Answering(
        val currentWord: Word,
        val mp3File: String,
        val taskCount: Int,
        val options: List<String>,
        val selectedOption: String?,
        val beginTsp: Long,
        val firstClickTsp: Long,
        val showFront: Boolean,
        val answerText: String,
        val canNext: Boolean,
    ) : WordSelectScreenState

    @Serializable
    data class Finished(
        val totalCount: Int, val correctCount: Int, val stars: Int,
        val isRelearn: Boolean, val noStar: Boolean
    ) : WordSelectScreenState

    @Serializable
    data class Instruction(val tips: List<String>) : WordSelectScreenState

    /**
     * Serializing this list also requires Word to be serializable.
     */
    @Serializable
    data class ShowingNewWords(val newWords: List<Word>) : WordSelectScreenState
}

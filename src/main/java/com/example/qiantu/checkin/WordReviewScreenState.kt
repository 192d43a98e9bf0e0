/*
 * A closed, serializable set of states for a word-review screen, so code can handle every case
 * exhaustively.
 */
package com.example.qiantu.checkin

import com.example.qiantu.models.Word
import kotlinx.serialization.Serializable

@Serializable
sealed interface WordReviewScreenState {

    /**
     * countAnswer and answerTsp default to zero, so this state can be built before any answer has
     * been recorded.
     */
    @Serializable
    data class Answering(val currentWord: Word,
                         val mp3File: String,
                         val taskCount: Int,
                         val showFront: Boolean,
                         val beginTsp: Long,
                         val firstClickTsp: Long,
                         val countAnswer: Int = 0,
                         val answerTsp: Long = 0L): WordReviewScreenState

    /**
     * An object carries no data and is one shared instance.
     */
    @Serializable
    object Finished: WordReviewScreenState

    @Serializable
    data class Instruction(val tips: List<String>): WordReviewScreenState

    @Serializable
    data class ShowingNewWords(val newWords: List<Word>): WordReviewScreenState
}

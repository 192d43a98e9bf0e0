/*
 * Models a screen as one of four serializable states; because the interface is sealed, a when over
 * a PxScreenState value must cover all four variants.
 */
package com.example.qiantu.checkin

import com.example.qiantu.models.Word
import kotlinx.serialization.Serializable

@Serializable
sealed interface PxScreenState {

    /**
     * Every field is a val, so any change to this state means building a new instance, for example
     * with copy.
     */
    @Serializable
    data class Answering(
        val currentWord: Word,
        val taskCount: Int,
        val spelledChars: String,
        val canNext: Boolean,
        val isCorrecting: Boolean,
        val blinkTrigger: Boolean,
        val beginTsp: Long,
        val firstClickTsp: Long,
        val testIsCorrect: Boolean,
        val remainTurns: Int,
        val pxAutoPlayPercent: Int
    ) : PxScreenState

    @Serializable
    data class Finished(
        val totalWords: Int,
        val correctCount: Int,
        val earnedScore: Int,
        val isRelearning: Boolean
    ) : PxScreenState

    @Serializable
    data class Instruction(
        val tips: List<String>
    ) : PxScreenState

    @Serializable
    data class ShowingNewWords(val newWords: List<Word>) : PxScreenState
}

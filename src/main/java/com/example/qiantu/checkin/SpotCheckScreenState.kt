package com.example.qiantu.checkin

import kotlinx.serialization.Serializable

@Serializable
sealed interface SpotCheckScreenState {
    @Serializable
    data class Instruction(val tips: List<String>) : SpotCheckScreenState

    /**
     * Defaults mean the first question, no option chosen, and nothing confirmed yet.
     */
    @Serializable
    data class Answering(
        val index: Int = 0,
        val submitAnswer: String? = null,
        val isSubmitted: Boolean = false,
        val processedIndex: List<Int> = emptyList()
    ) : SpotCheckScreenState

    /** The check is over with nothing to show: the screen leaves for the check-in hub. */
    @Serializable
    data object Exit : SpotCheckScreenState

    @Serializable
    data class Finished(val stars: Int = 0, val errorCount: Int = 0, val isError: Boolean = false, val notification: String = "") :
        SpotCheckScreenState
}

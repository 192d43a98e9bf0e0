package com.example.qiantu.checkin

import kotlinx.serialization.Serializable

@Serializable
sealed interface SpotCheckScreenState {
    @Serializable
    data class Instruction(val tips: List<String>) : SpotCheckScreenState

    /**
     * Defaults mean no question is shown, no option is chosen, and nothing is confirmed yet.
     */
    @Serializable
    data class Answering(
        val currentIndex: Int? = null,
        val selectedOption: String? = null,
        val isConfirmed: Boolean = false
    ) : SpotCheckScreenState

    @Serializable
    data class Finished(val stars: Int, val errorCount: Int) :
        SpotCheckScreenState
}

/*
 * Holds the whole spot-check screen state, which is serialized so a test in progress can be stored
 * and restored.
 */
package com.example.qiantu.checkin

import com.example.qiantu.models.WordSpot
import kotlinx.serialization.Serializable

@Serializable
data class SpotCheckUiState(
    val screenState: SpotCheckScreenState = SpotCheckScreenState.Instruction(emptyList()),
    val wordSpotList: List<WordSpot> = emptyList(),
    val errorMessage: String = "",
    val taskDate: String = ""
)

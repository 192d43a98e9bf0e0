package app.query.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.example.qiantu.query.DatesQueryViewModel
import com.example.qiantu.query.HistoryViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun DatesQueryViewModel.initDatesQuery(diariesKey: String) {
    viewModelScope.launch {
        val tempStid = sessionRepository.sessionFlow.value.stid
        // A zero stid means no session. The ui state and tips are then never set, so the screen
        // keeps its initial values.
        if (tempStid == 0) return@launch
        _showTipsDialog.value = dataStoreManager.getValue("SHOW_TIPS_WIN_DATES_QUERY", tempStid, true)
        val lastTabSavedDates = dataStoreManager.getValue("LAST_USED_TAB_DATES_QUERY", tempStid, 0)
        _tips.value = sessionRepository.fetchWordList("TIPS_DATES_QUERY")

        // Only entries for diariesKey are kept, sorted by ascending date. The same filter and sort
        // apply to images and topics.
        val sortedDiaries = historyRepository.historyState.value.diaries.filter { it.dateKey == diariesKey }.sortedBy { it.DiaryDate.toLocalDate() }
        val sortedImages = historyRepository.historyState.value.images.filter { it.dateKey == diariesKey }.sortedBy { it.date.toLocalDate() }
        val sortedTopics = historyRepository.historyState.value.topics.filter { it.dateKey == diariesKey }.sortedBy { it.date.toLocalDate() }

        val sizeImage = sortedImages.size
        val sizeTopic = sortedTopics.size
        // Blank notes are dropped, so this list can be shorter than sortedDiaries and its indexes
        // need not match.
        val compositionNottords = sortedDiaries.filter { it.note.isNotBlank() }.map { it.note }.toList()

        _uiState.value = DatesQueryUiState(
            sortedDiaries, compositionNottords, sortedImages, sortedTopics,
            lastTabSavedDates
        )
    }
}
fun HistoryViewModel.initHistory() {
    viewModelScope.launch {
        try {
            // Unlike initDatesQuery, this suspends until the session flow emits.
            val session = sessionRepository.sessionFlow.first()
            val tempStid = session.stid
            val tempAccessToken = session.token
            // Without a student id the tips are skipped, but the compensation data is still loaded
            if (tempStid != 0) {
                _tips.value = sessionRepository.fetchWordList("TIPS_HISTORY_SCREEN")
                _showTipsDialog.value = dataStoreManager.getValue("SHOW_TIPS_WIN_HISTORY", tempStid, true)
            }
            // Set before the request. The finally block clears it even when the request or tips
            // lookup throws.
            _isLoadingCompensate.value = true
            // Compensation data is fetched only with a non-empty token and studyScope "ALL".
            // Otherwise the previous value stays.
            if (tempAccessToken.isNotEmpty() && session.studyScope == "ALL") {
                val response = authRepository.getPersonCompensateData(tempAccessToken)
                _compensateData.value = response
            }
        } catch (e: Exception) {
            Log.e("HistoryViewModel", "Init Error: ${e.message}")
            _errorMessage.value = "Init Error: ${e.message}"
        } finally {
            _isLoadingCompensate.value = false
        }
    }
}

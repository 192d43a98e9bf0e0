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

        // Only entries of the day diariesKey (yyyyMMdd) are kept, sorted by start time. The same
        // filter and sort apply to the read logs and quiz logs.
        val sortedDiaries = historyRepository.state.value.reviewList.filter { it.taskdate == diariesKey }.sortedBy { it.starttsp }
        val sortedImages = historyRepository.state.value.readLogList.filter { it.taskDate == diariesKey }.sortedBy { it.startTsp }
        val sortedTopics = historyRepository.state.value.quizLogList.filter { it.taskDate == diariesKey }.sortedBy { it.startTsp }

        val sizeImage = sortedImages.size
        val sizeTopic = sortedTopics.size
        // Blank voice files are dropped, so this playlist can be shorter than sortedDiaries and its
        // indexes need not match.
        val compositionNottords = sortedDiaries.filter { it.voicefile.isNotBlank() }.map { it.voicefile }.toList()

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

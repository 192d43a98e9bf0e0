/*
 * Holds the state for a dates-based query screen as read-only StateFlows over internal mutable
 * flows, plus a PlaylistController built from the given Context. initVm hands the dates string to
 * initDatesQuery. Tab saving and the tips preference each run as a coroutine on the IO dispatcher,
 * and playback is stopped when the ViewModel is cleared.
 */
package com.example.qiantu.query

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.PlaylistController
import app.data.dao.StoreRepository
import app.media.ActionLambda
import app.query.ui.DatesQueryUiState
import app.query.ui.initDatesQuery
import app.session.HistoryRepository
import app.session.SessionManager
import app.ui.actions.ShowTipsLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DatesQueryViewModel(
    internal val dataStoreManager: StoreRepository,
    private val context: Context,
    internal val sessionRepository: SessionManager,
    internal val historyRepository: HistoryRepository
) : ViewModel() {

    /**
     * Created once per ViewModel with the injected Context and stopped in onCleared, so playback
     * does not outlive the screen.
     */
    val playerController = PlaylistController(context)

    /**
     * Starts as four empty lists and a zero; other code in the module replaces it through this
     * internal flow, while the UI sees only uiState.
     */
    internal val _uiState = MutableStateFlow(
        DatesQueryUiState(emptyList(), emptyList(), emptyList(), emptyList(), 0)
    )
    val uiState: StateFlow<DatesQueryUiState> = _uiState

    /**
     * Starts as true, so the tips dialog shows until setShowTipsWin(false) runs.
     */
    internal val _showTipsDialog = MutableStateFlow(true)
    val showTipsDialog: StateFlow<Boolean> = _showTipsDialog.asStateFlow()

    internal val _tips = MutableStateFlow<List<String>>(emptyList())
    val tips: StateFlow<List<String>> = _tips.asStateFlow()

    /**
     * Passes the string on unchanged; nothing here parses or checks it.
     */
    fun initVm(dates: String) {
        initDatesQuery(dates)
    }


    override fun onCleared() {
        super.onCleared()

        playerController.cancelPlayback()
    }

    fun saveCurrentTabIndex(tabIndex: Int) {
        // Runs in viewModelScope on IO, so it returns at once and the work is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO, block = ActionLambda(this, tabIndex, null, 4))
    }

    fun setNextShowTips(show: Boolean) {
        viewModelScope.launch(Dispatchers.IO, block = ShowTipsLambda(this, show, null, 5))
    }

    fun setShowTipsWin(newState: Boolean) {
        _showTipsDialog.value = newState
    }
}

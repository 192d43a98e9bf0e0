/*
 * Holds the refresh screen's state, merging local _screenState with taskRepository.taskMeta into
 * uiState. Construction starts two RefreshTaskCoroutine jobs, kind 0 on IO and kind 1 on the main
 * dispatcher. refreshHistory and refreshTask set isProcessing and then launch kinds 2 and 3.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.StoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.session.HistoryRepository
import app.session.SessionManager
import app.session.TaskRepository
import app.profile.verify.RefreshTaskCoroutine
import app.profile.verify.RefreshTaskUiState
import app.profile.verify.StateUpdateLambda

class RefreshTaskViewModel(
    val dataStoreManager: StoreRepository,
    val sessionRepository: SessionManager,
    val taskRepository: TaskRepository,
    val historyRepository: HistoryRepository
) : ViewModel() {

    val _screenState = MutableStateFlow(RefreshTaskUiState())
    /**
     * While the combine has not emitted, or has had no collector for 5 seconds, uiState.value is
     * the default RefreshTaskUiState().
     */
    val uiState: StateFlow<RefreshTaskUiState> = kotlinx.coroutines.flow.combine(
        _screenState,
        taskRepository.taskMeta,
        StateUpdateLambda<RefreshTaskUiState>(3, 2)
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = RefreshTaskUiState()
    )

    init {
        viewModelScope.launch(Dispatchers.IO, block = RefreshTaskCoroutine(this@RefreshTaskViewModel, 0))
        viewModelScope.launch(block = RefreshTaskCoroutine(this@RefreshTaskViewModel, 1))
    }

    /**
     * Clearing sets the message to the empty string rather than null.
     */
    fun clearErrorMessage() {
        _screenState.update { it.copy(errorMessage = "") }
    }

    fun refreshHistory() {
        // There is no isProcessing check here, so each call launches another job even while one is
        // running.
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(block = RefreshTaskCoroutine(this@RefreshTaskViewModel, 2))
    }

    fun refreshTask() {
        _screenState.update { it.copy(isProcessing = true) }
        viewModelScope.launch(block = RefreshTaskCoroutine(this@RefreshTaskViewModel, 3))
    }
}

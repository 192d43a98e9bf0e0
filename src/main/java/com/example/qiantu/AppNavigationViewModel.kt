/*
 * Merges the session state, a task-loading flag, a user-switch flag and the saved privacy consent
 * into one navigation UI state flow. Two coroutines started at construction feed those flags. One
 * reads the stored consent from ds. The other watches stidFlow and, for each new id, raises the
 * loading flag, loads that id's tasks and clears the flag. uiState starts from a loading
 * placeholder and keeps its upstream running for five seconds after the last collector leaves.
 */
package com.example.qiantu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.screens.AppNavigationUiState
import app.ui.screens.NavigationStateCombiner
import app.session.SessionManager
import app.session.TaskRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.data.dao.StoreRepository

class AppNavigationViewModel @Inject constructor(
    internal val sessionRepository: SessionManager,
    internal val taskRepository: TaskRepository,
    internal val ds: StoreRepository
) : ViewModel() {

    /**
     * Null means the stored consent has not been read yet, so the combined state can tell
     * "unknown" apart from a stored false.
     */
    internal val _privacyConsentAgreed = MutableStateFlow<Boolean?>(null)

    private var firstAfterRoot  = true
    fun getFirstAfterRoot (): Boolean = firstAfterRoot  
    fun setFirstAfterRoot (firstAfterRoot: Boolean) {
        this.firstAfterRoot  = firstAfterRoot
    }

    /**
     * The -1 sentinel means no stid has been handled yet, so the first id that arrives is not
     * counted as a user switch.
     */
    internal var lastProcessedStid = -1
    internal val _isTaskLoading = MutableStateFlow(false)
    internal val _isUserSwitched = MutableStateFlow(false)

    // 公开的 UI 状态流，将所有上游状态合并
    val uiState: StateFlow<AppNavigationUiState> = combineTransform(
        sessionRepository.sessionFlow,
        _isTaskLoading,
        _isUserSwitched,
        _privacyConsentAgreed
    ) { sessionState, isTaskLoading, isUserSwitched, consentAgreed ->
        NavigationStateCombiner(this@AppNavigationViewModel).combine(this, arrayOf(sessionState, isTaskLoading, isUserSwitched, consentAgreed))
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = AppNavigationUiState("loading", false, 0, "", false)
    )

    init {
        // 读取已保存的隐私协议同意状态
        viewModelScope.launch(Dispatchers.IO) {
            _privacyConsentAgreed.value = ds.isPrivacyConsentAgreed()
        }

        // 用户切换后重置临时状态
        viewModelScope.launch(Dispatchers.IO) {
            // collect handles one emission at a time, so each loadTasks call finishes before the
            // next changed stid is looked at.
            sessionRepository.stidFlow.collect { stid ->
                if (stid != lastProcessedStid) {
                    // Worked example: with lastProcessedStid at -1, a first stid 3 sets this to
                    // false; a later stid 5 sets it to true. A repeated 5 is skipped by the check
                    // above.
                    _isUserSwitched.value = lastProcessedStid != -1
                    lastProcessedStid = stid
                    _isTaskLoading.value = true
                    taskRepository.loadTasks(stid)
                    _isTaskLoading.value = false
                }
            }
        }
    }

    fun onPrivacyConsentAgreed() {
        viewModelScope.launch(Dispatchers.IO) {
            // The value is persisted before the flow is updated, so the UI only sees true once the
            // store write has returned.
            ds.setPrivacyConsentAgreed(true)
            _privacyConsentAgreed.value = true
        }
    }
}

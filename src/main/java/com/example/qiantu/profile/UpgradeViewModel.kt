/*
 * Maps every session from sessionFlow to an UpgradeInfo built from its token, filename, alterurl,
 * altercomment and two flags, and shares the result as a StateFlow.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.profile.verify.VmUiState as UpgradeInfo
import app.session.SessionManager as SessionRepository
import app.viewmodel.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * 升级ViewModel - 提供应用版本升级相关的界面状态
 */
class UpgradeViewModel(
    sessionRepository: SessionRepository
) : ViewModel() {
    /**
     * Collectors see empty strings and false flags until the first session arrives, and upstream
     * collection stops 5 seconds after the last subscriber leaves.
     */
    val vmUiState: StateFlow<UpgradeInfo> =
        sessionRepository.sessionFlow
            .map { UpgradeInfo(it.token, it.filename, it.alterurl, it.altercomment, it.isInitialized, it.needUpgrade) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = UpgradeInfo("", "", "", "", false, false)
            )
}

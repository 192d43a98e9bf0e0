package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.profile.verify.AboutUiState
import session.SessionRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import scope.viewModelScopes

class AboutViewModel(sessionRepository: SessionRepository) : ViewModel() {

    val uiState = sessionRepository.sessionFlow
        .map {
            // A null session maps to empty phone and nickname with isLoggedIn false, which matches
            // the initial value shown before the first emission.
            AboutUiState(
                phone = it?.mobile ?: "",
                nickname = it?.nickname ?: "",
                isLoggedIn = it != null
            )
        }
        .stateIn(
            scope = viewModelScopes(),
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AboutUiState("", "", false)
        )

}

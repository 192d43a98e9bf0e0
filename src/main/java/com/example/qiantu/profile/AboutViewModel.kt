/*
 * Exposes version information for the about screen. Each session emission is mapped to an
 * AboutUiState holding the installed version, the latest version and the upgrade flag. The result
 * is shared in the view-model scope and stays live five seconds after the last collector leaves.
 * Until the first emission it reports no upgrade and empty names.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.profile.verify.AboutUiState
import app.session.SessionManager as SessionRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import scope.viewModelScopes

class AboutViewModel(sessionRepository: SessionRepository) : ViewModel() {

    val uiState = sessionRepository.sessionFlow
        .map {
            // The installed version and the server's latest one, with whether an upgrade is offered.
            AboutUiState(
                canUpgrade = it.canUpgrade,
                newAppVerName = it.newAppVerName,
                appVerName = it.appVerName
            )
        }
        .stateIn(
            scope = viewModelScopes(),
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AboutUiState(false, "", "")
        )

}

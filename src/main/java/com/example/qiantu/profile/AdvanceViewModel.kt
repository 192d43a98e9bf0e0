/*
 * Loads the advance page's tips once. On creation, a coroutine on the IO dispatcher reads the
 * stored word list under the TIPS_ADVANCE key and publishes it through a read-only StateFlow.
 * Until that load finishes, the StateFlow holds an empty list.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.session.SessionManager as SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import scope.viewModelScopes

class AdvanceViewModel(val sessionRepository: SessionRepository) : ViewModel(){

    private var _tips = MutableStateFlow<List<String>>(emptyList())
    val tips = _tips
        .asStateFlow()


    init {
        viewModelScopes().launch(Dispatchers.IO) {
            loadTabList()
        }
    }

    /** The tips shown under the advance page's picture, as the server's tip sync stored them. */
    private suspend fun loadTabList() {
        _tips.value = sessionRepository.loadWordList("TIPS_ADVANCE")
    }

}

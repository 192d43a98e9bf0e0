package com.example.qiantu.profile

import android.support.v4.media.session.jsonCodec
import androidx.lifecycle.ViewModel
import app.session.SessionManager as SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import scope.viewModelScopes

class AddServiceViewModel(val sessionRepository: SessionRepository)  : ViewModel() {
    companion object {
        /** The Json settings the screens' decoders are built with, as the session's: unknown keys ignored. */
        @JvmStatic fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }


    val json = jsonCodec {
        isLenient = true
    }

    private var _tips = MutableStateFlow<List<String>>(emptyList())
    val tips = _tips
        .asStateFlow()


    init {
        // Loading starts at construction on Dispatchers.IO, off the main thread, and tips stays an
        // empty list until something writes _tips.
        viewModelScopes().launch(Dispatchers.IO) {
            loadTabList()
        }
    }

    /** The tips shown under the service page's picture, as the server's tip sync stored them. */
    private suspend fun loadTabList() {
        _tips.value = sessionRepository.loadWordList("TIPS_ADD_SERVICE")
    }
}

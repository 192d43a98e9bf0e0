/*
 * Keeps the video page's tabs and their lists in one state flow and loads a tab's videos each time
 * that tab is chosen. The tips load once at creation, alongside the first tab's load. Each
 * selection raises a request counter. Only the latest request may clear the loading flag or post
 * an error, but any request that succeeds still stores its videos under its own tab.
 */
package com.example.qiantu.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import app.video.state.VideoCategory
import app.video.state.VideoListUiState
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Video lessons: tabs 0 致父母们, 1 自然拼读, 2 语法课堂. types is the tab shown (the screen's title);
 * each tab's list is fetched from the server when it is selected (getvideos with the tab's index).
 */
class VideoListViewModel(
    val sessionRepository: SessionManager,
    private val authRepository: AuthRepository,
) : ViewModel() {
    var types: Int = 0
    private var requestId = 0

    internal val _uiState = MutableStateFlow(
        VideoListUiState(categories = listOf("致父母们", "自然拼读", "语法课堂").map { VideoCategory(it) })
    )
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val tips = sessionRepository.getTips("TIPS_VIDEO_LIST_GRAMMA")
            _uiState.update { it.copy(tips = tips) }
        }
        selectCategory(types)
    }

    fun selectCategory(index: Int) {
        types = index
        _uiState.update { it.copy(selectedIndex = index, loading = true, error = "") }
        // For example, after the first load (request 1), choosing tab 1 and then tab 2 gives
        // requests 2 and 3; if request 2 answers last, tab 1's list is still filled, but the
        // loading flag keeps the value request 3 left.
        val request = ++requestId
        viewModelScope.launch {
            try {
                val videos = authRepository.getVideos(index, sessionRepository.sessionFlow.value.token)
                _uiState.update { state ->
                    state.copy(
                        loading = if (request == requestId) false else state.loading,
                        categories = state.categories.mapIndexed { i, c -> if (i == index) c.copy(videos = videos) else c },
                    )
                }
            } catch (e: Exception) {
                // Failures of older requests are dropped, so any error shown belongs to the tab on
                // screen; a null message falls back to the default text, and each new selection
                // clears the error.
                if (request == requestId) _uiState.update { it.copy(loading = false, error = e.message ?: "视频加载失败") }
            }
        }
    }
}

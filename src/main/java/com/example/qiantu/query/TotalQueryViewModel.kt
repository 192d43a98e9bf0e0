/*
 * Exposes all review history entries and a skipped-words string as StateFlows. Their internal
 * mutable flows are filled by TotalQueryCollector coroutines: two start at construction and
 * fetchSkippedWords starts another, all on IO in viewModelScope.
 */
package com.example.qiantu.query

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.entity.HistoryEntity
import app.query.ui.TotalQueryCollector
import app.session.HistoryRepository
import app.session.SessionManager
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TotalQueryViewModel(
    internal val historyRepository: HistoryRepository,
    internal val sessionRepository: SessionManager,
    internal val authRepository: AuthRepository
) : ViewModel() {
    // 全部复习记录
    internal val _allData = MutableStateFlow<List<HistoryEntity>>(emptyList())
    val allData: StateFlow<List<HistoryEntity>> = _allData


    // 跳过单词
    internal val _skippedWords = MutableStateFlow("")
    val skippedWords: StateFlow<String> = _skippedWords

    init {
        // Two separate launches, so the two blocks run concurrently and neither waits for the
        // other.
        viewModelScope.launch(Dispatchers.IO, block = TotalQueryCollector(this, null, 0)) // IO 线程

        viewModelScope.launch(Dispatchers.IO, block = TotalQueryCollector(this, null, 1))

    }

    fun fetchSkippedWords() {
        // Each call launches a new coroutine; calls are not merged, so quick repeats can overlap.
        viewModelScope.launch(Dispatchers.IO, block = TotalQueryCollector(this, null, 2))
    }
}

/*
 * Builds a monthly check-in calendar and summary counts from whatever HistoryRepository holds at
 * call time; nothing here re-runs when that state changes. currentMonth starts at the present
 * month and drives loadMonthDataForCurrentMonth, which rebuilds monthData after every navigation
 * step. Moving forward stops at the present month, while moving back has no limit. The flows for
 * error messages, tips and compensation data are internal, so code elsewhere in the module can
 * write them, and a StateTask is launched at construction.
 */
package com.example.qiantu.query

import android.support.v4.media.session.b_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.StateTask
import app.data.dao.StoreRepository
import app.query.ui.initHistory
import app.session.HistoryRepository
import app.session.SessionManager
import app.ui.actions.ShowTipsLambda
import com.example.qiantu.models.CompensateData
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import time.YearMonth
import format.DateFormatter

class HistoryViewModel(
    internal val dataStoreManager: StoreRepository,
    internal val sessionRepository: SessionManager,
    internal val historyRepository: HistoryRepository,
    internal val authRepository: AuthRepository
) : ViewModel() {

    // 签到天数（即 status 非空的天数）
    private val _checkInDays = MutableStateFlow(0)
    val checkInDays: StateFlow<Int> = _checkInDays

    // 复习单词数
    private val _reviewedWords = MutableStateFlow(0)
    val reviewedWords: StateFlow<Int> = _reviewedWords

    // 当前月份的打卡数据：日期 -> 状态
    private val _monthData = MutableStateFlow<Map<String, String>>(emptyMap())
    val monthData: StateFlow<Map<String, String>> = _monthData

    // 当前月份
    private val _currentMonth = MutableStateFlow(YearMonth.now())
    val currentMonth: StateFlow<YearMonth> = _currentMonth

    private val formatter = DateFormatter.ofPattern("yyyyMM")


    // 加载当前月份数据
    fun loadMonthDataForCurrentMonth() {
        // The yyyyMM pattern gives a six-character key, four digits of year followed by two of
        // month, which is matched against each taskdate below.
        val yyyMM = currentMonth.value.format(formatter)
        val totalHistory = historyRepository.state.value.taskStatusList
        // A substring test, so any taskdate that contains the key anywhere matches; if two entries
        // share a taskdate, associate keeps the later one.
        val map = totalHistory.filter { it.taskdate.contains(yyyMM) }
            .associate { it.taskdate to it.status }
        _monthData.value = map
    }

    // 统计签到天数与复习单词数
    fun updateStatistics() {
        val totalHistory = historyRepository.state.value.taskStatusList
        val totalWords = historyRepository.state.value.historyList
        // Entries whose status is empty or only whitespace are not counted; the word count is the
        // raw list size, duplicates included.
        _checkInDays.value = totalHistory.count { it.status.isNotBlank() }
        _reviewedWords.value = totalWords.size
    }

    internal val _showTipsDialog = MutableStateFlow(false)
    val showTipsDialog: StateFlow<Boolean> = _showTipsDialog.asStateFlow()

    /**
     * Starts as an empty string rather than null, and clearErrorMessage sets it back to the same
     * empty string.
     */
    internal val _errorMessage = MutableStateFlow<String?>("")
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    internal val _tips = MutableStateFlow<List<String>>(emptyList())
    val tips: StateFlow<List<String>> = _tips.asStateFlow()

    // 补偿数据状态
    internal val _compensateData = MutableStateFlow<CompensateData?>(null)
    val compensateData: StateFlow<CompensateData?> = _compensateData.asStateFlow()

    // 补偿数据加载状态
    internal val _isLoadingCompensate = MutableStateFlow(false)
    val isLoadingCompensate: StateFlow<Boolean> = _isLoadingCompensate.asStateFlow()

    init {
        // Launched once per instance on viewModelScope's default dispatcher, and cancelled with
        // the scope.
        viewModelScope.launch(block = StateTask(this, null, 15) as suspend CoroutineScope.() -> Unit)
    }

    fun clearErrorMessage() {
        _errorMessage.value = ""
    }


    fun initScreen() {
        initHistory()
    }


    fun nextMonth() {
        val next = _currentMonth.value.plusMonths(1) // 下一个月
        val currentMonthNow = YearMonth.now() // 当前月

        // 对比：如果下一个月比当前月晚 → 禁止切换
        if (next > currentMonthNow) {
            return // 直接返回，不执行后续逻辑
        }

        // 允许切换
        _currentMonth.value = next
        loadMonthDataForCurrentMonth()
    }

    fun previousMonth() {
        // update applies the change atomically, and plusMonths(-1) rolls back across a year
        // boundary.
        _currentMonth.update { it.plusMonths(-1) } // 上一个月总是允许的
        loadMonthDataForCurrentMonth()
    }

    fun setHtmlContent(html: String) {
        b_2.f = html
    }

    fun setNextShowTips(show: Boolean) {
        // Same pattern as saving the tip flag elsewhere: fire-and-forget on IO within
        // viewModelScope.
        viewModelScope.launch(Dispatchers.IO, block = ShowTipsLambda(this, show, null, 6))
    }

    fun setShowTipsWin(newState: Boolean) {
        _showTipsDialog.value = newState
    }
}

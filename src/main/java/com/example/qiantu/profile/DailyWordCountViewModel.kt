package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.session.SessionManager as SessionRepository
import app.profile.verify.ViewModelCoroutine
import app.compose.StateTask
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import scope.viewModelScopes

class DailyWordCountViewModel(
    val sessionRepository: SessionRepository,
    private val authRepository: AuthRepository
)  : ViewModel() {
    var _tips = MutableStateFlow(emptyList<String>())
    val tips = _tips
        .asStateFlow()

    // 修改前的每日字数
    var _oldCount = 0

    // 每日学习字数
    var _kbWordsPerDay = MutableStateFlow(0)
    val kbWordsPerDay = _kbWordsPerDay
        .asStateFlow()

    // 错误信息
    private var _errorMessage = MutableStateFlow("")
    val errorMessage = _errorMessage
        .asStateFlow()

    // 是否正在处理中（避免重复提交）
    private var _isProcessing = MutableStateFlow(false)
    val isProcessing = _isProcessing
        .asStateFlow()

    // 是否新用户
    var _isNewUser = MutableStateFlow(false)
    val isNewUser = _isNewUser
        .asStateFlow()

    // 获取绑定的手机号
    var _phoneNumber = MutableStateFlow("") // 默认值
    val phoneNumber = _phoneNumber
        .asStateFlow()

    init {
        viewModelScopes().launch(Dispatchers.IO) {
            // 从Session中获取用户信息
            val session = sessionRepository.sessionFlow.value
            if (session != null) {
                // phoneNumber keeps its empty default when there is no current session.
                _phoneNumber.value = session.phoneNumber
            }
        }
        // Current count, new-user flag, phone and tips (ViewModelCoroutine kind 6).
        viewModelScopes().launch(Dispatchers.IO, block = ViewModelCoroutine(this@DailyWordCountViewModel, 6))
    }

    /**
     * 刷新KB值
     */
    fun refreshWordCount() {
        viewModelScopes().launch(Dispatchers.IO) {
            // 从Session中获取用户信息
            val session = sessionRepository.sessionFlow.value
            if (session != null) {
                _phoneNumber.value = session.phoneNumber
            }
        }
        // The count (and the count before a change) from the session (StateTask case 12).
        viewModelScopes().launch(block = StateTask(this@DailyWordCountViewModel, null, 12) as suspend CoroutineScope.() -> Unit)
    }
    /**
     * 设置每日学习KB
     */
    fun setWordCount(newCount: Int) {
        // _isProcessing is set only inside the launched coroutine, so this guard only blocks calls
        // made after an earlier save's coroutine has started.
        if (_isProcessing.value) return
        viewModelScopes().launch(Dispatchers.IO) {
            _isProcessing.value = true
            _errorMessage.value = ""
            // Saved on the server first (no SMS code: this path is for new users and users without a
            // phone), then in the session. The kbWordsPerDay flow here is not changed by this call.
            try {
                authRepository.setWordPerDay("KB", newCount, "", "", sessionRepository.sessionFlow.value.token)
                sessionRepository.setKbWordsPerDay(newCount)
            } catch (e: Exception) {
                _errorMessage.value = "更新每日新单词数失败：" + e.message
            } finally {
                _isProcessing.value = false
            }
        }
    }

    /**
     * 将错误信息重置为指定内容
     */
    fun clearErrorMessage(message: String) {
        // The given message replaces the current one, and passing an empty string clears it.
        _errorMessage.value = message
    }

}

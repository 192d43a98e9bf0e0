package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import session.SessionRepository
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import scope.viewModelScopes

class DailyWordCountViewModel(
    private val sessionRepository: SessionRepository,
    private val authRepository: AuthRepository
)  : ViewModel() {
    private var _tips = MutableStateFlow(emptyList<String>())
    val tips = _tips
        .asStateFlow()

    // 修改前的每日字数
    private var _oldCount = 0

    // 每日学习字数
    private var _kbWordsPerDay = MutableStateFlow(0)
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
    private var _isNewUser = MutableStateFlow(false)
    val isNewUser = _isNewUser
        .asStateFlow()

    // 获取绑定的手机号
    private var _phoneNumber = MutableStateFlow("") // 默认值
    val phoneNumber = _phoneNumber
        .asStateFlow()

    init {
        viewModelScopes().launch(Dispatchers.IO) {
            // 从Session中获取用户信息
            val session = sessionRepository.getCurrentSession()
            if (session != null) {
                // phoneNumber keeps its empty default when there is no current session.
                _phoneNumber.value = session.mobile.toString()
            }
        }
    }

    /**
     * 刷新KB值
     */
    fun refreshWordCount() {
        viewModelScopes().launch(Dispatchers.IO) {
            // 从Session中获取用户信息
            val session = sessionRepository.getCurrentSession()
            if (session != null) {
                _phoneNumber.value = session.mobile.toString()
            }
        }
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
            // The count is stored in the session user fields as a decimal string, so 300 becomes
            // "300". The kbWordsPerDay flow here is not changed by this call.
            sessionRepository.updateUserFields {
                kbWordsPerDay = newCount.toString()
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

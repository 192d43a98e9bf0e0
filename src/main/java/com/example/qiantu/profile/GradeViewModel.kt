/*
 * Backs the grade-setting screen. On creation, one IO coroutine copies the phone number, saved
 * grade name and new-user flag from the current session value, loads the grade tips, and then
 * fetches the grade list of code-to-name pairs from the server. setGradeCode sends a chosen code
 * to the server and, if it succeeds, stores the matching name in the session and in gradeName.
 * Errors land in errorMessage, and isProcessing blocks a second submission while one is running.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.session.SessionManager as SessionRepository
import app.compose.StateTask
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import scope.viewModelScopes

    class GradeViewModel(
        val sessionRepository: SessionRepository,
        private val authRepository: AuthRepository
    ) : ViewModel() {
        private var _tips = MutableStateFlow(emptyList<String>())
        val tips = _tips
            .asStateFlow()

        /**
         * 保存的年级名
         */
        var _gradeName = MutableStateFlow("")
        val gradeName = _gradeName
            .asStateFlow()

        /**
         * 年级列表（年级码 to 年级名）
         */
        private var _gradesList = MutableStateFlow(
            listOf<Pair<String, String>>()
        )
        val gradesList = _gradesList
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
                val session = sessionRepository.sessionFlow.value
                if (session != null) {
                    _phoneNumber.value = session.phoneNumber
                }
                // The saved grade, the new-user flag, the tips and the server's grade list.
                _gradeName.value = session.gradeName
                _isNewUser.value = session.isNewUser
                _tips.value = sessionRepository.loadWordList("TIPS_GRADE_SETTING")
                // Only the grade-list request is guarded. On failure the list stays empty and
                // errorMessage reads "获取年级列表失败：" followed by the exception message.
                try {
                    _gradesList.value = authRepository.getGrades(session.token)
                } catch (e: Exception) {
                    _errorMessage.value = "获取年级列表失败：" + e.message
                }
            }
        }

        /**
         * 刷新年级值
         */
        fun refreshGradeName() {
            // The phone number is reread from the session; gradeName follows it (StateTask case 13).
            viewModelScopes().launch(Dispatchers.IO) {
                // 从Session中获取用户信息
                val session = sessionRepository.sessionFlow.value
                if (session != null) {
                    _phoneNumber.value = session.phoneNumber
                }
            }
            viewModelScopes().launch(block = StateTask(this@GradeViewModel, null, 13) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * 设置年级值
         */
        fun setGradeCode(newGradeCode: String, newGradeName: String) {
            // This returns at once while a submission is in progress; the flag itself is raised
            // inside the coroutine.
            if (_isProcessing.value) return
            viewModelScopes().launch(Dispatchers.IO) {
                _isProcessing.value = true
                _errorMessage.value = ""
                // The code goes to the server; the name is kept in the session only after that
                // succeeded, so the two never disagree.
                try {
                    // The server call can end three ways. A true result stores the name, a false
                    // result sets the plain "更新年级失败", and an exception appends its message to that
                    // text.
                    if (authRepository.setStudentGradeCode(sessionRepository.sessionFlow.value.token, newGradeCode)) {
                        sessionRepository.setGradeName(newGradeName)
                        _gradeName.value = newGradeName
                    } else {
                        _errorMessage.value = "更新年级失败"
                    }
                } catch (e: Exception) {
                    _errorMessage.value = "更新年级失败：" + e.message
                } finally {
                    // The flag is lowered in every outcome, so a failed attempt can be retried.
                    _isProcessing.value = false
                }
            }
        }

        /**
         * 清除错误信息
         */
        fun clearErrorMessage() {
            _errorMessage.value = ""
        }
    }

package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import session.SessionRepository
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import scope.viewModelScopes

    class GradeViewModel(
        private val sessionRepository: SessionRepository,
        private val authRepository: AuthRepository
    ) : ViewModel() {
        private var _tips = MutableStateFlow(emptyList<String>())
        val tips = _tips
            .asStateFlow()

        /**
         * 保存的年级名
         */
        private var _gradeName = MutableStateFlow("")
        val gradeName = _gradeName
            .asStateFlow()

        /**
         * 年级列表（年级码 to 年级名）
         */
        private var _gradesList = MutableStateFlow(
            listOf<Pair<String, String>>()
        )
        /**
         * Each pair is grade code to grade name, matching the two arguments setGradeCode takes.
         */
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
                val session = sessionRepository.getCurrentSession()
                // phoneNumber keeps its empty default when there is no current session.
                if (session != null) {
                    _phoneNumber.value = session.mobile.toString()
                }
            }
        }

        /**
         * 刷新年级值
         */
        fun refreshGradeName() {
            // Only the phone number is reread from the session. gradeName is not touched here.
            viewModelScopes().launch(Dispatchers.IO) {
                // 从Session中获取用户信息
                val session = sessionRepository.getCurrentSession()
                if (session != null) {
                    _phoneNumber.value = session.mobile.toString()
                }
            }
        }

        /**
         * 设置年级值
         */
        fun setGradeCode(newGradeCode: String, newGradeName: String) {
            // _isProcessing is set only inside the launched coroutine, so this guard only blocks
            // calls made after an earlier save's coroutine has started.
            if (_isProcessing.value) return
            viewModelScopes().launch(Dispatchers.IO) {
                _isProcessing.value = true
                _errorMessage.value = ""
                // Code and name are written together in one updateUserFields call, so the session
                // never holds a code from one grade with the name of another.
                sessionRepository.updateUserFields {
                    gradeCode = newGradeCode
                    // Inside this block, gradeName names the user field of the receiver, not this
                    // class's gradeName flow, which this call leaves unchanged.
                    gradeName = newGradeName
                }
            }
        }

        /**
         * 清除错误信息
         */
        fun clearErrorMessage() {
            // The message is reset to empty, so any UI showing errorMessage sees no error.
            _errorMessage.value = ""
        }
    }

/*
 * Holds the state of a sign-up screen: login info, whether the terms are agreed, a countdown and
 * an error message, each kept in a MutableStateFlow. registerWithoutPhone returns at once while
 * isRuningTask is true. Otherwise it launches registerNewUser on the IO dispatcher with this view
 * model, so that function can read and write these flows and the flag. Nothing in this class sets
 * isRuningTask, so the guard only takes effect if the launched task sets it.
 */
package com.example.qiantu.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.data.dao.StoreRepository as DataStoreManager
import app.session.SessionManager as SessionRepository
import app.ui.actions.registerNewUser

class NewUserViewModel (
    // 注入 DataStoreManager 和 SessionRepository
    val dataStoreManager: DataStoreManager,
    val sessionRepository: SessionRepository,
    val authRepository: AuthRepository,

) : ViewModel() {
    var  isRuningTask: Boolean = false

    /**
     * Readable from outside but reassigned only inside this class; callers change the flow's
     * value, not the flow itself.
     */
    var _loginInfo =MutableStateFlow(LoginInfo())
        private set

    // 跟踪用户是否同意协议
    private val _agreed = MutableStateFlow(false)
    val agreed: StateFlow<Boolean> = _agreed.asStateFlow()

    // 倒计时状态
    private val _countDownt = MutableStateFlow(0)
    val countDownt: StateFlow<Int> = _countDownt.asStateFlow()

    //错误提示
    var _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    fun setAgreed(newAgreed: Boolean) {
        _agreed.value = newAgreed
    }

    fun setCountDownt(newCountDownt: Int) {
        _countDownt.value = newCountDownt
    }

    fun setErrorMessage(newErrorMessage: String) {
        _errorMessage.value = newErrorMessage
    }

    fun registerWithoutPhone(){
        if (this.isRuningTask){//任务正在执行中，return
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            registerNewUser(this@NewUserViewModel)
        }
    }

}

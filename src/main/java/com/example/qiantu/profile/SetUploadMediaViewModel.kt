/*
 * Holds the upload setting state in three flows (tips, the upload switch and an error message),
 * each shown read-only through asStateFlow, plus a plain stid counter. On construction it launches
 * ViewModelCoroutine on the IO dispatcher with this view model and 5. Each setUploadOnOff call
 * launches its own SettingSaveCoroutine with the requested value and 1. No launch is awaited, so
 * every caller returns before its coroutine runs.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.data.dao.StoreRepository
import app.profile.verify.SettingSaveCoroutine
import app.profile.verify.ViewModelCoroutine
import app.session.SessionManager as SessionRepository
import app.viewmodel.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * SetUploadMediaViewModel - 上传设置管理视图模型
 *
 * 核心功能：
 * 1. 管理上传功能的开启/关闭状态
 * 2. 提供上传功能相关的提示信息
 * 3. 提供错误消息状态
 *
 * 技术特点：
 * - 使用StateFlow实现状态管理
 *
 * @param dataStoreManager 数据存储管理器
 * @param sessionRepository 会话仓库
 */
class SetUploadMediaViewModel(
    val dataStoreManager: StoreRepository,
    val sessionRepository: SessionRepository): ViewModel(){


    /**
     * 上传功能提示信息
     *
     * 存储上传功能的提示文本
     */
    val _tips = MutableStateFlow<List<String>>(emptyList())
    val tips: StateFlow<List<String>> = _tips.asStateFlow()

    /**
     * 上传功能开关状态
     */
    val _isUpladOn = MutableStateFlow(false)
    val isUpladOn: StateFlow<Boolean> = _isUpladOn.asStateFlow()

    /**
     * 错误消息状态
     *
     * 存储操作的错误信息
     */
    val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    /**
     * Plain Int starting at 0 rather than a flow, so collectors are not notified when it changes.
     */
    var stid: Int = 0

    /**
     * 初始化代码块
     *
     * 在ViewModel创建时于IO线程启动初始化协程
     */
    init {
        // init returns without waiting for this job.
        viewModelScope.launch(Dispatchers.IO, block = ViewModelCoroutine(this@SetUploadMediaViewModel, 5))
    }

    /**
     * 设置错误消息
     *
     * @param msg 要显示的错误消息内容
     */
    fun setErrorMessage(msg: String) {
        // StateFlow drops assignments equal to the current value, so repeating the same message
        // does not notify collectors again.
        _errorMessage.value = msg
    }


    /**
     * 设置上传功能开关状态
     *
     * 在IO线程异步更新上传功能设置
     *
     * @param isOn 上传功能的开关状态
     */
    fun setUploadOnOff(isOn: Boolean ){
        // The coroutine is started and not awaited; calls are neither queued nor joined.
        viewModelScope.launch(Dispatchers.IO, block = SettingSaveCoroutine(this@SetUploadMediaViewModel, isOn, 1))
        return
    }
}

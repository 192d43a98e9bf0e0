/*
 * Holds the state of a screen that lists upcoming book plans, each with a selected flag, and
 * exposes every piece of it as a read-only StateFlow over an internal MutableStateFlow. Loading,
 * saving and the tips preference are each launched in viewModelScope as a block object that
 * receives this view model, which is why the mutable flows and token fields are internal rather
 * than private. Local toggles rewrite the list and then recompute canCommitChange against
 * originalBookPlanList, so saving is offered only while the list differs from that snapshot.
 */
package com.example.qiantu.list

import app.ui.actions.ShowTipsLambda
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.models.BookPlanItem
import com.example.qiantu.repository.AuthRepository
import app.coroutines.TaskCoroutine
import app.data.dao.StoreRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.session.SessionManager as SessionRepository
import app.wordbook.ui.BookPlanSaveLambda

class BookPlanViewModel(
    internal val sessionRepository: SessionRepository,
    internal val authRepository: AuthRepository,
    internal val dataStoreManager: StoreRepository
) : ViewModel() {

    internal var stid : Int  = 0

    // UI 状态
    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal val _initFailed = MutableStateFlow(false)
    val initFailed: StateFlow<Boolean> = _initFailed.asStateFlow()

    internal val _bookPlanList = MutableStateFlow<List<BookPlanItem>>(emptyList())
    val bookPlanList: StateFlow<List<BookPlanItem>> = _bookPlanList.asStateFlow()

    internal val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    internal val _showTipsDialog = MutableStateFlow(false)
    val showTipsDialog: StateFlow<Boolean> = _showTipsDialog.asStateFlow()

    internal val _canCommitChange = MutableStateFlow(false)
    val canCommitChange: StateFlow<Boolean> = _canCommitChange.asStateFlow()

    private val _tips = MutableStateFlow(listOf(
        "这里显示接下来30本书的阅读规划。",
        "勾选表示计划阅读该书，不勾选则跳过。",
        "修改后点击右上角的保存按钮提交更改。"
    ))
    val tips: StateFlow<List<String>> = _tips.asStateFlow()

    // 内部状态
    internal var token = ""
    internal var originalBookPlanList = listOf<BookPlanItem>() // 用于比较是否有更改

    // 初始化
    fun vmInit() {
        viewModelScope.launch( block =  TaskCoroutine(this) )
    }

    // 更新书籍选择状态
    fun updateBookPlanSelection(bkcode: String, selected: Boolean) {
        // The list is rebuilt rather than mutated so the StateFlow receives a new value. Every
        // item whose bkcode matches is changed, and an unknown bkcode yields an equal list.
        val currentList = _bookPlanList.value
        val updatedList = currentList.map { item->
            if (item.bkcode == bkcode) {
                item.copy(selected = selected)
            } else {
                item
            }
        }
        _bookPlanList.value = updatedList
        // Must run after the assignment above, because checkCanCommit reads _bookPlanList.value.
        checkCanCommit()
    }

    // 保存提交更改
    fun saveCommitChange() {
        viewModelScope.launch( block = BookPlanSaveLambda(this, 1) )
    }

    // 显示提示对话框
    fun setShowTipsDialog(show: Boolean) {
        _showTipsDialog.value = show
    }

    // 设置下次不再提示
    fun setNextShowTips(show: Boolean) {
        viewModelScope.launch( block = ShowTipsLambda( this, show ) )
    }

    // 设置错误消息
    fun setErrorMessage(msg: String) {
        _errorMessage.value = msg
    }

    // 重新初始化
    fun onRetryInit() {
        vmInit()
    }

    // 检查是否可以提交更改
    private fun checkCanCommit() {
        val currentList = _bookPlanList.value
        // Compares the lists structurally, item by item, on the copied items. Checking one book
        // and then unchecking it gives back an equal list, so the flag falls back to false.
        _canCommitChange.value = originalBookPlanList != currentList
    }

}

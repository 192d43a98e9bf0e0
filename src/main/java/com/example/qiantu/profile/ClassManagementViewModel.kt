/*
 * Backs the class-management screen. It fetches the student's classes with the session token and
 * keeps them, along with loading, error and current-class fields, in a private screen state. That
 * state is combined with the session so each change in either yields a classified uiState. Load
 * failures and exit confirmations reach the UI as toasts on a shared event flow. On creation it
 * starts the class load and, in a separate coroutine, copies the session's class id into
 * currentStid.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.profile.verify.ClassManagementEvent
import app.profile.verify.ClassManagementUiState
import app.session.SessionManager as SessionRepository
import app.profile.verify.classifyClasses
import com.example.qiantu.models.ClassStudent
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import scope.viewModelScopes

class ClassManagementViewModel(
    val sessionRepository: SessionRepository,
    val authRepository: AuthRepository
) : ViewModel() {

    // 私有内部状态（仅 VM 内部读写）
    val _screenState = MutableStateFlow(ClassManagementUiState())

    // 共享 Session 状态 : SharingStarted.WhileSubscribed(5000L) 表示 ：当没有人订阅这个 Flow 后，保持活跃状态 5 秒钟，然后自动停止"上游"收集
    // 当有新订阅者时，
    // 如果 5 秒内没有新订阅者：完全停止上游，释放资源
    //如果 5 秒内有新订阅者： 重新启动上游数据收集
    val uiState = combine(
        sessionRepository.sessionFlow,       // 全局 session，组装对象第一个参数
        _screenState
    ) { session, state ->
        classifyClasses(session, state) // 状态数据更新时调用，负责将班级分类
    }
        .stateIn(
            scope = viewModelScopes(),
            started = SharingStarted.Companion.WhileSubscribed(5000L),
            initialValue = ClassManagementUiState()
        )

    // 一次性事件流：比如 Toast、提示对话框、页面跳转
    val _eventFlow = MutableSharedFlow<ClassManagementEvent>() // 声明支持多订阅者;没有缓冲区（记忆能力），新订阅者不会重复接收历史事件
    val eventFlow = _eventFlow.asSharedFlow() // 对外暴露只读的 SharedFlow，防止外部直接修改

    /**
     * The class load and the currentStid read run as separate coroutines, so either may finish
     * first; uiState recombines after each.
     */
    init {
        loadClasses()

        viewModelScopes().launch(Dispatchers.IO){
            // 从 Session 中读取当前班级
            val session = sessionRepository.sessionFlow.first()
            val currentStid = session.stid
            _screenState.update {
                // A missing or non-positive session id is stored as 0, so -1 becomes 0 and 12
                // stays 12.
                it.copy(currentStid = currentStid.takeIf { it > 0 }?.toInt() ?: 0)
            }
        }
    }

    /**
     * 根据可选班级列表，重新分配到3个列表中
     * 在`_screenState`数据变化时被调用处理，以便更新`uiState`
     */
    fun classifyClasses(state: ClassManagementUiState): ClassManagementUiState {
        //全部的班级列表，再分到（当前班级，其它班级，未关联班级 ） 来展示在UI层
        val all = state.allClasses
        // The current-class test comes first, and it is an equality test. With currentStid 3 and
        // classes whose stid is 3, 5, null and 0, the result is current [3], others [5] and
        // unlinked [null, 0]. If currentStid is 0, a class with stid 0 counts as current instead.
        val current = all.filter { it.stid == state.currentStid }
        val others = all.filter { it.stid != state.currentStid && (it.stid != null && it.stid > 0)}
        val unlinked = all.filter { it.stid != state.currentStid && (it.stid == null || it.stid <= 0) }
        return state.copy(
            currentStudentClasses = current,
            otherLinkedClasses = others,
            unlinkedClasses = unlinked
        )
    }


    /**
     * 从接口加载班级数据，然后更新到`_screenState`
     */
    fun loadClasses() {
        // This skips while a load is running. isLoading is raised inside the coroutine and lowered
        // on both the success and the failure path.
        if (_screenState.value.isLoading) return
        viewModelScopes().launch(Dispatchers.IO) {
            _screenState.update { it.copy(isLoading = true, errorMessage = "") }

            try {
                // A failed request throws and lands in the catch below.
                val classes = authRepository.getStudentClasses(sessionRepository.sessionFlow.first().token)
                    // On success the fetched list replaces allClasses whole and any earlier error
                    // text stays cleared.
                    _screenState.update {
                        it.copy(
                            allClasses = classes,
                            isLoading = false
                        )
                    }

                } catch (e: Exception) {
                _screenState.update {
                    it.copy(
                        errorMessage = "网络错误，请重试",
                        isLoading = false
                    )
                }
                // The screen state gets a fixed retry message, while the toast carries the
                // exception's own message, which the template renders as "null" when it has none.
                _eventFlow.emit(ClassManagementEvent.ShowToast("${e.message}"))
            }
        }
    }
    // 退出当前班级
    fun requestExitClass(classStudent: ClassStudent) {
        // The toast wraps the matching class's toString in "退出…成功". With no rowID match, the class
        // part is empty.
        viewModelScopes().launch {
            //提示退出成功
            val linkedClass = _screenState.value.allClasses.filter { oldItem ->
                oldItem.rowID == classStudent.rowID
            }.mapNotNull {
                it.toString()
            }.firstOrNull()
            val toastText: String = linkedClass ?:""
            _eventFlow.emit(ClassManagementEvent.ShowToast("退出" + toastText + "成功"))
        }
    }
}

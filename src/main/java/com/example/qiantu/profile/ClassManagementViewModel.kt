package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import app.profile.verify.ClassManagementEvent
import app.profile.verify.ClassManagementUiState
import session.SessionRepository
import com.example.qiantu.models.ClassStudent
import com.example.qiantu.repository.AuthRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import scope.viewModelScopes

class ClassManagementViewModel(
    private val sessionRepository: SessionRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    // 私有内部状态（仅 VM 内部读写）
    private val _screenState = MutableStateFlow(ClassManagementUiState())

    // 共享 Session 状态 : SharingStarted.WhileSubscribed(5000L) 表示 ：当没有人订阅这个 Flow 后，保持活跃状态 5 秒钟，然后自动停止"上游"收集
    // 当有新订阅者时，
    // 如果 5 秒内没有新订阅者：完全停止上游，释放资源
    //如果 5 秒内有新订阅者： 重新启动上游数据收集
    val uiState = combine(
        sessionRepository.sessionFlow,       // 全局 session，组装对象第一个参数
        _screenState
    ) { _, state ->
        classifyClasses(state) // 状态数据更新时调用，负责将班级分类
    }
        .stateIn(
            scope = viewModelScopes(),
            started = SharingStarted.Companion.WhileSubscribed(5000L),
            initialValue = ClassManagementUiState()
        )

    // 一次性事件流：比如 Toast、提示对话框、页面跳转
    private val _eventFlow = MutableSharedFlow<ClassManagementEvent>() // 声明支持多订阅者;没有缓冲区（记忆能力），新订阅者不会重复接收历史事件
    val eventFlow = _eventFlow.asSharedFlow() // 对外暴露只读的 SharedFlow，防止外部直接修改

    init {
        loadClasses()

        // This runs alongside loadClasses, so allClasses and currentStid may arrive in either
        // order. classifyClasses reruns on every update, so the final lists are the same either
        // way.
        viewModelScopes().launch(Dispatchers.IO){
            // 从 Session 中读取当前班级
            sessionRepository.restore()
            val session = sessionRepository.getCurrentSession()
            val currentStid = session?.getCurrentClass()?.stid ?: 0
            _screenState.update {
                // A missing session, a missing class, or a non-positive stid all store 0.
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
        // Each class lands in exactly one list. A stid equal to currentStid goes to current.
        // Otherwise a positive stid goes to others, and a null or non-positive stid goes to
        // unlinked.
        val current = all.filter { it.stid == state.currentStid }
        val others = all.filter { it.stid != state.currentStid && (it.stid != null && it.stid > 0)}
        val unlinked = all.filter { it.stid != state.currentStid && (it.stid == null || it.stid <= 0) }
        return state.copy(
            currentClasses = current,
            otherClasses = others,
            unlinkedClasses = unlinked
        )
    }


    /**
     * 从接口加载班级数据，然后更新到`_screenState`
     */
    fun loadClasses() {
        // This returns early while an earlier load is still marked isLoading.
        if (_screenState.value.isLoading) return
        viewModelScopes().launch(Dispatchers.IO) {
            _screenState.update { it.copy(isLoading = true, errorMessage = "") }

            try {
                val response = authRepository.verifyPhone("13000000000")

                // Success requires errorCode 0 and non-null data. A null students list is stored
                // as an empty list.
                if (response.errorCode == 0 && response.data != null) {
                    val data = response.data
                    _screenState.update {
                        it.copy(
                            allClasses = (data.students ?: emptyList()),
                            isLoading = false
                        )
                    }
                } else {
                    _screenState.update {
                        it.copy(
                            errorMessage = response.errorMsg ?: "加载失败",
                            isLoading = false
                        )
                    }
                    _eventFlow.emit(ClassManagementEvent.ShowToastEvent("${response.errorMsg}"))
                }

                } catch (e: Exception) {
                // Every failure path clears isLoading, so later loadClasses calls are not rejected
                // by the isLoading check.
                _screenState.update {
                    it.copy(
                        errorMessage = "网络错误，请重试",
                        isLoading = false
                    )
                }
                _eventFlow.emit(ClassManagementEvent.ShowToastEvent("${e.message}"))
            }
        }
    }
        fun joinClass(classStudent: ClassStudent) {
        //防重复提交，避免数据并发
            if (_screenState.value.isProcessing) return

            viewModelScopes().launch(Dispatchers.IO) {
            // 标记处理中

            _screenState.update { it.copy(isProcessing = true) }

            try {
                // slids is treated as a comma-separated list and only the first entry is sent. A
                // missing session or empty slids sends an empty string.
                val slidstr = sessionRepository.getCurrentSession()?.slids ?:""
                val slid = slidstr.split(",")[0]
                val response =  authRepository.studentAddCourse(
                    classStudent.csid?:"",
                    slid
                )
                if (response.errorCode == 0 ) {
                    // The joined entry is rebuilt with csid cleared and isLinkRelated set to 5,
                    // and every other field is copied. After this, looking the entry up by csid no
                    // longer finds it.
                    var isLinkRelatedNum = 5 // 关联状态
                    //全部班级
                    val linkedClasses = _screenState.value.allClasses.mapNotNull { oldItem ->
                        //走到该分支的情况只有选择未关联的班级
                        if (oldItem.csid ==  classStudent.csid) ClassStudent(
                            stid = oldItem.stid,
                            csidList = oldItem.csidList,
                            days = oldItem.days,
                            word_daily_avg = oldItem.word_daily_avg,
                            book = oldItem.book,
                            phase = oldItem.phase,
                            name = oldItem.name,
                            code = oldItem.code,
                            cls = oldItem.cls,
                            tid = oldItem.tid,
                            teacher_name = oldItem.teacher_name,
                            csid = null,
                            mtid = oldItem.mtid,
                            limit_num_daily = oldItem.limit_num_daily,
                            limit_num_high = oldItem.limit_num_high,
                            priority = oldItem.priority,
                            bookna = oldItem.bookna,
                            is_vip = oldItem.is_vip,
                            vip_exdate = oldItem.vip_exdate,
                            password_new = oldItem.password_new,
                            bookid = oldItem.bookid,
                            unitid = oldItem.unitid,
                            unitna = oldItem.unitna,
                            isLinkRelated = isLinkRelatedNum,
                        )
                        else oldItem
                    }

                    // 准备加入成功的Toast
                    val linkedClass = _screenState.value.allClasses.filter { oldItem ->
                        //走到该分支的情况只有选择未关联的班级
                        oldItem.csid == classStudent.csid
                    }.mapNotNull {
                        // The success text is the toString of the first class whose csid matches,
                        // or empty if none does. It is read from allClasses before the update
                        // below replaces them.
                        it.toString()
                    }.firstOrNull()

                    val toastText: String = linkedClass ?:""

                    // isProcessing is reset on every path (success, error code, IOException, any
                    // other exception), so a join can be retried.
                    _screenState.update {
                        it.copy(
                            allClasses = linkedClasses,
                            isProcessing = false
                        )
                    }
                    //显示 加入成功
                    _eventFlow.emit(ClassManagementEvent.ShowClassesSuccessEvent(toastText))
                } else {
                    //关联失败
                    _screenState.update { it.copy(isProcessing = false) }
                    _eventFlow.emit(ClassManagementEvent.ShowToastEvent("${response.errorMsg ?: "关联失败"}"))
                }
            } catch (ex: IOException) {
                // 网络异常
                _screenState.update { it.copy(isProcessing = false) }
                // IOException is caught before the general Exception, so network failures get the
                // fixed network message instead of the exception text.
                _eventFlow.emit(ClassManagementEvent.ShowToastEvent("请检查网络后重试"))
            } catch (e: Exception) {
                _screenState.update { it.copy(isProcessing = false) }
                _eventFlow.emit(ClassManagementEvent.ShowToastEvent("${e.message ?: "操作失败，请稍后重试"}"))
            }

        }
    }
    // 退出当前班级
    fun requestExitClass(classStudent: ClassStudent) {
        // The toast wraps the matching class's toString in "退出…成功". With no csid match, the class
        // part is empty.
        viewModelScopes().launch {
            //提示退出成功
            val linkedClass = _screenState.value.allClasses.filter { oldItem ->
                oldItem.csid == classStudent.csid
            }.mapNotNull {
                it.toString()
            }.firstOrNull()
            val toastText: String = linkedClass ?:""
            _eventFlow.emit(ClassManagementEvent.ShowClassesSuccessEvent("退出" + toastText + "成功"))
        }
    }
}

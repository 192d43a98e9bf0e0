/*
 * Backs the screen for editing a student's name or student code. A name-changed event cuts the
 * input to the type's length cap and marks it changed when it differs from the stored value of
 * that type, all in a private screen state. A confirm event flags that state as processing and
 * runs the save flow, whose results and errors are collected by ChangeNameEventCollector. uiState
 * re-emits the screen state whenever it or the session changes, and diffDaysHours turns a start
 * timestamp into the remaining wait under the 30-day limit.
 */
package com.example.qiantu.profile

import android.support.v4.media.session.jsonCodec
import androidx.lifecycle.ViewModel
import app.data.dao.StoreRepository
import app.profile.verify.ChangeNameUiEvent
import app.profile.verify.ChangeNameUiState
import app.profile.verify.ChangeNameEvent
import app.profile.verify.ChangeNameEvent.ConfirmClicked as ConfirmClickedEvent
import app.profile.verify.ChangeNameEvent.NameChanged as NameChangedEvent
import app.profile.verify.ChangeNameEventCollector
import app.profile.verify.LoadTipsAndLimitAction
import app.session.SessionManager as SessionRepository
import app.audio2.ErrorState
import app.audio2.ResultEvent
import app.ui.actions.SpeakAnsweringTask
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.example.qiantu.models.ChangeNameType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import scope.viewModelScopes

class ChangeNameCodeViewModel(
    val sessionRepository: SessionRepository,
    val dataStoreManager: StoreRepository
)  : ViewModel() {
    companion object {
        /** The Json settings the screens' decoders are built with, as the session's: unknown keys ignored. */
        @JvmStatic fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }


    val json = jsonCodec {
        isLenient = true
    }

    var token = ""
    var stid = 0

    // 1. 事件流
    val _eventFlow = MutableSharedFlow<ChangeNameUiEvent>()
    private val eventFlow = _eventFlow
        .asSharedFlow()

    // 私有内部状态（仅 VM 内部读写）
    val _screenState = MutableStateFlow(ChangeNameUiState())

    // 共享 Session 状态
    private val uiState = combine(
        sessionRepository.sessionFlow,       // 全局 session
        _screenState
    ) { _, state -> state }
        .stateIn(
            scope = viewModelScopes(),
            started = SharingStarted.Companion.WhileSubscribed(5000L),
            initialValue = ChangeNameUiState()
        )


    var operatorTspList: List<Long> = emptyList()

    // 常量-名字编辑限制规则
    @JvmField val limitDays = 30
    @JvmField val limitTimes = 5

    // 常量-最大长度
    private val nameMaxLength = 8
    /**
     * These caps are applied in onEvent: names keep at most 8 characters and codes at most 5, so a
     * 7-character code keeps its first 5.
     */
    private val codeMaxLength = 5


    /**
     * 计算从 tsp 起 limitDays 天后距当前时间的剩余时间，自动转换为【天+时】（不足1天显示小时）。
     *
     * @param tsp 起始时间戳（毫秒）
     * @return 格式化后的剩余时间文本，示例：2天5小时、3小时、1天；已到期时返回空字符串
     */
    fun diffDaysHours(tsp: Long): String{

        // 计算剩余时间
        val diffMillis = tsp + limitDays * 24 * 60 * 60 * 1000L - System.currentTimeMillis()
        // With limitDays at 30, the window ends 2,592,000,000 ms after tsp. The Int product
        // 2,592,000 becomes Long only at the final multiply by 1000L. From that point on the
        // result is empty.
        if (diffMillis <= 0L) return ""

        // 转换为总小时（向上取整：不足1小时按1小时算）
        val totalHours = (diffMillis + 3600000 - 1) / 3600000

        // 计算天数和剩余小时
        val days = totalHours / 24
        // Rounding up first means 49.5 hours left counts as 50 total hours, which gives days 2 and
        // hours 2.
        val hours = (totalHours % 24)

        // 格式化输出（拼接天和时，空字段不显示）
        val formattedTime = buildString {
            if (days > 0) {
                append("${days}天")
            }
            // Hours are written when they are non-zero or when there are no whole days. So 48
            // hours left gives "2天" and 30 minutes gives "1小时". Since totalHours is at least 1
            // here, the text always has at least one part.
            if (hours > 0 || days == 0L) {
                append("${hours}小时")
            }
        }

        return if (formattedTime.isEmpty()) "" else formattedTime
    }

    fun initVm(types: ChangeNameType) {
        viewModelScopes().launch {

            loadStudentTab(types)

        }
    }

    // 事件处理
    fun onEvent(event: ChangeNameEvent) {
        // Only two event kinds are handled: typing updates the screen state in place, and confirm
        // starts a save for the event's type.
        when (event) {
            is NameChangedEvent -> _screenState.update {
                // 按类型限制长度：姓名 nameMaxLength，学号 codeMaxLength
                val capacity = if (event.type == ChangeNameType.Name) nameMaxLength else codeMaxLength
                // take keeps the first capacity characters, so a 10-character name becomes its
                // first 8 and a 5-character code is kept whole.
                val inputName = if (event.name.length > capacity) event.name.take(capacity) else event.name
                // valueChanged compares the cut input with the stored value of the same type, so
                // typing back the original value clears it.
                val old = if (event.type == ChangeNameType.Name) it.studentName else it.studentCode

                it.copy(
                    inputName = inputName,
                    valueChanged = inputName != old)
            }
            is ConfirmClickedEvent -> saveName(event.type)
        }
    }

    /**
     * The guard reads the combined uiState, so a blank input or a save already marked processing
     * returns without launching anything.
     */
    private fun saveName(types: ChangeNameType) {
        // 1. 条件检查（遵守需求）
        if (uiState.value.inputName.isBlank() || uiState.value.isProcessing) return

        // The processing flag is set before the save coroutine is launched, and nothing in this
        // method clears it.
        _screenState.update { it.copy(isProcessing = true) }
        // 2. 协程处理
        viewModelScopes().launch {
            // 3. 调用修改接口（统一处理姓名/学号）
            val result = saveChangeClassStudents(types)
        }
    }

    /** Saves the input as the new name or code (SpeakAnsweringTask.changeNameAndSave); ChangeNameEventCollector handles the result. */
    private suspend fun saveChangeClassStudents(types: ChangeNameType) =
        flow<ResultEvent> { SpeakAnsweringTask().changeNameAndSave(this, sessionRepository, types, _screenState.value.inputName) }
            .catch { emit(ErrorState(it)) }.collect(ChangeNameEventCollector(this))

    private suspend fun loadStudentTab(types: ChangeNameType) = LoadTipsAndLimitAction(this, types).run()

    fun getLimitDays(): Int {
        return limitDays
    }

    fun getLimitTimes(): Int {
        return limitTimes
    }

    /**
     * The length caps are private, so these getters are the only way code outside the class can
     * read the limits onEvent applies.
     */
    fun getNameMaxLength(): Int {
        return nameMaxLength
    }

    fun getCodeMaxLength(): Int {
        return codeMaxLength
    }

    /**
     * uiState is private and is handed out here typed as a read-only StateFlow.
     */
    fun getUiState(): StateFlow<ChangeNameUiState> {
        return uiState
    }

    fun getEventFlow(): SharedFlow<ChangeNameUiEvent> {
        return eventFlow
    }
}

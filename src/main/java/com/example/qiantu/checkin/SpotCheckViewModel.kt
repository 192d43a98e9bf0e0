/*
 * Runs a word spot-check test. On creation it restores the last saved SpotCheckUiState from the
 * store. It then checks today's task and either rebuilds the word list, clears the answers, or
 * shows the error screen. The screen moves from Instruction through Answering (select, confirm,
 * next) to Finished. Each confirmed answer is written into wordSpotList, which is saved after most
 * changes so a test can resume. When the last word is passed, finishTest submits the encoded list
 * for the authorized date and then calls finishSpotCheck.
 */
package com.example.qiantu.checkin

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.StoreRepository
import app.session.SessionManager
import app.session.TaskRepository
import app.ui.actions.finishSpotCheck
import app.ui.actions.initSpotCheck
import com.example.qiantu.models.WordSpot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SpotCheckViewModel(
    private val ds: StoreRepository,
    val taskRepository: TaskRepository,
    private val sessionRepository: SessionManager
) : ViewModel(){
    companion object {
        /** The Json settings the screens' decoders are built with, as the session's: unknown keys ignored. */
        @JvmStatic fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }


    /**
     * Used by finishTest to encode wordSpotList into the string that is submitted for the date.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Every handler reads and updates this one state, and the UI observes it through uiState.
     */
    val _uiState = MutableStateFlow(SpotCheckUiState())
    val uiState: StateFlow<SpotCheckUiState> = _uiState.asStateFlow()

    init {
        // Runs on IO. The saved state is restored first so that the task checks below compare
        // against the saved screen and taskDate.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //加载localStorage保存的数据，包括用户输入记录
                val uiState = ds.lastSpotCheckUiStateFlow.first()
                // Only the screen, the list and taskDate are restored; errorMessage is not carried
                // over from the saved state.
                _uiState.update { it.copy(
                    screenState = uiState.screenState,
                    wordSpotList = uiState.wordSpotList, // 加载正确答案序列
                    taskDate = uiState.taskDate
                )}

                // This inner try reports task-check failures with their own message, while the
                // already restored state stays in place.
                try {
                    // With no task today the restored state is left as it is, and the call is only
                    // logged.
                    if (taskRepository.checkHasSpotCheckTaskToday()){
                        // 检查考试是否已完成
                        if (!taskRepository.checkSpotCheckTaskIsFinished()){
                            val dateStr = taskRepository.getAuthorizedDateStr()
                            val wordList = taskRepository.getSpotCheckTaskWords(dateStr)
                            if (wordList.isNotEmpty()) {
                                // The list is rebuilt only on the instruction screen or when the saved
                                // list is from another day, so answers restored mid-test today are not overwritten.
                                if (_uiState.value.screenState is SpotCheckScreenState.Instruction || _uiState.value.taskDate != dateStr) {
                                    // Today's words, with no answers yet.
                                    val newWordSpotList = wordList.map { it.copy(transSelect = "", endTsp = 0) }
                                    // Example: a saved state from another day that is Answering at
                                    // index 3 becomes Instruction, gets today's fresh list, and
                                    // has taskDate set to today. On the same day this branch is
                                    // reached only from Instruction, so the screen stays
                                    // Instruction.
                                    _uiState.update { it.copy(
                                        screenState = if (it.taskDate != dateStr) SpotCheckScreenState.Instruction(emptyList()) else it.screenState,
                                        wordSpotList = newWordSpotList,
                                        taskDate = dateStr
                                    )}
                                    // Saving here lets a restart resume from the rebuilt list
                                    // instead of the old day's list.
                                    saveUiState()
                                }
                            } else {
                                // An empty word list for the date ends on the error Finished
                                // screen.
                                onError()
                            }
                        } else {
                            // 重置所有状态
                            val newWordSpotList =
                                _uiState.value.wordSpotList.map { prevWordSpot -> prevWordSpot.copy(transSelect = "", endTsp = 0) }

                            // The task is already finished, so the answers are cleared and the
                            // screen returns to Instruction. The stored word list and taskDate are
                            // kept.
                            _uiState.update {
                                it.copy(
                                    screenState = SpotCheckScreenState.Instruction(emptyList()),
                                    wordSpotList = newWordSpotList,
                                )
                            }
                            saveUiState()
                        }
                    } else {
                        Log.d("SpotCheckVm", "no testByDate")
                    }
                }catch (e: Exception) {
                    Log.e("SpotCheckVm", e.toString())
                    // e.message can be null, in which case a fixed text is shown instead.
                    _uiState.update { it.copy(errorMessage = e.message?:"不可预见的错误") }
                }
            } catch (e: Exception) {
                Log.e("SpotCheckVm", "加载抽查状态失败: ${e.message}")
                _uiState.update { it.copy(errorMessage = "加载数据失败: ${e.message}") }
            }
        }
    }

    /**
     * Saves the state as it is when the IO coroutine runs, not as it was when saveUiState was
     * called. A failed write only sets errorMessage.
     */
    private fun saveUiState() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ds.setLastSpotCheckUiState(_uiState.value)

            } catch (e: Exception) {
                Log.e("SpotCheckVm", "保存抽查状态失败: ${e.message}")
                _uiState.update { it.copy(errorMessage = "保存数据失败: ${e.message}") }
            }
        }
    }

    fun onClearErrorMessage() {
        _uiState.update { it.copy(errorMessage = "") }
    }

    /**
     * Clears the answers and shows the error Finished screen. It does not call saveUiState, so the
     * stored state keeps whatever was saved last.
     */
    fun onError() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 重置所有状态
                val newWordSpotList = _uiState.value.wordSpotList.map { prevWordSpot -> prevWordSpot.copy(transSelect = "", endTsp = 0) }

                _uiState.update { it.copy(
                    screenState = SpotCheckScreenState.Finished(isError = true),
                    wordSpotList = newWordSpotList,
                ) }
            } catch (e: Exception) {
                Log.e("SpotCheckVm", "设置错误状态失败: ${e.message}")
                _uiState.update { it.copy(errorMessage = "操作失败: ${e.message}") }
            }
        }
    }

    /**
     * An empty word list ends on the error screen with a message. Otherwise the test is started by
     * passing this view model to initSpotCheck.
     */
    fun onInstructionFinished() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (uiState.value.wordSpotList.isEmpty()){
                    _uiState.update { it.copy(
                        screenState = SpotCheckScreenState.Finished(isError = true),
                        errorMessage = "没有单词可供测试"
                    )}
                } else {
                    initSpotCheck(this@SpotCheckViewModel)
                }
            } catch (e: Exception) {
                Log.e("SpotCheckVm", "完成说明失败: ${e.message}")
                _uiState.update { it.copy(errorMessage = "操作失败: ${e.message}") }
            }
        }
    }

    /**
     * Stores the choice as submitAnswer only while Answering and before confirmation. Calls in any
     * other state are ignored, so the choice can still change until it is confirmed.
     */
    fun onOptionSelected(option: String) {
        try {
            val currentScreenState = _uiState.value.screenState
            if (currentScreenState is SpotCheckScreenState.Answering && !currentScreenState.isSubmitted) {
                _uiState.update { it.copy(
                    screenState = currentScreenState.copy(submitAnswer = option)
                )}
            }
        } catch (e: Exception) {
            Log.e("SpotCheckVm", "Error selecting option: ${e.message}")
            _uiState.update { it.copy(
                errorMessage = e.message ?: "选择选项失败"
            ) }
        }
    }

    /**
     * Running out of time selects the empty string. Because that is non-null, onConfirmAnswer
     * still accepts it and stores an empty transSelect.
     */
    fun onTimeExpired() { onOptionSelected("") }

    // 用户确认答案后提交答案
    fun onConfirmAnswer() {
        try {
            val currentScreenState = _uiState.value.screenState
            // A null submitAnswer means nothing has been chosen yet, so confirming does nothing.
            // On confirm, endTsp records the time of confirmation.
            if (currentScreenState is SpotCheckScreenState.Answering && currentScreenState.submitAnswer != null) {
                _uiState.update { it.copy(
                    screenState = currentScreenState.copy(isSubmitted = true),
                    // The answer is kept with its word, as the result is counted from the list.
                    wordSpotList = it.wordSpotList.mapIndexed { i, w -> if (i == currentScreenState.index) w.copy(transSelect = currentScreenState.submitAnswer, endTsp = System.currentTimeMillis()) else w }
                ) }
                // Saving here lets a confirmed answer survive a restart.
                saveUiState()
            }
        } catch (e: Exception) {
            Log.e("SpotCheckVm", "Error confirming answer: ${e.message}")
            _uiState.update { it.copy(
                errorMessage = e.message ?: "确认答案失败"
            ) }
        }
    }

    // 用户需手动准备后进入下一题
    fun onNextWord() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The cast throws if the screen is not Answering. The catch below shows that
                // exception's message.
                val currentScreenState = uiState.value.screenState as SpotCheckScreenState.Answering
                // processedId: 记录此次并放入列表
                val processedId = currentScreenState.processedIndex.toMutableList()
                // A new entry one above the current maximum is added only when some entry is
                // nonzero. For example, [0, 2] becomes [0, 2, 3], while [] or [0] stay unchanged.
                if (!processedId.all { it == 0 }) {
                    val lastProcessedId = processedId.max() + 1
                    processedId.add(lastProcessedId)
                }
                Log.d("SpotCheckVm", "$processedId | ${processedId.all { it == 0 }}")

                // Advances to the next index and clears both the submission flag and the chosen
                // answer, so the next word starts unanswered.
                _uiState.update { it.copy(
                    screenState = currentScreenState.copy(
                        index = currentScreenState.index + 1,
                        isSubmitted = false,
                        processedIndex = processedId,
                        submitAnswer = null
                    )
                )}

                saveUiState()

                // This uses the index from before the advance. With 5 words, leaving index 4 gives
                // 5 <= 5 and ends the test, while leaving index 3 gives 5 <= 4 and continues.
                if (_uiState.value.wordSpotList.size <= currentScreenState.index + 1){
                    finishTest()
                }else{
                    // The advanced state is also written here directly, inside this coroutine,
                    // alongside the separate saveUiState launch.
                    ds.setLastSpotCheckUiState(_uiState.value.copy(
                        screenState = currentScreenState.copy(
                            index = currentScreenState.index + 1,
                            isSubmitted = false,
                            processedIndex = processedId,
                            submitAnswer = null
                        )
                    ))

                }

            } catch (e: Exception) {
                Log.e("SpotCheckVm", "完成说明失败: ${e.message}")
                _uiState.update { it.copy(
                    errorMessage = e.message ?: "完成说明失败"
                ) }
            }
        }
    }

    private fun finishTest() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Stays at this text unless the submission below succeeds. It also stays when the
                // authorized date is empty, because then submission is skipped.
                var testResult = "未成功提交"
                try {
                    taskRepository.getAuthorizedDateStr().takeIf { it.isNotEmpty() }?.let { dateStr ->
                        try {
                            taskRepository.saveSpotCheckTaskResult(
                                dateStr to json.encodeToString(_uiState.value.wordSpotList)
                            )
                            testResult = "提交成功"
                        } catch (e: Exception) {
                            Log.e("SpotCheckVm", "提交抽查结果失败: ${e.message}")
                            _uiState.update { it.copy(errorMessage = "提交失败: ${e.message}") }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SpotCheckVm", "获取授权日期失败: ${e.message}")
                    _uiState.update { it.copy(errorMessage = "获取日期失败: ${e.message}") }
                }

                // Finished is shown whatever the submission outcome, with testResult as its
                // notification.
                _uiState.update { it.copy(
                    screenState = SpotCheckScreenState.Finished(notification = testResult)
                )}

                try {
                    // Runs only after Finished is set. If it fails, only errorMessage is set and
                    // the Finished screen stays.
                    finishSpotCheck(this@SpotCheckViewModel)
                } catch (e: Exception) {
                    Log.e("SpotCheckVm", "更新任务计数失败: ${e.message}")
                    _uiState.update { it.copy(errorMessage = "更新计数失败: ${e.message}") }
                }
            } catch (e: Exception) {
                Log.e("SpotCheckVm", "结束测试失败: ${e.message}")
                _uiState.update { it.copy(errorMessage = "结束测试失败: ${e.message}") }
            }
        }
    }
}

/*
 * Holds suspend routines for screens. One restores a spelling-practice view model's state from
 * stored JSON, and one plays a word's audio from a per-initial folder or falls back to TTS.
 * Another repeats a time-drift check until it is small enough, and the last writes TTS output to a
 * cache file. Each routine writes its results into the view model or MutableState holders it is
 * given instead of returning values, so callers watch those holders for progress and errors.
 */
package app.ui.actions

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.playback.AudioPlayer
import app.audio.saveFileAsync
import app.audio2.StorageUtils
import app.audio2.TimeSync
import app.audio2.TtsPlayer
import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.checkin.PxUiState
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import com.example.qiantu.profile.ClassManagementViewModel
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class SuspendTaskLambda2 {
    suspend fun initPxViewModel(vm: PxViewModel) {
        try {
            val taskMetaData = vm.taskRepository.taskMetaData.first()
            val sessionData = vm.sessionRepository.sessionFlow.first()
            // A mismatch between the session and task ids throws, and the outer catch turns this
            // into the UI's errorMessage.
            if (sessionData.stid != taskMetaData.stid) {
                throw Exception("用户信息错误，请重新登录")
            }
            val taskState = taskMetaData.taskStates[TaskType.Px]
            val allLearnWords = vm.taskRepository.pxWords.first()
            // An empty word list, a missing Px task state or a finished task ends the task at once
            // and skips recording.
            if (allLearnWords.isEmpty() || taskState == null || taskState.finished) {
                vm.finishTask()
                return
            }
            val instructions = vm.sessionRepository.getTips("TIPS_WORD_PX_INSTURCTION")
            val initialState = PxUiState(
                PxScreenState.Instruction(instructions),
                taskDate = taskMetaData.taskDate,
                isRelearn = taskState.isRelearn,
            )
            // A reset starts from the instruction screen and stores needReset = false; first()
            // waits for that update to emit before continuing.
            if (taskState.needReset) {
                vm._uiState.value = initialState
                vm.taskRepository.updateTaskState(
                    TaskType.Px,
                    taskState.copy(needReset = false)
                ).first()
            } else {
                // Restores the screen saved under this stid, and any decoding failure falls back
                // to the instruction screen.
                try {
                    val stateStr =
                        vm.ds.getValue("word_px_screen_state", taskMetaData.stid, "")
                    vm._uiState.value =
                        vm.json.decodeFromString(PxUiState.serializer(), stateStr)

                    // Only an Answering state is patched, and other restored screens are used as
                    // saved.
                    if (vm._uiState.value.screenState is PxScreenState.Answering) {
                        val screenState =
                            vm._uiState.value.screenState as PxScreenState.Answering
                        // Looks up the saved word by spelling so that the current entry from
                        // pxWords replaces the stored copy; if the word is no longer listed,
                        // setNextWord picks another.
                        val currentWord =
                            allLearnWords.find { it.word == screenState.currentWord.word }
                        if (currentWord != null) {
                            // Counts words with due == 0, so words with due 0, 0 and 2 give a
                            // taskCount of 2.
                            val taskCount = allLearnWords.count { it.due == 0 }
                            vm._uiState.update {
                                // Clears per-word progress: spelling restarts at "_", timing
                                // restarts now, and the autoplay percent comes from the current
                                // session.
                                it.copy(
                                    screenState = screenState.copy(
                                        currentWord = currentWord,
                                        taskCount = taskCount,
                                        spelledChars = "_",
                                        canNext = false,
                                        blinkTrigger = false,
                                        beginTsp = System.currentTimeMillis(),
                                        firstClickTsp = 0,
                                        pxAutoPlayPercent = sessionData.pxAutoplayPercent,
                                    )
                                )
                            }
                        } else {
                            vm.setNextWord()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("pxVm", "Error decoding saved state: ${e.message}")
                    vm._uiState.value = initialState
                }
            }
            // Recording starts after both the reset and the restored paths, and only for
            // unfinished tasks.
            vm.recordPath = StorageUtils.recordDir(vm.app, taskMetaData.taskDate)
            vm.startRecord()
        } catch (e: Exception) {
            Log.e("PxViewModel", "init Error: ${e.message}")
            vm._uiState.update { it.copy(errorMessage = e.message ?: "初始化失败") }
        }
    }

    suspend fun playWordAudio(
        word: Word,
        context: Context,
        ttsPlayer: TtsPlayer?,
        isPlaying: MutableState<Boolean>,
        audioRoot: MutableState<File?>,
    ) {
        // The flag is false while playing and is set true in finally, so it also recovers after an
        // error.
        isPlaying.value = false
        try {
            // Builds audioRoot/<first letter>/<word>.mp3 in lower case, so "Apple" maps to
            // a/apple.mp3; an empty word throws here and is shown in the toast.
            val initial = word.word.substring(0, 1).lowercase()
            val wordDir = File(audioRoot.value, initial)
            val audioFile = File(wordDir, "${word.word.lowercase()}.mp3")
            if (audioFile.exists()) {
                AudioPlayer.play(context, audioFile, 1, 500L)
            } else {
                // Falls back to TTS when no file exists, and does nothing when ttsPlayer is null.
                ttsPlayer?.speak(word.word)
            }
        } catch (e: Exception) {
            Toast.makeText(context, "播放音频出错：${e.message}", Toast.LENGTH_LONG).show()
        } finally {
            isPlaying.value = true
        }
    }

    suspend fun runTimeSync(
        scope: CoroutineScope,
        context: Context,
        isBusy: MutableState<Boolean>,
        timeDrift: MutableState<Long?>,
        onSuccess: VoidCallback,
    ) {
        if (!scope.isActive) return

        isBusy.value = true
        var lastDrift = TimeSync.measureTimeDrift()

        // The loop ends only on an accepted drift or when the scope is no longer active.
        while (true) {
            timeDrift.value = lastDrift
            isBusy.value = false

            // A null drift counts as a failed measurement, so a drift of 120000 is accepted while
            // null or 400000 waits 10 seconds and measures again.
            if (lastDrift != null && lastDrift < 300000L) {
                Toast.makeText(context, "时间校准完成！", Toast.LENGTH_SHORT).show()
                // onSuccess runs half a second after the toast.
                delay(500L)
                onSuccess()
                return
            }

            delay(10_000L)
            // Checks the given scope again after each wait so that the loop stops once that scope
            // is cancelled.
            if (!scope.isActive) return

            isBusy.value = true
            lastDrift = TimeSync.measureTimeDrift()
        }
    }

    suspend fun speakWordFile(
        text: String,
        context: Context,
        ttsPlayer: TtsPlayer?,
        isSpeaking: MutableState<Boolean>,
        cacheFile: File,
    ) {
        // isSpeaking stays false until saveFileAsync returns.
        isSpeaking.value = false
        saveFileAsync(text, 1, context, ttsPlayer, cacheFile)
        isSpeaking.value = true
    }
}

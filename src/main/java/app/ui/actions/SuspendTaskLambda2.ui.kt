/*
 * Suspending work for three screens; each writes through MutableStateFlow.update, so a screen
 * state changes as one whole copy. loadBookSelect fills the book-select state once, then keeps its
 * books in step with the repository until cancelled. blinkProgress runs a timed feedback sequence
 * over four MutableStates. syncClassManagement fills one hint. None of them keeps state of its own
 * between calls.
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
    suspend fun loadBookSelect(vm: SelectBookViewModel) {
        // update may run its function again if another writer changed the state meanwhile, so
        // getTips can be called more than once. The books as they are now go in with the
        // instructions, before the collect below delivers anything.
        vm._uiState.update {
            it.copy(
                instructions = vm.sessionRepository.getTips("TIPS_BOOK_SELECT_INSTURCTION"),
                books = vm.taskRepository.books.value
            )
        }
        // Suspends for as long as books keeps emitting; the caller's cancellation is what ends it.
        vm.taskRepository.books.collect { books ->
            vm._uiState.update { it.copy(books = books) }
        }
    }

    suspend fun blinkProgress(
        feedback: FeedbackState,
        progress: MutableState<Boolean>,
        isBlink: MutableState<Boolean>,
        isVisible: MutableState<Boolean>,
        flipped: MutableState<Boolean>,
    ) {
        // With no feedback nothing changes; otherwise flipped toggles on every call and progress
        // stays off for 2.5 s.
        if (feedback.value != null) {
            progress.value = false
            isBlink.value = false
            isVisible.value = true
            flipped.value = !flipped.value
            // delay is cancellable: if the caller is cancelled during these 2.5 s, progress is
            // left false.
            delay(2500L)
            progress.value = true
        }
    }

    suspend fun syncClassManagement(vm: ClassManagementViewModel) {
        // copy keeps every other field of the screen state; only classMembersHint is replaced.
        vm._screenState.update {
            it.copy(classMembersHint = vm.sessionRepository.getTips("TIPS_JOIN_CLASS"))
        }
    }
}

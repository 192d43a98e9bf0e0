package app.media

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.audio2.TtsPlayer
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.checkin.WordSelectViewModel
import kotlinx.coroutines.launch

/**
 * What a screen's DisposableEffect undoes when the screen leaves: kinds 3, 7 and 9 (px, word review,
 * word select) stop the recording and release the screen's TextToSpeech; kinds 4, 5, 6 and 8 remove
 * the lifecycle observer they added.
 */
class DisposableEffectHandle(private val kind: Int, private val first: Any?, private val second: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            3 -> { (first as PxViewModel).stopRecord(); (second as TtsPlayer).release() }
            7 -> { (first as WordReviewViewModel).stopRecord(); (second as TtsPlayer).release() }
            9 -> { val viewModel = first as WordSelectViewModel; viewModel.viewModelScope.launch { viewModel.stopRecord() }; (second as TtsPlayer).release() }
            else -> (first as LifecycleOwner).lifecycle.removeObserver(second as LifecycleObserver)
        }
    }
}

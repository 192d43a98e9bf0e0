/*
 * A FlowCollector that handles each emitted value according to kind. Kind 0 stores the value as a
 * float in the scale state of an UpgradeInfo target. Kind 2 sets a boolean state to true, but only
 * when the value is a SpeakAnsweringTask. Kind 4 ignores the value and starts stylus handwriting
 * on the session's view. Any other kind drops the value.
 */
package app.audio

import android.os.Build
import android.view.View
import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.login.NewUserViewModel
import com.example.qiantu.profile.RefreshTaskViewModel
import com.example.qiantu.query.HistoryViewModel
import events.SpeakAnsweringTask
import input.HandwritingSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.audio2.DoneSignal as OperationSuccess
import app.audio2.ErrorState as OperationFailure
import app.audio2.ResultEvent as OperationResult
import runtime.SnapshotState

class ViewModelCollector(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as UpgradeInfo).scaleState.setFloatValue((value as Number).toFloat())
            2 -> if (value is SpeakAnsweringTask) (target as SnapshotState<Boolean>).value = true
            4 -> {
                val e = target as HandwritingSession
                // startStylusHandwriting exists only from API 34, so on older devices a kind 4
                // emission does nothing.
                if (Build.VERSION.SDK_INT >= 34) e.inputMethodManager().startStylusHandwriting(e.view as View)
            }
        }
    }
}

/*
 * Turns a single callback argument into a call on the object captured as target, with kind fixing
 * both the expected type of target and the cast applied to obj. Most branches forward obj to one
 * view-model setter. The tips branches close the tips window and then store whether tips show next
 * time. Kinds 12 and 13 convert a Float to a Long before calling the seek callback, kind 16
 * narrows a packed Long, and kind 18 builds and returns a view. Kinds without a branch do nothing,
 * and every branch except 18 returns Unit.
 */
package app.ui.screens

import app.query.ui.SeekCallback
import app.ui.actions.WordSelectInputHandler
import androidx.media3.exoplayer.ExoPlayer
import android.content.Context
import android.widget.FrameLayout
import com.example.qiantu.checkin.CheckinViewModel
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.list.BookPlanViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.profile.SetAttendOrderViewModel
import com.example.qiantu.profile.SetUploadMediaViewModel
import com.example.qiantu.query.DatesQueryViewModel
import com.example.qiantu.query.HistoryViewModel
import java.io.IOException
import Q.k
import z0.D
import androidx.navigation.a
import androidx.navigation.b
import androidx.navigation.j
import androidx.navigation.p

/**
 * Dispatches one of several UI callbacks, selected by [kind], to its [target].
 */
class ViewModelActionHandler(val kind: Int, val target: Any?) :  Function1<Any?, Any?> {
    override operator fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val r: androidx.navigation.u_2 = target as androidx.navigation.K_2
                val options = obj as androidx.navigation.O_2
                // options.a is called first with NavOptionsLambda kind 1, and b is set to true
                // only after it.
                options.a(androidx.navigation.g_2.a(r.j()).p, NavOptionsLambda(1))
                options.b = true
            }
            1 -> {
                val vm = target as CheckinViewModel
                // Closing the tips window happens in every case; tips show next time only when obj
                // was false, so true leads to setNextShowTips(false).
                val noTips = obj as Boolean
                vm.setShowTipsWin(false)
                vm.setNextShowTips(!noTips)
            }
            2 -> {
                val vm = target as PxViewModel
                val c = obj as Char
                vm.processNewChar(c)
            }
            3 -> {
                val vm = target as SpotCheckViewModel
                val opt = obj as String
                vm.onOptionSelected(opt)
            }
            4 -> {
                val vm = target as WordReviewViewModel
                val isKnown = obj as Boolean
                vm.onAnswerReviewed(isKnown)
            }
            6 -> {
                val handler = target as WordSelectInputHandler
                val c = obj as Char
                handler.invoke(c)
            }
            7 -> {
                val vm = target as BookPlanViewModel
                // Same close-then-store pattern as kind 1, here for the book plan tips dialog.
                val noTips = obj as Boolean
                vm.setShowTipsDialog(false)
                vm.setNextShowTips(!noTips)
            }
            8 -> {
                val vm = target as WordsViewModel
                val noTips = obj as Boolean
                // Same pattern again for the words list tips dialog.
                vm.setShowTipsDialog(false)
                vm.setNextShowTips(!noTips)
            }
            9 -> {
                val vm = target as SetAttendOrderViewModel
                val expanded = obj as Boolean
                vm.setAttendOnOff(expanded)
            }
            10 -> {
                val vm = target as SetUploadMediaViewModel
                val expanded = obj as Boolean
                vm.setUploadOnOff(expanded)
            }
            12 -> {
                val seekTo = target as SeekCallback
                val value = obj as Float
                // toLong truncates toward zero, so 12.9f seeks to 12 and -0.5f to 0; kind 13 does
                // exactly the same.
                seekTo(value.toLong())
            }
            13 -> {
                val seekTo = target as SeekCallback
                val value = obj as Float
                seekTo(value.toLong())
            }
            14 -> {
                val vm = target as DatesQueryViewModel
                val noTips = obj as Boolean
                // Same close-then-store pattern as kind 1, for the dates query tips window.
                vm.setShowTipsWin(false)
                vm.setNextShowTips(!noTips)
            }
            15 -> {
                val vm = target as HistoryViewModel
                val expanded = obj as Boolean
                // expanded is used like noTips in the other tips branches: true stops the tips
                // showing next time.
                vm.setShowTipsWin(false)
                vm.setNextShowTips(!expanded)
            }
            16 -> {
                val svState = target as Q.k0_2
                val size = obj as z0.s_2
                // Only the low 32 bits of the Long from D() are kept; for example
                // 0x00000064000000C8 gives 0xC8, so 200 is passed to svState.k.
                val width = (size.D() and 0x00000000FFFFFFFF).toInt()
                svState.k(width)
            }
            18 -> {
                val player = target as ExoPlayer
                val ctx = obj as Context
                // A new view is built from ctx on each call, and the player is attached before the
                // controller settings are applied.
                val playerView = L2.G_2(ctx)
                playerView.setPlayer(player)
                playerView.setUseController(true)
                playerView.setControllerAutoShow(false)
                // -1 is the platform's MATCH_PARENT, so the view takes the full width and height
                // of its parent.
                playerView.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                playerView.setResizeMode(0)
                // The only branch that returns something other than Unit.
                return playerView
            }
        }
        // Reached by every branch except 18, and by unlisted kinds such as 5, 11 and 17, which do
        // nothing.
        return Unit
    }
}

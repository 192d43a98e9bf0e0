/*
 * Packs a click handler into a no-argument function. The id picks the branch in invoke, and param
 * and data are cast to that branch's types. Branches either navigate to a book or its pending
 * quiz, update a KbSelectViewModel or PhoneVerifyViewModel, or hand a VideoInfo to a callback.
 */
package app.ui.actions

import androidx.navigation.p
import android.net.Uri
import androidx.navigation.u_2
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.Book
import com.example.qiantu.models.KbUnit
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.profile.PhoneVerifyViewModel

// Click action; [id] selects the handler that runs.
class DeferredAction(
    val id: Int,
    val param: Any?,
    val data: Any?
): Function0<Unit> {
    override fun invoke() {
        when(id) {
            0 -> {
                val book = param as Book
                val nav = data as u_2
                // A started book with an unfinished quiz opens the quiz, otherwise the book.
                if(book.readLog.isNotEmpty() && book.quizzes.isNotEmpty()) {
                    // Returns at the first quiz whose endTsp is 0L. For example, quizzes with
                    // endTsp 5 then 0 route to read_quiz, while all-nonzero values fall through to
                    // read_book.
                    for(t in book.quizzes)
                        if(t.endTsp == 0L) {
                            val code = book.code
                            // Uri.encode escapes characters such as slashes and spaces, so an
                            // unusual book code stays a single route segment.
                            u_2.p(nav, "read_quiz/${Uri.encode(code)}", null, 6)
                            return
                        }
                }
                val code = book.code
                u_2.p(nav, "read_book/${Uri.encode(code)}", null, 6)
                return
            }
            1 -> {
                val model = param as KbSelectViewModel
                model.setSelectedPublisher(data as String)
            }
            2 -> {
                val model = param as KbSelectViewModel
                // Only the unit's uCode reaches the model, not the KbUnit itself.
                model.setFirstUnit((data as KbUnit).uCode)
            }
            3 -> {
                val model = param as PhoneVerifyViewModel
                model.applyAccount(data as LoginInfo)
            }
            else -> {
                // Because of erasure, this cast checks only that param is a one-argument function.
                // A callback expecting another type fails when it is called.
                val select = param as (VideoInfo) -> Unit
                select( data as VideoInfo)
            }
        }
    }
}

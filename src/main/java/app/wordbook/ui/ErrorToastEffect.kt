/*
 * Shows a non-empty message from the given state as a long toast, then resets the view model's
 * error message to the empty string.
 */
package app.wordbook.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.example.qiantu.list.KbSelectViewModel

internal class ErrorToastEffect(
    private val context: Context,
    private val model: KbSelectViewModel,
    private val messageState: State<String>,
) {

    suspend operator fun invoke() {
        val context = context
        val model = model
        val messageState = messageState
        if (messageState.value.isNotEmpty()) {
            val message = messageState.value
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            // Resets only after showing, because an empty value is what the check above treats as
            // nothing to show.
            model.setErrorMessage("")
        }
    }
}

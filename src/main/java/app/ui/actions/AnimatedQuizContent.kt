/*
 * Builds the content lambda for an AnimatedVisibility block in a quiz. It shows a single
 * full-width, rounded, primary-coloured button whose label comes from quizNextButtonContent for
 * the same questionIndex and book. Clicking the button runs a ClearAnswerAction built from the
 * dismiss handler, the question index and the three boolean states.
 */
package app.ui.actions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens.ActionHandlerLambda
import com.example.qiantu.models.Book

fun animatedQuizContent(
    dismissHandler: ActionHandlerLambda,
    questionIndex: Int,
    stateA: MutableState<Boolean>,
    stateB: MutableState<Boolean>,
    stateC: MutableState<Boolean>,
    book: Book
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val clearAnswerAction = remember(dismissHandler, questionIndex) {
        // The action is remembered with dismissHandler and questionIndex as keys, so a new
        // instance is built only when one of those two changes. A change to stateA, stateB, stateC
        // or book alone keeps the earlier instance.
        ClearAnswerAction(
            dismissHandler,
            questionIndex,
            stateA,
            stateB,
            stateC,
            1
        )
    }
    Button(
        onClick = clearAnswerAction,
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
        content = quizNextButtonContent(questionIndex, book)
    )
}

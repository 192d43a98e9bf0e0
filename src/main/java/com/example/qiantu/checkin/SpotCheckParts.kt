/*
 * Draws three parts of the spot check with Compose and Material 3: an instruction card, the start
 * button's label and a result screen. None of them keeps state. Each one takes plain values, and
 * the result screen also takes an exit callback, so the screen that composes them decides when
 * each appears. The result screen works out its own list of wrong words from the WordSpot items it
 * is given and does not rely on the caller to filter them.
 */
package com.example.qiantu.checkin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.qiantu.models.WordSpot

/** The spot check's instruction card: the title and the instruction lines. */
@Composable
fun SpotCheckInstructionCard(title: String, instruction: List<String>) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title, color = MaterialTheme.colorScheme.onSurface, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        // Each instruction line gets its own Text, in list order; an empty list leaves only the
        // title and the spacer.
        instruction.forEach { line ->
            Text(line, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 16.sp)
        }
    }
}

/** The label of the spot check's start button. */
@Composable
fun SpotCheckBeginLabel() {
    Text("开始抽查", fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/**
 * The spot check's result: the grade, its message, the score ([correct] of [total]), the words
 * answered wrongly (from [errorWords], whose answers are kept with their words) and the exit button.
 */
@Composable
fun SpotCheckResultScreen(
    grade: String,
    message: String,
    correct: Int,
    total: Int,
    isMatching: Boolean,
    errorWords: List<WordSpot>,
    onExit: () -> Unit,
) {
    // Only spots whose chosen meaning differs from the correct one are kept, so a caller may pass
    // every answered spot; for example, of three spots where two have transSelect equal to
    // transCorrect, one red line is shown.
    val wrongWords = errorWords.filter { it.transSelect != it.transCorrect }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(32.dp))
        Text(grade, color = MaterialTheme.colorScheme.primary, fontSize = 64.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        Text(message, color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        // The score is shown as given; correct and total are not checked against each other or
        // against the number of wrong words listed.
        Text("答对 $correct / $total 个", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 16.sp)
        // With no wrong words the block and its spacer are skipped, so the exit button moves up
        // under the score.
        if (wrongWords.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            wrongWords.forEach { word ->
                Text("${word.word}  ${word.transCorrect}", color = MaterialTheme.colorScheme.error, fontSize = 16.sp)
            }
        }
        Spacer(Modifier.height(32.dp))
        // The button only calls onExit; leaving the screen is up to the caller.
        Button(onClick = onExit, modifier = Modifier.fillMaxWidth().padding(horizontal = 64.dp)) {
            Text("返回")
        }
    }
}

package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.db.entity.QuizLogEntity

/** The back arrow of the top bars. */
fun backIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

/** The help icon of the top bars. */
fun helpIcon(): ImageVector = Icons.AutoMirrored.Filled.HelpOutline

/** A word with a play button; the button is off while a word plays. */
@Composable
fun WordItem(word: String, isPlaying: Boolean, onPlayAudio: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(word, Modifier.weight(1f))
        IconButton(onClick = onPlayAudio, enabled = !isPlaying) {
            Icon(Icons.AutoMirrored.Filled.VolumeUp, "播放")
        }
    }
}

/** Question [index] (from 0) of a quiz log: the question, the answer given and the right one; play gives the recording's file. */
@Composable
fun QuizItem(quiz: QuizLogEntity, index: Int, isPlaying: Boolean, onPlayAudio: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${index + 1}. ${quiz.question}")
            Text("你的答案：${quiz.yourAnswer}  正确答案：${quiz.correctAnswer}")
        }
        IconButton(onClick = { onPlayAudio(quiz.voiceFile) }, enabled = !isPlaying) {
            Icon(Icons.AutoMirrored.Filled.VolumeUp, "播放")
        }
    }
}

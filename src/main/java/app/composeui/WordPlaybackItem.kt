package app.composeui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio2.TtsPlayer
import java.io.File

/**
 * The word being learnt, with its play bar: [word] and a button that speaks it with [ttsHelper], the two lines
 * [text1] and [text2] (shown when [showTexts]), the count [count] and, when [canPause], a button that pauses the study.
 * [mp3File] (the word's recording) is passed by the caller but not needed here.
 */
@Composable
fun WordPlaybackItem(
    text1: String,
    text2: String,
    word: String,
    mp3File: File,
    ttsHelper: TtsPlayer,
    count: Int,
    showTexts: Boolean,
    canPause: Boolean,
    onPauseStudy: () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(word, fontSize = 28.sp)
            IconButton(onClick = { ttsHelper.speak(word) }) {
                Icon(Icons.AutoMirrored.Filled.VolumeUp, "播放")
            }
        }
        if (showTexts) {
            Text(text1)
            Text(text2)
        }
        Text("$count")
        if (canPause) {
            OutlinedButton(onClick = onPauseStudy) { Text("暂停学习") }
        }
    }
}

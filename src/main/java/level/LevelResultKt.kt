package level

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The result of a level test, called in compiled form (composer, changed flags, default mask) by LevelResultContent. */
object LevelResultKt {
    @JvmStatic
    fun LevelResult(
        levelChar: String, resultWords: String, correctCount: Int, wrongCount: Int, showHint: Boolean, items: List<*>,
        onExit: () -> Unit, composer: Composer, changed: Int, default: Int
    ) = O.runComposable(composer) {
        LevelResultBody(levelChar, resultWords, correctCount, wrongCount, showHint, items, onExit)
    }
}

/**
 * The level reached ([levelChar]), the result text, the ✓/✗ counts, the items (one line each, shown when
 * [showHint]) and a button that leaves with [onExit].
 */
@Composable
private fun LevelResultBody(
    levelChar: String, resultWords: String, correctCount: Int, wrongCount: Int, showHint: Boolean, items: List<*>,
    onExit: () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(levelChar, fontSize = 40.sp)
        Text(resultWords)
        Text("\u2713答对 $correctCount   \u2717答错 $wrongCount")
        if (showHint) items.forEach { Text(it.toString()) }
        Button(onClick = onExit) { Text("返回") }
    }
}

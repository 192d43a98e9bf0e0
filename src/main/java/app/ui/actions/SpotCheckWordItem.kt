package app.ui.actions

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.audio2.TtsPlayer
import app.playback.WordRow

/**
 * Renders one row per pair, with first as the word text and second as its audio path.
 */
@Composable
fun SpotCheckWordItem(words: List<Pair<String, String>>, context: Context, onWordSelected: TtsPlayer, checkedPairs: MutableState<List<Pair<String, String>>>) {
    LazyColumn {
        // An absent pair is not in checkedPairs, so it shows unchecked.
        items(words.size,
              itemContent =  { index ->
                  val text = words[index].first
                  val audioPath = words[index].second
                  // Checked when the pair is in checkedPairs
                  val isChecked = checkedPairs.value.contains(Pair(text,audioPath))
                  WordRow( text =text, audioPath= audioPath, isChecked= isChecked, context=context,onWordSelected =onWordSelected)
              })
    }
}

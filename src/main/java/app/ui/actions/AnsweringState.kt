/*
 * Holds one answering snapshot: the word under check, which may be null, its mp3 file, and the
 * text/audio pairs checked so far.
 */
package app.ui.actions

import com.example.qiantu.models.WordCheck
import java.io.File

data class AnsweringState(val currentWord: WordCheck?, val mp3File: File, val checkedList: List<Pair<String, String>>) : EmptyMarker {
    override fun toString(): String =
        "Answering(currentWord=$currentWord, mp3File=$mp3File, checkedList=$checkedList)"
}

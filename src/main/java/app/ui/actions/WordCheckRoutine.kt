/*
 * Decides whether to hand the word to saveFileAsync, passing the word text, a play type and the
 * stored context, player and file. Mode 0 follows the answer state, and any other mode makes a
 * random draw against the auto-play percentage.
 */
package app.ui.actions

import android.content.Context
import app.audio2.TtsPlayer
import app.audio.saveFileAsync
import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.models.Word
import java.io.File
import kotlin.random.Random

/**
 * 单词发音逻辑：mode 为 0 时按答题状态发音，否则按自动发音概率发音。
 */
internal class WordCheckRoutine(
    private val mode: Int,                         // 0=按答题状态发音, 其他=按概率发音
    private val answering: PxScreenState.Answering,
    private val word: Word,
    private val context: Context,
    private val progressStore: TtsPlayer,
    private val file: File
) {

    suspend fun run() {
        if (mode == 0) {
            if (answering.isCorrecting) {
                val wordName = word.word
                // A correct answer gives play type 1, and a wrong one gives 2.
                val playType = if (answering.testIsCorrect) 1 else 2
                saveFileAsync(wordName, playType, context, progressStore, file)
            }
        } else {
            // 在 1..100 中取随机数，不超过自动发音百分比时发音
            val randomResult = (1..100).random(Random)
            // With pxAutoPlayPercent 30, draws 1 to 30 pass, a 30% chance. A value of 0 or below
            // never plays, and 100 or above always does.
            if (randomResult <= answering.pxAutoPlayPercent) {
                val wordName = word.word
                val playType = 2
                saveFileAsync(wordName, playType, context, progressStore, file)
            }
        }
    }
}

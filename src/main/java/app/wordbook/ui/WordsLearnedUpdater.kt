/*
 * Performs one of three jobs chosen by kind. Kind 0 saves learned as the words-screen tips setting
 * for the current student, and the other kinds edit the word entries with a given mxid that are
 * not yet learned. The two-argument constructor fixes kind 0 and mxid 0, so it is suited only to
 * the tips write. Edits go through update, which rewrites matching entries in _wordList and then
 * sets _canCommitChange.
 */
package app.wordbook.ui

import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.WordSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class WordsLearnedUpdater(
    private val viewModel: WordsViewModel,
    private var mxid: Int,
    private val learned: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: WordsViewModel, learned: Boolean) : this(viewModel, 0, learned, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // The value is stored under viewModel.stid, so each student keeps a separate setting,
            // and learned is the value written.
            0 -> viewModel.dataStoreManager.setValue(
                "WORDS_SCREEN_SHOW_TIPS_WIN",
                viewModel.stid,
                learned
            )
            // keeps the first eight fields, sets the ninth and tenth
            1 -> update {
                it.copy(
                    it.component1(), it.component2(), it.component3(), it.component4(),
                    it.component5(), it.component6(), it.component7(), it.component8(),
                    !learned, learned
                )
            }
            // keeps the first eight fields, sets the ninth
            else -> update {
                it.copy(
                    it.component1(), it.component2(), it.component3(), it.component4(),
                    it.component5(), it.component6(), it.component7(), it.component8(),
                    learned
                )
            }
        }
    }

    private fun update(change: (WordSet) -> WordSet) {
        viewModel._wordList.update { list ->
            list.map {
                // Matches by mxid and skips entries already learned; with the short constructor's
                // mxid of 0, only entries whose mxid is 0 could match.
                if (it.mxid == mxid && !it.learned) {
                    change(it)
                } else {
                    it
                }
            }
        }
        // Set even when no entry matched, so an unknown mxid still marks the list as changed.
        viewModel._canCommitChange.value = true
    }
}

/*
 * Edits every word entry that has a given cname and is not yet learned, then marks the list as
 * having uncommitted changes. invoke uses kind to choose which copy to apply, and update maps over
 * _wordList, replacing matching entries and leaving the rest as they are.
 */
package app.wordbook.ui

import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.WordSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class WordsCnameUpdater(
    private val viewModel: WordsViewModel,
    private val cname: String,
    private val learned: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With learned = true, kind 0 gives the ninth and tenth fields the values (true, false);
        // other kinds set only the ninth field and keep the tenth.
        when (kind) {
            // keeps the first eight fields, sets the ninth and tenth
            0 -> update {
                it.copy(
                    it.component1(), it.component2(), it.component3(), it.component4(),
                    it.component5(), it.component6(), it.component7(), it.component8(),
                    learned, !learned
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
                // Entries already learned are skipped, and every unlearned entry that shares the
                // cname is changed, not only the first.
                if (it.cname == cname && !it.learned) {
                    change(it)
                } else {
                    it
                }
            }
        }
        // Set after the map even when nothing matched, for example on an empty list or an unknown
        // cname.
        viewModel._canCommitChange.value = true
    }
}

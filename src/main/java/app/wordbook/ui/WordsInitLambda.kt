package app.wordbook.ui

import com.example.qiantu.list.WordsViewModel
import kotlinx.coroutines.CoroutineScope

// Every kind runs the view model's initialisation.
class WordsInitLambda(
    private val viewModel: WordsViewModel,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call runs vmInit() once, so invoking it again runs it again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.vmInit()
    }
}

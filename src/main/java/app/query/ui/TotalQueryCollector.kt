package app.query.ui

import com.example.qiantu.query.TotalQueryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * TotalQueryViewModel's launch blocks, by kind: 0 keeps allData equal to the history table as the
 * repository holds it, 1 loads that table for each signed-in student the session switches to,
 * 2 fetches the skipped (footprint) words from the server.
 */
class TotalQueryCollector(
    private val viewModel: TotalQueryViewModel,
    private val extra: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.historyRepository.state.collect { viewModel._allData.value = it.historyList }
            1 -> viewModel.sessionRepository.sessionFlow.collect { session ->
                if (session.stid > 0) viewModel.historyRepository.loadHistory(session.stid)
            }
            else -> {
                val token = viewModel.sessionRepository.sessionFlow.value.token
                viewModel._skippedWords.value = viewModel.authRepository.getWordKnow(token)
            }
        }
    }
}

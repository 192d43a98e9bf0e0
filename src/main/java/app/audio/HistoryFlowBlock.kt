package app.audio

import app.audio2.DoneSignal
import app.session.HistoryRepository
import com.example.qiantu.models.KeyName
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow body HistoryViewModel observes (StateTask case 15): syncs the student's history from the
 * server since the last sync date; when the sync fails, reloads what the database holds. Emits
 * DoneSignal either way; with no student or no token it returns without emitting.
 */
class HistoryFlowBlock(
    private val repository: HistoryRepository,
    private val extra: Any?,
    private val kind: Int
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val session = repository.sessionRepository.sessionFlow.value
        if (session.stid == 0 || session.token.isBlank()) return
        val lastSyncDate = repository.dataStoreManager.getValue(KeyName.HISTORY_LAST_SYNC_DATE, session.stid, "")
        if (!repository.syncHistory(session.stid, session.token, lastSyncDate)) {
            repository.loadHistory(session.stid)
            repository.loadReviews(session.stid)
            repository.loadTaskStatus(session.stid)
            repository.loadReadLogs(session.stid)
            repository.loadQuizLogs(session.stid)
        }
        collector.emit(DoneSignal(Unit))
    }
}

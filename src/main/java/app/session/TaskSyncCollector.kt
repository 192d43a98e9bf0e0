/*
 * Uploads each finished but uncommitted learning task, then records it locally. The code takes one
 * snapshot of the task meta state. For each qualifying task, it serializes the matching word, book
 * or spot list to JSON, deflates it, and uploads it with the session token. After a successful
 * upload it marks the task as commited through updateTaskState, then writes history. Some history
 * writes run directly and some are launched on the history repository's scope. When the loop ends,
 * the code may trigger prepareRelearn, and it then emits a single DoneSignal.
 */
package app.session

import android.util.Log
import app.audio2.DoneSignal
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.screens.ScreenHelpers
import com.example.qiantu.models.Book
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import com.example.qiantu.models.WordCheck
import com.example.qiantu.models.WordSpot
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

/**
 * 逐个提交已完成但尚未提交的任务：压缩并上传学习数据，标记为已提交，
 * 再把学习记录写入本地历史；全部提交后准备重学，最后发出完成信号。
 */
class TaskSyncCollector (
    private val owner: TaskRepository,
) {
    /**
     * Any exception thrown here propagates out of the method, so neither prepareRelearn nor the
     * DoneSignal runs. Tasks committed before the failure stay committed, which means a retry only
     * resumes the tasks that remain.
     */
    suspend fun collect(collector: FlowCollector<DoneSignal>) {
        val historyRepo = owner.historyRepository
        // This is a snapshot, so stid, taskDate and the iterated taskStates stay fixed for the
        // whole run, even after updateTaskState changes the live state.
        val taskMetaState = owner.taskMetaState.value
        val snapStid = taskMetaState.stid
        val taskDate = taskMetaState.taskDate

        for ((type, state) in taskMetaState.taskStates) {
            // Skipping tasks that are already committed keeps a rerun from uploading the same task
            // twice.
            if (!state.finished || state.commited) continue

            // A `continue` on an empty list skips the task completely, so it is neither uploaded
            // nor marked as commited. A null result from deflateString is turned into an
            // exception.
            val rawPayload = when (type) {
                TaskType.WordCheck -> {
                    if (owner.checkWordsState.value.isEmpty()) continue
                    ScreenHelpers.deflateString(owner.json.encodeToString(ListSerializer(WordCheck.serializer()), owner.checkWordsState.value)) ?: throw Exception("数据压缩出错！")
                }
                TaskType.Select -> {
                    if (owner.wordsState.value.isEmpty()) continue
                    ScreenHelpers.deflateString(owner.json.encodeToString(ListSerializer(Word.serializer()), owner.wordsState.value)) ?: throw Exception("数据压缩出错！")
                }
                TaskType.Review -> {
                    if (owner.reviewWordsState.value.isEmpty()) continue
                    ScreenHelpers.deflateString(owner.json.encodeToString(ListSerializer(Word.serializer()), owner.reviewWordsState.value)) ?: throw Exception("数据压缩出错！")
                }
                TaskType.Read -> {
                    if (owner.booksState.value.isEmpty()) continue
                    // 上传前抹空不需要上传的字段
                    val cleaned = owner.booksState.value.map { it.copy(text = "", trans = "", readLog = mutableListOf()) }
                    ScreenHelpers.deflateString(owner.json.encodeToString(ListSerializer(Book.serializer()), cleaned)) ?: throw Exception("数据压缩出错！")
                }
                TaskType.Px -> {
                    if (owner.pxWordsState.value.isEmpty()) continue
                    ScreenHelpers.deflateString(owner.json.encodeToString(ListSerializer(Word.serializer()), owner.pxWordsState.value)) ?: throw Exception("数据压缩出错！")
                }
                TaskType.SPOT -> {
                    if (owner.wordSpotsState.value.isEmpty()) continue
                    ScreenHelpers.deflateString(owner.json.encodeToString(ListSerializer(WordSpot.serializer()), owner.wordSpotsState.value)) ?: throw Exception("数据压缩出错！")
                }
                TaskType.Video -> {
                    // Video tasks are never uploaded or marked as commited here, so the check
                    // after the loop can never pass while a Video task is still uncommitted.
                    continue
                }
            }

            val relearn = state.isRelearn;
            // The task value sent is the state's stars, or 0 on relearn; for example, 3 stars on a
            // relearn run is sent as 0.
            val task = if(relearn) {0} else { state.stars }; // 强化复习时 stars 记为 0
            // repeat is 1 only for a Review task when the spot list is currently empty; a Review
            // with five spots sends 0. This check reads wordSpotsState, not the review list.
            val repeat = if(type==TaskType.Review && owner.wordSpotsState.value.isEmpty()) { 1 } else { 0 };
            // This label is sent with the upload, and the Select branch later reuses the same
            // label text in saveLogs.
            val tasktype = when (type) {
                TaskType.WordCheck -> "CHECK"
                TaskType.Select -> "SELECT"
                TaskType.Review -> "REVIEW"
                TaskType.Read -> "READ"
                TaskType.Px -> "PX"
                TaskType.SPOT -> "SPOT"
                else -> ""
            }

            // first() suspends until the session flow yields a value, and only the token is taken
            // from that value.
            val credentials = owner.sessionRepository.sessionState.first()
            val ok = owner.authRepository.uploadStudyLog(credentials.token, taskDate, rawPayload, if(relearn) 1 else 0, repeat, tasktype, task, state.startTsp, state.voiceFullPath)
            // Throwing before updateTaskState leaves the task uncommitted, so the next run uploads
            // it again.
            if (!ok) throw Exception("提交任务失败，请重试。")
            val doneState = state.copy(
                commited = true
            )
            // first() waits for the update flow's first emission, so the task is already marked as
            // commited before any history is written. A later local history failure does not undo
            // that mark.
            owner.updateTaskState(type, doneState).first()

            when (type) {
                TaskType.SPOT -> {
                    val reviews = owner.wordSpotsState.value
                    val startTsp = state.startTsp;
                    var prevTimeStamp: Long = startTsp
                    // A stid of 0 or an empty spot list skips the local spot history, although the
                    // upload has already succeeded.
                    if (snapStid != 0 && reviews.isNotEmpty()) {
                        try {
                            // 每条spot的startTsp等于上一条spot的endTsp，第一条取自taskStates（commit后不归零）
                            val listToInsert = reviews.map { spot ->
                                val par = prevTimeStamp
                                // A spot counts as right only when the selected translation equals
                                // the correct one.
                                val right = if(spot.transCorrect == spot.transSelect) 1 else 0;
                                prevTimeStamp = spot.endTsp

                                ReviewEntity(
                                    taskdate = taskDate,
                                    stid = snapStid,
                                    word = spot.word,
                                    turns = 1,
                                    isright = right,
                                    logtype = "SPOT",
                                    starttsp = par,
                                    spendsecond = 0f,
                                    spendstr = "0",
                                    voicefile = "",
                                    difficult = "",
                                    prefix = ""
                                )
                            }
                            // The save runs fire-and-forget on IO. The surrounding catch only
                            // covers building the rows, not failures inside the launched
                            // coroutine.
                            historyRepo.scope.launch(kotlinx.coroutines.Dispatchers.IO) {
                                saveSpotLogs(historyRepo, listToInsert, snapStid, taskDate)
                            }
                        } catch (e: Exception) {
                            Log.e("HistoryRepository", "Error inserting review data: ${e.message}")
                            Log.e("HistoryRepository", "Stack trace: " + e.stackTraceToString())
                        }
                    }
                }
                TaskType.Review -> {
                    // Per-word logs are written only outside relearn, while saveLogs always runs
                    // and carries the relearn label as its note.
                    if(!state.isRelearn) {
                        historyRepo.saveWordLogs(snapStid, taskDate, owner.reviewWordsState.value)
                    }
                    historyRepo.saveLogs(snapStid, taskDate, "REVIEW", owner.reviewWordsState.value, if(state.isRelearn) "强化复习" else "")
                }
                TaskType.Select -> {
                    // Select also skips per-word logs when noStar is set. Relearn takes priority
                    // over noStar when choosing the note.
                    if(!state.isRelearn && !state.noStar) {
                        historyRepo.saveWordLogs(snapStid, taskDate, owner.wordsState.value)
                    }
                    historyRepo.saveLogs(snapStid, taskDate, "SELECT", owner.wordsState.value, if(state.isRelearn) "强化复习" else if(state.noStar) "重新复习" else "")
                }
                TaskType.Px -> {
                    historyRepo.saveLogs(snapStid, taskDate, "PX", owner.pxWordsState.value, if(state.isRelearn) "强化复习" else "")
                }
                TaskType.Read -> {
                    val books = owner.booksState.value
                    if (snapStid != 0 && books.isNotEmpty()) {
                        try {
                            // This reads the live booksState, not the cleaned upload copy, so
                            // readLog entries are still present. Each entry becomes one row, and
                            // the book's newWords are joined with commas.
                            val readItems = books.flatMap { book ->
                                book.readLog.map { log ->
                                    ReadLogEntity(
                                        stid = snapStid,
                                        taskDate = taskDate,
                                        code = book.code,
                                        name = book.name,
                                        codeCN = book.codeCN,
                                        newWords = book.newWords.joinToString(","),
                                        startTsp = log.startTsp,
                                        endTsp = log.endTsp,
                                        voiceFile = log.voiceFile,
                                    )
                                }
                            }
                            // Each quiz becomes one row, with its options joined by "|" and its
                            // correctness stored as 1 or 0.
                            val quizItems = books.flatMap { book ->
                                book.quizzes.map { quiz ->
                                    QuizLogEntity(
                                        stid = snapStid,
                                        taskDate = taskDate,
                                        code = book.code,
                                        question = quiz.question,
                                        types = quiz.types,
                                        options = quiz.options.joinToString("|"),
                                        correctAnswer = quiz.correctAnswer,
                                        yourAnswer = quiz.studentAnswer,
                                        isCorrect = if (quiz.isCorrect) 1 else 0,
                                        startTsp = quiz.startTsp,
                                        endTsp = quiz.endTsp,
                                        voiceFile = quiz.voiceFile,
                                    )
                                }
                            }
                            // A save is launched only when there is at least one read or quiz row.
                            if (readItems.isNotEmpty() || quizItems.isNotEmpty()) {
                                historyRepo.scope.launch(kotlinx.coroutines.Dispatchers.IO) {
                                    saveBookLogs(readItems, historyRepo, taskDate, quizItems, snapStid)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("HistoryRepository", "Error inserting read data: ${e.message}")
                            Log.e("HistoryRepository", "Stack trace: " + e.stackTraceToString())
                        }
                    }
                }
                else -> {}
            }
        }

        // 所有任务都已提交（且非重学状态）时准备重学
        val allCommitted = owner.taskMetaState.value.taskStates.values.all { it.commited && !it.isRelearn }
        if (allCommitted) {
            owner.prepareRelearn()
        }

        // The signal is emitted once, and only when the loop finished without throwing.
        collector.emit(DoneSignal(Unit));
    }
}

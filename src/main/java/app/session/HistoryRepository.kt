/*
 * Keeps a student's learning records, keyed by stid, in five local tables and mirrors the latest
 * read of each table into one observable HistoryState. The save methods build entities from
 * in-memory Word logs and launch their writes on the IO dispatcher without waiting. The load
 * methods query one table by stid and replace the matching list in the state. syncHistory fetches
 * records through AuthRepository, deletes local rows fully or incrementally, inserts the server
 * rows and then reloads every list. The private converters turn loosely typed server values into
 * entity fields, falling back to zero when a value is missing or cannot be parsed.
 */
package app.session

import android.os.CancellationSignal
import android.support.v4.media.session.b_2
import android.util.Log
import app.data.access.CodeDao
import app.data.access.ExerciseDao
import app.data.access.HistoryDao
import app.data.access.PageFetchState
import app.data.access.RouteDao
import app.data.dao.DaoTask
import app.data.dao.StoreRepository
import app.database.SimpleQuery
import app.db.entity.HistoryEntity
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.db.entity.TaskStatusEntity
import com.example.qiantu.models.Word
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Immutable snapshot published through HistoryRepository.state. Each load method replaces one list
 * with copy, so the other lists keep their last loaded values. currentStid defaults to 0, the same
 * stid value that the save and sync methods refuse.
 */
data class HistoryState(
    val currentStid: Int = 0,
    val isSyncing: Boolean = false,
    val historyList: List<HistoryEntity> = emptyList(),
    val reviewList: List<ReviewEntity> = emptyList(),
    val taskStatusList: List<TaskStatusEntity> = emptyList(),
    val readLogList: List<ReadLogEntity> = emptyList(),
    val quizLogList: List<QuizLogEntity> = emptyList(),
)

// 计算时长（秒），超过 60 秒按 60 秒计
private fun secondsBetween(start: Long, end: Long): Float {
    /**
     * Non-positive or reversed timestamps count as zero seconds. Values are taken as milliseconds:
     * start 1000 and end 3500 give 2.5f, while any gap above 60000 ms, such as 75000, is capped at
     * 60f.
     */
    if (start <= 0 || end <= 0 || end < start) return 0f
    val duration = maxOf(end - start, 0L)
    return if (duration > 60000L) 60f else duration / 1000f
}

// 计算时长 start/end
private fun formatDuration(start: Long, end: Long): String {
    // Uses the same guards as secondsBetween but returns text. A 2500 ms gap becomes "2.5",
    // exactly 60000 ms gives "60.0", and anything longer gives ">60" instead of a number.
    // String.format uses the default locale, so the decimal separator follows the device settings.
    if (start <= 0 || end <= 0 || end < start) return "0"
    val duration = maxOf(end - start, 0L)
    return if (duration > 60000L) ">60" else String.format("%.1f", duration / 1000.0)
}

/**
 * Lenient conversion for server values. Numeric types convert directly, strings are parsed and
 * fall back to 0f, and null or any other type gives 0f. Inside the branches the built-in member
 * conversions are called, because members win over this extension. The Number branch catches the
 * remaining numeric types, such as Short.
 */
private fun Any?.toFloat(): Float {
    return when (this) {
        is Float -> this
        is Double -> this.toFloat()
        is Int -> this.toFloat()
        is Long -> this.toFloat()
        is String -> this.toFloatOrNull() ?: 0f
        is Number -> this.toFloat()
        else -> 0f
    }
}

/**
 * Follows the same pattern for Int. Doubles and floats truncate toward zero, so 3.9 becomes 3. The
 * string "3.9", however, fails toIntOrNull and becomes 0.
 */
private fun Any?.toInt(): Int {
    return when (this) {
        is Int -> this
        is Long -> this.toInt()
        is Double -> this.toInt()
        is Float -> this.toInt()
        is String -> this.toIntOrNull() ?: 0
        is Number -> this.toInt()
        else -> 0
    }
}

/**
 * Long version used for the millisecond timestamps from the server. A string such as "12345"
 * parses fully, while null or a missing key gives 0L.
 */
private fun Any?.toLong(): Long {
    return when (this) {
        is Long -> this
        is Int -> this.toLong()
        is Double -> this.toLong()
        is Float -> this.toLong()
        is String -> this.toLongOrNull() ?: 0L
        is Number -> this.toLong()
        else -> 0L
    }
}

/**
 * Holds a scope for fire-and-forget writes, five table accessors, and the auth and store
 * dependencies used only by syncHistory. historyDao is declared as HistoryDao but is cast to
 * PageFetchState before every b_2 call, so at runtime it must be that type or the cast throws
 * ClassCastException.
 */
class HistoryRepository(
    val scope: CoroutineScope,
    internal val sessionRepository: SessionManager,
    internal val dataStoreManager: StoreRepository,
    private val authRepository: AuthRepository,
    internal val historyDao: HistoryDao,
    internal val reviewDao: PageFetchState,
    internal val taskStatusDao: RouteDao,
    internal val readLogDao: CodeDao,
    internal val quizLogDao: ExerciseDao
) {

     /**
      * Only this class writes the state; collectors see the read-only state flow. Every write
      * replaces the whole HistoryState value.
      */
     private val _state = MutableStateFlow(HistoryState())
     val state = _state.asStateFlow()

    /**
     *记录生词至历史集
     */
    fun saveWordLogs(stid: Int, taskDate: String, wordsLists: List<Word>) {
        // stid 0 means no student and an empty list has nothing to record, so both cases return
        // before any work.
        if (stid == 0 || wordsLists.isEmpty()) {
            return
        }
        // Only words with something in newFj or newKb count as new words. If none qualify, no
        // write is launched.
        val newWords = wordsLists.filter { it.newFj.isNotEmpty() || it.newKb.isNotEmpty() }
        if (newWords.isEmpty()) return

        try {
            // Each word becomes one HistoryEntity built from its word, 0, the stid, its types and
            // the task date, in the constructor's positional order.
            val ent = newWords.map { word->
                /** HistoryEntity添加生词 */
                HistoryEntity(word.word, 0, stid, word.types, taskDate)
            }
            // 异步插入生词
            scope.launch(Dispatchers.IO) {
                // historyDao 的实现类型为 PageFetchState
                val dao = historyDao as PageFetchState
                // The insert runs in a coroutine on the IO dispatcher, so this method returns
                // before the rows are stored and callers cannot await it. Failures inside that
                // coroutine surface through the scope; the catch below only covers building the
                // entities.
                b_2.A(dao.db, DaoTask(2, dao, ent))
            }

        } catch (e: Exception) {
            // Logging is the only reaction to a failure; nothing is rethrown or returned.
            Log.e("HistoryRepository", "Error inserting word history data: ${e.message}")
            Log.e("HistoryRepository", "Stack trace: ${e.stackTraceToString()}")
        }
    }

    /**
     * 保存复习日志
     */
    fun saveLogs(stid: Int, taskDate: String, logType: String, wordsList: List<Word>, prefixKey: String) {
        // Applies the same guard as saveWordLogs, then flattens every per-word log of the chosen
        // type into rows. Each row is a 12-slot array whose positions are read back by index
        // further down, so the slot order here and the casts there must stay in step.
        try {
            if (stid == 0 || wordsList.isEmpty()) {
                return
            }

            // logType selects which per-word log list is read. Any value other than PX, SELECT or
            // REVIEW yields no rows, so nothing is written.
            val logs = when (logType) {
                "PX" -> {
                    wordsList.flatMap { word ->
                        word.pxLog.map {
                            // PX rows take correctness from isRight as 1 or 0 and leave the
                            // difficulty slot empty.
                            arrayOf<Any>(
                                stid,
                                word.word,
                                it.turns,
                                if (it.isRight) 1 else 0,
                                "PX",
                                taskDate,
                                it.voiceFile,
                                it.start,
                                secondsBetween(it.start, it.finishClick),
                                formatDuration(it.start, it.finishClick),
                                "",
                                prefixKey
                            )
                        }
                    }
                }

                "SELECT" -> {
                    wordsList.flatMap { word ->
                        word.selectLog.map {
                            // A SELECT attempt counts as right when the chosen translation equals
                            // the correct one.
                            arrayOf<Any>(
                                stid,
                                word.word,
                                it.turns,
                                if (it.transCorrect == it.transSelect) 1 else 0,
                                "SELECT",
                                taskDate,
                                it.voiceFile,
                                it.start,
                                secondsBetween(it.start, it.finishClick),
                                formatDuration(it.start, it.finishClick),
                                "",
                                prefixKey
                            )
                        }
                    }
                }

                "REVIEW" -> {
                    wordsList.flatMap { word ->
                        word.reviewLog.map {
                            // REVIEW rows are always marked right, and they are the only type that
                            // carries a difficulty.
                            arrayOf<Any>(
                                stid,
                                word.word,
                                it.turns,
                                1,
                                "REVIEW",
                                taskDate,
                                it.voiceFile,
                                it.start,
                                secondsBetween(it.start, it.finishClick),
                                formatDuration(it.start, it.finishClick),
                                it.difficult,
                                prefixKey
                            )
                        }
                    }
                }

                else -> emptyList()
            }

            if (logs.isNotEmpty()) {
                val ent = logs.map {
                    // Slots are mapped by index, with 6 as the voice file and 7 as the start
                    // timestamp, out of field order. A slot holding another type, for example an
                    // Int where a Long is expected, throws ClassCastException; the catch logs it
                    // before any write is launched.
                    ReviewEntity(
                        stid = it[0] as Int,
                        word = it[1] as String,
                        turns = it[2] as Int,
                        isright = it[3] as Int,
                        logtype = it[4] as String,
                        taskdate = it[5] as String,
                        starttsp = it[7] as Long,
                        spendsecond = it[8] as Float,
                        spendstr = it[9] as String,
                        difficult = it[10] as String,
                        voicefile = it[6] as String,
                        prefix = it[11] as String
                    )
                }

                scope.launch(Dispatchers.IO) {
                    // Written asynchronously on the IO dispatcher like saveWordLogs, so a
                    // loadReviews started right after this call may run before these rows exist.
                    b_2.A(reviewDao.db, DaoTask(8, reviewDao, ent))
                }
            }

        } catch (e: Exception) {
            Log.e("HistoryRepository", "Error inserting review data: ${e.message}")
            Log.e("HistoryRepository", "Stack trace: ${e.stackTraceToString()}")
        }
    }

    suspend fun loadHistory(stid: Int) {
        // historyDao 的实现类型为 PageFetchState
        val dao = historyDao as PageFetchState
        // Binds stid to the single placeholder, then runs the query through b_2.z with a fresh
        // CancellationSignal and casts the result to the entity list. The other load methods
        // repeat this pattern.
        val query = SimpleQuery.acquire(1, "SELECT * FROM history WHERE stid = ?")
        query.bind(1, stid)
        val signal = CancellationSignal()
        val list = b_2.z(dao.db, signal, DaoTask(3, dao, query)) as List<HistoryEntity>
        // copy replaces only historyList and currentStid. The other lists keep whatever they were
        // last loaded with, possibly for another stid.
        _state.update { it.copy(currentStid = stid, historyList = list) }
    }

    /** 加载复习表 */
    suspend fun loadReviews(stid: Int) {
        val query = SimpleQuery.acquire(1, "SELECT * FROM review WHERE stid = ?")
        query.bind(1, stid)
        val signal = CancellationSignal()
        val list = b_2.z(reviewDao.db, signal, DaoTask(9, reviewDao, query)) as List<ReviewEntity>
        _state.update { it.copy(currentStid = stid, reviewList = list) }
    }

    suspend fun loadTaskStatus(stid: Int) {
        // This is the only query with an ordering. It sorts by the taskdate text in descending
        // order, so the order follows the string form of the dates.
        val query = SimpleQuery.acquire(1, "SELECT * FROM taskstatus WHERE stid = ? ORDER BY taskdate DESC")
        query.bind(1, stid)
        val signal = CancellationSignal()
        val list = b_2.z(taskStatusDao.db, signal, DaoTask(11, taskStatusDao, query)) as List<TaskStatusEntity>
        _state.update { it.copy(currentStid = stid, taskStatusList = list) }
    }
    suspend fun loadReadLogs(stid: Int) {
        val query = SimpleQuery.acquire(1, "SELECT * FROM readlog WHERE stid = ?")
        query.bind(1, stid)
        val signal = CancellationSignal()
        val list = b_2.z(readLogDao.db, signal, DaoTask(7, readLogDao, query)) as List<ReadLogEntity>
        _state.update { it.copy(currentStid = stid, readLogList = list) }
    }

    suspend fun loadQuizLogs(stid: Int) {
        val query = SimpleQuery.acquire(1, "SELECT * FROM quizlog WHERE stid = ?")
        query.bind(1, stid)
        val signal = CancellationSignal()
        val list = b_2.z(quizLogDao.db, signal, DaoTask(5, quizLogDao, query)) as List<QuizLogEntity>
        _state.update { it.copy(currentStid = stid, quizLogList = list) }
    }

    /** Reloads all five lists of [stid] from the database. */
    suspend fun loadAll(stid: Int) {
        // The five loads run one after another. Collectors can therefore see intermediate states
        // in which some lists belong to the new stid and others to the previous one.
        loadHistory(stid); loadReviews(stid); loadTaskStatus(stid); loadReadLogs(stid); loadQuizLogs(stid)
    }

    /**
     * Returns true after the server data has replaced the local rows and all lists are reloaded,
     * and false for stid 0 or any exception. The steps must stay in order: delete first, insert
     * second, reload last, so the reload sees only freshly written rows.
     */
    suspend fun syncHistory(stid: Int, token: String, deviceId: String): Boolean {
        return try {
            // Returning here skips the syncing flag entirely, so the state stays as it was.
            if (stid == 0) return false

            // Assigning a fresh HistoryState clears every list as well as setting isSyncing.
            // Observers see empty lists until loadAll refills them.
            _state.value = HistoryState(currentStid = stid, isSyncing = true)

            // 拉取历史数据及同步标记字段
            val response = authRepository.getHistoryData(token, deviceId)

            // A missing or non-map sync_meta is treated as empty, which makes the sync below a
            // full one.
            val syncMeta = response["sync_meta"] as? Map<String, Any?> ?: emptyMap()
            // toBoolean is true only for the text "true" in any letter case, so "false", "1" or
            // "yes" choose incremental sync. A missing or null flag defaults to full sync.
            val isFullSync = syncMeta["is_full_sync"]?.toString()?.toBoolean() ?: true
            val yesterdaySyncDate = syncMeta["yesterday_sync_date"]?.toString() ?: ""

            // A full sync removes every row of this stid from all five tables. An incremental sync
            // instead passes the device id to deleteIncremental on each table.
            if (isFullSync) {
                // 全量同步 清空所有表
                historyDao.deleteByStid(stid)
                reviewDao.deleteByStid(stid)
                taskStatusDao.deleteByStid(stid)
                readLogDao.deleteByStid(stid)
                quizLogDao.deleteByStid(stid)
            } else {
                // 增量同步
                historyDao.deleteIncremental(stid, deviceId)
                reviewDao.deleteIncremental(stid, deviceId)
                taskStatusDao.deleteIncremental(stid, deviceId)
                readLogDao.deleteIncremental(stid, deviceId)
                quizLogDao.deleteIncremental(stid, deviceId)
            }

            // Each section reads its key with a safe cast, so a missing key or a wrong type means
            // no rows are inserted for that table. Missing fields inside a history item become
            // empty strings.
            val historyData = response["history"] as? List<Map<String, Any>> ?: emptyList()
            if (historyData.isNotEmpty()) {
                val entities = historyData.map { item ->
                    val word = item["word"] as? String ?: ""
                    val fjkbpx = item["fjkbpx"] as? String ?: ""
                    val dates = item["dates"] as? String ?: ""
                    HistoryEntity(stid = stid, word = word, fjkbpx = fjkbpx, taskdate = dates)
                }
                // historyDao 的实现类型为 PageFetchState
                val dao = historyDao as PageFetchState
                // Called directly here rather than launched in the scope as in saveWordLogs, so it
                // runs in sequence between the deletes and the reload.
                b_2.A(dao.db, DaoTask(2, dao, entities))
            }

            val reviewData = response["review"] as? List<Map<String, Any>> ?: emptyList()
            if (reviewData.isNotEmpty()) {
                // Strings are trimmed and default to empty. Numbers go through the lenient
                // converters, so "2" becomes 2 and a missing turns becomes 0. The server keys
                // types, dates, start, seconds and spend fill logtype, taskdate, starttsp,
                // spendsecond and spendstr.
                val entities = reviewData.map { item ->
                    ReviewEntity(
                        stid = stid,
                        word = (item["word"] as? String)?.trim() ?: "",
                        turns = (item["turns"]).toInt(),
                        isright = (item["isright"]).toInt(),
                        logtype = (item["types"] as? String)?.trim() ?: "",
                        taskdate = (item["dates"] as? String)?.trim() ?: "",
                        starttsp = (item["start"]).toLong(),
                        spendsecond = (item["seconds"]).toFloat(),
                        spendstr = (item["spend"] as? String)?.trim() ?: "",
                        difficult = (item["difficult"] as? String)?.trim() ?: "",
                        voicefile = (item["voicefile"] as? String)?.trim() ?: "",
                        prefix = (item["prefix"] as? String)?.trim() ?: ""
                    )
                }
                b_2.A(reviewDao.db, DaoTask(8, reviewDao, entities))
            }

            // taskstatus arrives as a map from task date to status, producing one entity per
            // entry. Unlike the other tables, it is written through insertAll.
            val taskStatusData = response["taskstatus"] as? Map<String, String> ?: emptyMap()
            if (taskStatusData.isNotEmpty()) {
                val entities = taskStatusData.map { (date, status) ->
                    TaskStatusEntity(stid = stid, taskdate = date, status = status)
                }
                taskStatusDao.insertAll(entities)
            }

            val readLogData = response["readlog"] as? List<Map<String, Any>> ?: emptyList()
            if (readLogData.isNotEmpty()) {
                // newWords is always stored empty; no server value is read for it.
                val entities = readLogData.map { item ->
                    ReadLogEntity(
                        stid = stid,
                        taskDate = (item["dates"] as? String)?.trim() ?: "",
                        code = (item["code"] as? String)?.trim() ?: "",
                        codeCN = (item["codeCN"] as? String)?.trim() ?: "",
                        name = (item["name"] as? String)?.trim() ?: "",
                        newWords = "",
                        startTsp = (item["start"] ).toLong(),
                        endTsp = (item["endtsp"] ).toLong(),
                        voiceFile = (item["voicefile"] as? String)?.trim() ?: ""
                    )
                }
                b_2.A(readLogDao.db, DaoTask(6, readLogDao, entities))
            }

            val quizLogData = response["quizlog"] as? List<Map<String, Any>> ?: emptyList()
            if (quizLogData.isNotEmpty()) {
                // The server key bkcode fills code. iscorrect goes through the Int converter, so
                // "1" and 1 both give 1.
                val entities = quizLogData.map { item ->
                    QuizLogEntity(
                        stid = stid,
                        taskDate = (item["dates"] as? String)?.trim() ?: "",
                        code = (item["bkcode"] as? String)?.trim() ?: "",
                        question = (item["question"] as? String)?.trim() ?: "",
                        types = (item["types"] as? String)?.trim() ?: "",
                        options = (item["options"] as? String)?.trim() ?: "",
                        correctAnswer = (item["correctanswer"] as? String)?.trim() ?: "",
                        yourAnswer = (item["youranswer"] as? String)?.trim() ?: "",
                        isCorrect = (item["iscorrect"]).toInt(),
                        startTsp = (item["start"] ).toLong(),
                        endTsp = (item["endtsp"] ).toLong(),
                        voiceFile = (item["voicefile"] as? String)?.trim() ?: ""
                    )
                }
                b_2.A(quizLogDao.db, DaoTask(4, quizLogDao, entities))
            }

            // The reload runs after all inserts so that the state reflects the database rather
            // than the raw response.
            loadAll(stid)

            _state.update {
                it.copy(isSyncing = false)
            }
            // The server's date is stored under history_last_sync_date for this stid only after a
            // successful sync. An empty value leaves the stored date untouched.
            if (yesterdaySyncDate.isNotEmpty()) {
                dataStoreManager.putString("history_last_sync_date", stid, yesterdaySyncDate)
            }
            true
        } catch (e: Exception) {
            Log.e("HistoryRepository", "历史数据同步失败: ${e.message}")
            Log.e("HistoryRepository", "Stack trace: ${e.stackTraceToString()}")
            // runCatching keeps a failing reload from escaping the catch, so the flag is still
            // cleared and false is still returned. The reload shows whatever the tables hold at
            // the point the exception stopped the sync.
            runCatching { loadAll(stid) }
            _state.update { it.copy(isSyncing = false) }
            false
        }
    }
}

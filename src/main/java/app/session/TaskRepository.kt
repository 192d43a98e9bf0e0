/*
 * Keeps one student's daily task state in memory as StateFlows and mirrors it to storage. The task
 * metadata, check words and spot words go to the key-value store under the student's stid, while
 * books, words, review and px lists go to JSON files named by a prefix plus the stid. loadTaskData
 * reads the session's stid and restores the metadata when its task date is not before today, then
 * loads every list; when the date is past it clears them, and any failure resets everything to
 * stid 0. Each save method writes memory first and then storage, and each requires the metadata's
 * stid to be above zero, so the metadata must be loaded or fetched before any list is read or
 * written. updateTaskState merges one task's new state into the metadata, updates the matching
 * book or word, and persists the metadata, while refreshTasks and syncTask hand the fetch and the
 * upload to FetchTodayTaskLambda and TaskSyncCollector, which receive this repository itself.
 */
package app.session

import android.app.Application
import android.util.Log
import app.audio2.DoneSignal
import app.audio2.ErrorState
import app.audio2.ResultEvent
import app.audio2.StorageUtils
import app.data.dao.StoreRepository
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData
import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.Book
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import com.example.qiantu.models.WordCheck
import com.example.qiantu.models.WordSpot
import com.example.qiantu.repository.AuthRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class TaskRepository(
    internal val ds: StoreRepository,
    private val app: Application,
    internal val applicationScope: CoroutineScope,
    internal val authRepository: AuthRepository,
    internal val sessionRepository: SessionManager,
    internal val historyRepository: HistoryRepository
) {
    private val TAG = "TaskRepository"
    
    /**
     * Set only while refreshTasks runs a fetch; it is volatile so the unlocked check in
     * refreshTasks sees a value another thread wrote.
     */
    @Volatile
    private var initialized = false
    
    /**
     * Unknown keys in stored JSON are skipped instead of failing the decode, so data holding extra
     * fields still loads.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    /**
     * Used only by refreshTasks, to let one fetch run at a time.
     */
    private val mutex = Mutex()
    
    // Task Metadata State - 使用 TaskMetaData 统一管理
    internal val taskMetaState = MutableStateFlow(TaskMetaData())
    /**
     * The stid held here, not the session's, picks the store keys and file names that every load
     * and save method uses.
     */
    val taskMeta: StateFlow<TaskMetaData> = taskMetaState.asStateFlow()
    /** The names some callers use for taskMeta. */
    val taskMetaFlow: StateFlow<TaskMetaData> get() = taskMeta
    /**
     * Both aliases return the same flow object as taskMeta, so observers see identical values.
     */
    val taskMetaData: StateFlow<TaskMetaData> get() = taskMeta
    // Other states
    internal val checkWordsState = MutableStateFlow<List<WordCheck>>(emptyList())
    val checkWords: StateFlow<List<WordCheck>> = checkWordsState.asStateFlow()
    
    internal val booksState = MutableStateFlow<List<Book>>(emptyList())
    val books: StateFlow<List<Book>> = booksState.asStateFlow()
    
    internal val reviewWordsState = MutableStateFlow<List<Word>>(emptyList())
    val reviewWords: StateFlow<List<Word>> = reviewWordsState.asStateFlow()
    
    internal val wordsState = MutableStateFlow<List<Word>>(emptyList())
    val words: StateFlow<List<Word>> = wordsState.asStateFlow()
    
    internal val pxWordsState = MutableStateFlow<List<Word>>(emptyList())
    val pxWords: StateFlow<List<Word>> = pxWordsState.asStateFlow()
    
    internal val wordSpotsState = MutableStateFlow<List<WordSpot>>(emptyList())
    val wordSpots: StateFlow<List<WordSpot>> = wordSpotsState.asStateFlow()
    
    /** Loads the task data of the student stid (the session's), or clears it when there is none (stid 0). */
    suspend fun loadTasks(stid: Int) = if (stid > 0) loadTaskData() else resetState()

    /**
     * Core Method: Load task data from store
     */
    suspend fun loadTaskData(): Unit {
        // initFinished is false for the whole load and is set back to true in finally, even after
        // an error or when stid is 0, so observers waiting on it are always released.
        try {
            // The stid comes from the current session value, not from the stored metadata.
            val stid = sessionRepository.sessionFlow.first().stid
            if (stid > 0) {
                // 标记为未初始化
                taskMetaState.update { it.copy(initFinished = false) }
                
                // 直接尝试加载数据（统一处理所有错误）
                val jsonStr = ds.getValue("main_taskMetaDataJson", stid, "") ?: ""
                
                // A missing or blank value means nothing was stored for this student, so the else
                // branch starts an empty state.
                if (jsonStr.isNotBlank()) {
                    // 尝试解析任务状态数据（这里可能会抛出异常）
                    val storedData = json.decodeFromString(TaskMetaData.serializer(), jsonStr)
                    
                    // 检查数据是否过期
                    val today = StorageUtils.todayDate()
                    val storedDate = storedData.taskDate
                    
                    // A stored date equal to or after today's counts as current, and an earlier
                    // one means the data belongs to a past day.
                    val isToday = storedDate >= today
                    
                    if (!isToday) {
                        // The stid is set before clearData, because clearData reads the stid from
                        // the metadata and would otherwise only reset it to 0.
                        taskMetaState.value = TaskMetaData(
                            stid = stid,
                            initFinished = false
                        )
                        // clearData overwrites every list and the stored metadata with empty
                        // values under this stid.
                        clearData()
                    } else {
                        // 数据验证通过，更新状态
                        taskMetaState.value = storedData.copy(initFinished = false)
                        
                        // 刷新所有数据
                        refreshCheckWords()
                        // The loaders read the stid from the metadata just assigned, so that
                        // assignment has to come first; a loader that throws (bad JSON, unreadable
                        // file) sends control to the catch below.
                        loadBooks()
                        loadWords()
                        loadReview()
                        loadPx()
                        refreshWordSpots()
                        
                        val currentTaskStates = taskMetaState.value.taskStates
                        currentTaskStates.forEach { (taskType, taskState) ->
                        }
                    }
                } else {
                    // 数据不存在，初始化为空
                    taskMetaState.value = TaskMetaData(
                        stid = stid,
                        initFinished = false
                    )
                    
                    // 清空相关数据
                    checkWordsState.value = emptyList()
                    // Only memory is emptied here, and nothing is written to the store or to the
                    // files.
                    booksState.value = emptyList()
                    wordsState.value = emptyList()
                    reviewWordsState.value = emptyList()
                    pxWordsState.value = emptyList()
                    wordSpotsState.value = emptyList()
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed check or a decode error, ends in resetState, which
            // drops the stid to 0, so later save calls fail their stid check until a reload
            // succeeds.
            Log.e(TAG, "加载任务数据失败: ${e.message}, 初始化为空")
            // 任何错误都统一重置为初始状态
            resetState()
        } finally {
            // 设置最终初始化完成标志（无论是否出错都要设置）
            taskMetaState.update { it.copy(initFinished = true) }
        }
    }
    
    /**
     * 刷新 check words 数据
     */
    suspend fun refreshCheckWords() {
        // The stid is taken from the metadata, so loadTaskData or a fetch must have set it first,
        // or the check throws IllegalStateException.
        val stid = taskMetaState.value.stid
        check(stid > 0) { "Stid not set." }

        val jsonStr = ds.getValue(
            "checkin_words_check_list_json",
            stid,
            ""
        ) ?: ""

        // A blank stored value gives an empty list, while malformed JSON throws out of this
        // method.
        val list = if (jsonStr.isNotBlank()) {
            json.decodeFromString(ListSerializer(WordCheck.serializer()), jsonStr)
        } else {
            emptyList()
        }

        checkWordsState.value = list
    }

    /**
     * Save check words to memory and store
     */
    suspend fun saveCheckWords(wordChecks: List<WordCheck>) {
        // Memory is updated before the store write, so if setValue throws, the flow already holds
        // the new list.
        check(taskMetaState.value.stid > 0) { "Stid not set." }

        checkWordsState.value = wordChecks

        val stid = taskMetaState.value.stid
        val jsonStr = json.encodeToString(ListSerializer(WordCheck.serializer()), wordChecks)
        ds.setValue("checkin_words_check_list_json", stid, jsonStr)
    }

    suspend fun refreshWordSpots() {
        // Works like refreshCheckWords but reads the spot-check key and decodes WordSpot items.
        val stid = taskMetaState.value.stid
        check(stid > 0) { "Stid not set." }
        
        val jsonStr = ds.getValue(
            "checkin_words_spot_check_list1",
            stid,
            ""
        ) ?: ""
        
        val list = if (jsonStr.isNotBlank()) {
            json.decodeFromString(ListSerializer(WordSpot.serializer()), jsonStr)
        } else {
            emptyList()
        }
        
        wordSpotsState.value = list
    }

    /**
     * Save word spots to memory and store
     */
    suspend fun saveWordSpots(spots: List<WordSpot>) {
        // Same order as saveCheckWords: the flow is updated first, then the store key for spot
        // words is written.
        check(taskMetaState.value.stid > 0) { "Stid not set." }

        wordSpotsState.value = spots

        val stid = taskMetaState.value.stid
        val jsonStr = json.encodeToString(ListSerializer(WordSpot.serializer()), spots)
        ds.setValue("checkin_words_spot_check_list1", stid, jsonStr)
    }

    /**
     * 文件名统一规则：前缀 + stid
     */
    private fun getBooksFile(): File {
        // For example, stid 42 gives books_42.json in the app's files directory, so each student
        // has a separate file.
        return File(app.filesDir, "books_${taskMetaState.value.stid}.json")
    }
    private fun getReviewFile(): File {
        return File(app.filesDir, "review_${taskMetaState.value.stid}.json")
    }
    private fun getReviewBackupFile(): File {
        // Holds the same content as the review file; only restoreReviewBackup reads it.
        return File(app.filesDir, "review_backup_${taskMetaState.value.stid}.json")
    }
    private fun getWordsFile(): File {
        return File(app.filesDir, "words_${taskMetaState.value.stid}.json")
    }
    /**
     * 第二次复习的单词文件
     */
    private fun getPxFile(): File {
        // Holds the second-review words, which prepareRelearn rebuilds from the px words answered
        // wrongly.
        return File(app.filesDir, "px_${taskMetaState.value.stid}.json")
    }
    /**
     * Save books to both memory and disk
     */
    fun saveBooks(books: List<Book>) {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        // Update in-memory state
        booksState.value = books
        
        // Save to disk
        val books_file = getBooksFile()
        // writeText replaces the whole file, so the file always holds exactly the list passed in.
        books_file.writeText(json.encodeToString(ListSerializer(Book.serializer()), books))
    }
    
    /**
     * Load books from disk to memory
     */
    fun loadBooks() {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        val books_file = getBooksFile()
        // A missing file and a blank file both give an empty list without an error.
        val books = if (books_file.exists()) {
            val json_text = books_file.readText()
            if (json_text.isNotBlank()) {
                // The nullable serializer accepts a file holding the JSON literal null and turns
                // it into an empty list, but other malformed content still throws.
                json.decodeFromString(ListSerializer(Book.serializer()).nullable, json_text) ?: emptyList()
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        
        // Update in-memory state
        booksState.value = books
    }
    /**
     * Save review words to both memory and disk
     */
    fun saveReview(reviewWords: List<Word>) {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        // Update in-memory state
        reviewWordsState.value = reviewWords
        
        // Save to disk
        val review_file = getReviewFile()
        // Both files get the same encoded text, which leaves a copy that restoreReviewBackup can
        // read back.
        review_file.writeText(json.encodeToString(ListSerializer(Word.serializer()), reviewWords))
        
        // Save to disk backup
        val review_backup = getReviewBackupFile()
        review_backup.writeText(json.encodeToString(ListSerializer(Word.serializer()), reviewWords))
    }
    /**
     * Load review words from disk to memory
     */
    fun loadReview() {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        val review_file = getReviewFile()
        // Reads the same way loadBooks does: a missing file, a blank file or JSON null all give an
        // empty list.
        val review = if (review_file.exists()) {
            val json_text = review_file.readText()
            if (json_text.isNotBlank()) {
                json.decodeFromString(ListSerializer(Word.serializer()).nullable, json_text) ?: emptyList()
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        
        // Update in-memory state
        reviewWordsState.value = review
    }
    /**
     * Save words to both memory and disk
     */
    fun saveWords(words: List<Word>) {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        // Update in-memory state
        wordsState.value = words
        
        // Save to disk
        val words_file = getWordsFile()
        words_file.writeText(json.encodeToString(ListSerializer(Word.serializer()), words))
    }
    /**
     * Load words from disk to memory
     */
    fun loadWords() {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        val words_file = getWordsFile()
        val words = if (words_file.exists()) {
            val json_text = words_file.readText()
            if (json_text.isNotBlank()) {
                // Same decoding rules as loadBooks, applied to Word items.
                json.decodeFromString(ListSerializer(Word.serializer()).nullable, json_text) ?: emptyList()
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        
        // Update in-memory state
        wordsState.value = words
    }
    /**
     * Save px words to both memory and disk
     */
    fun savePx(pxWords: List<Word>) {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        // Update in-memory state
        pxWordsState.value = pxWords
        
        // Save to disk
        val px_file = getPxFile()
        px_file.writeText(json.encodeToString(ListSerializer(Word.serializer()), pxWords))
    }
    /**
     * Load px words from disk to memory
     */
    fun loadPx() {
        val currentStid = taskMetaState.value.stid
        check(currentStid > 0) { "Stid not set." }
        
        val px_file = getPxFile()
        val pxWords = if (px_file.exists()) {
            val json_text = px_file.readText()
            if (json_text.isNotBlank()) {
                // Same decoding rules as loadBooks, applied to Word items.
                json.decodeFromString(ListSerializer(Word.serializer()).nullable, json_text) ?: emptyList()
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        
        // Update in-memory state
        pxWordsState.value = pxWords
    }
    /**
     * Replace a book in the book list and save it
     */
    fun updateBook(updatedBook: Book) = flow {
        // Every book whose name equals the updated book's name is replaced, and when no name
        // matches, the unchanged list is still saved and emitted.
        val books = booksState.value.map { if (it.name == updatedBook.name) updatedBook else it }
        saveBooks(books)
        emit(books)
    }
    .catch {
        // The error is logged and rethrown, so the collector still receives it.
        Log.e(TAG, "Failed to update book: ${it.message}")
        throw it
    }
    .flowOn(Dispatchers.IO)

    /**
     * Update task state - 分两种类型更新，更新文件与任务数据(notify)
     * 1. farming task states: farming(land, finished, teacher, tsp)
     * 2. exam states: active,selected,commited,finished,stars
     */
    fun updateTaskState(taskType: TaskType, newState: TaskState) = flow {
        Log.i(TAG, "updateTaskState start: taskType=$taskType")
        
        // The new state replaces any earlier state for this task type, and the metadata's
        // achieveSeconds is overwritten with the value from newState for every task type.
        taskMetaState.update { current ->
            val achieveSeconds = newState.achieveSeconds
            val updatedTaskStates = current.taskStates.toMutableMap().apply {
                    put(taskType, newState)
            }
            current.copy(taskStates = updatedTaskStates, achieveSeconds = achieveSeconds)
        }

        val stid = taskMetaState.value.stid
        // Only these four types also change a stored list; any other type, such as WordCheck or
        // SPOT, only updates and persists the metadata below.
        val isFarming = listOf(TaskType.Read, TaskType.Review, TaskType.Select, TaskType.Px).contains(taskType)
        
        if (isFarming) {
            check(stid > 0) { "Stid not set." }

            if (taskType == TaskType.Read) {
                // For example, a newState with studyUnit "Unit 3" marks the book named "Unit 3"
                // finished, with its teacher and finish timestamp, and leaves the other books as
                // they are.
                val books = booksState.value.map { copy ->
                    if (copy.name == newState.studyUnit) {
                        copy.copy(
                            finished = newState.finished,
                            defaultTeacher = newState.teacher,
                            lastFinishTS = newState.tsp
                        )
                    } else {
                        copy
                    }
                }
                saveBooks(books)
            } else {
                when (taskType) {
                    TaskType.Select -> {
                        // For example, studyUnit "17" becomes 17 and updates the word whose
                        // swordId is 17, copying finished, teacher and tsp into isFinished,
                        // teacher and learnTime.
                        val words = wordsState.value.map {
                            // For Select, Review and Px, studyUnit is a swordId; a studyUnit that
                            // is not a number (the default "") matches no word. Read matches
                            // studyUnit against the book name instead.
                            if (it.swordId == newState.studyUnit.toIntOrNull()) it.copy(
                                isFinished = newState.finished,
                                teacher = newState.teacher,
                                learnTime = newState.tsp
                            ) else it
                        }
                        saveWords(words)
                    }

                    TaskType.Review -> {
                        val reviewWords = reviewWordsState.value.map {
                            // Same matching as Select, but the timestamp goes into reviewTime and
                            // the review and backup files are rewritten.
                            if (it.swordId == newState.studyUnit.toIntOrNull()) it.copy(
                                isFinished = newState.finished,
                                teacher = newState.teacher,
                                reviewTime = newState.tsp
                            ) else it
                        }
                        saveReview(reviewWords)
                    }

                    TaskType.Px -> {
                        val pxWords = pxWordsState.value.map {
                            // Same matching as Select, but the timestamp goes into pxTime and the
                            // px file is rewritten.
                            if (it.swordId == newState.studyUnit.toIntOrNull()) it.copy(
                                isFinished = newState.finished,
                                teacher = newState.teacher,
                                pxTime = newState.tsp
                            ) else it
                        }
                        savePx(pxWords)
                    }

                    else -> error("Invalid TaskType - $taskType without fileName")
                }
            }
        }
        // The metadata is stored under the stid it holds, then emitted encoded.
        val metaJson = json.encodeToString(TaskMetaData.serializer(), taskMetaState.value)
        // The emitted string is the same JSON that was stored, so a collector can use it without
        // reading the store again.
        ds.setValue("main_taskMetaDataJson", taskMetaState.value.stid, metaJson)
        Log.i(TAG, "已保存任务状态: $taskType -> finished=${newState.finished}, commited=${newState.commited}")
        emit(metaJson)
    }
    .catch {
        Log.e(TAG, "Failed to update task state: ${it.message}")
        throw it
    }
    .flowOn(Dispatchers.IO)

    /**
     * Restore review backup
     */
    suspend fun restoreReviewBackup() {
        // When the backup file is missing or blank, nothing is changed and no task state is
        // touched.
        val stid = taskMetaState.value.stid
        check(stid > 0) { "Stid not set." }
        
        val reviewBackup = getReviewBackupFile()
        if (reviewBackup.exists()) {
            val reviewJson = reviewBackup.readText()
            if (reviewJson.isNotBlank()) {
                val review = json.decodeFromString(ListSerializer(Word.serializer()).nullable, reviewJson) ?: emptyList()
                // The decoded backup list replaces the words list, and the Select task is then
                // reset to active, selected, uncommitted and unfinished; first() waits until that
                // state is stored.
                saveWords(review)
                
                // Update task state
                updateTaskState(TaskType.Select, getTaskState(TaskType.Select).copy(
                    active = true,
                    selected = true,
                    commited = false,
                    finished = false
                )).first()
            }
        }
    }
    
    /**
     * Submits the finished tasks (the task screens' "提交任务" after a finish): syncTask uploads them and
     * prepares the relearn once all are committed.
     */
    fun observeTaskStates() = flow<Unit> {
        // The check runs when the flow is collected, not when observeTaskStates is called.
        val stid = taskMetaState.value.stid
        check(stid > 0) { "Stid not set." }
        // Each DoneSignal from syncTask becomes one Unit, so a collector only learns that an
        // upload round finished.
        syncTask().collect { emit(Unit) }
    }
    .catch {
        Log.e(TAG, "Failed to schedule background task: ${it.message}")
        throw it
    }
    .flowOn(Dispatchers.IO)

    /**
     * 清空所有数据
     */
    suspend fun clearData(): Unit {
        try {
            // Clear in-memory state
            val stid = taskMetaState.value.stid
            // With no stid there are no keys or files to clear, so only the metadata is reset, and
            // it is marked finished.
            if (stid <= 0) {
                taskMetaState.value = TaskMetaData(stid = 0, initFinished = true)
                return
            }
            
            // Each save writes its own store key or file, so a failure part way leaves the earlier
            // lists cleared and the later ones untouched before the error is rethrown.
            saveCheckWords(emptyList())
            saveBooks(emptyList())
            saveWords(emptyList())
            saveReview(emptyList())
            savePx(emptyList())
            saveWordSpots(emptyList())
            
            // 重置任务元数据
            taskMetaState.value = TaskMetaData(stid = stid, initFinished = true)
            
            // 持久化到 DataStore
            val json_str = json.encodeToString(TaskMetaData.serializer(), taskMeta.value)
            // The stored metadata now holds only the stid and default values.
            ds.setValue("main_taskMetaDataJson", stid, json_str)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear data: ${e.message}")
            throw e
        }
    }
    
    /**
     * Prepare for relearn scenario - 统计重学的单词和篇目
     */
    internal suspend fun prepareRelearn() {
        try {
            val currentStid = taskMetaState.value.stid
            // The relearn lists are built from the lists now in memory, so loadTaskData or a fetch
            // must have filled them.
            check(currentStid > 0) { "Stid not set." }
            
            // 收集需要重学的单词（首轮选择错误）
            val relearnWords = wordsState.value.filter { word ->
                word.selectLog.any { it.turns == 1 && (it.transCorrect != it.transSelect) }
            }.map { it.copy(selectLog = mutableListOf(), due = 0) }
            saveWords(relearnWords)
            
            // 收集需要重学的篇目（首轮错误）
            val relearnPapers = pxWordsState.value.filter { word ->
                word.pxLog.any { it.turns == 1 && !it.isRight }
            }.map { it.copy(pxLog = mutableListOf(), due = 0) }
            savePx(relearnPapers)
            
            // 如果没有需要重学的内容，则不设置重学状态
            if (relearnWords.isEmpty() && relearnPapers.isEmpty()) {
                Log.i(TAG, "不需要第二次复习。")
            } else {
                // The counts go into wordsLenNew and pxLenNew, and relearnTsp is set to 60 × 60 ×
                // 1000 = 3,600,000 ms, one hour after now.
                val relearnwordCount = relearnWords.size
                val relearnPxCount = relearnPapers.size
                // Update memory
                taskMetaState.update { currentMeta ->
                    currentMeta.copy(
                        wordsLenNew = relearnwordCount,
                        pxLenNew = relearnPxCount,
                        needRelearn = true,
                        relearnTsp = System.currentTimeMillis() + (60 * 60 * 1000L),
                        taskStates = currentMeta.taskStates.toMutableMap().apply {
                            // A fresh relearn state is put only for a list that has words, so the
                            // state of the other task type is kept as it was.
                            if (relearnWords.isNotEmpty()) {
                                put(TaskType.Select, TaskState(
                                    active = true,
                                    commited = false,
                                    finished = false,
                                    stars = 0,
                                    isRelearn = true
                                ))
                            }
                            if (relearnPapers.isNotEmpty()) {
                                put(TaskType.Px, TaskState(
                                    active = true,
                                    commited = false,
                                    finished = false,
                                    stars = 0,
                                    isRelearn = true
                                ))
                            }
                        }
                    )
                }
            }
            
            // Save to disk
            val taskStateJson = json.encodeToString(TaskMetaData.serializer(), taskMetaState.value)
            // The metadata is stored even when nothing needs relearning.
            ds.setValue("main_taskMetaDataJson", taskMetaState.value.stid, taskStateJson)
            
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set Task Relearn Data: ${e.message}")
            throw e
        }
    }
    
    /**
     * 安全地处理没有数据的情况
     */
    internal fun resetState() {
        // 清空相关数据
        checkWordsState.value = emptyList()
        // Only memory is cleared here; the store and the files keep their contents.
        booksState.value = emptyList()
        wordsState.value = emptyList()
        reviewWordsState.value = emptyList()
        pxWordsState.value = emptyList()
        wordSpotsState.value = emptyList()
        
        // 初始化任务元数据
        taskMetaState.value = TaskMetaData(initFinished = true, stid = 0)
    }
    
    /**
     * Fetches today's task (FetchTodayTaskLambda) and emits its DoneSignal or ErrorState. While a
     * fetch runs (initialized is set), another caller gets an ErrorState at once.
     */
    fun refreshTasks(): Flow<ResultEvent> = flow {
        // A quick check without the lock: a caller arriving during a fetch gets an ErrorState at
        // once instead of queuing for the mutex.
        if (initialized) {
            emit(ErrorState(Exception("任务获取已在进行中")))
            return@flow
        }
        mutex.withLock {
            // Checked again, another caller may have started while waiting for the lock.
            if (initialized) {
                emit(ErrorState(Exception("任务获取已在进行中")))
                return@withLock
            }
            // Set under the lock and cleared in finally, so the flag drops even when the fetch
            // throws or the collector is cancelled.
            initialized = true
            try {
                // The fetch runs in the application scope under NonCancellable, so cancelling the
                // caller stops the wait but not the fetch.
                val result = applicationScope.async(Dispatchers.IO) {
                    // The lambda is given this repository and null, and its ResultEvent, either
                    // DoneSignal or ErrorState, is emitted unchanged.
                    withContext(NonCancellable, FetchTodayTaskLambda(this@TaskRepository, null))
                }.await()
                emit(result)
            } finally {
                initialized = false
            }
        }
    }

    /**
     * Uploads the finished, uncommitted tasks (TaskSyncCollector); emits DoneSignal when all went.
     */
    fun syncTask(): Flow<DoneSignal> = flow {
        // The collector writes its DoneSignal values straight into this flow's collector, and
        // flowOn moves that work to the IO dispatcher.
        TaskSyncCollector(this@TaskRepository).collect(this)
    }.flowOn(Dispatchers.IO)

    /**
     * Downloads today's media zip into QtPics. It runs detached, so a failure is only logged.
     */
    suspend fun checkForMedia(session: SessionData) {
        try {
            // Any exception is logged and not rethrown, so a failed download never reaches the
            // caller.
            authRepository.getTodayPics(app, session.token)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to download today's media: ${e.message}")
        }
    }

    /** The check word being asked: set by randomWord, answered by saveWordCheckJsonResponse. */
    @Volatile
    private var currentCheckWord: WordCheck? = null

    /** Today's task has check words and the word check is not finished. */
    fun checkHasWordCheckTaskToday(): Boolean =
        checkWordsState.value.isNotEmpty() && !getTaskState(TaskType.WordCheck).finished

    /** A random check word not answered yet (endTsp 0), which becomes the current word; null when all are answered. */
    val randomWord: Flow<WordCheck?> = flow {
        // Each collection picks again, so collecting twice can change the current word; with three
        // words of which two have endTsp 0, one of those two is chosen, and with none left the
        // current word becomes null.
        currentCheckWord = checkWordsState.value.filter { it.endTsp == 0L }.randomOrNull()
        emit(currentCheckWord)
    }

    /**
     * Saves the recognition of the current word's recording: its end time, and correct when the
     * recognized text is the word; the recording is kept as the task's voice file.
     */
    suspend fun saveWordCheckJsonResponse(response: JsonObject, recordFile: String) {
        // When no word has been picked, the response is dropped and nothing is saved.
        val current = currentCheckWord ?: return
        // The recognized text is trimmed and compared without case, so "Apple " counts as correct
        // for the word "apple".
        val text = response["text"]?.jsonPrimitive?.contentOrNull.orEmpty().trim()
        saveCheckWords(checkWordsState.value.map {
            // The entry is matched by equality with the picked word, so an entry that changed
            // since the pick is not updated.
            if (it == current) it.copy(endTsp = System.currentTimeMillis(), correct = text.equals(it.word, ignoreCase = true)) else it
        })
        // first() waits until the metadata holding the recording path has been stored.
        updateTaskState(TaskType.WordCheck, getTaskState(TaskType.WordCheck).copy(voiceFullPath = recordFile)).first()
    }

    /** Finishes the word check and clears the current word. */
    suspend fun saveWordCheckTaskAndResetData() {
        // The finished state and its timestamp are stored before the current word is cleared.
        updateTaskState(TaskType.WordCheck, getTaskState(TaskType.WordCheck).copy(finished = true, tsp = System.currentTimeMillis())).first()
        currentCheckWord = null
    }

    /** Saves a select word (its turns, due and logs) into the words list; emits once saved. */
    fun saveWord(word: Word) = flow {
        // Words are matched on their word text; a word not in the list leaves the list unchanged,
        // and it is still saved.
        saveWords(wordsState.value.map { if (it.word == word.word) word else it })
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /** Saves a px word into the px words list; emits once saved. */
    fun saveWordFlow(word: Word) = flow {
        // Same matching as saveWord, but the px list and its file are rewritten.
        savePx(pxWordsState.value.map { if (it.word == word.word) word else it })
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /** Today's task has spot-check words. */
    fun checkHasSpotCheckTaskToday(): Boolean = wordSpotsState.value.isNotEmpty()

    /**
     * A SPOT state that was never stored falls back to the default TaskState from getTaskState.
     */
    fun checkSpotCheckTaskIsFinished(): Boolean = getTaskState(TaskType.SPOT).finished

    /** The date the spot-check words were given for: today's task date. */
    fun getAuthorizedDateStr(): String = taskMetaState.value.taskDate

    /**
     * Words are returned only for the current task date; any other date gives an empty list.
     */
    fun getSpotCheckTaskWords(dateStr: String): List<WordSpot> =
        if (dateStr == taskMetaState.value.taskDate) wordSpotsState.value else emptyList()

    /** Saves the answered spot-check words (date to their JSON) for that task date. */
    suspend fun saveSpotCheckTaskResult(result: Pair<String, String>) {
        // A result for any date other than the current task date is rejected before anything is
        // decoded or saved.
        if (result.first != taskMetaState.value.taskDate) throw Exception("抽查日期已过")
        saveWordSpots(json.decodeFromString(ListSerializer(WordSpot.serializer()), result.second))
    }

    /**
     * 获取指定任务类型的状态
     */
    fun getTaskState(taskType: TaskType): TaskState {
        // A task type with no stored state gets a default TaskState, which is returned and not
        // added to the metadata.
        return taskMetaState.value.taskStates[taskType] ?: TaskState()
    }
}

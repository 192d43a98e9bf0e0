/*
 * Loads a student's word sets and exposes them to a words screen as StateFlows, along with
 * loading, failure, error and tips-dialog state. Construction launches an IO coroutine that takes
 * stid and token from the session and rejects a missing user or token. It then reads the tips
 * preference and decodes the word list from a per-student JSON file in app storage. If that file
 * is absent, it fetches the list from the server through AuthRepository, caches it and decodes it.
 * Every failure path sets errorMessage and initFailed and clears isLoading. Flag edits and commits
 * are launched on IO as updater tasks that receive this view model.
 */
package com.example.qiantu.list

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.WordSet
import com.example.qiantu.repository.AuthRepository
import app.data.access.HistoryDao
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import app.session.SessionManager as SessionRepository
import app.data.dao.StoreRepository as DataStoreManager
import app.compose.StateTask
import app.wordbook.ui.WordsCnameUpdater
import app.wordbook.ui.WordsLearnedUpdater
import com.example.qiantu.models.KeyName

class WordsViewModel(
    private val app: Application,  // 使用 Application
    internal val authRepository: AuthRepository,
    val dataStoreManager: DataStoreManager,
    private val sessionRepository: SessionRepository,
    private val historyDao: HistoryDao
):ViewModel() {
    companion object {
        /** The Json settings the screens' decoders are built with, as the session's: unknown keys ignored. */
        @JvmStatic fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }


    /**
     * Decoder for both the cached file and the server response; with ignoreUnknownKeys, fields
     * that WordSet doesn't declare are skipped instead of throwing.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }

    internal var stid: Int = -1
    internal var token: String = ""
    /**
     * Gives one cache file per student, rebuilt from the current stid on each call: stid 42 gives
     * filesDir/kbWords_42.json, while a call before init has read the session gives
     * kbWords_-1.json.
     */
    fun kbWordsFile(): File = File(app.filesDir, "kbWords_${stid}.json")

    // 学生的kb数据
    private val _currentStudentKb = MutableStateFlow(StudentKb("", ""))
    val currentStudentKb: StateFlow<StudentKb> = _currentStudentKb.asStateFlow()

    /**
     * Starts true, so the screen shows loading from construction onward, before the init coroutine
     * has run.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _initFailed = MutableStateFlow(false)
    val initFailed: StateFlow<Boolean> = _initFailed.asStateFlow()

    internal val _wordList = MutableStateFlow<List<WordSet>>(emptyList())
    val wordList: StateFlow<List<WordSet>> = _wordList

    internal val _canCommitChange = MutableStateFlow(false)
    val canCommitChange: StateFlow<Boolean> = _canCommitChange.asStateFlow()

    internal val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    private val _showTipsDialog = MutableStateFlow(true)  // 默认显示提示
    val showTipsDialog = _showTipsDialog.asStateFlow()

    private val _tips = MutableStateFlow<List<String>>(emptyList())
    val tips = _tips.asStateFlow()

    init {
        // 只有在初始化时执行一次
        viewModelScope.launch(Dispatchers.IO){
            wordsVmInit()
        }
    }


    private suspend fun wordsVmInit(){
        // Taken from the session's current value once per run, so a retry picks up a stid and
        // token set after a re-login.
        stid = sessionRepository.sessionFlow.value.stid
        token = sessionRepository.sessionFlow.value.token
        try {
            _isLoading.value = true
            // Covers the -1 default as well as 0; this code treats both as no user.
            if (stid  <= 0){
                _errorMessage.value = "用户信息加载失败，请重新登录"
                _initFailed.value = true
                _isLoading.value = false
                return
            }

            if(token.isEmpty()){
                _errorMessage.value = "用户未登录，请重新登录"
                _initFailed.value = true
                _isLoading.value = false
                return
            }
            // Read before either loading branch, so the dialog flag is already set even when the
            // list load below fails.
            _showTipsDialog.value = dataStoreManager.getValue(KeyName.WORDS_SCREEN_SHOW_TIPS_WIN, stid, true)
            try {
                // 本地已有kb文件时直接读取
                if (kbWordsFile().exists()){
                    val kbWords = kbWordsFile().readText()
                    // 从配置数据中解析课程
                    val kbLessons = json.decodeFromString<List<WordSet>>(kbWords)
                    initKb(kbLessons)
                } else {
                    //没有文件，去服务器获取吧
                    val kbfile = json.encodeToString(authRepository.getStudentKbNewWords(token))
                    if (kbfile.isEmpty()) {
                        _errorMessage.value = "获取文件失败，请检查网络连接"
                        _initFailed.value = true
                        _isLoading.value = false
                        return
                    }

                    //写入文件内容
                    val kbWords = kbWordsFile()
                    kbWords.writeText(kbfile, Charsets.UTF_8)
                    //解析并初始化kb
                    val tmpWordList = json.decodeFromString<List<WordSet>>(kbfile)
                    initKb(tmpWordList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _errorMessage.value = "加载失败，请重试"
                _initFailed.value = true
                _isLoading.value = false
            }
        }
        catch (e: Exception) {
            _errorMessage.value = "初始化出错：${e.message}"
            _initFailed.value = true
            _isLoading.value = false
        }
    }

    /**
     * Publishes the word list (the kb file holds the student's word sets, as KbSelect writes it).
     */
    private fun initKb(tmpWordList: List<WordSet>) {
        _wordList.value = tmpWordList

        // Cleared after _wordList is set, so observers see the list when loading ends.
        _isLoading.value = false
    }

    /**
     * Writes the word list to the kb file and sends it to the server (StateTask case 10).
     */
    fun saveCommitChange(){
        viewModelScope.launch(Dispatchers.IO, block = StateTask(this, null, 10) as suspend CoroutineScope.() -> Unit)
    }

    // 保存学生kb到本地
    private fun saveLocalKb(studentKb: StudentKb) {
        try {
            val kbFile = kbWordsFile()
            val jsonString = json.encodeToString(studentKb)
            kbFile.writeText(jsonString, Charsets.UTF_8)
        } catch (e: Exception) {
            // 保存失败不影响主流程
        }
    }

    /**
     * Reruns the whole load in a new coroutine, cache check included, so after a failed fetch that
     * wrote no file, a retry asks the server again.
     */
    fun onRetryInit() {
        vmInit()
    }

    fun vmInit() {
        viewModelScope.launch(Dispatchers.IO){
            wordsVmInit()
        }
    }

    fun setErrorMessage(newErrorMessage: String) {
        _errorMessage.value = newErrorMessage
    }

    // 更新单词集ignored状态的方法
    fun updateWordSetIgnored(mxid: Int, ignored: Boolean) {
        // Unlearned sets with this mxid: ignored as given, px the opposite; commit is enabled.
        viewModelScope.launch(Dispatchers.IO, block = WordsLearnedUpdater(this, mxid, ignored, 1))
    }

    // 批量更新单元级别的ignored状态
    fun updateUnitIgnored(cname: String, selected: Boolean) {
        // Matches on cname, so one call flips every unlearned word set in that unit: selected sets
        // are not ignored and get px.
        viewModelScope.launch(Dispatchers.IO, block = WordsCnameUpdater(this, cname, selected, 0))
    }

    // 更新单词集px状态的方法
    fun updateWordSetPx(mxid: Int, px: Boolean) {
        // Uses the same updater as updateWordSetIgnored; the two calls differ only in the last
        // argument, 2 here and 1 there.
        viewModelScope.launch(Dispatchers.IO, block = WordsLearnedUpdater(this, mxid, px, 2))
    }

    // 批量更新单元级别的px状态
    fun updateUnitPx(cname: String, px: Boolean) {
        // Same as updateWordSetPx, applied to all unlearned sets with this cname.
        viewModelScope.launch(Dispatchers.IO, block = WordsCnameUpdater(this, cname, px, 1))
    }

    /**
     * Changes only the in-memory flag; the stored preference read during init is left as it is.
     */
    fun setShowTipsDialog(show: Boolean) {
        _showTipsDialog.value = show
    }

    /**
     * Stores whether the tips window shows next time (WORDS_SCREEN_SHOW_TIPS_WIN).
     */
    fun setNextShowTips(show: Boolean) {
        viewModelScope.launch(Dispatchers.IO, block = WordsLearnedUpdater(this, show))
    }

}

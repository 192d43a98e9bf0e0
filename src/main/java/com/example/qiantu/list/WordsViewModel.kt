package com.example.qiantu.list

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.WordSet
import com.example.qiantu.repository.AuthRepository
import history.HistoryDao
import java.io.File
import kotlinx.coroutines.Dispatchers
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
import session.SessionRepository
import store.DataStoreManager

/**
 * Screen state for the word-set list. The student's kb is cached per student in filesDir and
 * fetched from the server only when no cached file exists.
 */
class WordsViewModel(
    private val app: Application,  // 使用 Application
    private val authRepository: AuthRepository,
    val dataStoreManager: DataStoreManager,
    private val sessionRepository: SessionRepository,
    private val historyDao: HistoryDao
):ViewModel() {

    /**
     * ignoreUnknownKeys lets kb JSON with extra fields still decode into StudentKb.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Stays -1 until wordsVmInit reads the session, and kbWordsFile depends on it. Before that,
     * the file name would be kbWords_-1.json.
     */
    private var stid: Int = -1
    private var token: String = ""
    /**
     * One file per student id. For example, stid 42 maps to kbWords_42.json.
     */
    fun kbWordsFile(): File = File(app.filesDir, "kbWords_${stid}.json")

    // 学生的kb数据
    private val _currentStudentKb = MutableStateFlow(StudentKb("", ""))
    val currentStudentKb: StateFlow<StudentKb> = _currentStudentKb.asStateFlow()

    /**
     * Starts true so the screen shows loading before the init coroutine has run.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _initFailed = MutableStateFlow(false)
    val initFailed: StateFlow<Boolean> = _initFailed.asStateFlow()

    private val _wordList = MutableStateFlow<List<WordSet>>(emptyList())
    val wordList: StateFlow<List<WordSet>> = _wordList

    private val _canCommitChange = MutableStateFlow(false)
    val canCommitChange: StateFlow<Boolean> = _canCommitChange.asStateFlow()

    private val _errorMessage = MutableStateFlow("")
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
        stid = sessionRepository.stid.firstOrNull()?.toString()?.toInt()!!
        token = sessionRepository.token.firstOrNull().toString()
        try {
            _isLoading.value = true
            // Every early exit sets errorMessage, initFailed and isLoading together, so the UI
            // leaves the loading state and shows the error.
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
            try {
                // 本地已有kb文件时直接读取
                if (kbWordsFile().exists()){
                    val kbWords = kbWordsFile().readText()
                    // 从配置数据中解析课程
                    val tmpKb = json.decodeFromString<StudentKb>(kbWords)
                    val kbLessons = tmpKb.wordsets
                    initKb(tmpKb, kbLessons)
                } else {
                    //没有文件，去服务器获取吧
                    val kbfile = sessionRepository.getStKbfile()
                    if (kbfile.isEmpty()) {
                        _errorMessage.value = "获取文件失败，请检查网络连接"
                        _initFailed.value = true
                        _isLoading.value = false
                        return
                    }

                    //写入文件内容
                    val kbWords = kbWordsFile()
                    // The raw text is written before it is decoded. If decoding fails, the file
                    // stays on disk and the next attempt reads it locally.
                    kbWords.writeText(kbfile, Charsets.UTF_8)
                    //解析并初始化kb
                    val tmpKb = json.decodeFromString<StudentKb>(kbfile)
                    val tmpWordList = tmpKb.wordsets
                    initKb(tmpKb, tmpWordList)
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
     * Publishes the kb and the word list. An empty whis counts as first use, and every word set
     * whose mxid reads "default" is switched on (umea = true).
     */
    private fun initKb(tmpKb: StudentKb, tmpWordList: List<WordSet>) {
        _currentStudentKb.value = tmpKb
        var tmpWordInfoList = tmpWordList  // 跟踪修改后的词单

        if(tmpKb.history.whis.isEmpty()){
            // 第一次使用，需要创建并启用默认词单
            tmpWordInfoList = tmpWordList.map { wordSet ->
                if (wordSet.mxid.toString() == "default") wordSet.copy(umea = true) else wordSet
            }
            
            // 同步更新 currentStudentKb
            _currentStudentKb.value = tmpKb.copy(wordsets = tmpWordInfoList)
            
            _wordList.value = tmpWordInfoList
            _canCommitChange.value = true

            // 在 IO 线程保存到本地
            viewModelScope.launch(Dispatchers.IO) {
                saveLocalKb(tmpKb) 
            }
        } else {
            // 已有历史记录
            _wordList.value = tmpWordList
        }
        
        // Cleared on both branches, after _wordList is set, so observers see the list when loading
        // ends.
        _isLoading.value = false
    }

    /**
     * Does nothing unless at least one word set has mxid "default". The kb is stored under
     * "KB_Student_<stid>" whatever the post returns.
     */
    fun saveCommitChange(){
        viewModelScope.launch(Dispatchers.IO) {
            _wordList.value.let { wordSets ->
                val defaultWordSets = wordSets.filter { it.mxid.toString() == "default" }
                if (defaultWordSets.isNotEmpty()) {
                    //提交单词组合，是一个PostStAns接口的数据格式
                    val tmpPostStAns = PostStAns(whis = emptyList(), token = token, stid = stid)
                    // 提交本次计划、更新Kb
                    val recSts = sessionRepository.postStAns(tmpPostStAns)
                    // 保存学生已更改的Kb
                    dataStoreManager.saveString("KB_Student_${stid}",
                        json.encodeToString<StudentKb>(_currentStudentKb.value))

                    // A result greater than zero counts as success, and zero or below as failure.
                    if (recSts > 0){
                        _errorMessage.value = "提交成功，祝您生活愉快！！！"
                    }
                    else{
                        _errorMessage.value = "提交失败，请稍后重试"
                    }
                }
            }
        }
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
        // Read-modify-write of publicWordsFlow. An absent value becomes an empty list, so "[]" is
        // saved. Every set with an equal mxid is changed.
        viewModelScope.launch(Dispatchers.IO){
            // 获取当前单词集列表
            val currentList = dataStoreManager.publicWordsFlow.firstOrNull()
                ?.let { json.decodeFromString<List<WordSet>>(it.toString()) } ?: emptyList()
            // 创建新列表，修改对应单词集的ignored状态
            val updatedList = currentList.map { wordSet ->
                if (wordSet.mxid == mxid) wordSet.copy(ignored = ignored) else wordSet
            }
            // 保存更新后的单词集列表
            dataStoreManager.savePublicWords(json.encodeToString<List<WordSet>>(updatedList))
        }
    }

    // 批量更新单元级别的ignored状态
    fun updateUnitIgnored(cname: String, selected: Boolean) {
        // Matches on cname, so one call flips every word set in that unit.
        viewModelScope.launch(Dispatchers.IO){
            // 获取当前单词集列表
            val currentList = dataStoreManager.publicWordsFlow.firstOrNull()
                ?.let { json.decodeFromString<List<WordSet>>(it.toString()) } ?: emptyList()
            // 创建新列表，修改对应单元的所有单词集的ignored状态
            val updatedList = currentList.map { wordSet ->
                if (wordSet.cname == cname) wordSet.copy(ignored = selected) else wordSet
            }
            // 保存更新后的单词集列表
            dataStoreManager.savePublicWords(json.encodeToString<List<WordSet>>(updatedList))
        }
    }

    // 更新单词集px状态的方法
    fun updateWordSetPx(mxid: Int, px: Boolean) {
        viewModelScope.launch(Dispatchers.IO){
            // 获取当前单词集列表
            val currentList = dataStoreManager.publicWordsFlow.firstOrNull()
                ?.let { json.decodeFromString<List<WordSet>>(it.toString()) } ?: emptyList()
            // 创建新列表，修改对应单词集的px状态
            val updatedList = currentList.map { wordSet ->
                if (wordSet.mxid == mxid) wordSet.copy(px = px) else wordSet
            }
            // 保存更新后的单词集列表
            dataStoreManager.savePublicWords(json.encodeToString<List<WordSet>>(updatedList))
        }
    }

    // 批量更新单元级别的px状态
    fun updateUnitPx(cname: String, px: Boolean) {
        // Same as updateUnitPx's single-set version, applied to all sets with this cname.
        viewModelScope.launch(Dispatchers.IO){
            // 获取当前单词集列表
            val currentList = dataStoreManager.publicWordsFlow.firstOrNull()
                ?.let { json.decodeFromString<List<WordSet>>(it.toString()) } ?: emptyList()
            // 创建新列表，修改对应单元的所有单词集的px状态
            val updatedList = currentList.map { wordSet ->
                if (wordSet.cname == cname) wordSet.copy(px = px) else wordSet
            }
            // 保存更新后的单词集列表
            dataStoreManager.savePublicWords(json.encodeToString<List<WordSet>>(updatedList))
        }
    }

    fun setShowTipsDialog(show: Boolean) {
        _showTipsDialog.value = show
    }

    /**
     * Missing user info falls back to "{}". That decodes to an empty object, and next_show_tips is
     * then added.
     */
    fun setNextShowTips(show: Boolean) {
        viewModelScope.launch(Dispatchers.IO){
            // 获取当前用户信息
            val currentList = dataStoreManager.userInfoFlow.firstOrNull()?.toString() ?: "{}"
            val jsonObject: JsonElement = json.decodeFromString(JsonElement.serializer(), currentList)

            val modifiedObject = buildJsonObject {
                var isNextShowUpdated = false
                // Copies the keys in their original order and replaces next_show_tips in place
                // when it is present.
                jsonObject.jsonObject.forEach { (key, value) ->
                    if (key == "next_show_tips") {
                        put(key, JsonPrimitive(show))
                        isNextShowUpdated = true
                    } else {
                        put(key, value)
                    }
                }

                // 如果没有找到next_show_tips字段，则添加它
                if (!isNextShowUpdated) {
                    put("next_show_tips", JsonPrimitive(show))
                }
            }

            dataStoreManager.savePublicWords(json.encodeToString(JsonElement.serializer(), modifiedObject))
        }
    }

}

package app.session

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import app.audio2.DoneSignal
import app.audio2.ErrorState
import app.audio2.ResultEvent
import app.data.dao.StoreRepository
import app.ui.actions.initSessionState
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.models.KeyName
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.RefrashInfo
import com.example.qiantu.repository.AuthRepository
import com.example.qiantu.repository.AuthRepositoryRun
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class SessionManager(
    val app: Application,
    val dataStore: StoreRepository,
    val applicationScope: CoroutineScope,
    val authRepository: AuthRepository,
    val authRepositoryRun: AuthRepositoryRun
) {

    /**
     * Unknown keys are ignored so saved or server JSON with extra fields still decodes into
     * SessionData.
     */
    val jsonCodec = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Placeholder values that sessionState exposes until the init coroutine finishes restoring the
     * saved state.
     */
    val _sessionState = MutableStateFlow(
        SessionData(
            0, true, "", "", "", "", 0, false, false, 0, "", false,
            "0 个", 0, 0, false, false, "", "", "", "", "", false, 100, ""
        )
    )
    val sessionState: StateFlow<SessionData> = _sessionState.asStateFlow()

    /** The name most callers use for sessionState. */
    val sessionFlow: StateFlow<SessionData> get() = sessionState

    /** Another name callers use for sessionState. */
    val session: StateFlow<SessionData> get() = sessionState

    /** The student id of the session once it is initialized (restored or signed in), each change once. */
    val stidFlow: Flow<Int> get() = sessionState.filter { it.isInitialized }.map { it.stid }.distinctUntilChanged()

    val sessionStateKey = "main_session_state"

    var dailyWords: List<List<String>> = emptyList()

    init {
        // Restore the persisted session state
        // (initSessionState: then the tips, the student's info when a textbook is set, and initialized.)
        applicationScope.launch(Dispatchers.IO) {
            initSessionState()
        }
    }

    /**
     * The empty catch swallows any error, so a failed login completes the flow without emitting.
     */
    fun login(li: LoginInfo): Flow<Any?> = flow {
        emit(authRepository.login(li))
    }.catch { }.flowOn(Dispatchers.IO)

    /**
     * Switches the session to the account li (as the server returned it: its stid and token) and
     * saves it; emits DoneSignal(li), or ErrorState when saving fails.
     */
    fun loginFlow(li: LoginInfo): Flow<ResultEvent> = flow<ResultEvent> {
        _sessionState.update {
            it.copy(
                stid = li.stid, token = li.token, studentName = li.name, studentCode = li.code,
                phoneNumber = li.phone, starsTotal = li.starsTotal, hasSetKb = li.hasSetKb,
                fjWordsPerDay = li.fjWordsPerDay, kbWordsPerDay = li.kbWordsPerDay,
                pxWordsPerDay = li.pxWordsPerDay, canUploadRecord = li.uploadMedia,
                attendOrder = li.attendOrder, maxTeacherLevel = li.maxTeacherLevel,
                studyScope = li.studyScope, pxAutoplayPercent = li.pxAutoPlay, gradeName = li.gradename,
                isInitialized = true
            )
        }
        dataStore.setValue(KeyName.STID, 0, li.stid)
        saveSessionState()
        emit(DoneSignal(li))
    }.catch { emit(ErrorState(it)) }.flowOn(Dispatchers.IO)

    /** The session's own account as the server lists it under phone (after the phone was bound or changed). */
    fun loginByPhoneFlow(phone: String): Flow<LoginInfo> = flow {
        val accounts = authRepository.getClassmatesByPhone(_sessionState.value.token)
        accounts.filter { it.phone == phone && it.stid == _sessionState.value.stid }.forEach { emit(it) }
    }.flowOn(Dispatchers.IO)

    /** The accounts under the session's phone, as the account picker last listed them. */
    var classmates: List<LoginInfo> = emptyList()

    fun setClassmateList(list: List<LoginInfo>) {
        classmates = list
    }

    suspend fun clearFirstLaunch() {
        _sessionState.update { it.copy(isNewUser = false) }
        // The whole snapshot is written, read after the update, so other fields changed meanwhile
        // are saved too.
        dataStore.setValue(sessionStateKey, 0, jsonCodec.encodeToString(SessionData.serializer(),
        _sessionState.value))
    }

    fun refreshInBackground() {
        applicationScope.launch(Dispatchers.IO) {
            refreshStudentInfo()
        }
    }

    /**
     * A missing, blank, literal null or unparsable file all yield an empty list; the file is read
     * on the caller's thread.
     */
    fun loadDailyWords(): List<List<String>> {
        return try {
            val file = File(app.filesDir, "daily_words.json")
            if (file.exists()) {
                val text = file.readText()
                if (text.isNotBlank()) {
                    jsonCodec.decodeFromString(
                        ListSerializer(ListSerializer(String.serializer())).nullable, text
                    ) ?: emptyList()
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Same fallbacks as loadDailyWords, but the JSON comes from the store under key.
     */
    suspend fun loadWordList(key: String): List<String> {
        return try {
            val text = dataStore.getValue(key, 0, "")
            if (text.isNotBlank()) {
                jsonCodec.decodeFromString(ListSerializer(String.serializer()).nullable, text) ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** The name the task screens use for loadWordList (their instruction tips). */
    suspend fun getTips(key: String): List<String> = loadWordList(key)

    suspend fun fetchWordList(key: String): List<String> = loadWordList(key)

    suspend fun refreshStudentInfo() {
        // Without a token there is nothing to refresh.
        if (_sessionState.value.token.isBlank()) {
            return
        }

        var info: RefrashInfo? = null

        // Retries every 10 seconds with no limit, so this suspends until the server answers;
        // refreshInBackground keeps that off the caller.
        while (info == null) {

            info = authRepositoryRun.getRefrashStudentAndVer(_sessionState.value.token)
            if (info == null) {

                delay(10_000)
            }
        }

        var versionCode = 0L
        try {
            val packageInfo =
                app.packageManager.getPackageInfo(app.packageName, 0)
            versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }
        } catch (e: PackageManager.NameNotFoundException) {
            // version code stays 0 when the package info is unavailable
        }
        val currentVersionCode = versionCode.toInt()

        val currentVersionName =
            try {
                app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "Unknown"
            } catch (e: PackageManager.NameNotFoundException) {
                "Unknown"
            }

        // 是否需要更新
        val needUpgrade = info.minvercode > currentVersionCode
        // The two flags never both hold: with minvercode 5, vercode 8 and local 6, only canUpgrade
        // is true; with local 4, only needUpgrade.
        val canUpgrade = !needUpgrade && info.vercode > currentVersionCode

        // This changes in-memory state only; nothing here writes it to the store.
        _sessionState.update {
            it.copy(
                studentName = info.studnetName,
                studentCode = info.studentCode,
                phoneNumber = info.phone,
                starsTotal = info.starsTotal,
                maxTeacherLevel = info.maxTeacherLevel,
                studyScope = info.studyScope,
                fjWordsPerDay = info.fjWordsPerDay,
                kbWordsPerDay = info.kbWordsPerDay,
                pxWordsPerDay = info.pxWordsPerDay,

                canUpgrade = canUpgrade,
                needUpgrade = needUpgrade,
                appVerName = currentVersionName,
                newAppVerName = info.vername,
                filename = info.filename,
                alterurl = info.alterurl,
                altercomment = info.altercomment,
                pxAutoplayPercent = info.pxAutoPlay,
                gradeName = info.gradename
            )
        }
    }

    /**
     * As with login, errors are swallowed and the flow completes empty.
     */
    fun requestPhoneCode(phoneNumber: String): Flow<Any?> = flow {
        emit(authRepository.requestPhoneCode(phoneNumber))
    }.catch { }.flowOn(Dispatchers.IO)

    /**
     * Writes the whole session snapshot to the store under main_session_state.
     */
    /**
     * Takes up the session's new state after the textbook and start unit were saved (KbSelect): the
     * student now has a kb, which the start routing reads; the session is saved.
     */
    suspend fun startSessionStateListening() {
        _sessionState.update { it.copy(hasSetKb = true) }
        saveSessionState()
    }

    suspend fun saveSessionState() {
        dataStore.setValue(sessionStateKey, 0, jsonCodec.encodeToString(SessionData.serializer(),
        _sessionState.value))
    }

    /**
     * Fetches the tip words: the daily words go to dailyWords and daily_words.json (read by
     * loadDailyWords), each tips list to the store under its key, stid 0 (read by loadWordList).
     * Server and file errors reach the caller.
     */
    suspend fun startSyncTask() {
        val info = authRepository.getTipWords()
        dailyWords = info.dailyWords
        File(app.filesDir, "daily_words.json").writeText(
            jsonCodec.encodeToString(ListSerializer(ListSerializer(String.serializer())), info.dailyWords)
        )
        for ((key, words) in info.tips) {
            dataStore.setValue(key, 0, jsonCodec.encodeToString(ListSerializer(String.serializer()), words))
        }
    }

    suspend fun setGradeName(gradeName: String) {
        _sessionState.update { it.copy(gradeName = gradeName) }
        dataStore.setValue(sessionStateKey, 0, jsonCodec.encodeToString(SessionData.serializer(),
        _sessionState.value))
    }

    suspend fun setKbWordsPerDay(count: Int) {
        _sessionState.update { it.copy(kbWordsPerDay = count) }
        dataStore.setValue(sessionStateKey, 0, jsonCodec.encodeToString(SessionData.serializer(),
        _sessionState.value))
    }

    /** Stores the attend-order switch on the server, then in the saved session. */
    suspend fun updateAttendance(attendOrder: Boolean) {
        authRepository.setAttendOrder(_sessionState.value.token, attendOrder)
        _sessionState.update { it.copy(attendOrder = attendOrder) }
        saveSessionState()
    }

    /** Stores the recording-upload switch on the server, then in the saved session. */
    suspend fun updateUploadEnabled(canUploadRecord: Boolean) {
        authRepository.setUploadRecord(_sessionState.value.token, canUploadRecord)
        _sessionState.update { it.copy(canUploadRecord = canUploadRecord) }
        saveSessionState()
    }

    suspend fun setPxWordsPerDay(count: Int) {
        _sessionState.update { it.copy(pxWordsPerDay = count) }
        dataStore.setValue(sessionStateKey, 0, jsonCodec.encodeToString(SessionData.serializer(),
        _sessionState.value))
    }
}

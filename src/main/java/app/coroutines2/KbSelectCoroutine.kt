/*
 * Extension functions on KbSelectViewModel first load the selection screen's data from the session
 * and the server, then apply a chosen textbook and start unit. loadKbSelectInit sets _stid, _token
 * and currentStudentKb, and loadKbSelection reads those values, so it relies on init having run
 * first. loadKbSelection limits how often a change can be made using timestamps kept in the data
 * store. It then reorders the word sets from the start unit, saves them to a local file and the
 * server, and stores the choice. KbSelectCoroutine wraps that call as a suspend function value.
 */
package app.coroutines2

import app.json.serializers.ElementListSerializer
import app.json.serializers.LongValueSerializer
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.WordSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.json.decode
import app.json.encode
import kotlinx.coroutines.CoroutineScope
import com.example.qiantu.models.KeyName
import com.example.qiantu.models.StudentKb

/**
 * 加载并保存用户选择的生词表到数据存储和本地文件。
 *
 * **约束逻辑**：
 * 每周（近 7 天内）换书或修改起始单元的次数有限制，
 * 因此选择流程中需要首先校验近期修改的时间戳（时间窗口为 7天）。
 *
 * 注意：
 * - 如果本周调整次数大于 100，则拒绝加载。
 * - 如果本周调整次数大于等于 95，则返回警告。
 *
 * **业务逻辑**：
 * 1. 若选择的仍是当前生词表，则直接读本地文件；
 *    否则从服务器加载生词表数据。
 * 2. 根据用户设置的起始单元位置，对生词表重新编号并排序：
 *    - 先放起始单元及之后的内容；
 *    - 再放起始单元之前的内容；
 *    - 如果生词表编码包含 “GK”，起始单元之前的单元序号额外加 1000000。
 * 3. 将排序后的生词表同时保存到：
 *    - 本地文件；
 *    - 服务器。
 * 4. 记录书名、生词表编码、首单元号到用户配置。
 * 5. 在后台启动会话状态监听。
 * 6. 更新界面成功状态。
 * 7. 最后从列表中去掉序号不小于 1000000 的单元。
 *
 * @param unitCode 用户指定的起始单元号，用于生词表排序
 */
internal suspend fun KbSelectViewModel.loadKbSelection(unitCode: String) {
    try {
        // --- 时间戳控制逻辑 开始 ---

        // 1. 记录当前操作的时间戳（毫秒级）
        val currentTime = System.currentTimeMillis()

        // 2. 读取用户本地存储的历史时间戳列表
        // 解析为 List<Long>，或初始化为空列表
        val existingList: List<Long> = try {
            // The list is stored per student as JSON under one key, and any read or decode failure
            // gives an empty list, so a corrupt value resets the count instead of blocking.
            val raw = dataStoreManager.getValue("main_operator_tsp_list", _stid, "")
            json.decode(raw, ElementListSerializer(LongValueSerializer))
        } catch (e: Exception) {
            emptyList()
        }


        // 3. 计算当前时间往前一周（7天 = 7 * 24 * 60 * 60 * 1000 毫秒）内的操作次数
        val oneWeekMillis = 7L * 24 * 60 * 60 * 1000
        var countInLastWeek = 0
        for (time in existingList) {
            // A timestamp later than now gives a negative difference, so it is counted as well.
            if (currentTime - time < oneWeekMillis) {
                countInLastWeek++
            }
        }



        // 5. 如果近一周操作次数 > 100，不允许加载
        if (countInLastWeek > 100) {
            _countWarning.value = "⏳ 本周调整次数过多，稍候再试。"

            return
        }

        // 6. 如果 95 ≤ 操作次数 ≤ 100，仅显示警告
        if (countInLastWeek >= 95) {
            _countWarning.value = buildString {
                append("🗓️ 🗓️ 为了避免影响正常学习")
                append("\n\n")
                append("⏳ 每周限定换书或修改起始单元100次")
                append("\n\n\n\n")
                append(" 📢 本周还有${100 - countInLastWeek}次调整机会")
            }
        }

        // 7. 正常情况下记录当前时间戳并写入 DataStore
        val newList = existingList.filter { it < currentTime } + currentTime // 丢弃不早于当前时间的时间戳
        val newJson = json.encode(ElementListSerializer(LongValueSerializer), newList)
        dataStoreManager.setValue("main_operator_tsp_list", _stid,newJson)

        // --- 时间戳控制逻辑 结束 ---

        // 选择的仍是当前生词表时读本地文件，否则从服务端获取
        if (currentStudentKb.bkcode == _selectedBook.value) {
            val kbWordsFile = kbWordsFile()

            // If the file is missing or blank, kbWordsList keeps whatever value it already held.
            if (kbWordsFile.exists()) {
                val content = kbWordsFile.readText()
                if (content.isNotBlank()) {
                    kbWordsList = json.decode(content, ElementListSerializer(WordSet.serializer()))

                }
            }
        } else {
            kbWordsList =  authRepository.setKbNewWordbyBkcode( _selectedBook.value, unitCode, _token)
        }

        // 从起始单元开始重新编号，起始单元之前的单元排到后面
        val target = kbWordsList.indexOfFirst { it.ccode == unitCode }.coerceAtLeast(0)


        var newOrder = 1
        for (i in target until kbWordsList.size) {
            kbWordsList[i].orders = newOrder++
        }

        // Example: with 5 units and the start at index 2, indices 2, 3 and 4 get 1 to 3 and
        // indices 0 and 1 get 4 and 5. With "GK" in the code, indices 0 and 1 get 1000004 and
        // 1000005 instead.
        var order = if (_selectedBook.value.contains("GK")) 1_000_000 else 0
        for (i in 0 until target) {
            kbWordsList[i].orders = newOrder++ + order
        }



        kbWordsList = kbWordsList.sortedBy { it.orders }
        val currentKbWordsString =  json.encode(ElementListSerializer(WordSet.serializer()), kbWordsList)

        //写给本地用
        kbWordsFile().writeText(currentKbWordsString)
        //写给服务端用
        authRepository.setKbNewWordsByWordsList(_token, currentKbWordsString)

        dataStoreManager.setValue("main_currentKbName", _stid, _selectedBookName.value)
        dataStoreManager.setValue("main_currentKbCode", _stid, _selectedBook.value)
        dataStoreManager.setValue("main_firstUnitCode", _stid, unitCode)

        val sessionManager = sessionRepository

        // Listening runs in the repository's application scope, so it outlives this call, and the
        // success flag is set without waiting for it.
        sessionManager.applicationScope.launch(Dispatchers.IO) {
            sessionManager.startSessionStateListening()
        }
        _setKbSuccess.value = true

        // This filter runs after saving, so the file and the server keep the offset units while
        // the in-memory list drops them.
        kbWordsList = kbWordsList.filter { it.orders < 1000000 }    // 列表只保留未加偏移的单元


    } catch (e: Exception) {
        // A failure after the timestamp was written still leaves that timestamp counted against
        // the weekly limit.
        _errorMessage.value = e.message ?: "未知错误"
    }
}

/**
 * The launch block of KbSelectViewModel.setFirstUnit: runs [loadKbSelection] with the chosen start unit.
 */
class KbSelectCoroutine(
    private val viewModel: KbSelectViewModel,
    private val unitCode: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, and the call just suspends on loadKbSelection.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadKbSelection(unitCode)
}

/**
 * vmInit's body (TaskCoroutine): the session's student and token, the student's current textbook and
 * the publisher/grade/textbook/unit list from the server, the tips and whether they show.
 */
internal suspend fun KbSelectViewModel.loadKbSelectInit() {
    try {
        val session = sessionRepository.sessionFlow.value
        _stid = session.stid
        _token = session.token
        _kbWordsPerDay.value = session.kbWordsPerDay
        _hasSetKb.value = session.hasSetKb
        // The session values above are copied before this check, so they are set even when the
        // user is not logged in.
        if (_stid <= 0 || _token.isEmpty()) {
            _errorMessage.value = "用户未登录，请重新登录"
            _initFailed.value = true
            return
        }
        _tips.value = sessionRepository.loadWordList("TIPS_BOOK_SELECT_INSTURCTION")
        _showTipsDialog.value = dataStoreManager.getValue(KeyName.SHOW_TIPS_WIN_SELECT_FIRST_UNIT, _stid, true)
        // A null result becomes a StudentKb built from two empty strings, so loadKbSelection
        // always has a non-null value to compare.
        currentStudentKb = authRepository.getStudentKb(_token) ?: StudentKb("", "")
        bookUnitList = authRepository.getBookUnitsList(_token)
        _initFailed.value = false
    } catch (e: Exception) {
        _errorMessage.value = e.message ?: "加载失败"
        _initFailed.value = true
    } finally {
        // The loading flag is cleared on every path, including the early return when the user is
        // not logged in.
        _isLoading.value = false
    }
}

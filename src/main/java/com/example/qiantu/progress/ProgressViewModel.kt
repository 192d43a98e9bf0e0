/*
 * Keeps the progress screen state in pairs of flows: a mutable flow and a read-only StateFlow for
 * loading, init failure, error text, chart items, chart index, and the selected student's history
 * and ranking entry. vmInit and onRetryInit launch StateTask with 14 on the IO dispatcher.
 * fetchStudentWordHistory launches ViewModelCoroutine with the ranking entry and 7, but only for a
 * non-zero stid, and none of these launches is awaited. The parse functions turn JSON strings into
 * chart rows and touch no state. Each catches any exception, logs it under the ProgressViewModel
 * tag and returns an empty list or map.
 */
package com.example.qiantu.progress

import android.util.Log
import androidx.lifecycle.ViewModel
import app.json.JsonCodec
import app.json.contentOrNull
import app.json.intOrNull
import app.json.jsonArray
import app.json.jsonObject
import app.json.jsonPrimitive
import app.progress.charts.PunchRateItem
import app.progress.charts.RankingItem
import app.progress.charts.StudentWordHistory
import app.progress.charts.TimeRangeItem
import app.session.SessionManager as SessionRepository
import app.compose.StateTask
import app.profile.verify.ViewModelCoroutine
import app.viewmodel.viewModelScope
import com.example.qiantu.models.ChartItem
import com.example.qiantu.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ProgressViewModel - 学习进度管理视图模型
 *
 * 核心功能：
 * 1. 统计数据图表的管理
 * 2. 不同维度统计数据的切换和解析
 * 3. 排行榜数据的解析
 * 4. 学生详情数据的管理
 */
class ProgressViewModel(
    internal val sessionRepository: SessionRepository,
    internal val authRepository: AuthRepository
) : ViewModel() {
    
    /**
     * A single lenient codec is shared by every parse function below.
     */
    private val json = JsonCodec {
        isLenient = true
    }
    /**
     * 加载状态
     */
    internal val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * 初始化状态
     *
     * 标记ViewModel的初始化是否失败
     */
    internal val _initFailed = MutableStateFlow(false)
    val initFailed: StateFlow<Boolean> = _initFailed.asStateFlow()

    /**
     * 错误消息
     *
     * 存储错误信息
     */
    internal val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    /**
     * 图表项列表
     *
     * 包含所有可显示的图表数据
     */
    internal val _chartItems = MutableStateFlow<List<ChartItem>>(emptyList())
    val chartItems: StateFlow<List<ChartItem>> = _chartItems.asStateFlow()

    /**
     * 当前图表索引
     *
     * 标识当前选中的图表
     */
    private val _currentChartIndex = MutableStateFlow(0)
    val currentChartIndex: StateFlow<Int> = _currentChartIndex.asStateFlow()

    /**
     * 选中学生的历史数据
     *
     * 存储特定学生的历史学习记录
     */
    internal val _selectedStudentHistory = MutableStateFlow<List<StudentWordHistory>>(emptyList())
    val selectedStudentHistory: StateFlow<List<StudentWordHistory>> = _selectedStudentHistory.asStateFlow()

    /**
     * 选中学生的基本信息
     *
     * 存储当前选中学生的排行榜信息
     */
    internal val _selectedStudentInfo = MutableStateFlow<RankingItem?>(null)
    val selectedStudentInfo: StateFlow<RankingItem?> = _selectedStudentInfo.asStateFlow()

    /**
     * 学生历史数据加载状态
     */
    internal val _isLoadingStudentHistory = MutableStateFlow(false)
    val isLoadingStudentHistory: StateFlow<Boolean> = _isLoadingStudentHistory.asStateFlow()

    /**
     * 设置当前图表索引
     *
     * 索引超出图表列表范围时忽略
     *
     * @param index 要切换到的图表索引
     */
    fun setCurrentChartIndex(index: Int) {
        // The index is checked against the chart list as it is at call time. With 2 charts, index
        // 1 is accepted, while 2 and -1 are ignored. With an empty list, every index is ignored.
        if (index >= 0 && index < _chartItems.value.size) {
            _currentChartIndex.value = index
        }
    }

    /**
     * 清除错误消息
     *
     * 用于重置错误状态
     */
    fun clearErrorMessage() {
        _errorMessage.value = ""
    }

    /**
     * 获取学生的错词历史记录
     *
     * studentId为0时不获取
     *
     * @param rankingItem 要查看的学生信息
     */
    fun fetchStudentWordHistory(rankingItem: RankingItem) {
        val stid = rankingItem.stid
        
        // 检查studentId是否为0
        if (stid == 0) {
            // A zero stid returns before any coroutine starts, so the current history and selected
            // info stay unchanged.
            return
        }

        // 异步获取学生历史数据
        viewModelScope.launch(Dispatchers.IO) {
            // The coroutine is built with the ranking entry and invoked directly in the launched
            // scope.
            ViewModelCoroutine(this@ProgressViewModel, rankingItem, 7).invoke(this)
        }
    }

    /**
     * 清除选中学生的历史数据
     *
     * 重置相关状态和数据
     */
    fun clearSelectedStudentHistory() {
        // Clears the history and the selected entry together, so neither outlives the other.
        _selectedStudentHistory.value = emptyList()
        _selectedStudentInfo.value = null
    }

    /**
     * 初始化重试方法
     *
     * 重新执行初始化逻辑
     */
    fun onRetryInit() {
        vmInit()
    }

    /**
     * 初始化
     *
     * 在IO线程启动数据加载协程
     */
    fun vmInit() {
        // The cast gives StateTask the block type that launch expects. Each call starts a new job
        // and does not cancel earlier ones.
        viewModelScope.launch(Dispatchers.IO, block = StateTask(this, null, 14) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 解析分布数据
     *
     * 键形如"起始-结束"，值包含count与ratio，结果按起始值排序
     * 解析失败时返回空列表
     *
     * @param dataJson 分布数据JSON
     * @param dataName 数据名称，用于错误日志
     */
    private fun parseDistributionData(dataJson: String, dataName: String): List<PunchRateItem> {
        return try {
            val data = json.parseToJsonElement(dataJson).jsonObject
            val items = ArrayList<PunchRateItem>()
            for ((key, value) in data) {
                // Only the text before the first dash counts: "20-40" gives 20, while "abc" and
                // "-5" (whose first part is empty) both give 0.
                val start = key.split("-").firstOrNull()?.toIntOrNull() ?: 0
                val item = value.jsonObject
                val count = item["count"]?.jsonPrimitive?.intOrNull ?: 0
                // The ratio is read as text, so a string "0.25" and a number 0.25 both parse; a
                // missing or non-numeric ratio becomes 0f.
                val ratio = item["ratio"]?.jsonPrimitive?.content?.toFloatOrNull() ?: 0f
                items.add(PunchRateItem(key, start, count, ratio))
            }
            // sortedBy is stable, so ranges with equal starts keep their JSON key order.
            items.sortedBy { it.rangeStart }
        } catch (e: Exception) {
            Log.e("ProgressViewModel", "解析${dataName}数据失败: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * 解析年级-进度数据
     *
     * 解析失败时返回空映射
     *
     * @param dataJson 年级-进度数据JSON
     */
    fun parseGradeCountData(dataJson: String): Map<String, Map<Int, Int>> {
        return try {
            val data = json.parseToJsonElement(dataJson).jsonObject
            val result = LinkedHashMap<String, Map<Int, Int>>()
            // An exception at any point discards everything parsed so far and yields the empty
            // map.
            for ((key, value) in data) {
                val counts = LinkedHashMap<Int, Int>()
                for ((gradeKey, countValue) in value.jsonObject) {
                    // Non-numeric grade keys all map to 0, so in one entry a later one overwrites
                    // an earlier one in counts.
                    val grade = gradeKey.toIntOrNull() ?: 0
                    val count = countValue.jsonPrimitive.intOrNull ?: 0
                    counts[grade] = count
                }
                result[key] = counts
            }
            result
        } catch (e: Exception) {
            Log.e("ProgressViewModel", "解析年级-进度数据失败: ${e.message}", e)
            emptyMap()
        }
    }

    /**
     * 解析打卡率数据
     *
     * @param dataJson 打卡率数据JSON
     */
    fun parsePunchCardRateData(dataJson: String): List<PunchRateItem> {
        // This is a thin wrapper, and the name passed only changes the log message.
        return parseDistributionData(dataJson, "打卡率")
    }

    /**
     * 解析排行榜数据
     *
     * 先为未加引号的数字键补上引号，再解析为按名次排序的列表
     * 解析失败时返回空列表
     *
     * @param dataJson 排行榜数据JSON
     */
    fun parseRankingData(dataJson: String): List<RankingItem> {
        return try {
            // Quotes bare numeric keys that follow "{" or whitespace, e.g. {0: [...], 1: [...]}
            // becomes {"0": [...], "1": [...]}. A key right after a comma with no space is left
            // unquoted. String values (a nickname or date such as "12:30") are matched whole and
            // kept as they are.
            val quotedJson = Regex("\"(?:[^\"\\\\]|\\\\.)*\"|(\\{|\\s)(\\d+)\\s*:").replace(dataJson) { matchResult ->
                if (matchResult.groups[2] == null) matchResult.value
                else matchResult.groupValues[1] + "\"" + matchResult.groupValues[2] + "\":"
            }
            val data = json.parseToJsonElement(quotedJson).jsonObject
            val items = ArrayList<RankingItem>()
            for ((key, value) in data) {
                // A non-integer key skips the entry, and the rank is key plus one, so key "0"
                // becomes rank 1.
                val index = key.toIntOrNull() ?: continue
                val fields = value.jsonArray
                // 至少需要三个字段
                if (fields.size < 3) continue
                val nickname = fields[0].jsonPrimitive.content
                val score = fields[1].jsonPrimitive.intOrNull ?: 0
                val wordCount = fields[2].jsonPrimitive.intOrNull ?: 0
                val startDate = if (fields.size >= 4) fields[3].jsonPrimitive.contentOrNull ?: "" else ""
                val lastDate = if (fields.size >= 5) fields[4].jsonPrimitive.contentOrNull ?: "" else ""
                // Trailing fields are optional: with 5 fields the studentId is 0, and with 3
                // fields both dates are empty.
                val studentId = if (fields.size >= 6) fields[5].jsonPrimitive.intOrNull ?: 0 else 0
                items.add(RankingItem(index + 1, nickname, lastDate, wordCount, score, startDate, studentId))
            }
            // Sorting is numeric, so keys "10" and "2" give ranks 11 and 3, which come out as 3
            // then 11.
            items.sortedBy { it.rank }
        } catch (e: Exception) {
            Log.e("ProgressViewModel", "解析排行榜数据失败: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * 解析正确率数据
     *
     * @param dataJson 正确率数据JSON
     */
    fun parseSelectCorrectRateData(dataJson: String): List<PunchRateItem> {
        // Like punch-card rates, this shares parseDistributionData and differs only in the log
        // name.
        return parseDistributionData(dataJson, "正确率")
    }

    /**
     * 解析复习用时数据
     *
     * 键形如"起始-结束"，值包含count与ratio，结果按起始值排序
     * 解析失败时返回空列表
     *
     * @param dataJson 复习用时数据JSON
     */
    fun parseWordSelectTimeData(dataJson: String): List<TimeRangeItem> {
        return try {
            val data = json.parseToJsonElement(dataJson).jsonObject
            val items = ArrayList<TimeRangeItem>()
            for ((key, value) in data) {
                // The start is a float here, so "0.5-1.0" gives 0.5f and "1-2" gives 1f. A key
                // that does not start with a number gives 0f.
                val start = key.split("-").firstOrNull()?.toFloatOrNull() ?: 0f
                val item = value.jsonObject
                val count = item["count"]?.jsonPrimitive?.intOrNull ?: 0
                val ratio = item["ratio"]?.jsonPrimitive?.content?.toFloatOrNull() ?: 0f
                items.add(TimeRangeItem(key, start, count, ratio))
            }
            // This is a stable sort, so equal starts keep their JSON order, as with the integer
            // distributions.
            items.sortedBy { it.rangeStart }
        } catch (e: Exception) {
            Log.e("ProgressViewModel", "解析复习用时数据失败: ${e.message}", e)
            emptyList()
        }
    }
    
}

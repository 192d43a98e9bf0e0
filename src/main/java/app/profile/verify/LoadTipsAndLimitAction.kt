/*
 * Builds the initial state of the name or code change screen by loading tip words, waiting for a
 * session, reading the saved list of past change timestamps for that session's stid, counting
 * those inside the limit window and publishing the result to the screen state. The session must be
 * read first because its stid keys the timestamp lookup.
 */
package app.profile.verify

import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.profile.ChangeNameCodeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class LoadTipsAndLimitAction(
    private val model: ChangeNameCodeViewModel,
    private val type: ChangeNameType
)  {
    suspend fun run() {
        val tips = model.sessionRepository.loadWordList("TIPS_CHANGE_NAME")
        val sd = model.sessionRepository.sessionFlow.first { it != null }!!
        model.stid = sd.stid
        model.token = sd.token
        val nowMs = System.currentTimeMillis()
        // 历史修改时间戳，读取或解析失败时按空列表处理
        model.operatorTspList = try {
            val tspJson = model.dataStoreManager.getValue(
                keyname = "profile_last_save_name_tsp",
                stid = model.stid,
                defaultValue = ""
            )
            model.json.decodeFromString(ListSerializer(Long.serializer()), tspJson)
        } catch (e: Exception) {
            emptyList()
        }
        // A timestamp counts when it is younger than limitDays in milliseconds. With limitDays 7
        // the window is 604,800,000 ms, so with limitTimes 3 and two recent entries one change is
        // left.
        val recentCount = model.operatorTspList.count { ts -> nowMs - ts < model.limitDays * 24L * 60 * 60 * 1000 }
        val canChange = recentCount < model.limitTimes
        val countOrWarning =
            if (!canChange)
                {
                    "⏳ 近期调整次数过多，请 {red}${ model.diffDaysHours(model.operatorTspList.min()) }{/red} 后再试。"
                }
            else "\uD83D\uDDD3\uFE0F  近期还有 {blue}${ model.limitTimes - recentCount  } {/blue}次调整机会"

        model._screenState.update { old ->
            val n = if (type == ChangeNameType.Name) sd.studentName else sd.studentCode
            old.copy(
                studentName = n,
                tips = tips,
                countWarning = countOrWarning,
                canChange = canChange,
                )
        }
    }
}

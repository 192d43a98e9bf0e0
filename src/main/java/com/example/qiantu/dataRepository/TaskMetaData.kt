package com.example.qiantu.dataRepository

import com.example.qiantu.models.TaskType
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so data missing a field still decodes, and taskStates starts with a
 * fresh TaskState for every TaskType.
 */
@Serializable
data class TaskMetaData(
    val stid: Int = 0,
    val initFinished: Boolean = false,
    val taskDate: String = "",
    // 本地备份视频路径
    val videourl: String = "",
    // 前一天学习数量
    val wordsLenOld: Int = 0,
    val pxLenOld: Int = 0,
    // 今天学习数量
    val wordsLenNew: Int = 0,
    val pxLenNew: Int = 0,

    val needRelearn: Boolean = false,
    val relearnTsp: Long = 0L,// 复习结束时间戳，用在需要复习但是没复习的场景，表示复习结束时间
    // Seconds spent, copied from the TaskState last passed to updateTaskState.
    val achieveSeconds: Int = 0,
    val taskStates: Map<TaskType, TaskState> = TaskType.entries.associateWith { TaskState() },

) {
}

package com.example.qiantu.dataRepository

import kotlinx.serialization.Serializable

/**
 * One task's state in TaskMetaData.taskStates. Every field has a default, so TaskState() is a
 * fresh, uncommitted task and stored JSON missing a field still decodes.
 */
@Serializable
data class TaskState(
    val active: Boolean = false,
    val selected: Boolean = false,
    val commited: Boolean = false,
    val finished: Boolean = false,
    val updated: Boolean = false,
    val stars: Int = 0,
    val isRelearn: Boolean = false,
    val noStar: Boolean = false,
    val isComplete: Boolean = false,
    val needReset: Boolean = false,
    val progress: Int = 0,
    val achieveSeconds: Int = 0,
    val studyUnit: String = "",
    val teacher: String = "",
    val tsp: Long = 0L,
    val startTsp: Long = 0L,
    val voiceFullPath: String = ""
)

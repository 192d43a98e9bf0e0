/*
 * Serializable record of one task: a date string, an integer todue, list strings that default to
 * empty, expire and duration as Long, and an optional video URL.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class TaskInformation(
    val dates: String, // 任务日期
    val todue: Int,
    val wordCheckList: String = "",
    val reviewList: String = "", // 复习列表
    val wordsList: String = "", // 单词列表
    val pxList: String = "",
    val spotList: String = "",
    val booksList: String = "",
    val expire: Long, // 过期时间
    val duration: Long, // 时长
    val videourl: String = "" // 视频url
)

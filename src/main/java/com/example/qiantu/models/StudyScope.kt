package com.example.qiantu.models

// 学习范围取值："本课程 vs 全部"。
internal object StudyScope {
    const val KB: String = ""
    const val ALL: String = "ALL"
}

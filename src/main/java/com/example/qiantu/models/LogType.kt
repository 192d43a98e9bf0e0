package com.example.qiantu.models

object LogType {
    const val SELECT = "SELECT" //	选词
    const val REVIEW = "REVIEW" //	复习
    const val PX = "" //	排序
    const val WORDCHECK = "CHECK" //	签到（选词完成后的签到）
    const val READ = "READ" //	读书
    const val SPOT = "SPOT" //	抽查
    const val VIDEO = "VIDEO" //视频任务
}

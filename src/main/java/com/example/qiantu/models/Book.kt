package com.example.qiantu.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
data class QuizOption(
    val key: String,
    val content: String
)

@Parcelize
@Serializable
data class Quiz(
    val id: Int,
    val question: String,
    val type: String,
    val options: List<String> = emptyList(),
    val answer: List<String> = emptyList(),
    val explanation: String? = null,
    val analysis: String? = null,
    val tag: String? = null,
    val questionChoices: List<QuizOption>? = null,
    val order: Int? = null
) : Parcelable {
    /**
     * Zero id with a set order yields order (id 0, order 3 gives 3); any nonzero id is returned
     * unchanged.
     */
    val safeId: Int
        get() = if (id == 0 && order != null) order else id
}

@Parcelize
@Serializable
data class ReadLog(
    val bookCode: String,
    val readCount: Int,
    val timeStamp: Long,
    val isFinished: Boolean = false
) : Parcelable

/**
 * Every field has a default, so an instance can be built or decoded from any subset of fields.
 */
@Parcelize
@Serializable
data class Book(
    val order: Int = 0,
    val code: String = "",
    val codeCN: String = "",
    val name: String = "",
    val log: List<String> = emptyList(),
    val text: String = "",
    val trans: String = "",
    var finished: Boolean = false,
    val newWords: List<String> = emptyList(),
    val quizzes: MutableList<Quiz> = mutableListOf(),
    var readLog: MutableList<ReadLog> = mutableListOf()
) : Parcelable

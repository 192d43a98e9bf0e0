/*
 * Holds one quiz question with its options, correct answer, the student's answer and result,
 * timestamps and a voice file path, and can be passed as a Parcelable or converted with
 * kotlinx.serialization.
 */
package com.example.qiantu.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so the serializer can decode input that lacks any key.
 */
@Parcelize
@Serializable
data class Quiz(
    val question: String = "",
    val types:String = "",
    val options: List<String> = emptyList(),
    val correctAnswer: String = "",
    var studentAnswer: String = "",
    var isCorrect:Boolean = false,
    var startTsp:Long = 0L,
    @SerialName("") var endTsp:Long = 0L, // 序列化时使用空键名
    var voiceFile: String = ""
) : Parcelable {

    /**
     * Builds the text by concatenating all nine properties in declaration order.
     */
    override fun toString(): String {
        return "Quiz(question=" + question + ", types=" + types + ", options=" + options +
            ", correctAnswer=" + correctAnswer + ", studentAnswer=" + studentAnswer +
            ", isCorrect=" + isCorrect + ", startTsp=" + startTsp + "" + endTsp +
            ", voiceFile=" + voiceFile + ""
    }
}

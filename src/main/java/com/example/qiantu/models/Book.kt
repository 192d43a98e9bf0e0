/*
 * Holds one study book: its text and translation, new words, quizzes and reading log. Every
 * property has a default, so a no-argument Book is valid, and only finished and readLog can be
 * reassigned.
 */
package com.example.qiantu.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations work from the constructor properties, so a property added there is also written
 * to parcels and serialized output.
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
    var readLog: MutableList<ReadLog> = mutableListOf(),
    // Set by TaskRepository.updateTaskState for the book named by the state's studyUnit.
    val defaultTeacher: String = "",
    val lastFinishTS: Long = 0L
) : Parcelable

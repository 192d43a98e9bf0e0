/*
 * Quiz screen state holding the book, current position and total seconds.
 */
package app.ui.actions

import com.example.qiantu.models.Book

data class QuizInProgress(
    val book: Book,
    val currentIndex: Int,
    val totalSeconds: Int
) : ScreenState

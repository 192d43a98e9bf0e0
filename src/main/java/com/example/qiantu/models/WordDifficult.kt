/*
 * Two string constants whose values match their own names, EASY and REDO.
 */
package com.example.qiantu.models

object WordDifficult {
    const val EASY: String="EASY"
    const val REDO: String="REDO"
}

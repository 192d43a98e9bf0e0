/*
 * Groups question type codes as compile-time string constants.
 */
package com.example.qiantu.models

object QuestionType {
    const val DX = ""
    const val SF = ""
}

package com.example.qiantu.checkin

/** Where the word check stands: before the start, checking, saving the result, finished. */
enum class WordCheckTaskState { IsPreparing, IsCheckingNow, IsSaving, IsFinished }

package com.example.qiantu.checkin

// The check-in view models' `"...".logError(tag)` form of app.compose.logError.
fun String.logError(tag: String) = app.compose.logError("", this, tag)

package com.example.qiantu.app.tasks

/** The refresh-task page's state under the name SelectBookEffect reads it (taskRetrieved): app.profile.verify.RefreshTaskUiState. */
typealias TaskUiState = app.profile.verify.RefreshTaskUiState

package com.example.qiantu.profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavHostController
import app.profile.verify.RefreshTaskUiState
import app.ui.components.TopBar
import app.ui.screens.ScreenContentLambda3

/** The refresh-task page's top bar: its title and a back arrow. */
@Composable
fun RefreshTaskTopBar(navController: NavHostController) {
    TopBar("刷新任务", onBack = { navController.navigateUp() })
}

/** The refresh-task page's body: the refresh button and the messages (the compiled ScreenContentLambda3 case 6). */
@Composable
fun RefreshTaskContent(innerPadding: PaddingValues, uiState: RefreshTaskUiState, viewModel: RefreshTaskViewModel) {
    val state = rememberUpdatedState(uiState)
    ScreenContentLambda3(6, state, viewModel).invoke(innerPadding, currentComposer, 0)
}

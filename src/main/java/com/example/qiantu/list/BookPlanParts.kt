package com.example.qiantu.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import app.ui.screens.ComposeScreenLambda
import app.wordbook.ui.BookPlanScreenLambda
import com.example.qiantu.models.BookPlanItem

/** The book-plan page's top bar: the "阅读规划" title with the tips button (the compiled BookPlanScreenLambda kind 1). */
@Composable
fun BookPlanTopBar(viewModel: BookPlanViewModel) {
    BookPlanScreenLambda(viewModel, 1).invoke(currentComposer, 0)
}

/** The book-plan page's body: the plan list and the tips dialog (the compiled ComposeScreenLambda kind 1). */
@Composable
fun BookPlanContent(
    innerPadding: PaddingValues,
    plans: List<BookPlanItem>,
    showTipsDialog: Boolean,
    tips: List<String>,
    viewModel: BookPlanViewModel,
) {
    val plansState = rememberUpdatedState(plans)
    val showState = rememberUpdatedState(showTipsDialog)
    val tipsState = rememberUpdatedState(tips)
    ComposeScreenLambda(1, plansState, showState, tipsState, viewModel).invoke(innerPadding, currentComposer, 0)
}

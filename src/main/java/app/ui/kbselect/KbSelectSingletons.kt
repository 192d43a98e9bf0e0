package app.ui.kbselect

import androidx.compose.runtime.Composable
import app.wordbook.ui.ToolbarLambdas

/** The textbook picker's menu rows (更换当前课本 / 切换起始单元, each with its arrow) stand in app.wordbook.ui.ToolbarLambdas. */
@Suppress("UNCHECKED_CAST")
object KbSelectSingletons {
    val firstHeadline = ToolbarLambdas.changeBookLambda as @Composable () -> Unit
    val firstSupporting = ToolbarLambdas.nextStepLabelLambda as @Composable () -> Unit
    val secondHeadline = ToolbarLambdas.switchStartUnitLambda as @Composable () -> Unit
    val secondSupporting = ToolbarLambdas.nextStepLambda as @Composable () -> Unit
}

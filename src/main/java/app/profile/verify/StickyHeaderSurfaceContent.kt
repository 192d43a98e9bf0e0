package app.profile.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The account list's sticky header inside its grey Surface: the " 学号     姓名" line (AccountContentLambda 8). */
object StickyHeaderSurfaceContent {
    val INSTANCE: @Composable () -> Unit = { AccountContentLambda.StudentInfoHeader.invoke(currentComposer, 0) }
}

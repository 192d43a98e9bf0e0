package app.ui.actions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ui.components.CommonComponents
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.models.WordSet

/* Parts ScreenContent's pages call under these names. */

/** The select-book page's top bar. */
@Composable
internal fun SelectBookTopBar(navController: NavController) =
    CommonComponents.TopBar("选择阅读", { navController.popBackStack() }, null, currentComposer, 0, 4)

/** Every book read: the reading task is marked done and the page goes back to the check-in. */
internal fun onAllBooksRead(model: SelectBookViewModel, navController: NavController) {
    model.onCommit()
    navController.popBackStack()
}

@Composable
internal fun SelectBookButtonText() = Text("完成阅读", fontSize = 18.sp, fontWeight = FontWeight.Bold)

/** A unit's ✍️ mark, dimmed while none of its words is spelled (ComposeCaseLambda case 2). */
@Composable
internal fun WordGroupCountLabel(unlearned: List<WordSet>) = ComposeCaseLambda(2, ArrayList(unlearned))(null)

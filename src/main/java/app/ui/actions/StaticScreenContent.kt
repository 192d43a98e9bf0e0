/*
 * Maps a small integer slot to one fixed piece of composable content: an icon, a text label or
 * nothing. The slot is the only state an instance holds. The companion object keeps one shared
 * instance per slot, and callers invoke it like a composable function.
 */
package app.ui.actions

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.d
import androidx.compose.material3.s
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.p
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.screens.backIcon
import app.screens.helpIcon

class StaticScreenContent(private val slot: Int) {
    @Composable
    operator fun invoke() {
        // Slots 0 to 7 each have their own branch. Any other value, such as 8, falls to else and
        // draws the 28 dp back icon labelled 返回.
        when (slot) {
            0 -> Icon(helpIcon(), "帮助", Modifier.size(28.dp), MaterialTheme.colorScheme.s)
            // Slots 1 and 2 both emit nothing, so emptyContent and noContent each render as an
            // empty composable.
            1 -> {}
            2 -> {}
            3 -> Text("请校准设备时间", fontSize = 20.sp, fontWeight = FontWeight.p)
            4 -> Text("输入单词开头字母")
            5 -> Icon(android.support.v4.media.session.b_2.D(), "返回", tint = MaterialTheme.colorScheme.d)
            6 -> Icon(Icons.Filled.Close, "Close", tint = Color(0xFF222222))
            7 -> Icon(backIcon(), "Back", Modifier.size(26.dp), MaterialTheme.colorScheme.s)
            else -> Icon(backIcon(), "返回", Modifier.size(28.dp), MaterialTheme.colorScheme.s)
        }
    }

    companion object {
        val helpIconContent = StaticScreenContent(0)
        val emptyContent = StaticScreenContent(1)
        val noContent = StaticScreenContent(2)
        val calibrateTimeMessage = StaticScreenContent(3)
        val wordPrefixLabel = StaticScreenContent(4)
        val returnIconContent = StaticScreenContent(5)
        val closeIconContent = StaticScreenContent(6)
        val backIconContent = StaticScreenContent(7)
        val returnBackIconContent = StaticScreenContent(8)
    }
}

package app.wordbook.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.verify.AboutUiState
import app.ui.theme.LocalAppColors

/**
 * The about page's first row (ScreenContentLambda3 case 3), a ListItem headline in compiled form:
 * "版本更新", and the server's newer version when one is offered (the row then opens self_upgrade).
 */
class AboutItemContent(private val state: State<*>, private val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = O.runComposable(composer) { Headline() }

    @Composable
    private fun Headline() {
        val about = state.value as AboutUiState
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("版本更新", color = LocalAppColors.current.textPrimary, fontSize = 16.sp)
            if (about.canUpgrade) {
                Spacer(modifier = Modifier.width(8.dp))
                Text("发现新版本 ${about.newAppVerName}", color = LocalAppColors.current.highlight, fontSize = 14.sp)
            }
        }
    }
}

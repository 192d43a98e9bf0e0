/*
 * Renders one of four small settings fragments as a composable lambda, picking the fragment by the
 * kind given at construction and reading its value from the shared state holder. The holder is
 * cast unchecked to the type each fragment expects, so the kind and the holder's content must
 * match; every kind other than 0, 1 and 2 renders the phone number line. All colors come from
 * LocalAppColors and all text sizes from ComposeScreens.packSize.
 */
package app.wordbook.ui

import app.compose.StateHolder
import app.compose.LocalAppColors
import app.icons.OutlinedIcons
import app.profile.verify.AboutUiState
import app.profile.verify.PhoneVerifyUiState
import app.ui.intro.AppScreens
import app.composeui.ComposeScreens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.material3.Icon

class CourseSettingsContent(
    val state: StateHolder<Any?>,
    val kind: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> selectedBook(state as StateHolder<String>)
            1 -> checkIcon(state as StateHolder<Boolean>)
            2 -> versionRow(state as StateHolder<AboutUiState>)
            else -> phoneNumber(state as StateHolder<PhoneVerifyUiState>)
        }
    }

    @Composable
    private fun selectedBook(s: StateHolder<String>) {
        // The spacer is emitted beside the column, into whatever layout calls this lambda, not
        // inside the column.
        Spacer(modifier = Modifier.height(2.dp))
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            Text("刚选择的课本", color = LocalAppColors.current.textSecondary, fontSize = ComposeScreens.packSize(14))
            Spacer(modifier = Modifier.height(4.dp))
            Text(s.value, color = LocalAppColors.current.textPrimary, fontSize = ComposeScreens.packSize(16))
        }
    }

    @Composable
    private fun checkIcon(s: StateHolder<Boolean>) {
        val checked = s.value
        // A checked value shows the filled checkbox in the primary color, and an unchecked one
        // shows the blank outline in the secondary text color; with no content description the
        // icon carries no accessibility label.
        val icon = if (checked) ComposeScreens.getCheckBoxIcon() else OutlinedIcons.getCheckBoxOutlineBlank()
        val tint = if (checked) LocalAppColors.current.primary else LocalAppColors.current.textSecondary
        Icon(imageVector = icon, contentDescription = null, tint = tint)
    }

    @Composable
    private fun versionRow(s: StateHolder<AboutUiState>) {
        val ui = s.value
        // SpaceBetween keeps the label group at the start and the version text at the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row {
                Text("最新版本", color = LocalAppColors.current.textPrimary, fontSize = ComposeScreens.packSize(16))
                if (ui.canUpgrade) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        AppScreens.arrowCircleUpIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = LocalAppColors.current.highlight,
                    )
                }
            }
            // When canUpgrade is true the row shows the arrow icon and the new version name;
            // otherwise it shows a fixed up-to-date note and no icon.
            val versionText = if (ui.canUpgrade) ui.newAppVerName else "（已是最新版）"
            Text(versionText, color = LocalAppColors.current.textPrimary, fontSize = ComposeScreens.packSize(16))
        }
    }

    @Composable
    private fun phoneNumber(s: StateHolder<PhoneVerifyUiState>) {
        val phone = s.value.phoneNumber
        // isBlank also treats a whitespace-only number as unlinked and shows the placeholder.
        val display = if (phone.isBlank()) "<未关联>" else phone
        Text("当前手机号： $display", fontSize = ComposeScreens.packSize(16), color = LocalAppColors.current.textPrimary)
    }
}

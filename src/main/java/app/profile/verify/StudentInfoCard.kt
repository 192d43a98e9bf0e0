/*
 * Draws one class membership as a block. The class name comes first. Next is a row with student
 * number, name and phone on the left and an optional action button on the right, followed by an
 * optional warning strip. Because invoke is an extension on ColumnScope, callers need a
 * ColumnScope receiver, such as the lambda of a Column. The phone is compared with
 * currentUserPhone in two places. A mismatch turns the phone text red, and when the button label
 * is exactly "退出" the mismatch also adds the divider and warning row. A null warningText hides the
 * button, and therefore the warning row too.
 */
package app.profile.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.qiantu.models.ClassStudent
import app.ui.actions.ButtonContentRenderer
import app.ui.intro.AppScreens

/**
 * Card for one class membership, used as ColumnScope content. tint only colours the action button,
 * which is disabled while busy.
 */
class StudentInfoCard(
    private val classStudent: ClassStudent,
    private val currentUserPhone: String,
    private val warningText: String?,
    private val busy: Boolean,
    private val tint: Color,
    private val onButtonClick: () -> Unit,
    private val showBadge: Boolean
): Any() {

    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = classStudent.className,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the text column take the width left over after the button, so
                // long values wrap instead of pushing the button out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text("学号：" + classStudent.studentNo, color = Color.Gray, fontSize = 14.sp)
                    Text("姓名：" + classStudent.studentClassName, color= Color.Gray, fontSize = 14.sp)
                    // The comparison is exact string equality, so the same number written in a
                    // different format also counts as a mismatch and shows in red.
                    Text(
                        "手机号：" + classStudent.phone,
                        color= if (classStudent.phone != currentUserPhone) Color.Red
                        else Color.Gray,
                        fontSize = 14.sp
                    )
                    // Show associated account if available and badge is enabled
                    if (showBadge && classStudent.stname != null) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = "已关联：" + classStudent.stname,
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                if (warningText != null) {
                    // enabled = !busy blocks repeat clicks while busy is true. The content lambda
                    // calls ButtonContentRenderer's invoke directly, passing the button's
                    // RowScope, currentComposer and 0 explicitly, with 5 passed through unchanged.
                    Button(
                        onClick = onButtonClick,
                        modifier = Modifier.padding(start = 8.dp),
                        enabled = !busy,
                        colors = ButtonDefaults.buttonColors(containerColor = tint),
                        content = { ButtonContentRenderer(warningText, 5).invoke(this, currentComposer, 0) }
                    )
                }
            }
            // For example, a membership phone A, a current phone B and the label "退出" show the
            // strip. Equal phones, or any other label or a null one, show nothing here.
            if (classStudent.phone != currentUserPhone && warningText == "退出") {
                Spacer(Modifier.height(8.dp))
                Divider(thickness = 1.dp, color = Color(0xFFFFCDD2))
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = AppScreens.getWarningIcon(),
                        contentDescription = "警告",
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFFD32F2F)
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = "警告：手机号码不一致，如需重新加回，应使用对应手机号。",
                        color = Color(0xFFD32F2F),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }

}

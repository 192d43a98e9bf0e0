package app.profile.verify

import app.ui.dialogs.WordDialogs

import androidx.compose.runtime.Composable
import com.example.qiantu.models.ClassStudent

/**
 * Wraps WordDialogs.studentCard as a composable value. Every argument, color included, is passed
 * through unchanged.
 */
class StudentCardContent(
    private val classStudent: ClassStudent,
    private val currentUserPhone: String,
    private val showLinked: Boolean,
    private val buttonLabel: String?,
    private val color: Long,
    private val onButtonClick: () -> Unit,
    private val busy: Boolean
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WordDialogs.studentCard(classStudent,currentUserPhone,showLinked,buttonLabel, color , onButtonClick, busy)
    }

}

package app.profile.verify

import app.ui.dialogs.WordDialogs

import androidx.compose.runtime.Composable
import com.example.qiantu.models.ClassStudent

/**
 * Wraps WordDialogs.studentCard as a composable value. Every argument, flags included, is passed
 * through unchanged.
 */
class StudentCardContent(
    private val classStudent: ClassStudent,
    private val currentUserPhone: String,
    private val showPhone: Boolean,
    private val phoneLabel: String?,
    private val flags: Long,
    private val onButtonClick: () -> Unit,
    private val showBadge: Boolean
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WordDialogs.studentCard(classStudent,currentUserPhone,showPhone,phoneLabel, flags , onButtonClick, showBadge)
    }

}

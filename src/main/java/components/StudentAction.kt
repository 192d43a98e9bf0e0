package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.ui.dialogs.WordDialogs
import com.example.qiantu.models.ClassStudent

/** A class row of StudentActionLambda: the class card (WordDialogs.studentCard) with its button in [color]. */
@Composable
fun Composer.showStudentAction(
    student: ClassStudent, phoneNumber: String, showLinked: Boolean, label: String, color: Color,
    onClick: Function0<*>, busy: Boolean,
) = WordDialogs.studentCard(student, phoneNumber, showLinked, label, color.value.toLong(), { onClick.invoke() }, busy)

/*
 * Handles a click in a class entry's dialog: an actionKind of 0 sends the entry to phone
 * verification through the view model, and any other value asks the view model to join that class.
 * Both paths then set dialogState to null.
 */
package app.profile.verify

import androidx.compose.runtime.MutableState
import com.example.qiantu.models.ClassStudent
import com.example.qiantu.profile.ClassManagementViewModel

class ClassItemDialogAction(
    private val actionKind: Int, // 0: 退出班级, 其他: 加入班级
    private val model: ClassManagementViewModel,
    private val classItem: ClassStudent,
    private val dialogState: MutableState<ClassStudent?>,
):()->Unit {

    override fun invoke() {
        when(actionKind){
            0 -> {
                model.navigateToVerifyPhone(classItem)
                dialogState.value = null
            }
            else -> {
                model.joinClass(classItem)
                dialogState.value = null
            }
        }
    }

}

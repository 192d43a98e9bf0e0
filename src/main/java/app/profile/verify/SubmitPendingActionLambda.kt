/*
 * Clears the verify form and then records at most one pending action on the view model, chosen by
 * actionType.
 */
package app.profile.verify

import androidx.compose.runtime.MutableState
import com.example.qiantu.profile.PhoneVerifyViewModel

class SubmitPendingActionLambda(
    private val model: PhoneVerifyViewModel,
    private val actionType: String?,
    private val exitClassId: Int,
    private val wordCount: Int,
    private val wordCountKey: String,
    private val gradeCode: String,
    private val gradeLabel: String,
    private val purposeState: MutableState<String>,
    private val buttonTextState: MutableState<String>
){
    suspend fun invoke(){
        purposeState.value = ""
        buttonTextState.value = ""
        model.clearInput()
        // Each setter runs only for its exact actionType string, and for exit and word count only
        // with a positive value. For example, exit_class with exitClassId 0 stores nothing, and a
        // null or unknown type only clears the form.
        if(actionType == "exit_class" && exitClassId > 0) model.setPendingExitClassId(exitClassId)
        if(actionType == "set_word_count" && wordCount > 0) model.setPendingWordCount(wordCountKey, wordCount)
        if(actionType == "set_grade_code") model.setPendingGrade(gradeCode, gradeLabel)
    }

}

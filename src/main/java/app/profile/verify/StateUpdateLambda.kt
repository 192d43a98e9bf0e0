/*
 * Suspend two-argument function that returns a copy of a UI state, with caseIndex choosing the
 * merge. Case 0 copies the name and code from SessionData into ChangeNameUiState, and case 1
 * copies the phone, name, stars, per-day word counts and other session fields into
 * PhoneVerifyUiState. Any other value sets taskCommitted on RefreshTaskUiState from TaskMetaData.
 * The session comes first in cases 0 and 1, but the state comes first in the last case.
 */
package app.profile.verify

import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData

class StateUpdateLambda<R>(
    private val arity: Int,
    private val caseIndex:Int,
    ):suspend (Any?, Any?) -> R {
    /**
     * The cast is unchecked, so the caller must pick an R that matches the state type of the
     * chosen case.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): R = invokeCase(first, second) as R

    private fun invokeCase(first: Any?,second:Any?): Any {
        return when(caseIndex){
            0->{
                val session = first as SessionData
                val state = second as ChangeNameUiState
                state.copy(
                    studentName = session.studentName,
                    studentCode = session.studentCode
                )
            }
            1->{
                val session = first as SessionData
                val state = second as PhoneVerifyUiState
                state.copy(
                    phoneNumber = session.phoneNumber,
                    studentName = session.studentName,
                    studentCode = session.studentCode,
                    starsTotal = session.starsTotal,
                    fjWordsPerDay = session.fjWordsPerDay,
                    kbWordsPerDay = session.kbWordsPerDay,
                    pxWordsPerDay = session.pxWordsPerDay,
                    canUploadRecord = session.canUploadRecord,
                    attendOrder = session.attendOrder,
                    canUpgrade = session.canUpgrade,
                    gradeName = session.gradeName,
                    maxTeacherLevel = session.maxTeacherLevel
                )
            }
            else->{
                val state = first as RefreshTaskUiState
                val meta = second as TaskMetaData
                state.copy(
                    // 判断任务是不是全部提交成功；
                    taskCommitted = meta.taskStates.all { it.value.commited }
                )
            }
        }
    }
}

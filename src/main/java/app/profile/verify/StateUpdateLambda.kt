package app.profile.verify

import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData

/**
 * caseIndex decides which types the two arguments are cast to. Passing other types throws
 * ClassCastException.
 */
class StateUpdateLambda<R>(
    private val arity: Int,
    private val caseIndex:Int,
    ):suspend (Any?, Any?) -> R {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): R = invokeCase(first, second) as R

    private fun invokeCase(first: Any?,second:Any?): Any {
        return when(caseIndex){
            // Only the name and code are copied from the session.
            0->{
                val v1 = first as SessionData
                val v2 = second as ChangeNameUiState
                v2.copy(
                    studentName = v1.studentName,
                    studentCode = v1.studentCode
                )
            }
            // The phone-verify state takes the full session profile.
            1->{
                val v1 = first as SessionData
                val v2 = second as PhoneVerifyUiState
                v2.copy(
                    phoneNumber = v1.phoneNumber,
                    studentName = v1.studentName,
                    studentCode = v1.studentCode,
                    starsTotal = v1.starsTotal,
                    fjWordsPerDay = v1.fjWordsPerDay,
                    kbWordsPerDay = v1.kbWordsPerDay,
                    pxWordsPerDay = v1.pxWordsPerDay,
                    canUploadRecord = v1.canUploadRecord,
                    attendOrder = v1.attendOrder,
                    canUpgrade = v1.canUpgrade,
                    gradeName = v1.gradeName,
                    maxTeacherLevel = v1.maxTeacherLevel
                )
            }
            else->{
                // Here the argument order is reversed: the first argument is the UI state and the
                // second is the task metadata.
                val v1 = first as RefreshTaskUiState
                val v2 = second as TaskMetaData
                // An empty taskStates map also counts as all committed.
                v1.copy(
                    // 判断任务是不是全部提交成功；
                    taskCommitted = v2.taskStates.all { it.value.commited }
                )
            }
        }
    }
}

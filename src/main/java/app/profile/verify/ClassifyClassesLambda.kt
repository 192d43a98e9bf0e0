package app.profile.verify

import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.profile.ClassManagementViewModel

/**
 * 将班级数据分类
 */
fun ClassManagementViewModel.classifyClasses(
    sessionData: SessionData,
    state: ClassManagementUiState,
) = classifyClasses(
    state.copy(
        currentStid = sessionData.stid,
        studentName = sessionData.studentName,
        studentCode = sessionData.studentCode,
        phoneNumber = sessionData.phoneNumber
    )
)

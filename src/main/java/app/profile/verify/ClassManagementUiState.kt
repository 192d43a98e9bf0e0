package app.profile.verify

import com.example.qiantu.models.ClassStudent

/**
 * 班级管理 UI 状态
 */
data class ClassManagementUiState(
    // 学生基本信息
    val currentStid: Int = 0,
    val studentName: String = "",
    val studentCode: String = "",
    val phoneNumber: String = "",  // 手机号
    val allClasses: List<ClassStudent> = emptyList(),
    val currentStudentClasses: List<ClassStudent> = emptyList(),
    val otherLinkedClasses: List<ClassStudent> = emptyList(),
    val unlinkedClasses: List<ClassStudent> = emptyList(), // 未绑定的班级
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false, // 绑定/解绑时的处理状态
    val errorMessage: String = "",
    val tips:List<String> = emptyList()
)

package app.profile.verify

/**
 * One-shot events of the class-management screen: a toast, or the way to the phone check that
 * leaving a class needs. The same two classes as ShowToast.kt and NavigateToVerifyPhone.kt, nested
 * here as their callers name them.
 */
sealed class ClassManagementEvent {
    // 事件2：显示Toast消息
    data class ShowToast(val message: String) : ClassManagementEvent()

    // 事件1：导航到手机号验证页
    data class NavigateToVerifyPhone(val classId: Int, val className: String) : ClassManagementEvent()
}

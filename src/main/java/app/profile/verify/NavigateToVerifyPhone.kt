package app.profile.verify

// 事件1：导航到手机号验证页
data class NavigateToVerifyPhone(val classId: Int, val className: String) : ClassManagementEvent()

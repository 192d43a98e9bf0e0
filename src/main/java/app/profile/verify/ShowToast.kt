package app.profile.verify

// 事件2：显示Toast消息
data class ShowToast(val message: String) : ClassManagementEvent()

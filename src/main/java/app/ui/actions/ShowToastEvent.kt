package app.ui.actions

// ═══════════════════════════════════════
// UI 事件
// ═══════════════════════════════════════

data class ShowToast(val message: String)

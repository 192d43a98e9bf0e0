package app.profile.verify

/**
 * 关于页的界面状态。
 */
data class AboutUiState(
    val canUpgrade: Boolean,
    val newAppVerName: String,
    val appVerName: String,
)

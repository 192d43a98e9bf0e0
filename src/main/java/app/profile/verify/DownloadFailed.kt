package app.profile.verify

/**
 * 下载失败，携带失败原因。
 */
data class DownloadFailed(
    val reason: String,
) : DownloadState

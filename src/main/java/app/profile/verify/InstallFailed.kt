package app.profile.verify

import android.net.Uri

/**
 * 安装失败。
 *
 * @param apkUri 待安装 APK 的 Uri。
 * @param displayPath 用于显示的路径文本。
 */
data class InstallFailed(
    val reason: String,
    val apkUri: Uri,
    val displayPath: String,
) : DownloadState

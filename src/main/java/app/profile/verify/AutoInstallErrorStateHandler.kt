/*
 * Reacts to an install error the way AutoInstallErrorHandler does, but starts from an existing
 * InstallFailed. Each failure therefore writes a fresh InstallFailed that keeps the same apk URI
 * and display path and replaces only the reason.
 */
package app.profile.verify

import compose.FileNameBuilder
import compose.MutableState

/**
 * 通用错误处理的Lambda实现类（InstallFailed状态）
 */
class AutoInstallErrorStateHandler(
    private val state: InstallFailed,
    private val uiStateDelegate: MutableState<in InstallFailed>,
    private val branch: Int
) : (String) -> Unit {
    override fun invoke(error: String) {
        // Only branch 0 adds the fixed prefix. Every other branch value builds the reason from
        // just the error and the hint.
        if (branch == 0) {
            uiStateDelegate.value = InstallFailed(
                apkUri = state.apkUri,
                displayPath = state.displayPath,
                reason = kotlin.collections.a_2.x(
                    "自动安装失败：",
                    error,
                    "\n这可能是因为设备管理策略限制。\n请联系管理员或使用下方链接手动下载安装。"
                )
            )
        } else uiStateDelegate.value = InstallFailed(
            apkUri = state.apkUri,
            displayPath = state.displayPath,
            reason = FileNameBuilder.concat(
                error,
                "\n这可能是因为设备管理策略限制。\n请联系管理员或使用下方链接手动下载安装。"
            )
        )
    }
}

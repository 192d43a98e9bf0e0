/*
 * Turns an install error message into an InstallFailed value written to the given MutableState,
 * keeping the apk URI and display path of the ReadyToInstall it was built from.
 */
package app.profile.verify

import compose.FileNameBuilder
import compose.MutableState

class AutoInstallErrorHandler(
    private val state: ReadyToInstall,
    private val uiStateDelegate: MutableState<in InstallFailed>,
    private val branch: Int
) : (String) -> Unit {
    override fun invoke(error: String) {
        // Branch 0 puts a fixed prefix before the error and a fixed hint after it. Any other
        // branch passes only the error and the hint to FileNameBuilder.concat.
        if (branch == 0) {
            uiStateDelegate.value = InstallFailed(
                kotlin.collections.a_2.x(
                    "自动安装失败：",
                    error,
                    "\n这可能是因为设备管理策略限制。\n请联系管理员或使用下方链接手动下载安装。"
                ),
                apkUri = state.apkUri,
                displayPath = state.displayPath
            )
        } else uiStateDelegate.value = InstallFailed(
            FileNameBuilder.concat(
                error,
                "\n这可能是因为设备管理策略限制。\n请联系管理员或使用下方链接手动下载安装。"
            ),
            apkUri = state.apkUri,
            displayPath = state.displayPath
        )
    }
}

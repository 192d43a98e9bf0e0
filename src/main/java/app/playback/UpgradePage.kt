package app.playback

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import activity.ActivityLauncher
import app.profile.verify.DownloadFailed
import app.profile.verify.Downloading
import app.profile.verify.Idle
import app.profile.verify.InstallFailed
import app.profile.verify.OpenStorageSettingsAction
import app.profile.verify.PermissionResultLambda
import app.profile.verify.ReadyToInstall
import app.profile.verify.StoragePermissionLaunchAction
import app.profile.verify.UpdateCheckState
import app.profile.verify.VmUiState
import app.ui.actions.DeferredActionLambda
import app.ui.screens.ScreenAction
import app.ui.screens.ScreenContentLambda
import app.ui.screens.UpdateTopBar
import com.example.qiantu.profile.UpgradeViewModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/*
 * upgrade / self_upgrade: the new version's notes, its download (progress, failure) and install.
 * The steps run through the glue: StoragePermissionLaunchAction -> StoragePermissionCoroutine
 * (storage check, then startDownload), PermissionResultLambda (the permission's answer),
 * ScreenContentLambda's install kind (back from the install-permission settings),
 * AutoInstallError*Handler (a failed install), OpenStorageSettingsAction (the download link in a browser).
 */

/** The upgrade page. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun UpgradePage(navController: NavController) {
    val viewModel: UpgradeViewModel = hiltViewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsState's state is a MutableState, as the glue takes it.
    val vmUiState = viewModel.vmUiState.collectAsState() as MutableState<VmUiState>
    val downloadState = remember { mutableStateOf<Any?>(Idle.INSTANCE) }
    val storageLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultLambda(context, scope, vmUiState, downloadState),
    ) as ActivityLauncher
    // The system installer, and the install-permission settings page: coming back from it retries
    // the install (ScreenContentLambda's install kind).
    val installLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    val onInstallSettingsResult = ScreenContentLambda(context, downloadState, installLauncher as ActivityLauncher, 8)
    val installSettingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onInstallSettingsResult.invoke(it)
    }
    val installState = downloadState as MutableState<UpdateCheckState>

    Scaffold(topBar = { UpdateTopBar(vmUiState, navController) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(vmUiState.value.alterComment, fontSize = 16.sp, color = MaterialTheme.colorScheme.onSurface)
            when (val state = downloadState.value) {
                is Downloading -> {
                    LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
                    Text("正在下载：${(state.progress * 100).toInt()}%", fontSize = 14.sp)
                }
                is ReadyToInstall -> {
                    Text("下载完成：${state.displayPath}", fontSize = 14.sp)
                    UpgradeLabelButton("安装", DeferredActionLambda(context, state, installLauncher, installSettingsLauncher, installState, 3))
                }
                is InstallFailed -> {
                    Text(state.reason, fontSize = 14.sp, color = MaterialTheme.colorScheme.error)
                    UpgradeLabelButton("重新安装", DeferredActionLambda(context, state, installLauncher, installSettingsLauncher, installState, 4))
                    UpgradeLabelButton("浏览器下载", OpenStorageSettingsAction(context, vmUiState, 0))
                }
                is DownloadFailed -> {
                    Text(state.reason, fontSize = 14.sp, color = MaterialTheme.colorScheme.error)
                    UpgradeLabelButton("浏览器下载", OpenStorageSettingsAction(context, vmUiState, 0))
                }
            }
            UpgradeStateButton(vmUiState.value, StoragePermissionLaunchAction(scope, context, storageLauncher, vmUiState, downloadState, 0))
        }
    }
}

/** The download button: offered once the version data is in. */
@Composable
internal fun UpgradeStateButton(state: VmUiState, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = state.isInitialized,
        shape = RoundedCornerShape(24.dp),
    ) {
        Text(if (state.needUpgrade) "立即升级" else "下载最新版本", fontSize = 16.sp)
    }
}

@Composable
internal fun UpgradeLabelButton(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label, fontSize = 15.sp) }
}

/** Whether this app may start a package install (always before Android 8). */
fun canRequestPackageInstalls(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

/** Opens the system installer on the downloaded APK through [launcher]; a failure to start it goes to [onError]. */
fun installApk(context: Context, apkUri: Uri, launcher: ActivityResultLauncher<in Intent>, onError: (String) -> Unit) {
    try {
        launcher.launch(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(apkUri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    } catch (e: Exception) {
        onError(e.message ?: e.toString())
    }
}

/**
 * Writing the APK needs the storage permission before Android 10: true when it is held, else it is
 * asked for through [launcher] (PermissionResultLambda then starts the download) and false.
 */
fun checkStoragePermission(context: Context, launcher: ActivityLauncher): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return true
    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    return false
}

/**
 * Downloads the new version's APK (info.alterUrl, as the server sends it) into the app's download
 * folder, reporting Downloading(progress), then ReadyToInstall (its FileProvider uri) or
 * DownloadFailed to [onState], on the main thread.
 */
fun startDownload(context: Context, info: VmUiState, scope: CoroutineScope, onState: (Any?) -> Unit) {
    scope.launch(Dispatchers.IO) {
        val report: suspend (Any?) -> Unit = { withContext(Dispatchers.Main) { onState(it) } }
        try {
            report(Downloading(0f))
            val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, "apk").apply { mkdirs() }
            val file = File(dir, info.filename.ifBlank { "upgrade.apk" })
            val request = Request.Builder().url(info.alterUrl)
                .apply { if (info.token.isNotBlank()) header("Authorization", "Bearer ${info.token}") }
                .build()
            (ScreenAction(9).invoke() as OkHttpClient).newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("下载失败（${response.code}）")
                val body = response.body ?: throw IOException("下载失败")
                val total = body.contentLength()
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var lastPercent = -1
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            if (percent != lastPercent) {
                                lastPercent = percent
                                report(Downloading(percent / 100f))
                            }
                        }
                    }
                }
            }
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            report(ReadyToInstall(uri, file.absolutePath))
        } catch (e: Exception) {
            report(DownloadFailed(e.message ?: "下载失败"))
        }
    }
}

/** The about page: the version, and its rows (ScreenContentLambda3 case 3). */
@Composable
internal fun AboutPage(navController: NavController) {
    val viewModel: com.example.qiantu.profile.AboutViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        topBar = { app.ui.components.CommonComponents.TopBar("关于", { navController.popBackStack() }, null, currentComposer, 0, 4) },
    ) { padding ->
        app.ui.screens.ScreenContentLambda3(3, uiState, navController).invoke(padding, currentComposer, 0)
    }
}

/**
 * The in-app page for a policy or notice: [title] over a WebView of the page's HTML (AgreementContent
 * kind 0; a spinner until it has loaded). The page is fetched from the server the app is set to
 * (NetworkModule.serverBaseUrl), at [url]'s path.
 */
@Composable
internal fun HtmlDisplayPage(title: String, url: String, navController: NavController, viewModel: com.example.qiantu.login.HtmlViewModel) {
    val html = viewModel.htmlContent.collectAsState()
    val base = java.net.URL(com.example.qiantu.repository.NetworkModule.serverBaseUrl)
    val pageUrl = java.net.URL(base, java.net.URL(base, url).file).toString()
    androidx.compose.runtime.LaunchedEffect(pageUrl) { app.ui.screens.CoroutineLambda(5, viewModel, pageUrl).invoke(this) }
    Scaffold(
        topBar = { app.ui.components.CommonComponents.TopBar(title, { navController.popBackStack() }, null, currentComposer, 0, 4) },
    ) { padding ->
        @Suppress("UNCHECKED_CAST")
        app.agreement.AgreementContent(html as androidx.compose.runtime.State<Any?>, 0)(padding)
    }
}

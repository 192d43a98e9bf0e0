/*
 * Checks microphone permissions. RECORD_AUDIO is always checked, and FOREGROUND_SERVICE_MICROPHONE
 * is checked too on UPSIDE_DOWN_CAKE and later (it counts as granted below that). A failed check
 * raises deniedState, which observers read through deniedFlow.
 */
package app.audio2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.compat.PermissionCompat
import app.permission.PermissionHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 麦克风权限管理。
 */
object MicPermissionHelper {
    @JvmField val deniedState = MutableStateFlow(false)

    val deniedFlow = deniedState.asStateFlow()

    fun hasAudioPermission(context: Context): Boolean {
        val audioGranted = PermissionCompat.checkSelfPermission(
            context, "android.permission.RECORD_AUDIO"
        ) == PackageManager.PERMISSION_GRANTED
        val serviceGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            PermissionCompat.checkSelfPermission(
                context, "android.permission.FOREGROUND_SERVICE_MICROPHONE"
            ) == PackageManager.PERMISSION_GRANTED
        else true
        if (audioGranted && serviceGranted) return true
        // This helper never resets the flag, so a later successful check leaves it true.
        deniedState.value = true
        return false
    }

    @JvmField var micPermissionLauncher: PermissionHandle? = null
}

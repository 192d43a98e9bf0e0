package app.audio2

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import app.lifecycle.DisposeTask
import app.player.bridge.addListener

/**
 * 视频播放器：进入全屏并开始播放
 */
fun DisposableEffectScope.VideoPlayerEffect(context: Activity, exoPlayer: ExoPlayer, videoUrl: String,
    isLandscape: MutableState<Boolean>,
    isLoading: MutableState<Boolean>
): DisposableEffectResult {
    // 全屏，隐藏状态栏
    val window = context.window
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )

    // 设置沉浸式模式
    // SYSTEM_UI_FLAG_HIDE_NAVIGATION: 隐藏导航栏
    // SYSTEM_UI_FLAG_FULLSCREEN: 隐藏状态栏
    // SYSTEM_UI_FLAG_IMMERSIVE_STICKY: 保持隐藏状态
    @Suppress("DEPRECATION")
    window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    // 监听加载状态和屏幕方向变化
    val listener = PlayerOrientationListener(context, isLandscape, isLoading, exoPlayer)
    // The listener is added before prepare so it sees the first loading and state changes.
    exoPlayer.addListener(listener)

    // 设置媒体项
    val mediaItem = MediaItem.fromUri(videoUrl)
    exoPlayer.setMediaItem(mediaItem)

    // 准备并播放
    exoPlayer.prepare()
    // Playback starts by itself once enough is buffered.
    exoPlayer.playWhenReady = true

    // Disposal releases the player, so this ExoPlayer cannot be used again after the effect
    // leaves; DisposeTask (kind 1) also brings the window back to portrait with its system bars.
    return DisposeTask(exoPlayer, listener, context, 1)
}

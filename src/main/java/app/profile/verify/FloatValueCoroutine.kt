/*
 * Wraps one progress value in Downloading and hands it to block when run is called.
 */
package app.profile.verify

import kotlinx.coroutines.CoroutineScope

/**
 * 浮点值回调协程实现类
 * 处理下载进度更新的协程
 */
class FloatValueCoroutine(private val block: (Downloading) -> Unit, private val value: Float, private val branch: Int) {
    suspend fun run(scope: CoroutineScope) {
        block(Downloading(value))
    }
}

/*
 * Wraps a URI and optional text in ReadyToInstall and passes it to block. A null text goes through
 * orEmpty first.
 */
package app.profile.verify

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * URI回调协程实现类
 */
class UriCallbackCoroutine(
    private val block: (ReadyToInstall) -> Unit,
    private val uri: Uri,
    private val text: String?,
    private val branch: Int
) {
    suspend fun run(scope: CoroutineScope) {
        block(ReadyToInstall(uri, text.orEmpty()))
    }
}

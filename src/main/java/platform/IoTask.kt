package platform

import com.example.qiantu.repository.NetworkModule
import java.net.URL
import kotlinx.coroutines.CoroutineScope

/**
 * Blocking IO run as a withContext block; kind picks the work. Kind 2: the network time in ms, from
 * the time service beside the backend ("/time" on the host of the setting server_base_url), tried
 * up to [tries] times; null when none answers.
 */
class IoTask(
    private val tries: Int,
    private val arg: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        2 -> (1..tries).firstNotNullOfOrNull {
            runCatching { URL(URL(NetworkModule.serverBaseUrl), "/time").readText().trim().toLong() }.getOrNull()
        }
        else -> error("IoTask: unknown kind $kind")
    }
}

/*
 * Callback that deletes key from the cache's entries, but only when enabled is set.
 */
package app.audio

import app.cache.DiskCache

class CacheRemoveAction(
    val enabled: Boolean,
    val cache: DiskCache,
    val key: String,
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) cache.entries.remove(key)
    }
}

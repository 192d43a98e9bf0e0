package app.profile.verify

import compose.ComposerUtils

// SettingSaveCoroutine's library kind (every kind but 0 and 1: a composer update), split verbatim from
// its app kinds in SettingSaveCoroutine.kt. Left out of the build (app/left-out.txt).
class SettingSaveCoroutine(val kind: Int, val target: Any, val enabled: Boolean) {

    fun run() {
        when (kind) {
            else -> {
                if (enabled) (target as ComposerUtils).update(15)
            }
        }
    }
}

package app.audio2

/**
 * The outcome a repository job emits: DoneSignal on success, ErrorState (ErrorState.kt) on failure.
 */
sealed class ResultEvent

data class DoneSignal(val value: Any?) : ResultEvent()

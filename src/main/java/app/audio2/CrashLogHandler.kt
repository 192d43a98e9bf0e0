/*
 * Writes each uncaught exception to a timestamped file under crash_logs, then hands it to the
 * default handler that existed when this object was built.
 */
package app.audio2

import android.util.Log
import com.example.qiantu.HqeApplication
import java.io.File
import java.util.Date
import kotlin.text.trimIndent

class CrashLogHandler(context: HqeApplication) : Thread.UncaughtExceptionHandler {

    val app: HqeApplication = context

    /**
     * Read once at construction, so create this instance before installing it as the default
     * handler.
     */
    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(
        thread: Thread,
        throwable: Throwable
    ) {
        val crashDir = File(app.filesDir, "crash_logs")
        if (!crashDir.exists()) {
            crashDir.mkdirs()
        }

        val timestamp = System.currentTimeMillis()
        // Crashes in the same millisecond share a name, and writeText overwrites the earlier file.
        val logFile = File(crashDir, "crash_$timestamp.log")

        val threadName = Thread.currentThread().name
        val currentTime = Date()
        val exceptionMessage = throwable.localizedMessage
        val stackTrace = Log.getStackTraceString(throwable)
        val crashInfo = """
            Thread: $threadName
            Time: $currentTime
            Exception: $exceptionMessage
            Stacktrace:
            $stackTrace
            """.trimIndent()

        logFile.writeText(crashInfo)
        // Skipped when no handler existed.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}

/*
 * Builds the database path filesDir/QtDicts/appdicts.db, creating the QtDicts directory first if
 * it is missing.
 */
package app.audio2

import android.content.Context
import java.io.File

object DictPaths {
    @JvmStatic
    fun databasePath(context: Context): String {
        val baseDir = File(context.filesDir, "QtDicts")
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        val dbFile = File(baseDir, "appdicts.db")
        return dbFile.path
    }
}

/*
 * Opens the SQLite file that DictPaths places under filesDir and returns up to 15 word and
 * translation pairs whose low column starts with a prefix, ordered by low. The helper creates and
 * upgrades nothing, so the file must already hold table jm with word, trans and low columns.
 */
package app.audio2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import android.widget.Toast

class DictDatabaseHelper(context: Context) :
    SQLiteOpenHelper(
        context,
        DictPaths.databasePath(context),
        null,
        1
    ) {

    override fun onCreate(db: SQLiteDatabase) {
        // Tables are not created here
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // No upgrade steps
    }

    val appContext: Context = context
    /**
     * An empty prefix becomes the pattern %, which matches every non-null low and returns the
     * first 15 in order. Any failure is logged, shown as a short Toast, and turned into an empty
     * list.
     */
    fun queryWordsByPrefix(prefix: String): List<Pair<String, String>> = try {
        val db = readableDatabase
        var i = 0

        // Use a parameterized query to prevent SQL injection
        val cursor = db.query(
            "jm",                                      // Table name
            arrayOf("word", "trans"),  // Columns to return
            "low LIKE ?",                              // WHERE clause
            arrayOf("$prefix%"),                       // Arguments for WHERE clause
            null,                                      // Group by
            null,                                      // Having
            "low"                               // Order by
        )

        val words = mutableListOf<Pair<String, String>>()
        // The do-while adds a row and then checks i, so the 15th add sets i to 15 and ends the
        // loop; fewer rows end it when moveToNext fails.
        if (cursor.moveToFirst()) {
            do {
                words.add(Pair(cursor.getString(0), cursor.getString(1)))
                i++
            } while (cursor.moveToNext() && i < 15)
        }
        cursor.close()
        // The next call reopens the database through readableDatabase.
        db.close()
        words
    } catch (e: Exception) {
        Log.e("DatabaseHelper", "Error querying words with prefix $prefix: ${e.message}", e)
        Toast.makeText(appContext, "查询单词出错了：${e.message}", Toast.LENGTH_SHORT).show()
        emptyList()
    }
}

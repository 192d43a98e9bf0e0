package app.composeui

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The Room part of the shrunk class app.composeui.ComposeScreens (its screens come with the UI):
 * buildDatabase is Room.databaseBuilder, and DatabaseBuilder carries the three builder settings the
 * DI sets by their Room field names into the builder's calls.
 */
object ComposeScreens {
    fun <T : RoomDatabase> buildDatabase(context: Context, klass: Class<T>, name: String): DatabaseBuilder<T> =
        DatabaseBuilder(Room.databaseBuilder(context, klass, name))
}

class DatabaseBuilder<T : RoomDatabase>(private val builder: RoomDatabase.Builder<T>) {
    var requireMigration: Boolean = true
    var allowDestructiveMigrationOnDowngrade: Boolean = false
    var journalMode: RoomDatabase.JournalMode = RoomDatabase.JournalMode.AUTOMATIC

    fun build(): T {
        if (!requireMigration) builder.fallbackToDestructiveMigration(true)
        if (allowDestructiveMigrationOnDowngrade) builder.fallbackToDestructiveMigrationOnDowngrade(true)
        return builder.setJournalMode(journalMode).build()
    }
}

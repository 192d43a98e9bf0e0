package app.database

/** Shrunk name of androidx.room.RoomDatabase.JournalMode. */
typealias JournalMode = androidx.room.RoomDatabase.JournalMode

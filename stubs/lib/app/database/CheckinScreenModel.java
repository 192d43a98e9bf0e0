// Maps app.database.CheckinScreenModel (shrunk name of androidx.room.RoomDatabase) to Room's class; the app's databases extend it.
package app.database;

public abstract class CheckinScreenModel extends androidx.room.RoomDatabase {
}

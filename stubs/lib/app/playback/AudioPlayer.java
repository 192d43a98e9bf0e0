// Maps app.playback.AudioPlayer.query (shrunk name of Room's DBUtil.query) to RoomDatabase.query; only the member the data layer calls.
package app.playback;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class AudioPlayer {
    private AudioPlayer() {
    }

    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query) {
        return db.query(query, null);
    }
}

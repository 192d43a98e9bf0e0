// Maps app.playback.AppScreensKt.getColumnIndexOrThrow (shrunk name of androidx.room.util.CursorUtil's) to Room's; only the member the data layer calls.
package app.playback;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

public final class AppScreensKt {
    private AppScreensKt() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}

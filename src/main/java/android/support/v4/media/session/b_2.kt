// android.support.v4.media.session.b_2: own code (f, the HTML the compensate report shows) with library members kept as
// one-line forwards to androidx.room.CoroutinesRoom: A = execute in a transaction, z = execute a query.
package android.support.v4.media.session

import android.os.CancellationSignal
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

@Suppress("DEPRECATION")
object b_2 {
    /** The HTML of the compensate report that the report screen shows (set by HistoryViewModel.setHtmlContent). */
    @JvmStatic var f: String = ""

    suspend fun A(db: RoomDatabase, callable: Callable<Any?>): Any? = CoroutinesRoom.execute(db, true, callable)

    suspend fun z(db: RoomDatabase, signal: CancellationSignal, callable: Callable<Any?>): Any? =
        CoroutinesRoom.execute(db, false, signal, callable)

    /** material-icons' back arrow (Icons.AutoMirrored.Filled.ArrowBack), R8-merged here. */
    @JvmStatic fun D(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}

// Maps android.support.v4.media.session.b_2 (shrunk name of androidx.room.CoroutinesRoom): A = execute in a transaction, z = execute a query.
package android.support.v4.media.session

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

@Suppress("DEPRECATION")
object b_2 {
    suspend fun A(db: RoomDatabase, callable: Callable<Any?>): Any? = CoroutinesRoom.execute(db, true, callable)

    suspend fun z(db: RoomDatabase, signal: CancellationSignal, callable: Callable<Any?>): Any? =
        CoroutinesRoom.execute(db, false, signal, callable)
}

package app.data.dao

import androidx.room.RoomDatabase
import app.db.entity.HistoryEntity
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.db.entity.TaskStatusEntity
import com.example.qiantu.data.StoreDatabase
import com.example.qiantu.dataRepository.room.AppDatabase

/**
 * The insert path that DaoTask's writes call on a DAO (Room's insertion adapter in the compiled
 * code). kind is DaoTask's write kind and picks the table; the rows go to that DAO's @Insert,
 * which Room generates.
 */
@Suppress("UNCHECKED_CAST")
class RecordDao(private val db: RoomDatabase, private val kind: Int) {
    fun insert(row: Any) = insertAll(listOf(row))

    fun insertAll(rows: List<*>) {
        when (kind) {
            0 -> (db as StoreDatabase).storeDao().insertRows(rows as List<StoreEntity>)
            2 -> (db as AppDatabase).historyDao().insertRows(rows as List<HistoryEntity>)
            4 -> (db as AppDatabase).resultDao().insertRows(rows as List<QuizLogEntity>)
            6 -> (db as AppDatabase).progressDao().insertRows(rows as List<ReadLogEntity>)
            8 -> (db as AppDatabase).recordDao().insertRows(rows as List<ReviewEntity>)
            else -> (db as AppDatabase).sessionDao().insertRows(rows as List<TaskStatusEntity>)
        }
    }
}

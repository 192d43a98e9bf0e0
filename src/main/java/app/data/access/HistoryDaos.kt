/*
 * Declares the Room DAOs of five history.db tables (history, review, taskstatus, readlog and
 * quizlog) over one shared base. Each subclass hands its kind number to the base, whose RecordDao
 * routes inserts by that number back through the database's DAO accessors. Each subclass also
 * implements the two per-student deletes with its own SQL, one clearing all of a student's rows
 * and one clearing only those after a date.
 */
package app.data.access

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import app.data.dao.RecordDao
import app.db.entity.HistoryEntity
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.db.entity.TaskStatusEntity

/**
 * What DaoTask and HistoryRepository use on a history.db DAO: its database, the insert path of its
 * table (kind = DaoTask's write kind) and the deletes of a sync. Room generates each DAO's _Impl.
 */
abstract class PageFetchState(@JvmField val database: RoomDatabase, kind: Int) {
    /**
     * Built once per DAO instance from the same database and kind, so every insert through it
     * lands in the table that the subclass's kind selects.
     */
    @JvmField val recordDao = RecordDao(database, kind)
    val db: RoomDatabase get() = database

    abstract suspend fun deleteByStid(stid: Int)

    /** Rows dated after lastSyncDate: an incremental sync gets them from the server again. */
    abstract suspend fun deleteIncremental(stid: Int, lastSyncDate: String)
}

@Dao
abstract class HistoryDao(db: RoomDatabase) : PageFetchState(db, 2) {
    @Insert abstract fun insertRows(rows: List<HistoryEntity>)
    @Query("DELETE FROM history WHERE stid = :stid") abstract override suspend fun deleteByStid(stid: Int)
    /**
     * taskdate is compared as text, so the cutoff follows date order only when both values share
     * one sortable format.
     */
    @Query("DELETE FROM history WHERE stid = :stid AND taskdate > :lastSyncDate")
    abstract override suspend fun deleteIncremental(stid: Int, lastSyncDate: String)
}

@Dao
abstract class ReviewDao(db: RoomDatabase) : PageFetchState(db, 8) {
    @Insert abstract fun insertRows(rows: List<ReviewEntity>)
    @Query("DELETE FROM review WHERE stid = :stid") abstract override suspend fun deleteByStid(stid: Int)
    @Query("DELETE FROM review WHERE stid = :stid AND taskdate > :lastSyncDate")
    abstract override suspend fun deleteIncremental(stid: Int, lastSyncDate: String)
}

/**
 * Kind 10 matches none of RecordDao's numbered branches, so inserts through its recordDao take the
 * fallback to sessionDao() with TaskStatusEntity rows.
 */
@Dao
abstract class RouteDao(db: RoomDatabase) : PageFetchState(db, 10) {
    @Insert abstract fun insertRows(rows: List<TaskStatusEntity>)
    @Insert abstract suspend fun insertAll(rows: List<TaskStatusEntity>)
    @Query("DELETE FROM taskstatus WHERE stid = :stid") abstract override suspend fun deleteByStid(stid: Int)
    @Query("DELETE FROM taskstatus WHERE stid = :stid AND taskdate > :lastSyncDate")
    abstract override suspend fun deleteIncremental(stid: Int, lastSyncDate: String)
}

@Dao
abstract class CodeDao(db: RoomDatabase) : PageFetchState(db, 6) {
    @Insert abstract fun insertRows(rows: List<ReadLogEntity>)
    @Query("DELETE FROM readlog WHERE stid = :stid") abstract override suspend fun deleteByStid(stid: Int)
    /**
     * SQLite ignores case in column names, so taskDate here names the same kind of column as
     * taskdate elsewhere.
     */
    @Query("DELETE FROM readlog WHERE stid = :stid AND taskDate > :lastSyncDate")
    abstract override suspend fun deleteIncremental(stid: Int, lastSyncDate: String)
}

@Dao
abstract class ExerciseDao(db: RoomDatabase) : PageFetchState(db, 4) {
    @Insert abstract fun insertRows(rows: List<QuizLogEntity>)
    @Query("DELETE FROM quizlog WHERE stid = :stid") abstract override suspend fun deleteByStid(stid: Int)
    @Query("DELETE FROM quizlog WHERE stid = :stid AND taskDate > :lastSyncDate")
    abstract override suspend fun deleteIncremental(stid: Int, lastSyncDate: String)
}

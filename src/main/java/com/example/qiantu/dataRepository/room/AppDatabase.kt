/*
 * Declares a Room database over five entity tables at version 1, with schema export turned off.
 * Each abstract getter hands out one access object, and Room generates their bodies.
 */
package com.example.qiantu.dataRepository.room

import androidx.room.Database
import app.data.access.CodeDao
import app.data.access.ExerciseDao
import app.data.access.HistoryDao
import app.data.access.ReviewDao
import app.data.access.RouteDao
import app.database.CheckinScreenModel
import app.db.entity.HistoryEntity
import app.db.entity.QuizLogEntity
import app.db.entity.ReadLogEntity
import app.db.entity.ReviewEntity
import app.db.entity.TaskStatusEntity

/**
 * history.db: the study history tables (HistoryRepository). The app's builder turns on
 * write-ahead logging and destructive migration, also on downgrade.
 */
@Database(
    entities = [HistoryEntity::class, ReviewEntity::class, TaskStatusEntity::class, ReadLogEntity::class, QuizLogEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * A change to any listed entity needs a new version number, or Room rejects the stored schema when
 * it opens the database.
 */
abstract class AppDatabase : CheckinScreenModel() {
    abstract fun historyDao(): HistoryDao
    /**
     * The getter names do not follow their types, for example recordDao returns ReviewDao and
     * sessionDao returns RouteDao, so callers are best found by return type.
     */
    abstract fun recordDao(): ReviewDao
    abstract fun sessionDao(): RouteDao
    abstract fun progressDao(): CodeDao
    abstract fun resultDao(): ExerciseDao
}

/*
 * Declares a Room database with the single StoreEntity table at version 1 and no exported schema;
 * callers reach it through storeDao.
 */
package com.example.qiantu.data

import androidx.room.Database
import app.data.dao.StoreEntity
import app.data.dao.ViewHelper
import app.database.CheckinScreenModel

/** store.db: the app's key/value table `store` (StoreRepository). */
@Database(entities = [StoreEntity::class], version = 1, exportSchema = false)
abstract class StoreDatabase : CheckinScreenModel() {
    abstract fun storeDao(): ViewHelper
}

package app.data.dao

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// One row per (stid, keyname): the insert replaces an earlier value, so the LIMIT 1 read sees the latest.
@Entity(tableName = "store", indices = [Index(value = ["stid", "keyname"], unique = true)])
data class StoreEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,

    val stid: Int,

    val keyname: String,

    val value: String
)

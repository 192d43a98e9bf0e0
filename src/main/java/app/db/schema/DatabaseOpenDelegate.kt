/*
 * Holds a flags bitmask and a type code for subclasses that create and drop tables and handle the
 * create, upgrade, migration, open and schema-validation callbacks. Its companion deletes database
 * files by name and renders an Int as four characters.
 */
package app.db.schema

import android.database.sqlite.SQLiteDatabase
import app.media2.SchemaValidationResult
import app.sqlite.Database
import java.io.File

abstract class DatabaseOpenDelegate private constructor(
  // type 3 makes toString render flags as a four-character tag
  @JvmField
  val type: Int
) {
  companion object {
    @JvmStatic
    fun topByte(x: Int): Int {
      // Shifts the high byte down and masks it, so 0x41424344 yields 0x41.
      return x shr 24 and 0xFF
    }

    // big endian
    @JvmStatic
    fun intToTag(x: Int): String {
      // Shifting left by 8, 16 and 24 brings each lower byte to the top, so the bytes print from
      // most to least significant.
      return "${topByte(x).toChar()}${
        topByte(x shl 8).toChar()
      }${topByte(x shl 16).toChar()}${
        topByte(x shl 24).toChar()
      }"
    }

    @JvmStatic
    fun deleteDatabaseFile(fileName: String) {
      // In-memory and blank names have no file to delete.
      if (fileName.contains(":memory:")) return
      val trimmed: CharSequence = fileName.trim { it <= ' ' }
      if (trimmed.isEmpty()) return
      try {
        val file = File(fileName)
        SQLiteDatabase.deleteDatabase(file)
      } catch (_: Exception) {
      }
    }
  }

  constructor() : this(0)

  constructor(flags: Int, type: Int) : this(type) {
    this.flags = flags
  }

  @JvmField
  var flags = 0

  fun hasFlags(voicePlayFlag: Int): Boolean {
    // True only when every bit of the argument is set, so an argument of 0 is always true.
    return this.flags and voicePlayFlag == voicePlayFlag
  }

  open fun onConfigure(db: Database) {
  }

  abstract fun createAllTables(db: Database)
  abstract fun dropAllTables(db: Database)

  abstract fun onCreate(db: Database)
  abstract fun onUpgrade(
    db: Database,
    oldVersion: Int,
    newVersion: Int
  )

  abstract fun onPreMigrate(connection: Database)
  abstract fun onPostMigrate(
    connection: Database,
    migrationVersion: Int,
    lastVersion: Int
  )

  abstract fun onOpen(db: Database)

  abstract fun onValidateSchema(connection: Database): SchemaValidationResult

  fun addFlags(addFlags: Int) {
    this.flags = flags or addFlags
  }

  override fun toString(): String {
    return when (type) {
      3 -> {
        intToTag(flags)
      }
      else -> {
        super.toString()
      }
    }
  }

}

// Maps app.database.SimpleQuery (shrunk name of androidx.room.RoomSQLiteQuery) to the one mapping of it, FirstEmissionFilter.
package app.database

typealias SimpleQuery = FirstEmissionFilter

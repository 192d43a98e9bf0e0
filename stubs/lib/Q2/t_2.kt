// Maps Q2.t_2 (shrunk name of androidx.room.RoomSQLiteQuery) to the one mapping of it, app.database.FirstEmissionFilter.
package Q2

typealias t_2 = app.database.FirstEmissionFilter

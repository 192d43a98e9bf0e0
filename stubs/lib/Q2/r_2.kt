// Maps Q2.r_2 (shrunk name of androidx.room.RoomDatabase) to Room's class.
package Q2

typealias r_2 = androidx.room.RoomDatabase

// Maps app.database.FirstEmissionFilter (also SimpleQuery and Q2.t_2: shrunk names of androidx.room.RoomSQLiteQuery) to Room's query, with the members as the app calls them.
package app.database;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class FirstEmissionFilter implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private FirstEmissionFilter(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** RoomSQLiteQuery.acquire(sql, argCount), called with the count first. */
    public static FirstEmissionFilter acquire(int argCount, String sql) {
        return new FirstEmissionFilter(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /** Q2.t_2.o: acquire. */
    public static FirstEmissionFilter o(int argCount, String sql) {
        return acquire(argCount, sql);
    }

    public void bind(int index, int value) {
        query.bindLong(index, value);
    }

    /** Q2.t_2 z/n/i: bindLong/bindNull/bindString. */
    public void z(int index, long value) {
        query.bindLong(index, value);
    }

    public void n(int index) {
        query.bindNull(index);
    }

    public void i(int index, String value) {
        query.bindString(index, value);
    }

    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}

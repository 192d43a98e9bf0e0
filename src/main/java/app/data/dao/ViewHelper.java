package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.example.qiantu.data.StoreDatabase;

import java.util.List;

// The store table's DAO, StoreDatabase.storeDao() (Room generates ViewHelper_Impl): source is the database, state
// the insert path that DaoTask kind 0 uses. ViewHelper's library roles stand in ViewHelper.lib.java (left out).
@Dao
public abstract class ViewHelper {
    public Object state;
    public final Object source;

    public ViewHelper(StoreDatabase db) {
        this.source = db;
        this.state = new RecordDao(db, 0);
    }

    // The store table's insert; DaoTask kind 0 reaches it through RecordDao.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertRows(List<StoreEntity> rows);
}

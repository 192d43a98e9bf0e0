/*
 * Runs one database operation, chosen by kind, so that a DAO can hand the work off as a Callable.
 * Even kinds up to 10 open a transaction on the owner's database, insert the argument through the
 * owner's record DAO and return Kotlin's Unit. Odd kinds up to 9, and every other kind value, run
 * the argument filter as a query against the owner's database. They turn the cursor into either
 * one string or a list of entity objects. Every branch ends its transaction, or closes its cursor
 * and releases its filter, in a finally block, so cleanup happens whether the work returns or
 * throws.
 */
package app.data.dao;

import app.data.access.CodeDao;
import app.data.access.ExerciseDao;
import app.data.access.PageFetchState;
import app.data.access.RouteDao;

import app.database.CheckinScreenModel;
import app.database.FirstEmissionFilter;

import app.db.entity.HistoryEntity;
import app.db.entity.QuizLogEntity;
import app.db.entity.ReadLogEntity;
import app.db.entity.ReviewEntity;
import app.db.entity.TaskStatusEntity;

import app.playback.AppScreensKt;
import app.playback.AudioPlayer;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Holds only its three final fields, so each call repeats the same operation from scratch against
 * the owner's current database.
 */
public final class DaoTask implements Callable {
    // Selects the operation: even kinds write inside a transaction, odd kinds run a query.
    public final int kind;
    /**
     * The DAO the task works on, and its expected class depends on kind. It is ViewHelper for 0
     * and 1, PageFetchState for 2, 3, 8 and 9, ExerciseDao for 4 and 5, CodeDao for 6 and 7, and
     * RouteDao for 10 and for every other value.
     */
    public final Object owner;
    /**
     * What the operation consumes: a single StoreEntity for kind 0, an ArrayList of rows for kinds
     * 2, 4, 6, 8 and 10, and a FirstEmissionFilter for the query kinds, which the call releases
     * once it is done.
     */
    public final Object argument;

    /**
     * Stores the values without checking them, so a kind that does not match the owner's or the
     * argument's class only shows up as a ClassCastException when call runs.
     */
    public DaoTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Every branch returns or throws, so no case falls through into the next. Write branches yield
     * Unit.INSTANCE. Query branches yield a String, null, or an ArrayList that is empty when the
     * cursor has no rows.
     */
    @Override
    public final Object call() {
        // Any kind outside 0 to 10 lands in default. For example, kind 11, 12 or -1 all treat
        // owner as a RouteDao and argument as a filter.
        switch (kind) {
            case 0:
                ViewHelper viewHelper = (ViewHelper) owner;
                CheckinScreenModel model = (CheckinScreenModel) viewHelper.source;
                // The transaction opens before the insert and is ended in finally.
                // setTransactionSuccessful is reached only if insert returns, so an exception
                // leaves the transaction unmarked when endTransaction runs.
                model.beginTransaction();
                try {
                    ((RecordDao) viewHelper.state).insert((StoreEntity) argument);
                    model.setTransactionSuccessful();
                    // Unit.INSTANCE gives the Callable a non-null result for a write that has
                    // nothing to return.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    model.endTransaction();
                }
            case 1:
                CheckinScreenModel database = (CheckinScreenModel) ((ViewHelper) owner).source;
                FirstEmissionFilter firstEmissionFilter = (FirstEmissionFilter) argument;
                // The owner's database and the filter go to AudioPlayer.query, which returns the
                // cursor this branch must close.
                Cursor cursor = AudioPlayer.query(database, firstEmissionFilter);
                try {
                    // Reads only column 0 of the first row, and any further rows are ignored. Zero
                    // rows make moveToFirst false and a NULL value makes isNull true, so a result
                    // whose one row holds NULL returns null just as an empty result does.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
                } finally {
                    // The cursor is closed before the filter is released, and both steps sit in
                    // finally so they run even if reading throws.
                    cursor.close();
                    firstEmissionFilter.release();
                }
            case 2:
                PageFetchState usrInfoDao = (PageFetchState) owner;
                CheckinScreenModel model1 = (CheckinScreenModel) usrInfoDao.database;
                // Follows the same pattern as kind 0, but the whole list goes in one insertAll
                // call, so all rows of the list share a single transaction.
                model1.beginTransaction();
                try {
                    ((RecordDao) usrInfoDao.recordDao).insertAll((ArrayList) argument);
                    model1.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    model1.endTransaction();
                }
            case 3:
                CheckinScreenModel info2 = (CheckinScreenModel) ((PageFetchState) owner).database;
                FirstEmissionFilter firstEmissionFilter1 = (FirstEmissionFilter) argument;
                Cursor cursor1 = AudioPlayer.query(info2, firstEmissionFilter1);
                try {
                    // Column positions are resolved by name once, before the loop. The mapping
                    // therefore does not depend on the order in which the query returns columns,
                    // and each row then reads by index.
                    int i1 = AppScreensKt.getColumnIndexOrThrow(cursor1, "id");
                    int i2 = AppScreensKt.getColumnIndexOrThrow(cursor1, "stid");
                    int i3 = AppScreensKt.getColumnIndexOrThrow(cursor1, "word");
                    int i4 = AppScreensKt.getColumnIndexOrThrow(cursor1, "fjkbpx");
                    int i5 = AppScreensKt.getColumnIndexOrThrow(cursor1, "taskdate");
                    // Sized from getCount so the list can hold every row without growing.
                    ArrayList<HistoryEntity> list = new ArrayList(cursor1.getCount());
                    while (cursor1.moveToNext()) {
                        int id = cursor1.getInt(i1);
                        int stid = cursor1.getInt(i2);
                        String word;
                        // Each text column is checked with isNull first, so a SQL NULL becomes a
                        // Java null.
                        if (cursor1.isNull(i3)) {
                            word = null;
                        } else {
                            word = cursor1.getString(i3);
                        }
                        String fjkbpx;
                        if (cursor1.isNull(i4)) {
                            fjkbpx = null;
                        } else {
                            fjkbpx = cursor1.getString(i4);
                        }
                        String taskdate;
                        if (cursor1.isNull(i5)) {
                            taskdate = null;
                        } else {
                            taskdate = cursor1.getString(i5);
                        }
                        // HistoryEntity takes word first, then id and stid, so its argument order
                        // differs from the order of the column lookups above.
                        list.add(new HistoryEntity(word, id, stid, fjkbpx, taskdate));
                    }
                    return list;
                } finally {
                    cursor1.close();
                    firstEmissionFilter1.release();
                }
            // Kinds 4, 6, 8 and 10 repeat the kind 2 write with a different owner class; each
            // reads the database and recordDao fields from its own owner.
            case 4:
                ExerciseDao trackDao = (ExerciseDao) owner;
                CheckinScreenModel info1 = (CheckinScreenModel) trackDao.database;
                info1.beginTransaction();
                try {
                    ((RecordDao) trackDao.recordDao).insertAll((ArrayList) argument);
                    info1.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    info1.endTransaction();
                }
            case 5:
                CheckinScreenModel model2 = (CheckinScreenModel) ((ExerciseDao) owner).database;
                FirstEmissionFilter firstEmissionFilter2 = (FirstEmissionFilter) argument;
                Cursor cursor2 = AudioPlayer.query(model2, firstEmissionFilter2);
                try {
                    int i1 = AppScreensKt.getColumnIndexOrThrow(cursor2, "id");
                    int i2 = AppScreensKt.getColumnIndexOrThrow(cursor2, "stid");
                    // This mapping reads thirteen columns, in the order the QuizLogEntity
                    // constructor takes them.
                    int i3 = AppScreensKt.getColumnIndexOrThrow(cursor2, "taskDate");
                    int i4 = AppScreensKt.getColumnIndexOrThrow(cursor2, "code");
                    int i5 = AppScreensKt.getColumnIndexOrThrow(cursor2, "question");
                    int i6 = AppScreensKt.getColumnIndexOrThrow(cursor2, "types");
                    int i7 = AppScreensKt.getColumnIndexOrThrow(cursor2, "options");
                    int i8 = AppScreensKt.getColumnIndexOrThrow(cursor2, "correctAnswer");
                    int i9 = AppScreensKt.getColumnIndexOrThrow(cursor2, "yourAnswer");
                    int i10 = AppScreensKt.getColumnIndexOrThrow(cursor2, "isCorrect");
                    int i11 = AppScreensKt.getColumnIndexOrThrow(cursor2, "startTsp");
                    int i12 = AppScreensKt.getColumnIndexOrThrow(cursor2, "endTsp");
                    int i13 = AppScreensKt.getColumnIndexOrThrow(cursor2, "voiceFile");
                    ArrayList<QuizLogEntity> list = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        // The id column is read into o, following the same position as id in the
                        // other branches.
                        int o = cursor2.getInt(i1);
                        int stid = cursor2.getInt(i2);
                        String taskDate;
                        if (cursor2.isNull(i3)) {
                            taskDate = null;
                        } else {
                            taskDate = cursor2.getString(i3);
                        }
                        // The locals below are named one column behind what they hold. question
                        // holds the code column, types holds question, task holds types,
                        // correctAnswer holds options, yourAnswer holds correctAnswer, isCorrect
                        // holds yourAnswer, and correct holds the isCorrect column.
                        String question;
                        if (cursor2.isNull(i4)) {
                            question = null;
                        } else {
                            question = cursor2.getString(i4);
                        }
                        String types;
                        if (cursor2.isNull(i5)) {
                            types = null;
                        } else {
                            types = cursor2.getString(i5);
                        }
                        String task;
                        if (cursor2.isNull(i6)) {
                            task = null;
                        } else {
                            task = cursor2.getString(i6);
                        }
                        String correctAnswer;
                        if (cursor2.isNull(i7)) {
                            correctAnswer = null;
                        } else {
                            correctAnswer = cursor2.getString(i7);
                        }
                        String yourAnswer;
                        if (cursor2.isNull(i8)) {
                            yourAnswer = null;
                        } else {
                            yourAnswer = cursor2.getString(i8);
                        }
                        String isCorrect;
                        if (cursor2.isNull(i9)) {
                            isCorrect = null;
                        } else {
                            isCorrect = cursor2.getString(i9);
                        }
                        int correct;
                        // isCorrect, startTsp and endTsp are read straight as numbers with no
                        // isNull check, unlike the text columns before them.
                        correct = cursor2.getInt(i10);
                        long startTsp = cursor2.getLong(i11);
                        long endTsp = cursor2.getLong(i12);
                        String voiceFile = cursor2.isNull(i13) ? null : cursor2.getString(i13);
                        // The arguments follow the column order of lookups i1 through i13. The
                        // constructor's positions therefore line up with the query's columns
                        // rather than with the local names.
                        list.add(new QuizLogEntity(o, stid, taskDate, question, types, task, correctAnswer, yourAnswer, isCorrect, correct, startTsp, endTsp, voiceFile));
                    }
                    return list;
                } finally {
                    cursor2.close();
                    firstEmissionFilter2.release();
                }
            case 6:
                CodeDao labDao = (CodeDao) owner;
                CheckinScreenModel info = (CheckinScreenModel) labDao.database;
                info.beginTransaction();
                try {
                    ((RecordDao) labDao.recordDao).insertAll((ArrayList) argument);
                    info.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    info.endTransaction();
                }
            case 7:
                // In this branch cursor3 is the database and cursor8 is the cursor over it.
                CheckinScreenModel cursor3 = (CheckinScreenModel) ((CodeDao) owner).database;
                FirstEmissionFilter firstEmissionFilter3 = (FirstEmissionFilter) argument;
                Cursor cursor8 = AudioPlayer.query(cursor3, firstEmissionFilter3);
                try {
                    int i1 = AppScreensKt.getColumnIndexOrThrow(cursor8, "id");
                    int i2 = AppScreensKt.getColumnIndexOrThrow(cursor8, "stid");
                    int i3 = AppScreensKt.getColumnIndexOrThrow(cursor8, "taskDate");
                    int i4 = AppScreensKt.getColumnIndexOrThrow(cursor8, "code");
                    int i5 = AppScreensKt.getColumnIndexOrThrow(cursor8, "codeCN");
                    int i6 = AppScreensKt.getColumnIndexOrThrow(cursor8, "name");
                    int i7 = AppScreensKt.getColumnIndexOrThrow(cursor8, "newWords");
                    int i8 = AppScreensKt.getColumnIndexOrThrow(cursor8, "startTsp");
                    int i9 = AppScreensKt.getColumnIndexOrThrow(cursor8, "endTsp");
                    int i10 = AppScreensKt.getColumnIndexOrThrow(cursor8, "voiceFile");
                    // The list is again sized from the row count, and each of the ten lookups runs
                    // once before the loop.
                    ArrayList<ReadLogEntity> list = new ArrayList(cursor8.getCount());
                    while (cursor8.moveToNext()) {
                        int o = cursor8.getInt(i1);
                        int stid = cursor8.getInt(i2);
                        String taskDate = cursor8.isNull(i3) ? null : cursor8.getString(i3);
                        String code = cursor8.isNull(i4) ? null : cursor8.getString(i4);
                        // code2 holds the codeCN column.
                        String code2 = cursor8.isNull(i5) ? null : cursor8.getString(i5);
                        String name = cursor8.isNull(i6) ? null : cursor8.getString(i6);
                        String newWords = cursor8.isNull(i7) ? null : cursor8.getString(i7);
                        // startTsp and endTsp are read as longs without a null check, while every
                        // text column goes through isNull.
                        long startTsp = cursor8.getLong(i8);
                        long endTsp = cursor8.getLong(i9);
                        String voiceFile = cursor8.isNull(i10) ? null : cursor8.getString(i10);
                        // ReadLogEntity's arguments run in the same order as the column lookups,
                        // from id to voiceFile.
                        list.add(new ReadLogEntity(o, stid, taskDate, code, code2, name, newWords, startTsp, endTsp, voiceFile));
                    }
                    return list;
                } finally {
                    cursor8.close();
                    firstEmissionFilter3.release();
                }
            case 8:
                PageFetchState ratingDao = (PageFetchState) owner;
                CheckinScreenModel model3 = (CheckinScreenModel) ratingDao.database;
                model3.beginTransaction();
                try {
                    ((RecordDao) ratingDao.recordDao).insertAll((ArrayList) argument);
                    model3.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    model3.endTransaction();
                }
            case 9:
                // Kind 9 uses the same PageFetchState owner class as kind 3, but it maps a
                // different column set into ReviewEntity.
                CheckinScreenModel info5 = (CheckinScreenModel) ((PageFetchState) owner).database;
                FirstEmissionFilter firstEmissionFilter4 = (FirstEmissionFilter) argument;
                Cursor cursor9 = AudioPlayer.query(info5, firstEmissionFilter4);
                try {
                    int i1 = AppScreensKt.getColumnIndexOrThrow(cursor9, "id");
                    int i2 = AppScreensKt.getColumnIndexOrThrow(cursor9, "stid");
                    int i3 = AppScreensKt.getColumnIndexOrThrow(cursor9, "word");
                    int i4 = AppScreensKt.getColumnIndexOrThrow(cursor9, "turns");
                    int i5 = AppScreensKt.getColumnIndexOrThrow(cursor9, "isright");
                    int i6 = AppScreensKt.getColumnIndexOrThrow(cursor9, "logtype");
                    int i7 = AppScreensKt.getColumnIndexOrThrow(cursor9, "taskdate");
                    // The column names in this branch are all lower case, such as starttsp and
                    // voicefile, unlike the camel case names of kinds 5 and 7.
                    int i8 = AppScreensKt.getColumnIndexOrThrow(cursor9, "starttsp");
                    int i9 = AppScreensKt.getColumnIndexOrThrow(cursor9, "spendsecond");
                    int i10 = AppScreensKt.getColumnIndexOrThrow(cursor9, "spendstr");
                    int i11 = AppScreensKt.getColumnIndexOrThrow(cursor9, "difficult");
                    int i12 = AppScreensKt.getColumnIndexOrThrow(cursor9, "voicefile");
                    int i13 = AppScreensKt.getColumnIndexOrThrow(cursor9, "prefix");
                    ArrayList<ReviewEntity> list = new ArrayList(cursor9.getCount());
                    while (cursor9.moveToNext()) {
                        int id = cursor9.getInt(i1);
                        int stid = cursor9.getInt(i2);
                        String word = cursor9.isNull(i3) ? null : cursor9.getString(i3);
                        // turns and isright are read as ints, starttsp as a long and spendsecond
                        // as a float, and none of these numeric columns is null-checked.
                        int turns = cursor9.getInt(i4);
                        int isright = cursor9.getInt(i5);
                        String logtype = cursor9.isNull(i6) ? null : cursor9.getString(i6);
                        String taskdate = cursor9.isNull(i7) ? null : cursor9.getString(i7);
                        long starttsp = cursor9.getLong(i8);
                        float spendsecond = cursor9.getFloat(i9);
                        String spendstr = cursor9.isNull(i10) ? null : cursor9.getString(i10);
                        String difficult = cursor9.isNull(i11) ? null : cursor9.getString(i11);
                        String voicefile = cursor9.isNull(i12) ? null : cursor9.getString(i12);
                        String prefix = cursor9.isNull(i13) ? null : cursor9.getString(i13);
                        // ReviewEntity's arguments keep the lookup order, from id through prefix.
                        list.add(new ReviewEntity(id, stid, word, turns, isright, logtype, taskdate, starttsp, spendsecond, spendstr, difficult, voicefile, prefix));
                    }
                    return list;
                } finally {
                    cursor9.close();
                    firstEmissionFilter4.release();
                }
            case 10:
                // The RouteDao owner supplies both the database for the transaction and the
                // recordDao whose insertAll receives the list.
                RouteDao chatDao = (RouteDao) owner;
                CheckinScreenModel model4 = (CheckinScreenModel) chatDao.database;
                model4.beginTransaction();
                try {
                    ((RecordDao) chatDao.recordDao).insertAll((ArrayList) argument);
                    model4.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    model4.endTransaction();
                }
            default:
                // The default query reads its database from the same RouteDao field as kind 10's
                // write.
                CheckinScreenModel taskStatusDao = (CheckinScreenModel) ((RouteDao) owner).database;
                FirstEmissionFilter extractor = (FirstEmissionFilter) argument;
                Cursor cursor10 = AudioPlayer.query(taskStatusDao, extractor);
                try {
                    int i1 = AppScreensKt.getColumnIndexOrThrow(cursor10, "id");
                    int i2 = AppScreensKt.getColumnIndexOrThrow(cursor10, "stid");
                    int i3 = AppScreensKt.getColumnIndexOrThrow(cursor10, "taskdate");
                    int i4 = AppScreensKt.getColumnIndexOrThrow(cursor10, "status");
                    // Only four columns are mapped here, and a query with no rows returns this
                    // list empty rather than null.
                    ArrayList<TaskStatusEntity> list = new ArrayList(cursor10.getCount());
                    while (cursor10.moveToNext()) {
                        int id = cursor10.getInt(i1);
                        int stid = cursor10.getInt(i2);
                        String taskdate = cursor10.isNull(i3) ? null : cursor10.getString(i3);
                        String status = cursor10.isNull(i4) ? null : cursor10.getString(i4);
                        // TaskStatusEntity takes taskdate first, then id, stid and status.
                        list.add(new TaskStatusEntity(taskdate, id, stid, status));
                    }
                    return list;
                } finally {
                    cursor10.close();
                    // The filter, here named extractor, is released after the cursor closes, as in
                    // every other query branch.
                    extractor.release();
                }
        }
    }
}

/*
 * Maps PaperRecordBean objects to the Book_Record SQLite table through greenDAO's AbstractDao,
 * using the text paperId itself as primary key alongside a long LAST_CLICK_TIME column. bindValues
 * writes the two fields into statement parameters 1 and 2, readEntity reads them back from cursor
 * offsets 0 and 1, and the key methods all return paperId. Each method pairs AppMethodBeat.i with
 * an AppMethodBeat.o of the same number before returning.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.PaperRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PaperRecordBeanDao extends AbstractDao<PaperRecordBean, String> {

    public static final String TABLENAME = "Book_Record";

    /**
     * Properties of entity PaperRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks PaperId as the primary key; its ordinal 0 matches bind
         * parameter 1 and cursor offset 0.
         */
        public final static Property PaperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
        public final static Property LastClickTime = new Property(1, long.class, "lastClickTime", false, "LAST_CLICK_TIME");
    }


    public PaperRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PaperRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28460);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is TEXT NOT NULL with no auto-increment, so paperId must be set on the entity
        // before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"Book_Record\" (" +
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"LAST_CLICK_TIME\" INTEGER NOT NULL );"); // 1: lastClickTime
        AppMethodBeat.o(28460);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28467);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Book_Record\"";
        db.execSQL(sql);
        AppMethodBeat.o(28467);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperRecordBean entity) {
        AppMethodBeat.i(28475);
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        // A null paperId leaves parameter 1 NULL after clearBindings, and the NOT NULL primary key
        // rejects that row on insert.
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
        // lastClickTime is a primitive long and is always bound; a value of 0 is stored as 0, not
        // NULL.
        stmt.bindLong(2, entity.getLastClickTime());
        AppMethodBeat.o(28475);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaperRecordBean entity) {
        AppMethodBeat.i(28480);
        stmt.clearBindings();
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
        stmt.bindLong(2, entity.getLastClickTime());
        AppMethodBeat.o(28480);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28486);
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(28486);
        return key;
    }    
    
    @Override
    public PaperRecordBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28495);
        PaperRecordBean entity = new PaperRecordBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28495);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PaperRecordBean entity, int offset) {
        AppMethodBeat.i(28501);
        // The isNull guard lets the entity hold a null key even though the column is NOT NULL.
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastClickTime(cursor.getLong(offset + 1));
        AppMethodBeat.o(28501);
    }

    @Override
    protected final String updateKeyAfterInsert(PaperRecordBean entity, long rowId) {
        AppMethodBeat.i(28504);
        // rowId is ignored because the key is the caller-supplied paperId, so the entity is left
        // unchanged after insert.
        String paperId = entity.getPaperId();
        AppMethodBeat.o(28504);
        return paperId;
    }
    
    @Override
    public String getKey(PaperRecordBean entity) {
        AppMethodBeat.i(28510);
        if(entity != null) {
            String paperId = entity.getPaperId();
            AppMethodBeat.o(28510);
            return paperId;
        } else {
            AppMethodBeat.o(28510);
            return null;
        }
    }

    @Override
    public boolean hasKey(PaperRecordBean entity) {
        AppMethodBeat.i(28516);
        // entity must be non-null here; a null paperId means the entity has no key.
        boolean hasKey = entity.getPaperId() != null;
        AppMethodBeat.o(28516);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

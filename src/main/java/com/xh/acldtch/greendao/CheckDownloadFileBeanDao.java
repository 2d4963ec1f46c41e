/*
 * Maps CheckDownloadFileBean objects to the CheckDownloadFile table through greenDAO's
 * AbstractDao, keyed by the text file path instead of a generated row id. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity into a statement, and
 * readKey and readEntity read a row back from a given column offset. The Properties ordinals fix
 * the column order: the path is column 0 and the state is column 1, which match bind slots 1 and
 * 2. Each method wraps its body in a paired AppMethodBeat i and o trace call that share one id.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.CheckDownloadFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CheckDownloadFile".
*/
public class CheckDownloadFileBeanDao extends AbstractDao<CheckDownloadFileBean, String> {

    public static final String TABLENAME = "CheckDownloadFile";

    /**
     * Properties of entity CheckDownloadFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the SQLite
         * bind index, so a new column must keep all three in step.
         */
        public final static Property FilePath;
        public final static Property State;

        static {
            AppMethodBeat.i(27039);
            FilePath = new Property(0, String.class, "filePath", true, "FILE_PATH");
            State = new Property(1, int.class, "state", false, "STATE");
            AppMethodBeat.o(27039);
        }
    }


    public CheckDownloadFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CheckDownloadFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27189);
        // When ifNotExists is true, both the table and the index statements get IF NOT EXISTS, so
        // running this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CheckDownloadFile\" (" + //
                "\"FILE_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: filePath
                "\"STATE\" INTEGER NOT NULL );"); // 1: state
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CheckDownloadFile_FILE_PATH ON \"CheckDownloadFile\"" +
                " (\"FILE_PATH\" ASC);");
        AppMethodBeat.o(27189);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27193);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CheckDownloadFile\"";
        db.execSQL(sql);
        AppMethodBeat.o(27193);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckDownloadFileBean entity) {
        AppMethodBeat.i(27197);
        // The statement is reused from one entity to the next, so earlier bindings are wiped
        // before new values go in.
        stmt.clearBindings();
 
        // Android's bindString rejects null, so the path must be set before inserting; it is also
        // the NOT NULL primary key.
        stmt.bindString(1, entity.getFilePath());
        stmt.bindLong(2, entity.getState());
        AppMethodBeat.o(27197);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckDownloadFileBean entity) {
        AppMethodBeat.i(27201);
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getFilePath());
        stmt.bindLong(2, entity.getState());
        AppMethodBeat.o(27201);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27206);
        // The key is the stored text as is, with no null check, because the primary key column is
        // declared NOT NULL.
        String key=cursor.getString(offset + 0);
        AppMethodBeat.o(27206);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public CheckDownloadFileBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27209);
        CheckDownloadFileBean entity = new CheckDownloadFileBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27209);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CheckDownloadFileBean entity, int offset) {
        AppMethodBeat.i(27213);
        entity.setFilePath(cursor.getString(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        AppMethodBeat.o(27213);
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CheckDownloadFileBean entity, long rowId) {
        // The key is the path the caller set, so the SQLite rowId is ignored and the entity stays
        // unchanged; inserting an entity with path "/tmp/x.zip" returns "/tmp/x.zip" whatever the
        // rowId.
        AppMethodBeat.i(27214);
        String filePath = entity.getFilePath();
        AppMethodBeat.o(27214);
        return filePath;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CheckDownloadFileBean entity) {
        AppMethodBeat.i(27216);
        if(entity != null) {
            String key = entity.getFilePath();
            AppMethodBeat.o(27216);
            return key;

        }
        AppMethodBeat.o(27216);
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CheckDownloadFileBean entity) {
        AppMethodBeat.i(27217);
        // The trace is closed before the throw, so any caller that asks this DAO whether an entity
        // has a key gets UnsupportedOperationException instead of an answer.
        AppMethodBeat.o(27217);
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

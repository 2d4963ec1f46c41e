/*
 * Stores UploadFileBean objects in the UPLOAD_FILE_BEAN table through greenDAO's AbstractDao,
 * keyed by the file path string. createTable and dropTable manage the table, and bindValues copies
 * path, url, state and modifyTime into a statement by position. The readEntity methods rebuild a
 * whole entity from a cursor row, and readTypedKey reads only its key. The key is a path the
 * entity already holds, so nothing is written back to it after an insert. Column positions must
 * stay in step across Properties, the table text, the binds and the cursor reads.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.common.file.upload.UploadFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UPLOAD_FILE_BEAN".
*/
public class UploadFileBeanDao extends AbstractDao<UploadFileBean, String> {
    public static final String TABLENAME = "UPLOAD_FILE_BEAN";

    /**
     * Properties of entity UploadFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Path is the only Property flagged as the primary key (fourth argument true). Indexes 0
         * to 3 give cursor columns offset + 0 to offset + 3 and bind positions 1 to 4.
         */
        public final static Property Path;
        public final static Property Url;
        public final static Property State;
        public final static Property ModifyTime;

        static {
            AppMethodBeat.i(28109);
            Path = new Property(0, String.class, "path", true, "PATH");
            Url = new Property(1, String.class, "url", false, "URL");
            State = new Property(2, int.class, "state", false, "STATE");
            ModifyTime = new Property(3, long.class, "modifyTime", false, "MODIFY_TIME");
            AppMethodBeat.o(28109);
        }
    }


    public UploadFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UploadFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27892);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PATH is TEXT PRIMARY KEY NOT NULL, so an entity with a null path cannot be inserted: its
        // bind is skipped, the column stays NULL, and SQLite rejects the row. URL is the only
        // other nullable column.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_FILE_BEAN\" (" +
                "\"PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: path
                "\"URL\" TEXT," + // 1: url
                "\"STATE\" INTEGER NOT NULL ," + // 2: state
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 3: modifyTime
        AppMethodBeat.o(27892);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27897);
        // With ifExists true the drop does nothing when the table is missing, instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_FILE_BEAN\"";
        db.execSQL(sql);
        AppMethodBeat.o(27897);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadFileBean entity) {
        AppMethodBeat.i(27901);
        // Clearing resets positions 1 and 2 to NULL, so a null path or url never carries over from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getModifyTime());
        AppMethodBeat.o(27901);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadFileBean entity) {
        // Mirrors the DatabaseStatement overload position for position; a change to one must be
        // copied to the other.
        AppMethodBeat.i(27906);
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getModifyTime());
        AppMethodBeat.o(27906);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27960);
        String key = readTypedKey(cursor, offset);
        AppMethodBeat.o(27960);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public UploadFileBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27966);
        UploadFileBean entity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(27966);
        return entity;
    }     

    /**
     * Creates an empty bean and fills it through the three-argument readEntity, starting at column
     * offset.
     */
    public UploadFileBean readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27912);
        UploadFileBean entity = new UploadFileBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27912);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UploadFileBean entity, int offset) {
        AppMethodBeat.i(27917);
        // Path and url are NULL-checked so that NULL becomes null. State and modifyTime come from
        // NOT NULL columns and go straight into an int and a long.
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setModifyTime(cursor.getLong(offset + 3));
        AppMethodBeat.o(27917);
     }
    
    /**
     * The key is the PATH column at offset + 0, read as a string; a NULL column gives null.
     */
    public String readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27909);
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(27909);
        return key;
    }    


    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UploadFileBean entity, long rowId) {
        // For a TEXT primary key the rowId SQLite assigns is not the key, so it is ignored and the
        // path already on the entity is returned unchanged.
        AppMethodBeat.i(27920);
        String path = entity.getPath();
        AppMethodBeat.o(27920);
        return path;
    }

    /** @inheritdoc */
    @Override
    public String getKey(UploadFileBean entity) {
        // A null entity gives a null key here instead of a dereference.
        AppMethodBeat.i(27923);
        if(entity != null) {
            String path = entity.getPath();
            AppMethodBeat.o(27923);
            return path;
        } else {
            AppMethodBeat.o(27923);
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UploadFileBean entity) {
        AppMethodBeat.i(27929);
        // Only null is tested, so an entity with an empty path string still counts as having a
        // key.
        boolean hasKey = entity.getPath() != null;
        AppMethodBeat.o(27929);
        return hasKey;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}

/*
 * Greendao DAO that maps UploadFileBean objects to rows of the "UploadFileBean" SQLite table,
 * keyed by the file path. The Properties ordinals, the table's column order, the 1-based bind
 * indexes in both bindValues overloads and the cursor offsets in readEntity all follow the same
 * 0–6 sequence, so a column added or moved must change in all four places together. One
 * FtpStateConverter per DAO turns the FtpState enum into an integer on write and back on read.
 * Each method wraps its body in AppMethodBeat.i/o calls with a matching id for method tracing.
 */
package com.pribelio.widget.ftp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.widget.ftp.constants.FtpState;
import com.pribelio.widget.ftp.constants.FtpStateConverter;
import com.pribelio.widget.ftp.data.bean.UploadFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UploadFileBeanDao extends AbstractDao<UploadFileBean, String> {

    public static final String TABLENAME = "UploadFileBean";

    /**
     * Ordinal 0–6 of each Property is its column position; only Path passes true, marking it as
     * the primary key.
     */
    public static class Properties {
        public final static Property Path;
        public final static Property Url;
        public final static Property State;
        public final static Property Progress;
        public final static Property ErrorCode;
        public final static Property ErrorMessage;
        public final static Property ModifyTime;

        static {
            AppMethodBeat.i(88759);
            Path = new Property(0, String.class, "path", true, "PATH");
            Url = new Property(1, String.class, "url", false, "URL");
            State = new Property(2, Integer.class, "state", false, "STATE");
            Progress = new Property(3, int.class, "progress", false, "PROGRESS");
            ErrorCode = new Property(4, int.class, "errorCode", false, "ERROR_CODE");
            ErrorMessage = new Property(5, String.class, "errorMessage", false, "ERROR_MESSAGE");
            ModifyTime = new Property(6, long.class, "modifyTime", false, "MODIFY_TIME");
            AppMethodBeat.o(88759);
        }
    }


    /**
     * Shared by both bindValues overloads and readEntity, so the integer stored for a state and
     * the state read back always come from the same mapping.
     */
    private final FtpStateConverter stateConverter;


    public UploadFileBeanDao(DaoConfig config) {
        super(config);
        AppMethodBeat.i(89152);
        stateConverter = new FtpStateConverter();
        AppMethodBeat.o(89152);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to greenDAO.
     */
    public UploadFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        AppMethodBeat.i(89154);
        stateConverter = new FtpStateConverter();
        AppMethodBeat.o(89154);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(89157);
        // With ifNotExists the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does not
        // fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UploadFileBean\" (" + //
                "\"PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: path
                "\"URL\" TEXT," + // 1: url
                "\"STATE\" INTEGER," + // 2: state
                "\"PROGRESS\" INTEGER NOT NULL ," + // 3: progress
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 4: errorCode
                "\"ERROR_MESSAGE\" TEXT," + // 5: errorMessage
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 6: modifyTime
        AppMethodBeat.o(89157);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(89159);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UploadFileBean\"";
        db.execSQL(sql);
        AppMethodBeat.o(89159);
    }

    /**
     * Bind index is the property ordinal plus one; for example progress (ordinal 3) goes to index
     * 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadFileBean entity) {
        AppMethodBeat.i(89166);
        // Clearing first matters because a null path, url, state or errorMessage is simply not
        // bound; without this a reused statement would keep the previous entity's value instead of
        // writing NULL.
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        FtpState state = entity.getState();
        if (state != null) {
            // A null state leaves index 3 unbound, so the nullable STATE column gets NULL.
            stmt.bindLong(3, stateConverter.convertToDatabaseValue(state));
        }
        // Progress, error code and modify time are primitives and always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getErrorCode());
 
        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(6, errorMessage);
        }
        stmt.bindLong(7, entity.getModifyTime());
        AppMethodBeat.o(89166);
    }

    /**
     * Twin of the DatabaseStatement overload for a raw SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadFileBean entity) {
        AppMethodBeat.i(89171);
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        FtpState state = entity.getState();
        if (state != null) {
            stmt.bindLong(3, stateConverter.convertToDatabaseValue(state));
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getErrorCode());
 
        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(6, errorMessage);
        }
        stmt.bindLong(7, entity.getModifyTime());
        AppMethodBeat.o(89171);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(89174);
        // The key is the path column, the first of the entity's columns at the given offset.
        String result = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(89174);
        return result;
    }    

    @Override
    public UploadFileBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(89179);
        UploadFileBean entity = new UploadFileBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(89179);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UploadFileBean entity, int offset) {
        AppMethodBeat.i(89188);
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A stored integer is turned back into an FtpState by the converter; NULL stays a null
        // state.
        entity.setState(cursor.isNull(offset + 2) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setErrorCode(cursor.getInt(offset + 4));
        entity.setErrorMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModifyTime(cursor.getLong(offset + 6));
        AppMethodBeat.o(89188);
    }

    @Override
    protected final String updateKeyAfterInsert(UploadFileBean entity, long rowId) {
        AppMethodBeat.i(89192);
        String path = entity.getPath();
        AppMethodBeat.o(89192);
        return path;
    }
    
    @Override
    public String getKey(UploadFileBean entity) {
        AppMethodBeat.i(89195);
        if (entity != null) {
            String path = entity.getPath();
            AppMethodBeat.o(89195);
            return path;
        } else {
            AppMethodBeat.o(89195);
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadFileBean entity) {
        AppMethodBeat.i(89197);
        boolean hasKey = entity.getPath() != null;
        AppMethodBeat.o(89197);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}

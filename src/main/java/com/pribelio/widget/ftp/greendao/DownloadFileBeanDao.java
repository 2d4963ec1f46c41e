/*
 * Maps DownloadFileBean to its table: Properties gives each field's position and column,
 * createTable and dropTable manage the table, bindValues writes an entity into a statement and
 * readEntity reads a cursor row back, all in the same column order. The url serves as primary key,
 * so an insert keeps the bean's url instead of a row id, and state passes through
 * FtpStateConverter both ways.
 */
package com.pribelio.widget.ftp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribelio.widget.ftp.constants.FtpState;
import com.pribelio.widget.ftp.constants.FtpStateConverter;
import com.pribelio.widget.ftp.data.bean.DownloadFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DownloadFileBean rows, keyed by the String url (the counterpart of UploadFileBeanDao).
 */
public class DownloadFileBeanDao extends AbstractDao<DownloadFileBean, String> {

    public static final String TABLENAME = "DownloadFileBean";

    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, bindValues and readEntity.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        /**
         * Integer rather than FtpState because the column holds the converted value.
         */
        public final static Property State = new Property(2, Integer.class, "state", false, "STATE");
        /**
         * Primitive types go to NOT NULL columns; String and Integer allow NULL.
         */
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property ErrorCode = new Property(4, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorMessage = new Property(5, String.class, "errorMessage", false, "ERROR_MESSAGE");
        public final static Property ModifyTime = new Property(6, long.class, "modifyTime", false, "MODIFY_TIME");
    }

    private final FtpStateConverter stateConverter = new FtpStateConverter();

    public DownloadFileBeanDao(DaoConfig config) {
        super(config);
    }

    public DownloadFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Keep columns in Properties order: binding and reading use positions, not names.
        db.execSQL("CREATE TABLE " + constraint + "\"DownloadFileBean\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"PATH\" TEXT," + // 1: path
                "\"STATE\" INTEGER," + // 2: state
                "\"PROGRESS\" INTEGER NOT NULL ," + // 3: progress
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 4: errorCode
                "\"ERROR_MESSAGE\" TEXT," + // 5: errorMessage
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 6: modifyTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DownloadFileBean\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadFileBean entity) {
        // Nulls are skipped, not bound, so clearing first stops a reused statement from keeping
        // the previous entity's value in that slot.
        stmt.clearBindings();
        String url = entity.getUrl();
        // A null url stays unbound, that is NULL, which the NOT NULL primary key rejects.
        if (url != null) {
            stmt.bindString(1, url);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        FtpState state = entity.getState();
        if (state != null) {
            // Stored as the enum's value, for example FAILED becomes 3.
            stmt.bindLong(3, stateConverter.convertToDatabaseValue(state));
        }
        // Bind indexes are 1-based, one above the Property ordinals: progress is ordinal 3, index
        // 4.
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getErrorCode());
        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(6, errorMessage);
        }
        stmt.bindLong(7, entity.getModifyTime());
    }

    /**
     * Same binding for the plain Android statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadFileBean entity) {
        stmt.clearBindings();
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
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
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the row.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DownloadFileBean readEntity(Cursor cursor, int offset) {
        DownloadFileBean entity = new DownloadFileBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadFileBean entity, int offset) {
        // offset marks where this entity's columns start, so rows from wider queries can be read
        // from a later position.
        entity.setUrl(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NULL stays null; an integer matching no state becomes WAIT.
        entity.setState(cursor.isNull(offset + 2) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        // NOT NULL columns are read without a null check.
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setErrorCode(cursor.getInt(offset + 4));
        entity.setErrorMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModifyTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadFileBean entity, long rowId) {
        // The row id is ignored; the key is the url the entity already has.
        return entity.getUrl();
    }

    @Override
    public String getKey(DownloadFileBean entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getUrl() : null;
    }

    @Override
    public boolean hasKey(DownloadFileBean entity) {
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Existing rows can be updated by url.
        return true;
    }
}

/*
 * Stores DownloadFileBean objects as rows of the download_file table through greenDAO's
 * AbstractDao, using the url string as primary key. The static createTable and dropTable build and
 * remove the schema. bindValues writes url, path, state and modifyTime to statement positions 1 to
 * 4, and readEntity reads them back from cursor offsets offset+0 to offset+3, so all three must
 * keep the same column order.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.common.file.download.DownloadFileBean;

/**
 * DAO for table "download_file".
*/
public class DownloadFileBeanDao extends AbstractDao<DownloadFileBean, String> {

    public static final String TABLENAME = "download_file";

    /**
     * Properties of entity DownloadFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes url the key; it is bound at position 1 and read at
         * offset+0.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
        /**
         * Declared long, so MODIFY_TIME is bound with bindLong and read with getLong at full
         * 64-bit width.
         */
        public final static Property ModifyTime = new Property(3, long.class, "modifyTime", false, "MODIFY_TIME");
    }


    public DownloadFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // URL is TEXT PRIMARY KEY NOT NULL, so each url can appear in at most one row, and a plain
        // insert of a second row with the same url fails.
        db.execSQL("CREATE TABLE " + constraint + "\"download_file\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"PATH\" TEXT ," + // 1: path
                "\"STATE\" INTEGER NOT NULL ," + // 2: state
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 3: modifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download_file\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadFileBean entity) {
        // Clearing first matters because a null url or path is simply not bound; without it, that
        // slot would keep the last entity's value.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // state is an int widened to long for bindLong.
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getModifyTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadFileBean entity) {
        // Same bindings as the overload above, for the platform SQLiteStatement type.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getModifyTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadFileBean readEntity(Cursor cursor, int offset) {
        DownloadFileBean entity = new DownloadFileBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadFileBean entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // path is the only nullable non-key column, so only it and url need an isNull check; state
        // and modifyTime are NOT NULL.
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setModifyTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DownloadFileBean entity, long rowId) {
        // Nothing is derived from rowId, because the url set before insert already is the key.
        return entity.getUrl();
    }
    
    @Override
    public String getKey(DownloadFileBean entity) {
        if(entity != null) {
            // A null entity gives a null key, and a non-null entity with no url also gives null.
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadFileBean entity) {
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this table may be updated in place by key.
        return true;
    }
    
}

/*
 * Maps ConvertHistory objects to rows of the CONVERT_HISTORY table through greenDAO. Rows are
 * keyed by the caller-supplied text WORK_KEY, not by a SQLite row id. createTable and dropTable
 * manage the table, the two bindValues overloads copy an entity into a statement's three
 * parameters, and readEntity copies a cursor row back. All of them share one column order, fixed
 * by the Properties ordinals. Because the key is the work key, an entity must have it set before
 * it is inserted.
 */
package com.pribelio.widget.question.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribelio.widget.question.bean.ConvertHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERT_HISTORY".
 */
public class ConvertHistoryDao extends AbstractDao<ConvertHistory, String> {

    public static final String TABLENAME = "CONVERT_HISTORY";

    public static class Properties {
        /**
         * Ordinal 0 is the cursor column that readKey reads, and ordinal plus one is the parameter
         * that bindValues binds. The true flag marks this property as the key.
         */
        public final static Property WorkKey = new Property(0, String.class, "workKey", true, "WORK_KEY");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property ModifyTime = new Property(2, long.class, "modifyTime", false, "MODIFY_TIME");
    }

    public ConvertHistoryDao(DaoConfig config) {
        super(config);
    }

    public ConvertHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WORK_KEY is NOT NULL, so inserting an entity whose work key is null fails in SQLite.
        // MODIFY_TIME is NOT NULL to match the primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERT_HISTORY\" (" +
                "\"WORK_KEY\" TEXT PRIMARY KEY NOT NULL," +
                "\"PATH\" TEXT," +
                "\"MODIFY_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERT_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConvertHistory entity) {
        // Statements are reused between entities. Clearing first makes any null field that is
        // skipped below bind as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
        {
            String v = entity.getWorkKey();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getPath();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            long v = entity.getModifyTime();
            stmt.bindLong(3, v);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConvertHistory entity) {
        stmt.clearBindings();
        {
            String v = entity.getWorkKey();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getPath();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            long v = entity.getModifyTime();
            stmt.bindLong(3, v);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset shifts every column index when this entity's columns do not start at 0 in the
        // cursor. With offset 3, the key comes from column 3, PATH from column 4 and MODIFY_TIME
        // from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ConvertHistory readEntity(Cursor cursor, int offset) {
        ConvertHistory entity = new ConvertHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConvertHistory entity, int offset) {
        entity.setWorkKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModifyTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(ConvertHistory entity, long rowId) {
        // The key is the work key, not the SQLite row id, so rowId is ignored and the entity is
        // left unchanged.
        return entity.getWorkKey();
    }

    @Override
    public String getKey(ConvertHistory entity) {
        return entity != null ? entity.getWorkKey() : null;
    }

    @Override
    public boolean hasKey(ConvertHistory entity) {
        // This calls getWorkKey directly, so a null entity throws a NullPointerException, unlike
        // getKey.
        return entity.getWorkKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

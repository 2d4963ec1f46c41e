/*
 * Persists WorkRollUseBean through greenDAO as one-column rows in the SQLite table workroll_use,
 * keyed by the String catalogId. Each row holds only that catalog id, so bindValues writes
 * parameter 1 and readEntity reads column offset plus 0. Because the key is text rather than a
 * rowid alias, the id is supplied by the caller before insert and is never generated.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.book.bean.WorkRollUseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkRollUseBeanDao extends AbstractDao<WorkRollUseBean, String> {

    public static final String TABLENAME = "workroll_use";


    /**
     * Only one column exists, so its ordinal 0 is both the cursor offset and the bind index minus
     * one.
     */
    public static class Properties {
        public final static Property CatalogId = new Property(0, String.class, "catalogId", true, "CATALOG_ID");
    }


    public WorkRollUseBeanDao(DaoConfig config) {
        super(config);
    }

    public WorkRollUseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT PRIMARY KEY NOT NULL column means an insert with a null catalogId fails and a
        // duplicate id violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"workroll_use\" (" +
                "\"CATALOG_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: catalogId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"workroll_use\"";
        db.execSQL(sql);
    }

    /**
     * Leaving the parameter unbound for a null catalogId sends NULL, which the NOT NULL key
     * rejects.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkRollUseBean entity) {
        stmt.clearBindings();

        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(1, catalogId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkRollUseBean entity) {
        stmt.clearBindings();

        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(1, catalogId);
        }
    }

    /**
     * Reads the String key from the first column of this entity's block, or null if that cell is
     * NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @SuppressWarnings("unchecked")
    public WorkRollUseBean readEntity(Cursor cursor, int offset) {
        WorkRollUseBean entity = new WorkRollUseBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Only the catalog id is restored, since it is the row's sole column.
     */
    public void readEntity(Cursor cursor, WorkRollUseBean entity, int offset) {
        entity.setCatalogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    /**
     * The SQLite rowId is ignored because the primary key is the text catalogId; the entity's own
     * id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(WorkRollUseBean entity, long rowId) {
        return entity.getCatalogId();
    }

    @Override
    public String getKey(WorkRollUseBean entity) {
        if (entity != null) {
            return entity.getCatalogId();
        } else {
            return null;
        }
    }

    /**
     * A bean with a null catalogId counts as having no key.
     */
    @Override
    public boolean hasKey(WorkRollUseBean entity) {
        return entity.getCatalogId() != null;
    }

    /**
     * Lets AbstractDao fill an existing WorkRollUseBean through its setter when reloading it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps CatalogTitleBean objects to the catalog_title_bean table, keyed by a Long auto-increment
 * _id, with a unique index on (CATALOG_ID, TITLE_ID). On insert, bindValues leaves the id slot
 * NULL when the entity has no id, SQLite assigns one, and updateKeyAfterInsert copies that row id
 * back into the entity. readKey and readEntity read the same columns back in ordinal order from a
 * given cursor offset.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type Long is the value of the _id column, which is also the SQLite row id.
 */
public class CatalogTitleBeanDao extends AbstractDao<CatalogTitleBean, Long> {

    public static final String TABLENAME = "catalog_title_bean";

    /**
     * Properties of entity CatalogTitleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property CatalogId;
        public final static Property TitleId;
        public final static Property TitleName;
        public final static Property Order;

        static {
            AppMethodBeat.i(28381);
            // true marks this as the primary key; its column is _id, not ID.
            Id = new Property(0, Long.class, "id", true, "_id");
            CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
            TitleId = new Property(2, String.class, "titleId", false, "TITLE_ID");
            TitleName = new Property(3, String.class, "titleName", false, "TITLE_NAME");
            // order is a double held in a REAL column, unlike the int order of the question table.
            Order = new Property(4, double.class, "order", false, "mOrder");
            AppMethodBeat.o(28381);
        }
    }


    public CatalogTitleBeanDao(DaoConfig config) {
        super(config);
    }

    public CatalogTitleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28234);
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"catalog_title_bean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATALOG_ID\" TEXT NOT NULL ," + // 1: catalogId
                "\"TITLE_ID\" TEXT NOT NULL ," + // 2: titleId
                "\"TITLE_NAME\" TEXT NOT NULL ," + // 3: titleName
                "\"mOrder\" REAL NOT NULL );"); // 4: order
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_catalog_title_bean_CATALOG_ID_TITLE_ID ON \"catalog_title_bean\"" +
                " (\"CATALOG_ID\" ASC,\"TITLE_ID\" ASC);");
        AppMethodBeat.o(28234);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28237);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"catalog_title_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28237);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogTitleBean entity) {
        AppMethodBeat.i(28241);
        stmt.clearBindings();

        // When the id is null, slot 1 is left unbound, so after clearBindings it stays NULL and
        // SQLite picks the next _id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCatalogId());
        stmt.bindString(3, entity.getTitleId());
        stmt.bindString(4, entity.getTitleName());
        // The order value goes into slot 5 as a double, with no rounding.
        stmt.bindDouble(5, entity.getOrder());
        AppMethodBeat.o(28241);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogTitleBean entity) {
        AppMethodBeat.i(28243);
        stmt.clearBindings();

        // This mirrors the DatabaseStatement overload for the platform statement. The three string
        // fields must be non-null, because Android's bindString rejects null.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCatalogId());
        stmt.bindString(3, entity.getTitleId());
        stmt.bindString(4, entity.getTitleName());
        stmt.bindDouble(5, entity.getOrder());
        AppMethodBeat.o(28243);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28245);
        // A NULL _id gives a null key; otherwise the long is boxed.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28245);
        return key;
    }

    @Override
    public CatalogTitleBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28248);
        CatalogTitleBean entity = new CatalogTitleBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28248);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogTitleBean entity, int offset) {
        AppMethodBeat.i(28251);
        // The isNull check keeps a NULL id as null instead of letting getLong turn it into 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatalogId(cursor.getString(offset + 1));
        entity.setTitleId(cursor.getString(offset + 2));
        entity.setTitleName(cursor.getString(offset + 3));
        entity.setOrder(cursor.getDouble(offset + 4));
        AppMethodBeat.o(28251);
    }

    @Override
    protected final Long updateKeyAfterInsert(CatalogTitleBean entity, long rowId) {
        AppMethodBeat.i(28254);
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(28254);
        return key;
    }

    @Override
    public Long getKey(CatalogTitleBean entity) {
        AppMethodBeat.i(28257);
        if (entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(28257);
            return id;
        } else {
            AppMethodBeat.o(28257);
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogTitleBean entity) {
        AppMethodBeat.i(28260);
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28260);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

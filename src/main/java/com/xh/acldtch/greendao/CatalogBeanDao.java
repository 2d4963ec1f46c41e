/*
 * Maps CatalogBean objects to the catalog_bean SQLite table for greenDAO's AbstractDao, using a
 * String catalogId as the primary key in place of a row id. Because the key comes from the entity
 * itself, it must be set before insert: bindValues always binds it, and updateKeyAfterInsert
 * ignores the SQLite row id and returns the catalogId. Properties ordinals, createTable's column
 * order, bind positions and readEntity's cursor offsets follow one six-column order. The boolean
 * isDelete is stored as an INTEGER.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.CatalogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "catalog_bean"
*/
public class CatalogBeanDao extends AbstractDao<CatalogBean, String> {

    public static final String TABLENAME = "catalog_bean";

    /**
     * The Order property maps to the column mOrder, not ORDER. Hand-written SQL must use that
     * column name, while queries built from Properties.Order pick it up from here.
     */
    public static class Properties{
        public final static Property CatalogId;
        public final static Property ParentId;
        public final static Property Name;
        public final static Property Count;
        public final static Property Order;
        public final static Property IsDelete;

        static {
            AppMethodBeat.i(28139);
            CatalogId = new Property(0, String.class, "catalogId", true, "CATALOG_ID");
            ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
            Name = new Property(2, String.class, "name", false, "NAME");
            Count = new Property(3, int.class, "count", false, "COUNT");
            Order = new Property(4, int.class, "order", false, "mOrder");
            IsDelete = new Property(5, boolean.class, "isDelete", false, "IS_DELETE");
            AppMethodBeat.o(28139);
        }
    }


    @Override
    public CatalogBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28232);
        CatalogBean entity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(28232);
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28231);
        String key = readTypedKey(cursor, offset);
        AppMethodBeat.o(28231);
        return key;
    }

    public CatalogBeanDao(DaoConfig config) {
        super(config);
    }

    public CatalogBeanDao(DaoConfig config, DaoSession daoSession ) {
        super(config, daoSession);
    }

    /** Creates the underlying data store artifacts, e.g. tables and indexes. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28151);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATALOG_ID is a TEXT primary key, so each row keeps a separate hidden row id, and
        // inserting an existing catalogId conflicts with the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"catalog_bean\" (" + //
                "\"CATALOG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: catalogId
                "\"PARENT_ID\" TEXT NOT NULL ," + // 1: parentId
                "\"NAME\" TEXT," + // 2: name
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"mOrder\" INTEGER NOT NULL ," + // 4: order
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 5: isDelete
        AppMethodBeat.o(28151);
    }

    /** Drops the underlying data store artifacts, e.g. tables and indexes. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28155);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"catalog_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28155);
    }

    protected final void bindValues(DatabaseStatement stmt, CatalogBean entity) {
        AppMethodBeat.i(28164);
        // Clearing resets every parameter to NULL, which is how a null name left unbound gets
        // stored.
        stmt.clearBindings();
        // catalogId and parentId are bound without null checks, matching their NOT NULL columns.
        // Android's bindString rejects null, so both must be set before the entity is written.
        stmt.bindString(1, entity.getCatalogId());
        stmt.bindString(2, entity.getParentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getOrder());
        // SQLite has no boolean column type, so true is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getIsDelete() ? 1L: 0L);
        AppMethodBeat.o(28164);
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must stay identical.
     */
    protected final void bindValues(SQLiteStatement stmt, CatalogBean entity) {
        AppMethodBeat.i(28176);
        stmt.clearBindings();
        stmt.bindString(1, entity.getCatalogId());
        stmt.bindString(2, entity.getParentId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getOrder());
        stmt.bindLong(6, entity.getIsDelete() ? 1L: 0L);
        AppMethodBeat.o(28176);
    }

    public String readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28182);
        // Reads the key text directly; no null check is needed because CATALOG_ID is NOT NULL.
        String key = cursor.getString(offset + 0);
        AppMethodBeat.o(28182);
        return key;
    }    

    public CatalogBean readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28188);
        CatalogBean entity = new CatalogBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28188);
        return entity;
    }
     
    public void readEntity(Cursor cursor, CatalogBean entity, int offset) {
        AppMethodBeat.i(28195);
        // With offset 3, for example, catalogId comes from position 3 and isDelete from position
        // 8. Only NAME is null-checked.
        entity.setCatalogId(cursor.getString(offset + 0));
        entity.setParentId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
        // Any nonzero stored value reads back as true, so a row holding 2 loads with isDelete
        // true, just like 1.
        entity.setIsDelete(cursor.getShort(offset + 5) != 0);
        AppMethodBeat.o(28195);
     }
    
    protected final String updateKeyAfterInsert(CatalogBean entity, long rowId) {
        AppMethodBeat.i(28201);
        // rowId is ignored because the key is the catalogId already on the entity, and the hidden
        // row id is a different number.
        String catalogId = entity.getCatalogId();
        AppMethodBeat.o(28201);
        return catalogId;
    }
    
    public String getKey(CatalogBean entity) {
        AppMethodBeat.i(28207);
        if(entity != null) {
            String catalogId = entity.getCatalogId();
            AppMethodBeat.o(28207);
            return catalogId;
        } else {
            AppMethodBeat.o(28207);
            return null;
        }
    }

    /**
     * Always throws, for every entity, whether or not catalogId is set. Callers must not depend on
     * this check with this DAO.
     */
    public boolean hasKey(CatalogBean entity) {
        AppMethodBeat.i(28212);
        UnsupportedOperationException e = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(28212);
        throw e;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

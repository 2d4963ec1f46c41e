/*
 * Maps BookStoreBean objects to rows of the book_store_bean SQLite table for greenDAO's
 * AbstractDao, which runs the generic load, insert, update and delete logic through the hooks
 * here. Properties fixes each field's ordinal and column name. createTable declares the columns in
 * that same order, bindValues writes them at position ordinal plus one, and readEntity reads them
 * at cursor offset plus ordinal, so all three must change together. The key is the primitive
 * categoryId, stored in _id. Each method wraps its body in AppMethodBeat.i and o calls that share
 * one number, and every return or throw path calls o first.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.BookStoreBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book_store_bean"
*/
public class BookStoreBeanDao extends AbstractDao<BookStoreBean, Long> {

    public static final String TABLENAME = "book_store_bean";

    /**
     * Ordinals 0 to 3 are the cursor offsets used by readEntity and one less than the bind
     * positions in bindValues. The last argument is the SQL column name, so queries on categoryId
     * run against _id.
     */
    public static class Properties{
        public final static Property CategoryId;
        public final static Property CategoryName;
        public final static Property ParentCategoryId;
        public final static Property SortNumber;

        static {
            AppMethodBeat.i(28229);
            CategoryId = new Property(0, long.class, "categoryId", true, "_id");
            CategoryName = new Property(1, String.class, "categoryName", false, "CATEGORY_NAME");
            ParentCategoryId = new Property(2, long.class, "parentCategoryId", false, "PARENT_CATEGORY_ID");
            SortNumber = new Property(3, int.class, "sortNumber", false, "SORT_NUMBER");
            AppMethodBeat.o(28229);
        }
    }


    @Override
    public BookStoreBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28209);
        BookStoreBean entity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(28209);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28204);
        Long key = readTypedKey(cursor, offset);
        AppMethodBeat.o(28204);
        return key;
    }

    public BookStoreBeanDao(DaoConfig config) {
        super(config);
    }

    public BookStoreBeanDao(DaoConfig config, DaoSession daoSession ) {
        super(config, daoSession);
    }

    /** Creates the underlying data store artifacts, e.g. tables and indexes. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28127);
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite uses it as the row id. That is why
        // updateKeyAfterInsert can copy the insert's row id into categoryId.
        db.execSQL("CREATE TABLE " + constraint + "\"book_store_bean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 1: categoryName
                "\"PARENT_CATEGORY_ID\" INTEGER NOT NULL ," + // 2: parentCategoryId
                "\"SORT_NUMBER\" INTEGER NOT NULL );"); // 3: sortNumber
        AppMethodBeat.o(28127);
    }

    /** Drops the underlying data store artifacts, e.g. tables and indexes. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28130);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_store_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28130);
    }

    protected final void bindValues(DatabaseStatement stmt, BookStoreBean entity) {
        AppMethodBeat.i(28134);
        // Clearing resets every parameter to NULL, so a null categoryName left unbound is stored
        // as NULL and not as a value left from an earlier entity on a reused statement.
        stmt.clearBindings();
        // The key is always bound, so SQLite never assigns one here, and inserting two beans with
        // the same categoryId conflicts on the primary key.
        stmt.bindLong(1, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(2, categoryName);
        }
        stmt.bindLong(3, entity.getParentCategoryId());
        stmt.bindLong(4, entity.getSortNumber());
        AppMethodBeat.o(28134);
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the plain Android statement type;
     * the two must stay identical.
     */
    protected final void bindValues(SQLiteStatement stmt, BookStoreBean entity) {
        AppMethodBeat.i(28137);
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(2, categoryName);
        }
        stmt.bindLong(3, entity.getParentCategoryId());
        stmt.bindLong(4, entity.getSortNumber());
        AppMethodBeat.o(28137);
    }

    public Long readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28143);
        // Reads column offset+0 without a null check, since _id is NOT NULL, and boxes the long
        // into a Long.
        Long key = cursor.getLong(offset + 0);
        AppMethodBeat.o(28143);
        return key;
    }    

    public BookStoreBean readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28147);
        BookStoreBean entity = new BookStoreBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28147);
        return entity;
    }
     
    public void readEntity(Cursor cursor, BookStoreBean entity, int offset) {
        AppMethodBeat.i(28153);
        // With offset 4, for example, the four fields come from cursor positions 4, 5, 6 and 7.
        // Only CATEGORY_NAME is null-checked, because the other columns are NOT NULL.
        entity.setCategoryId(cursor.getLong(offset + 0));
        entity.setCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentCategoryId(cursor.getLong(offset + 2));
        entity.setSortNumber(cursor.getInt(offset + 3));
        AppMethodBeat.o(28153);
     }
    
    protected final Long updateKeyAfterInsert(BookStoreBean entity, long rowId) {
        AppMethodBeat.i(28159);
        // Writes the row id back into categoryId. Because _id is the row id, both hold the same
        // number.
        entity.setCategoryId(rowId);
        AppMethodBeat.o(28159);
        return rowId;
    }
    
    public Long getKey(BookStoreBean entity) {
        AppMethodBeat.i(28162);
        if(entity != null) {
            Long key = entity.getCategoryId();
            AppMethodBeat.o(28162);
            return key;
        } else {
            AppMethodBeat.o(28162);
            return null;
        }
    }

    /**
     * Always throws, for every entity. The key is a primitive long that can never be null, so this
     * DAO cannot tell whether it was assigned, and callers must not rely on this check.
     */
    public boolean hasKey(BookStoreBean entity) {
        AppMethodBeat.i(28165);
        UnsupportedOperationException e = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(28165);
        throw e;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps BookListBean objects to the SQLite table "bookList" through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into statement
 * parameters 1–13, and readEntity reads cursor columns offset+0 to offset+12 back. Each Property
 * ordinal, its column position in createTable, its bind index (ordinal + 1) and its cursor offset
 * must stay aligned; adding or reordering a field means changing all of them together. The key is
 * the Long id stored in "_id".
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.BookListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "bookList".
*/
public class BookListBeanDao extends AbstractDao<BookListBean, Long> {

    /**
     * Used quoted in every SQL string below, so a rename must change those literals as well.
     */
    public static final String TABLENAME = "bookList";

    /**
     * Properties of entity BookListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its column is "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property CatalogName = new Property(2, String.class, "catalogName", false, "CATALOG_NAME");
        public final static Property ParentCatalogId = new Property(3, String.class, "parentCatalogId", false, "PARENT_CATALOG_ID");
        public final static Property TagCodes = new Property(4, String.class, "tagCodes", false, "TAG_CODES");
        public final static Property LibraryId = new Property(5, String.class, "libraryId", false, "LIBRARY_ID");
        /**
         * Fields of type int or long map to NOT NULL columns, so they are always bound and read
         * without a null check.
         */
        public final static Property LibraryType = new Property(6, int.class, "libraryType", false, "LIBRARY_TYPE");
        public final static Property TotalCount = new Property(7, int.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property Count = new Property(8, int.class, "count", false, "COUNT");
        public final static Property BookId = new Property(9, String.class, "bookId", false, "BOOK_ID");
        public final static Property DeleteType = new Property(10, int.class, "deleteType", false, "DELETE_TYPE");
        public final static Property ParentUpdateTime = new Property(11, long.class, "parentUpdateTime", false, "PARENT_UPDATE_TIME");
        public final static Property CatalogIndex = new Property(12, int.class, "catalogIndex", false, "CATALOG_INDEX");
    }


    public BookListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BookListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix applies to the table and to both indexes. The unique
        // CATALOG_ID index makes inserting a second row with an existing catalogId fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one when it is
        // left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"bookList\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATALOG_ID\" TEXT," + // 1: catalogId
                "\"CATALOG_NAME\" TEXT," + // 2: catalogName
                "\"PARENT_CATALOG_ID\" TEXT," + // 3: parentCatalogId
                "\"TAG_CODES\" TEXT," + // 4: tagCodes
                "\"LIBRARY_ID\" TEXT," + // 5: libraryId
                "\"LIBRARY_TYPE\" INTEGER NOT NULL ," + // 6: libraryType
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," + // 7: totalCount
                "\"COUNT\" INTEGER NOT NULL ," + // 8: count
                "\"BOOK_ID\" TEXT," + // 9: bookId
                "\"DELETE_TYPE\" INTEGER NOT NULL ," + // 10: deleteType
                "\"PARENT_UPDATE_TIME\" INTEGER NOT NULL ," + // 11: parentUpdateTime
                "\"CATALOG_INDEX\" INTEGER NOT NULL );"); // 12: catalogIndex
        // 创建 "LIBRARY_ID" 索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_bookList_LIBRARY_ID ON \"bookList\" (" +
                "\"LIBRARY_ID\" ASC);");
        //唯一索引 "CATALOG_ID"
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_bookList_CATALOG_ID ON \"bookList\"" +
                " (" +
                "\"CATALOG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bookList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookListBean entity) {
        // Bindings are cleared first because a null field is simply not bound; otherwise a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite choose the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(3, catalogName);
        }
 
        String parentCatalogId = entity.getParentCatalogId();
        if (parentCatalogId != null) {
            stmt.bindString(4, parentCatalogId);
        }
 
        String tagCodes = entity.getTagCodes();
        if (tagCodes != null) {
            stmt.bindString(5, tagCodes);
        }
 
        String libraryId = entity.getLibraryId();
        if (libraryId != null) {
            stmt.bindString(6, libraryId);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(7, entity.getLibraryType());
        stmt.bindLong(8, entity.getTotalCount());
        stmt.bindLong(9, entity.getCount());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        stmt.bindLong(11, entity.getDeleteType());
        stmt.bindLong(12, entity.getParentUpdateTime());
        stmt.bindLong(13, entity.getCatalogIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookListBean entity) {
        // Must stay identical to the DatabaseStatement overload above; the two differ only in
        // statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(3, catalogName);
        }
 
        String parentCatalogId = entity.getParentCatalogId();
        if (parentCatalogId != null) {
            stmt.bindString(4, parentCatalogId);
        }
 
        String tagCodes = entity.getTagCodes();
        if (tagCodes != null) {
            stmt.bindString(5, tagCodes);
        }
 
        String libraryId = entity.getLibraryId();
        if (libraryId != null) {
            stmt.bindString(6, libraryId);
        }
        stmt.bindLong(7, entity.getLibraryType());
        stmt.bindLong(8, entity.getTotalCount());
        stmt.bindLong(9, entity.getCount());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        stmt.bindLong(11, entity.getDeleteType());
        stmt.bindLong(12, entity.getParentUpdateTime());
        stmt.bindLong(13, entity.getCatalogIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read as null when "_id" is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookListBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so columns are read at
        // offset+0 to offset+12 in constructor-argument order. For example, with offset 13,
        // catalogName is read from column 15.
        BookListBean entity = new BookListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catalogId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catalogName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentCatalogId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tagCodes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // libraryId
            cursor.getInt(offset + 6), // libraryType
            cursor.getInt(offset + 7), // totalCount
            cursor.getInt(offset + 8), // count
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookId
            cursor.getInt(offset + 10), // deleteType
            cursor.getLong(offset + 11), // parentUpdateTime
            cursor.getInt(offset + 12) // catalogIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookListBean entity, int offset) {
        // Fills an existing instance in place instead of constructing a new one, using the same
        // column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatalogId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCatalogName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentCatalogId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTagCodes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLibraryId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLibraryType(cursor.getInt(offset + 6));
        entity.setTotalCount(cursor.getInt(offset + 7));
        entity.setCount(cursor.getInt(offset + 8));
        entity.setBookId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeleteType(cursor.getInt(offset + 10));
        entity.setParentUpdateTime(cursor.getLong(offset + 11));
        entity.setCatalogIndex(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookListBean entity, long rowId) {
        // After an insert, the rowid is copied into the entity so that later updates or deletes by
        // key find the row; here the rowid and "_id" are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookListBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookListBean entity) {
        // Reports whether the entity already has an id; unlike getKey, the entity must not be
        // null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing rows of this table to be updated through the DAO.
        return true;
    }
    
}

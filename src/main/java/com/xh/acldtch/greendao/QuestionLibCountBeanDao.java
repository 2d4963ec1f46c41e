/*
 * Maps QuestionLibCountBean objects to rows of the questionlib_count SQLite table through
 * greenDAO's AbstractDao, keyed by a Long auto-increment _id. The Properties ordinals 0 to 9 fix
 * one column order that createTable, both bindValues overloads (binding at ordinal plus one) and
 * readEntity (reading at offset plus ordinal) must all share, so a column added or moved must
 * change every one of them together. After an insert, the base class hands the new row id to
 * updateKeyAfterInsert, which writes it into the entity so that hasKey then reports true.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.QuestionLibCountBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuestionLibCountBeanDao extends AbstractDao<QuestionLibCountBean, Long> {

    public static final String TABLENAME = "questionlib_count";

    /**
     * Properties of entity QuestionLibCountBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in a column named _id; the boxed Long lets it stay
         * null until the row is first inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * createTable declares this column UNIQUE, so inserting a second row with the same
         * non-null bookId fails, while SQLite lets several rows hold NULL here.
         */
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        /**
         * A primitive int, so its column is NOT NULL and bindValues binds it unconditionally;
         * LibraryType, DownloadState and OftenUsedType follow the same rule.
         */
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
        public final static Property LibraryName = new Property(3, String.class, "libraryName", false, "LIBRARY_NAME");
        public final static Property LibraryType = new Property(4, int.class, "libraryType", false, "LIBRARY_TYPE");
        public final static Property PackageMaxVersion = new Property(5, Long.class, "packageMaxVersion", false, "PACKAGE_MAX_VERSION");
        public final static Property PackageNetVersion = new Property(6, Long.class, "packageNetVersion", false, "PACKAGE_NET_VERSION");
        public final static Property VersionIds = new Property(7, String.class, "versionIds", false, "VERSION_IDS");
        public final static Property DownloadState = new Property(8, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property OftenUsedType = new Property(9, int.class, "oftenUsedType", false, "OFTEN_USED_TYPE");
    }


    public QuestionLibCountBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionLibCountBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left alone; with false, an existing table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"questionlib_count\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT UNIQUE ," + // 1: bookId
                "\"COUNT\" INTEGER NOT NULL ," + // 2: count
                "\"LIBRARY_NAME\" TEXT," + // 3: libraryName
                "\"LIBRARY_TYPE\" INTEGER NOT NULL ," + // 4: libraryType
                "\"PACKAGE_MAX_VERSION\" INTEGER," + // 5: packageMaxVersion
                "\"PACKAGE_NET_VERSION\" INTEGER," + // 6: packageNetVersion
                "\"VERSION_IDS\" TEXT," + // 7: versionIds
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 8: downloadState
                "\"OFTEN_USED_TYPE\" INTEGER NOT NULL );"); // 9: oftenUsedType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"questionlib_count\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionLibCountBean entity) {
        // Nullable fields below are skipped rather than bound, so without this reset a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the next row id on insert;
        // for example, an entity with a null id gets a new id, which updateKeyAfterInsert copies
        // back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // Parameter indexes start at 1, so each one is the ordinal plus one: Count has ordinal 2
        // and binds at 3.
        stmt.bindLong(3, entity.getCount());
 
        String libraryName = entity.getLibraryName();
        if (libraryName != null) {
            stmt.bindString(4, libraryName);
        }
        stmt.bindLong(5, entity.getLibraryType());
 
        Long packageMaxVersion = entity.getPackageMaxVersion();
        if (packageMaxVersion != null) {
            stmt.bindLong(6, packageMaxVersion);
        }
 
        Long packageNetVersion = entity.getPackageNetVersion();
        if (packageNetVersion != null) {
            stmt.bindLong(7, packageNetVersion);
        }
 
        String versionIds = entity.getVersionIds();
        if (versionIds != null) {
            stmt.bindString(8, versionIds);
        }
        stmt.bindLong(9, entity.getDownloadState());
        stmt.bindLong(10, entity.getOftenUsedType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionLibCountBean entity) {
        // Binds exactly as the DatabaseStatement overload above does, for a plain Android
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getCount());
 
        String libraryName = entity.getLibraryName();
        if (libraryName != null) {
            stmt.bindString(4, libraryName);
        }
        stmt.bindLong(5, entity.getLibraryType());
 
        Long packageMaxVersion = entity.getPackageMaxVersion();
        if (packageMaxVersion != null) {
            stmt.bindLong(6, packageMaxVersion);
        }
 
        Long packageNetVersion = entity.getPackageNetVersion();
        if (packageNetVersion != null) {
            stmt.bindLong(7, packageNetVersion);
        }
 
        String versionIds = entity.getVersionIds();
        if (versionIds != null) {
            stmt.bindString(8, versionIds);
        }
        stmt.bindLong(9, entity.getDownloadState());
        stmt.bindLong(10, entity.getOftenUsedType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin, so the same code
        // reads a plain query at offset 0 or columns placed after others in a wider result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionLibCountBean readEntity(Cursor cursor, int offset) {
        QuestionLibCountBean entity = new QuestionLibCountBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionLibCountBean entity, int offset) {
        // Boxed and String fields test isNull first so that a NULL column becomes null in the
        // entity; the int fields are read directly because createTable makes their columns NOT
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setLibraryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLibraryType(cursor.getInt(offset + 4));
        entity.setPackageMaxVersion(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPackageNetVersion(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVersionIds(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownloadState(cursor.getInt(offset + 8));
        entity.setOftenUsedType(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionLibCountBean entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, the SQLite row id and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionLibCountBean entity) {
        // Returns null both for a null entity and for one that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QuestionLibCountBean entity) {
        // Becomes true once an id is set, either by the caller or by updateKeyAfterInsert; the
        // entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

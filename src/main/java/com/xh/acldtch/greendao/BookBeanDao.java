/*
 * Maps BookBean objects to rows of the book_bean SQLite table for greenDAO, keyed by the text
 * bookId. The Properties ordinals, the CREATE TABLE column order, the 1-based bind indices in both
 * bindValues overloads and the cursor offsets in readEntity all follow one 24-column layout, so
 * adding or moving a column means changing all four together. Writes flow from the entity through
 * bindValues into a prepared statement, and reads flow from a cursor through readEntity into the
 * setters. Most methods are bracketed by AppMethodBeat.i and AppMethodBeat.o calls that carry the
 * same number at entry and at every exit.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.BookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because the primary key is the caller-supplied bookId, not an
 * SQLite-generated row id.
 */
public class BookBeanDao extends AbstractDao<BookBean, String> {

    public static final String TABLENAME = "book_bean";

    /**
     * Properties of entity BookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its column position. It equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues. For example, Subject
         * is 15, so it is read at offset + 15 and bound at index 16. Only BookId has the
         * primary-key flag set.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Intro = new Property(2, String.class, "intro", false, "INTRO");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Author = new Property(5, String.class, "author", false, "AUTHOR");
        public final static Property VersionInfo = new Property(6, String.class, "versionInfo", false, "VERSION_INFO");
        public final static Property Common = new Property(7, boolean.class, "common", false, "COMMON");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property CloudBook = new Property(9, boolean.class, "cloudBook", false, "CLOUD_BOOK");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Version = new Property(11, long.class, "version", false, "VERSION");
        public final static Property Count = new Property(12, int.class, "count", false, "COUNT");
        /**
         * The database column is named mDelete, not DELETE, so raw SQL must use Delete.columnName
         * rather than a name built from the field. Order, stored as mOrder, works the same way.
         */
        public final static Property Delete = new Property(13, boolean.class, "delete", false, "mDelete");
        public final static Property Boutique = new Property(14, boolean.class, "boutique", false, "BOUTIQUE");
        public final static Property Subject = new Property(15, int.class, "subject", false, "SUBJECT");
        public final static Property AddBookShelfTime = new Property(16, long.class, "addBookShelfTime", false, "ADD_BOOK_SHELF_TIME");
        public final static Property Order = new Property(17, int.class, "order", false, "mOrder");
        public final static Property TextBookVersion = new Property(18, int.class, "textBookVersion", false, "TEXT_BOOK_VERSION");
        public final static Property GradeId = new Property(19, int.class, "gradeId", false, "GRADE_ID");
        /**
         * GradeTextBookVersionSets and UserType are the only columns created without NOT NULL,
         * which is why bindValues and readEntity handle null for these two alone.
         */
        public final static Property GradeTextBookVersionSets = new Property(20, String.class, "gradeTextBookVersionSets", false, "GRADE_TEXT_BOOK_VERSION_SETS");
        public final static Property SaveTime = new Property(21, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property UserType = new Property(22, String.class, "userType", false, "USER_TYPE");
        public final static Property Recommended = new Property(23, boolean.class, "recommended", false, "RECOMMENDED");
    }


    public BookBeanDao(DaoConfig config) {
        super(config);
    }

    public BookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28107);
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS "book_bean" (".
        // With false it starts "CREATE TABLE "book_bean" (", which fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"book_bean\" (" +
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"INTRO\" TEXT NOT NULL ," + // 2: intro
                "\"REMARK\" TEXT NOT NULL ," + // 3: remark
                "\"COVER_URL\" TEXT NOT NULL ," + // 4: coverUrl
                "\"AUTHOR\" TEXT NOT NULL ," + // 5: author
                "\"VERSION_INFO\" TEXT NOT NULL ," + // 6: versionInfo
                "\"COMMON\" INTEGER NOT NULL ," + // 7: common
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"CLOUD_BOOK\" INTEGER NOT NULL ," + // 9: cloudBook
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"VERSION\" INTEGER NOT NULL ," + // 11: version
                "\"COUNT\" INTEGER NOT NULL ," + // 12: count
                "\"mDelete\" INTEGER NOT NULL ," + // 13: delete
                "\"BOUTIQUE\" INTEGER NOT NULL ," + // 14: boutique
                "\"SUBJECT\" INTEGER NOT NULL ," + // 15: subject
                "\"ADD_BOOK_SHELF_TIME\" INTEGER NOT NULL ," + // 16: addBookShelfTime
                "\"mOrder\" INTEGER NOT NULL ," + // 17: order
                "\"TEXT_BOOK_VERSION\" INTEGER NOT NULL ," + // 18: textBookVersion
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 19: gradeId
                "\"GRADE_TEXT_BOOK_VERSION_SETS\" TEXT," + // 20: gradeTextBookVersionSets
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 21: saveTime
                "\"USER_TYPE\" TEXT," + // 22: userType
                "\"RECOMMENDED\" INTEGER NOT NULL );"); // 23: recommended
        AppMethodBeat.o(28107);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28110);
        // With ifExists true the SQL is DROP TABLE IF EXISTS "book_bean". With false, dropping a
        // missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28110);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBean entity) {
        AppMethodBeat.i(28124);
        // A prepared statement can be reused across entities. Clearing first means a nullable
        // parameter that is skipped below is NULL, rather than still holding the previous entity's
        // value.
        stmt.clearBindings();
        // The text columns bound at indices 1 to 7 are NOT NULL in the schema, so the entity must
        // supply non-null values for bookId through versionInfo before it is inserted or updated.
        stmt.bindString(1, entity.getBookId());
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getIntro());
        stmt.bindString(4, entity.getRemark());
        stmt.bindString(5, entity.getCoverUrl());
        stmt.bindString(6, entity.getAuthor());
        stmt.bindString(7, entity.getVersionInfo());
        // Booleans are stored as 1 or 0 in INTEGER columns, and readEntity turns them back with
        // getShort(...) != 0. For example, common = true is bound as 1L at index 8.
        stmt.bindLong(8, entity.getCommon() ? 1L : 0L);
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCloudBook() ? 1L : 0L);
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getCount());
        stmt.bindLong(14, entity.getDelete() ? 1L : 0L);
        stmt.bindLong(15, entity.getBoutique() ? 1L : 0L);
        stmt.bindLong(16, entity.getSubject());
        stmt.bindLong(17, entity.getAddBookShelfTime());
        stmt.bindLong(18, entity.getOrder());
        stmt.bindLong(19, entity.getTextBookVersion());
        stmt.bindLong(20, entity.getGradeId());
 
        // When gradeTextBookVersionSets is null, index 21 is left unbound. Because of the
        // clearBindings call above, that writes SQL NULL into the nullable column.
        String gradeTextBookVersionSets = entity.getGradeTextBookVersionSets();
        if (gradeTextBookVersionSets != null) {
            stmt.bindString(21, gradeTextBookVersionSets);
        }
        stmt.bindLong(22, entity.getSaveTime());
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(23, userType);
        }
        stmt.bindLong(24, entity.getRecommended() ? 1L: 0L);
        AppMethodBeat.o(28124);
    }

    /**
     * This overload mirrors the DatabaseStatement version above for a raw Android SQLiteStatement.
     * The two must bind the same indices in the same way, or rows written through each path will
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBean entity) {
        AppMethodBeat.i(28136);
        stmt.clearBindings();
        stmt.bindString(1, entity.getBookId());
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getIntro());
        stmt.bindString(4, entity.getRemark());
        stmt.bindString(5, entity.getCoverUrl());
        stmt.bindString(6, entity.getAuthor());
        stmt.bindString(7, entity.getVersionInfo());
        stmt.bindLong(8, entity.getCommon() ? 1L : 0L);
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCloudBook() ? 1L : 0L);
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getCount());
        stmt.bindLong(14, entity.getDelete() ? 1L : 0L);
        stmt.bindLong(15, entity.getBoutique() ? 1L : 0L);
        stmt.bindLong(16, entity.getSubject());
        stmt.bindLong(17, entity.getAddBookShelfTime());
        stmt.bindLong(18, entity.getOrder());
        stmt.bindLong(19, entity.getTextBookVersion());
        stmt.bindLong(20, entity.getGradeId());
 
        String gradeTextBookVersionSets = entity.getGradeTextBookVersionSets();
        if (gradeTextBookVersionSets != null) {
            stmt.bindString(21, gradeTextBookVersionSets);
        }
        stmt.bindLong(22, entity.getSaveTime());
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(23, userType);
        }
        stmt.bindLong(24, entity.getRecommended() ? 1L: 0L);
        AppMethodBeat.o(28136);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28142);
        // The key is the first column of this entity's slice of the row, so offset + 0 is BOOK_ID.
        String key = cursor.getString(offset + 0);
        AppMethodBeat.o(28142);
        return key;
    }

    /** @inheritdoc */
    @Override
    public BookBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28146);
        BookBean entity = new BookBean();
        // Creates an empty bean and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28146);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookBean entity, int offset) {
        AppMethodBeat.i(28169);
        // The offset is the cursor column where this entity's 24 columns begin, which lets the
        // entity be read from a wider joined row. With offset 0, BOOK_ID is column 0 and
        // RECOMMENDED is column 23.
        entity.setBookId(cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setIntro(cursor.getString(offset + 2));
        entity.setRemark(cursor.getString(offset + 3));
        entity.setCoverUrl(cursor.getString(offset + 4));
        entity.setAuthor(cursor.getString(offset + 5));
        entity.setVersionInfo(cursor.getString(offset + 6));
        entity.setCommon(cursor.getShort(offset + 7) != 0);
        entity.setType(cursor.getInt(offset + 8));
        entity.setCloudBook(cursor.getShort(offset + 9) != 0);
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setVersion(cursor.getLong(offset + 11));
        entity.setCount(cursor.getInt(offset + 12));
        entity.setDelete(cursor.getShort(offset + 13) != 0);
        entity.setBoutique(cursor.getShort(offset + 14) != 0);
        entity.setSubject(cursor.getInt(offset + 15));
        entity.setAddBookShelfTime(cursor.getLong(offset + 16));
        entity.setOrder(cursor.getInt(offset + 17));
        entity.setTextBookVersion(cursor.getInt(offset + 18));
        entity.setGradeId(cursor.getInt(offset + 19));
        // Only the two nullable columns are checked with isNull. The other columns are NOT NULL,
        // so they are read directly.
        entity.setGradeTextBookVersionSets(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSaveTime(cursor.getLong(offset + 21));
        entity.setUserType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRecommended(cursor.getShort(offset + 23)!=0);
        AppMethodBeat.o(28169);
    }

    @Override
    protected final String updateKeyAfterInsert(BookBean entity, long rowId) {
        AppMethodBeat.i(28175);
        // The rowId from the insert is ignored because the key is the text bookId already held by
        // the entity. The returned key is therefore unchanged by the insert.
        String bookId = entity.getBookId();
        AppMethodBeat.o(28175);
        return bookId;
    }

    /** @inheritdoc */
    @Override
    public String getKey(BookBean entity) {
        AppMethodBeat.i(28181);
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            String bookId = entity.getBookId();
            AppMethodBeat.o(28181);
            return bookId;
        } else {
            AppMethodBeat.o(28181);
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookBean entity) {
        AppMethodBeat.i(28187);
        // This always throws, because with a caller-supplied String key the presence of a key
        // can't be used to tell stored entities from new ones. Callers must not call hasKey on
        // this DAO.
        UnsupportedOperationException exception = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(28187);
        throw exception;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on BookBean rows, matched by BOOK_ID.
        return true;
    }
    

}

/*
 * Maps BookRollPaperBean objects to rows of the SQLite table book_roll_paper_bean through
 * greenDAO's AbstractDao, keyed by the text column PAPER_ID. The Properties ordinals, the column
 * list in createTable, the bind indexes in both bindValues methods and the cursor offsets in
 * readEntity all follow one order of 29 columns, so a column added or moved must change in every
 * one of these places together. On a write the base class binds an entity with bindValues and then
 * asks updateKeyAfterInsert for its key; on a read it uses readKey and readEntity, passing the
 * cursor position of this entity's first column as offset. Each method brackets its body with
 * AppMethodBeat.i and AppMethodBeat.o using one shared number, and the o call must run on every
 * path before a return.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument makes paperId's type the key type, matching the TEXT primary key
 * column.
 */
public class BookRollPaperBeanDao extends AbstractDao<BookRollPaperBean, String> {

    /**
     * The SQL in createTable and dropTable spells this table name out literally rather than using
     * this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "book_roll_paper_bean";

    /**
     * Properties of entity BookRollPaperBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PaperId is the only property built with the primary-key flag set to true, matching the
         * PRIMARY KEY column in createTable.
         */
        public final static Property PaperId;
        public final static Property BookCoverUrl;
        public final static Property BookId;
        public final static Property BookName;
        public final static Property CatalogId;
        public final static Property CatalogName;
        public final static Property CostTime;
        public final static Property Difficulty;
        public final static Property LikeNum;
        public final static Property PaperName;
        public final static Property PaperTime;
        public final static Property SameSchoolLikeNum;
        public final static Property StudentCount;
        public final static Property StudentNum;
        public final static Property TeacherCount;
        public final static Property TeacherNum;
        public final static Property LikeDetailsJson;
        public final static Property SameSchoolLikeJson;
        public final static Property TopicCount;
        public final static Property PaperPos;
        public final static Property BookRollType;
        public final static Property ExistsLecture;
        public final static Property ExistsExplain;
        public final static Property CustomTags;
        public final static Property AreaHotTag;
        public final static Property BookArea;
        public final static Property ApplicableYear;
        public final static Property DifficultyStr;
        public final static Property BrowseNum;

        static {
            // The static block runs once when Properties is first loaded, and the matching o call
            // closes it after all 29 properties are assigned.
            AppMethodBeat.i(28218);
            // Arguments are ordinal, Java type, field name, primary-key flag and column name. The
            // ordinal is the column's offset from the entity's first cursor column and is one less
            // than its statement bind index; for example, BookName has ordinal 3, is read at
            // offset + 3 and is bound at index 4.
            PaperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
            BookCoverUrl = new Property(1, String.class, "bookCoverUrl", false, "BOOK_COVER_URL");
            BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
            BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
            CatalogId = new Property(4, String.class, "catalogId", false, "CATALOG_ID");
            CatalogName = new Property(5, String.class, "catalogName", false, "CATALOG_NAME");
            // CostTime is a float and Difficulty a double, but both are stored in REAL columns.
            CostTime = new Property(6, float.class, "costTime", false, "COST_TIME");
            Difficulty = new Property(7, double.class, "difficulty", false, "DIFFICULTY");
            LikeNum = new Property(8, int.class, "likeNum", false, "LIKE_NUM");
            PaperName = new Property(9, String.class, "paperName", false, "PAPER_NAME");
            PaperTime = new Property(10, long.class, "paperTime", false, "PAPER_TIME");
            SameSchoolLikeNum = new Property(11, int.class, "sameSchoolLikeNum", false, "SAME_SCHOOL_LIKE_NUM");
            StudentCount = new Property(12, int.class, "studentCount", false, "STUDENT_COUNT");
            StudentNum = new Property(13, int.class, "studentNum", false, "STUDENT_NUM");
            TeacherCount = new Property(14, int.class, "teacherCount", false, "TEACHER_COUNT");
            TeacherNum = new Property(15, int.class, "teacherNum", false, "TEACHER_NUM");
            LikeDetailsJson = new Property(16, String.class, "likeDetailsJson", false, "LIKE_DETAILS_JSON");
            SameSchoolLikeJson = new Property(17, String.class, "sameSchoolLikeJson", false, "SAME_SCHOOL_LIKE_JSON");
            TopicCount = new Property(18, int.class, "topicCount", false, "TOPIC_COUNT");
            PaperPos = new Property(19, int.class, "paperPos", false, "PAPER_POS");
            BookRollType = new Property(20, int.class, "bookRollType", false, "BOOK_ROLL_TYPE");
            // Boolean properties are stored as INTEGER columns holding 1 or 0.
            ExistsLecture = new Property(21, boolean.class, "existsLecture", false, "EXISTS_LECTURE");
            ExistsExplain = new Property(22, boolean.class, "existsExplain", false, "EXISTS_EXPLAIN");
            CustomTags = new Property(23, String.class, "customTags", false, "CUSTOM_TAGS");
            AreaHotTag = new Property(24, String.class, "areaHotTag", false, "AREA_HOT_TAG");
            BookArea = new Property(25, String.class, "bookArea", false, "BOOK_AREA");
            ApplicableYear = new Property(26, String.class, "applicableYear", false, "APPLICABLE_YEAR");
            DifficultyStr = new Property(27, String.class, "difficultyStr", false, "DIFFICULTY_STR");
            BrowseNum = new Property(28, int.class, "browseNum", false, "BROWSE_NUM");
            AppMethodBeat.o(28218);
        }
    }


    /**
     * Builds the DAO with only its table configuration and no session.
     */
    public BookRollPaperBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the owning DaoSession, passed on to AbstractDao.
     */
    public BookRollPaperBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28235);
        // With ifNotExists set, a second call leaves an existing table alone; without it, SQLite
        // reports an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the TEXT columns other than PAPER_ID accept NULL; every column backed by a
        // primitive field is NOT NULL, which is why bindValues binds those fields unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"book_roll_paper_bean\" (" + //
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"BOOK_COVER_URL\" TEXT," + // 1: bookCoverUrl
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"BOOK_NAME\" TEXT," + // 3: bookName
                "\"CATALOG_ID\" TEXT," + // 4: catalogId
                "\"CATALOG_NAME\" TEXT," + // 5: catalogName
                "\"COST_TIME\" REAL NOT NULL ," + // 6: costTime
                "\"DIFFICULTY\" REAL NOT NULL ," + // 7: difficulty
                "\"LIKE_NUM\" INTEGER NOT NULL ," + // 8: likeNum
                "\"PAPER_NAME\" TEXT," + // 9: paperName
                "\"PAPER_TIME\" INTEGER NOT NULL ," + // 10: paperTime
                "\"SAME_SCHOOL_LIKE_NUM\" INTEGER NOT NULL ," + // 11: sameSchoolLikeNum
                "\"STUDENT_COUNT\" INTEGER NOT NULL ," + // 12: studentCount
                "\"STUDENT_NUM\" INTEGER NOT NULL ," + // 13: studentNum
                "\"TEACHER_COUNT\" INTEGER NOT NULL ," + // 14: teacherCount
                "\"TEACHER_NUM\" INTEGER NOT NULL ," + // 15: teacherNum
                "\"LIKE_DETAILS_JSON\" TEXT," + // 16: likeDetailsJson
                "\"SAME_SCHOOL_LIKE_JSON\" TEXT," + // 17: sameSchoolLikeJson
                "\"TOPIC_COUNT\" INTEGER NOT NULL ," + // 18: topicCount
                "\"PAPER_POS\" INTEGER NOT NULL ," + // 19: paperPos
                "\"BOOK_ROLL_TYPE\" INTEGER NOT NULL ," + // 20: bookRollType
                "\"EXISTS_LECTURE\" INTEGER NOT NULL ," + // 21: existsLecture
                "\"EXISTS_EXPLAIN\" INTEGER NOT NULL ," + // 22: existsExplain
                "\"CUSTOM_TAGS\" TEXT," + // 23: customTags
                "\"AREA_HOT_TAG\" TEXT," + // 24: areaHotTag
                "\"BOOK_AREA\" TEXT," + // 25: bookArea
                "\"APPLICABLE_YEAR\" TEXT," + // 26: applicableYear
                "\"DIFFICULTY_STR\" TEXT," + // 27: difficultyStr
                "\"BROWSE_NUM\" INTEGER NOT NULL );"); // 28: browseNum
        AppMethodBeat.o(28235);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28238);
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_roll_paper_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28238);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookRollPaperBean entity) {
        AppMethodBeat.i(28253);
        // Clearing first resets every parameter to NULL, so a null string field that is skipped
        // below writes NULL instead of whatever an earlier entity bound at that index.
        stmt.clearBindings();
 
        // A null paperId leaves index 1 as NULL, which the NOT NULL primary key column rejects, so
        // an insert fails for an entity with no paperId.
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(2, bookCoverUrl);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(5, catalogId);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(6, catalogName);
        }
        // The float costTime is widened to double for binding; reading it back through getFloat
        // narrows it to float again.
        stmt.bindDouble(7, entity.getCostTime());
        stmt.bindDouble(8, entity.getDifficulty());
        // Int counts are widened to long by bindLong and land in INTEGER columns.
        stmt.bindLong(9, entity.getLikeNum());
 
        String paperName = entity.getPaperName();
        if (paperName != null) {
            stmt.bindString(10, paperName);
        }
        // The long paperTime binds as is, so its full 64-bit range fits the INTEGER column.
        stmt.bindLong(11, entity.getPaperTime());
        stmt.bindLong(12, entity.getSameSchoolLikeNum());
        stmt.bindLong(13, entity.getStudentCount());
        stmt.bindLong(14, entity.getStudentNum());
        stmt.bindLong(15, entity.getTeacherCount());
        stmt.bindLong(16, entity.getTeacherNum());
 
        String likeDetailsJson = entity.getLikeDetailsJson();
        if (likeDetailsJson != null) {
            stmt.bindString(17, likeDetailsJson);
        }
 
        String sameSchoolLikeJson = entity.getSameSchoolLikeJson();
        if (sameSchoolLikeJson != null) {
            stmt.bindString(18, sameSchoolLikeJson);
        }
        stmt.bindLong(19, entity.getTopicCount());
        stmt.bindLong(20, entity.getPaperPos());
        stmt.bindLong(21, entity.getBookRollType());
        // Booleans become 1L or 0L; readEntity reads any non-zero value as true.
        stmt.bindLong(22, entity.getExistsLecture() ? 1L: 0L);
        stmt.bindLong(23, entity.getExistsExplain() ? 1L: 0L);
 
        String customTags = entity.getCustomTags();
        if (customTags != null) {
            stmt.bindString(24, customTags);
        }
 
        String areaHotTag = entity.getAreaHotTag();
        if (areaHotTag != null) {
            stmt.bindString(25, areaHotTag);
        }
 
        String bookArea = entity.getBookArea();
        if (bookArea != null) {
            stmt.bindString(26, bookArea);
        }
 
        String applicableYear = entity.getApplicableYear();
        if (applicableYear != null) {
            stmt.bindString(27, applicableYear);
        }
 
        String difficultyStr = entity.getDifficultyStr();
        if (difficultyStr != null) {
            stmt.bindString(28, difficultyStr);
        }
        // Index 29 is the last parameter, ordinal 28 plus one, matching the 29 columns of the
        // table.
        stmt.bindLong(29, entity.getBrowseNum());
        AppMethodBeat.o(28253);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookRollPaperBean entity) {
        AppMethodBeat.i(28425);
        // Resets all parameters to NULL so that skipped null strings are stored as NULL, as in the
        // other overload.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(2, bookCoverUrl);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(5, catalogId);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(6, catalogName);
        }
        stmt.bindDouble(7, entity.getCostTime());
        stmt.bindDouble(8, entity.getDifficulty());
        stmt.bindLong(9, entity.getLikeNum());
 
        String paperName = entity.getPaperName();
        if (paperName != null) {
            stmt.bindString(10, paperName);
        }
        stmt.bindLong(11, entity.getPaperTime());
        stmt.bindLong(12, entity.getSameSchoolLikeNum());
        stmt.bindLong(13, entity.getStudentCount());
        stmt.bindLong(14, entity.getStudentNum());
        stmt.bindLong(15, entity.getTeacherCount());
        stmt.bindLong(16, entity.getTeacherNum());
 
        String likeDetailsJson = entity.getLikeDetailsJson();
        if (likeDetailsJson != null) {
            stmt.bindString(17, likeDetailsJson);
        }
 
        String sameSchoolLikeJson = entity.getSameSchoolLikeJson();
        if (sameSchoolLikeJson != null) {
            stmt.bindString(18, sameSchoolLikeJson);
        }
        stmt.bindLong(19, entity.getTopicCount());
        stmt.bindLong(20, entity.getPaperPos());
        stmt.bindLong(21, entity.getBookRollType());
        // Same 1L/0L encoding as the other overload, read back with a non-zero test.
        stmt.bindLong(22, entity.getExistsLecture() ? 1L: 0L);
        stmt.bindLong(23, entity.getExistsExplain() ? 1L: 0L);
 
        String customTags = entity.getCustomTags();
        if (customTags != null) {
            stmt.bindString(24, customTags);
        }
 
        String areaHotTag = entity.getAreaHotTag();
        if (areaHotTag != null) {
            stmt.bindString(25, areaHotTag);
        }
 
        String bookArea = entity.getBookArea();
        if (bookArea != null) {
            stmt.bindString(26, bookArea);
        }
 
        String applicableYear = entity.getApplicableYear();
        if (applicableYear != null) {
            stmt.bindString(27, applicableYear);
        }
 
        String difficultyStr = entity.getDifficultyStr();
        if (difficultyStr != null) {
            stmt.bindString(28, difficultyStr);
        }
        // Index 29 closes the list, mirroring the DatabaseStatement overload.
        stmt.bindLong(29, entity.getBrowseNum());
        AppMethodBeat.o(28425);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28432);
        String key;
        if (cursor.isNull(offset + 0)) {
            key = null;
        } else {
            key = cursor.getString(offset + 0);
        }
        AppMethodBeat.o(28432);
        return key;
    }    

    @Override
    public BookRollPaperBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28437);
        BookRollPaperBean entity = new BookRollPaperBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28437);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookRollPaperBean entity, int offset) {
        AppMethodBeat.i(28458);
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookCoverUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCatalogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCatalogName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Reads the REAL column as float, the type of costTime.
        entity.setCostTime(cursor.getFloat(offset + 6));
        // Difficulty keeps double precision on the way back.
        entity.setDifficulty(cursor.getDouble(offset + 7));
        entity.setLikeNum(cursor.getInt(offset + 8));
        entity.setPaperName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // PaperTime is read as long so values beyond the int range survive.
        entity.setPaperTime(cursor.getLong(offset + 10));
        entity.setSameSchoolLikeNum(cursor.getInt(offset + 11));
        entity.setStudentCount(cursor.getInt(offset + 12));
        entity.setStudentNum(cursor.getInt(offset + 13));
        entity.setTeacherCount(cursor.getInt(offset + 14));
        entity.setTeacherNum(cursor.getInt(offset + 15));
        entity.setLikeDetailsJson(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSameSchoolLikeJson(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTopicCount(cursor.getInt(offset + 18));
        entity.setPaperPos(cursor.getInt(offset + 19));
        entity.setBookRollType(cursor.getInt(offset + 20));
        // Uses getShort and a non-zero test, so 1 or any other non-zero stored value becomes true.
        entity.setExistsLecture(cursor.getShort(offset + 21) != 0);
        entity.setExistsExplain(cursor.getShort(offset + 22) != 0);
        entity.setCustomTags(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAreaHotTag(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBookArea(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setApplicableYear(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDifficultyStr(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // Offset + 28 is the last column, BROWSE_NUM.
        entity.setBrowseNum(cursor.getInt(offset + 28));
        AppMethodBeat.o(28458);
    }
    
    @Override
    protected final String updateKeyAfterInsert(BookRollPaperBean entity, long rowId) {
        AppMethodBeat.i(28462);
        String key = entity.getPaperId();
        AppMethodBeat.o(28462);
        return key;
    }
    
    @Override
    public String getKey(BookRollPaperBean entity) {
        AppMethodBeat.i(28468);
        if(entity != null) {
            String key = entity.getPaperId();
            AppMethodBeat.o(28468);
            return key;
        } else {
            AppMethodBeat.o(28468);
            return null;
        }
    }

    @Override
    public boolean hasKey(BookRollPaperBean entity) {
        AppMethodBeat.i(28473);
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity; it is true exactly when paperId is set.
        boolean hasKey = entity.getPaperId() != null;
        AppMethodBeat.o(28473);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

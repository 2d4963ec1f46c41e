/*
 * Maps QuestionPoolContentInfo objects to rows of one SQLite table through greenDAO's AbstractDao:
 * createTable and dropTable manage the schema, the two bindValues methods write an entity's 34
 * fields into an insert or update statement, and the readEntity methods rebuild or refill an
 * entity from a cursor row. The column order in the CREATE TABLE text, the 1-based bind positions,
 * the 0-based cursor offsets and the ordinals in Properties all describe the same layout, so a
 * column added, removed or moved must be changed in every one of those places together. The _id
 * column is the row key, and updateKeyAfterInsert copies the SQLite row id back onto the entity
 * after an insert.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.QuestionPoolContentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by a nullable Long id, so an entity whose id is null counts as not yet stored, and SQLite
 * assigns its key on insert.
 */
public class QuestionPoolContentInfoDao extends AbstractDao<QuestionPoolContentInfo, Long> {

    /**
     * The SQL in createTable and dropTable writes the table name out literally instead of using
     * this constant, so a rename must change all three strings.
     */
    public static final String TABLENAME = "questionpool_contentinfo";

    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public QuestionPoolContentInfoDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    /**
     * Builds the DAO with the DaoSession that owns it, the form greenDAO uses when a session
     * creates its DAOs.
     */
    public QuestionPoolContentInfoDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Creates the table and its unique index on QUESTION_ID; with ifNotExists true both statements
     * become no-ops when the objects already exist, so it can run on every database open.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix serves both statements, so one flag decides whether the table and the
        // index may already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each INTEGER NOT NULL column backs a primitive int or long field that is always bound,
        // and each TEXT column backs a String that may be null. Because _id is INTEGER PRIMARY KEY
        // it aliases SQLite's rowid, so inserting with no _id bound gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"questionpool_contentinfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"QUESTION_ID\" TEXT," +
                "\"CHECK_TYPE\" INTEGER NOT NULL ," +
                "\"DELETE_TYPE\" INTEGER NOT NULL ," +
                "\"DRAWING_URL\" TEXT," +
                "\"EXPLAIN_CONTENT\" TEXT," +
                "\"EXPLAIN_CONTENT_TYPE\" INTEGER NOT NULL ," +
                "\"LISTENING_URL\" TEXT," +
                "\"LOCAL_DRAWING_URL\" TEXT," +
                "\"LOCAL_EXPLAIN_CONTENT\" TEXT," +
                "\"LOCAL_LISTENING_URL\" TEXT," +
                "\"LOCAL_STEM_CONTENT\" TEXT," +
                "\"LOCK_INPUT_TYPE\" INTEGER NOT NULL ," +
                "\"PARENT_QUESTION_ID\" TEXT," +
                "\"QUESTION_SYSTEM_TYPE\" INTEGER NOT NULL ," +
                "\"QUESTION_USER_TYPE\" INTEGER NOT NULL ," +
                "\"SON_QUESTION_IDS\" TEXT," +
                "\"STEM_CONTENT\" TEXT," +
                "\"STEM_CONTENT_TYPE\" INTEGER NOT NULL ," +
                "\"TAG_CODES\" TEXT," +
                "\"VERIFY_STATUS\" INTEGER NOT NULL ," +
                "\"TOTAL_SCORES\" INTEGER NOT NULL ," +
                "\"ERROR_RATE\" INTEGER NOT NULL ," +
                "\"DIFFICULTY\" INTEGER NOT NULL ," +
                "\"SYSTEM_CATALOG_ID\" TEXT," +
                "\"IS_TITLE\" INTEGER NOT NULL ," +
                "\"IS_WRONG_QUESTION\" INTEGER NOT NULL ," +
                "\"TITLE_ID\" TEXT," +
                "\"CATALOG_ID\" TEXT," +
                "\"IS_ENCRYPT\" INTEGER NOT NULL ," +
                "\"IS_ALL_DO_FLAG\" INTEGER NOT NULL ," +
                "\"BOOK_ID\" TEXT," +
                "\"SUBJECT\" INTEGER NOT NULL ," +
                "\"QUESTION_LAYOUT_TYPE\" INTEGER NOT NULL );");
        // 创建唯一索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_questionpool_contentinfo_QUESTION_ID ON \"questionpool_contentinfo\"" +
                " (\"QUESTION_ID\" ASC);");
    }

    /**
     * Drops the table; SQLite drops its index IDX_questionpool_contentinfo_QUESTION_ID along with
     * it. With ifExists false the call fails if the table is missing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"questionpool_contentinfo\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper, using bind position
     * = Properties ordinal + 1; for example TagCodes has ordinal 19 and is bound at position 20.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionPoolContentInfo entity) {
        // Statements are reused between entities, so old values are cleared first; otherwise a
        // String that is null now would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL, which lets SQLite pick the rowid;
        // updateKeyAfterInsert then writes that value back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String questionId = entity.getQuestionId();
        // A null questionId is stored as NULL. SQLite treats NULLs in a unique index as distinct,
        // so any number of rows may lack a question id, while a repeated non-null value breaks the
        // unique index on insert.
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        // Primitive fields have no null state and are always bound, which satisfies the NOT NULL
        // constraints on their columns.
        stmt.bindLong(3, entity.getCheckType());
        stmt.bindLong(4, entity.getDeleteType());

        String drawingUrl = entity.getDrawingUrl();
        if (drawingUrl != null) {
            stmt.bindString(5, drawingUrl);
        }

        String explainContent = entity.getExplainContent();
        if (explainContent != null) {
            stmt.bindString(6, explainContent);
        }
        stmt.bindLong(7, entity.getExplainContentType());

        String listeningUrl = entity.getListeningUrl();
        if (listeningUrl != null) {
            stmt.bindString(8, listeningUrl);
        }

        String localDrawingUrl = entity.getLocalDrawingUrl();
        if (localDrawingUrl != null) {
            stmt.bindString(9, localDrawingUrl);
        }

        String localExplainContent = entity.getLocalExplainContent();
        if (localExplainContent != null) {
            stmt.bindString(10, localExplainContent);
        }

        String localListeningUrl = entity.getLocalListeningUrl();
        if (localListeningUrl != null) {
            stmt.bindString(11, localListeningUrl);
        }

        String localStemContent = entity.getLocalStemContent();
        if (localStemContent != null) {
            stmt.bindString(12, localStemContent);
        }
        stmt.bindLong(13, entity.getLockInputType());

        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(14, parentQuestionId);
        }
        stmt.bindLong(15, entity.getQuestionSystemType());
        stmt.bindLong(16, entity.getQuestionUserType());

        String sonQuestionIds = entity.getSonQuestionIds();
        if (sonQuestionIds != null) {
            stmt.bindString(17, sonQuestionIds);
        }

        String stemContent = entity.getStemContent();
        if (stemContent != null) {
            stmt.bindString(18, stemContent);
        }
        stmt.bindLong(19, entity.getStemContentType());

        String tagCodes = entity.getTagCodes();
        if (tagCodes != null) {
            stmt.bindString(20, tagCodes);
        }
        stmt.bindLong(21, entity.getVerifyStatus());
        // totalScores is the only long among the numeric fields besides id; the others are ints,
        // widened here by bindLong.
        stmt.bindLong(22, entity.getTotalScores());
        stmt.bindLong(23, entity.getErrorRate());
        stmt.bindLong(24, entity.getDifficulty());

        String systemCatalogId = entity.getSystemCatalogId();
        if (systemCatalogId != null) {
            stmt.bindString(25, systemCatalogId);
        }
        stmt.bindLong(26, entity.getIsTitle());
        stmt.bindLong(27, entity.getIsWrongQuestion());

        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(28, titleId);
        }

        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(29, catalogId);
        }
        stmt.bindLong(30, entity.getIsEncrypt());
        stmt.bindLong(31, entity.getIsAllDoFlag());

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(32, bookId);
        }
        stmt.bindLong(33, entity.getSubject());
        // Position 34 is the last column, matching the final ordinal 33 in Properties.
        stmt.bindLong(34, entity.getQuestionLayoutType());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement; greenDAO calls one or the other depending on the statement type it holds,
     * so the two bodies must stay identical in position and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionPoolContentInfo entity) {
        // Cleared for the same reason as in the other overload: a skipped null String would
        // otherwise keep the last bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        stmt.bindLong(3, entity.getCheckType());
        stmt.bindLong(4, entity.getDeleteType());

        String drawingUrl = entity.getDrawingUrl();
        if (drawingUrl != null) {
            stmt.bindString(5, drawingUrl);
        }

        String explainContent = entity.getExplainContent();
        if (explainContent != null) {
            stmt.bindString(6, explainContent);
        }
        stmt.bindLong(7, entity.getExplainContentType());

        String listeningUrl = entity.getListeningUrl();
        if (listeningUrl != null) {
            stmt.bindString(8, listeningUrl);
        }

        String localDrawingUrl = entity.getLocalDrawingUrl();
        if (localDrawingUrl != null) {
            stmt.bindString(9, localDrawingUrl);
        }

        String localExplainContent = entity.getLocalExplainContent();
        if (localExplainContent != null) {
            stmt.bindString(10, localExplainContent);
        }

        String localListeningUrl = entity.getLocalListeningUrl();
        if (localListeningUrl != null) {
            stmt.bindString(11, localListeningUrl);
        }

        String localStemContent = entity.getLocalStemContent();
        if (localStemContent != null) {
            stmt.bindString(12, localStemContent);
        }
        stmt.bindLong(13, entity.getLockInputType());

        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(14, parentQuestionId);
        }
        stmt.bindLong(15, entity.getQuestionSystemType());
        stmt.bindLong(16, entity.getQuestionUserType());

        String sonQuestionIds = entity.getSonQuestionIds();
        if (sonQuestionIds != null) {
            stmt.bindString(17, sonQuestionIds);
        }

        String stemContent = entity.getStemContent();
        if (stemContent != null) {
            stmt.bindString(18, stemContent);
        }
        stmt.bindLong(19, entity.getStemContentType());

        String tagCodes = entity.getTagCodes();
        if (tagCodes != null) {
            stmt.bindString(20, tagCodes);
        }
        stmt.bindLong(21, entity.getVerifyStatus());
        stmt.bindLong(22, entity.getTotalScores());
        stmt.bindLong(23, entity.getErrorRate());
        stmt.bindLong(24, entity.getDifficulty());

        String systemCatalogId = entity.getSystemCatalogId();
        if (systemCatalogId != null) {
            stmt.bindString(25, systemCatalogId);
        }
        stmt.bindLong(26, entity.getIsTitle());
        stmt.bindLong(27, entity.getIsWrongQuestion());

        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(28, titleId);
        }

        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(29, catalogId);
        }
        stmt.bindLong(30, entity.getIsEncrypt());
        stmt.bindLong(31, entity.getIsAllDoFlag());

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(32, bookId);
        }
        stmt.bindLong(33, entity.getSubject());
        stmt.bindLong(34, entity.getQuestionLayoutType());
    }

    /**
     * Reads only the key column at the given offset and returns null when _id is NULL, so greenDAO
     * can look up its identity scope before building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row through the all-fields constructor. The offset is
     * where this entity's columns begin, so in a row whose columns for this table start at index
     * 5, questionId comes from column 6 and questionLayoutType from column 38.
     */
    @Override
    public QuestionPoolContentInfo readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which here matches the column
        // order. String columns check isNull so NULL becomes null instead of whatever getString
        // gives; numeric columns are read straight, because the schema declares them NOT NULL.
        QuestionPoolContentInfo entity = new QuestionPoolContentInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionId
                cursor.getInt(offset + 2), // checkType
                cursor.getInt(offset + 3), // deleteType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // drawingUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // explainContent
                cursor.getInt(offset + 6), // explainContentType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // listeningUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // localDrawingUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // localExplainContent
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localListeningUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localStemContent
                cursor.getInt(offset + 12), // lockInputType
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // parentQuestionId
                cursor.getInt(offset + 14), // questionSystemType
                cursor.getInt(offset + 15), // questionUserType
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sonQuestionIds
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // stemContent
                cursor.getInt(offset + 18), // stemContentType
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tagCodes
                cursor.getInt(offset + 20), // verifyStatus
                cursor.getLong(offset + 21), // totalScores
                cursor.getInt(offset + 22), // errorRate
                cursor.getInt(offset + 23), // difficulty
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // systemCatalogId
                cursor.getInt(offset + 25), // isTitle
                cursor.getInt(offset + 26), // isWrongQuestion
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // titleId
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // catalogId
                cursor.getInt(offset + 29), // isEncrypt
                cursor.getInt(offset + 30), // isAllDoFlag
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // bookId
                cursor.getInt(offset + 32), // subject
                cursor.getInt(offset + 33) // questionLayoutType
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, which lets greenDAO refresh an
     * object in place instead of building a new one; it uses the same offsets as the constructor
     * path.
     */
    @Override
    public void readEntity(Cursor cursor, QuestionPoolContentInfo entity, int offset) {
        // The id is set too, so refilling from another row changes the entity's identity, not just
        // its data.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCheckType(cursor.getInt(offset + 2));
        entity.setDeleteType(cursor.getInt(offset + 3));
        entity.setDrawingUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExplainContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExplainContentType(cursor.getInt(offset + 6));
        entity.setListeningUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalDrawingUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocalExplainContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalListeningUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalStemContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLockInputType(cursor.getInt(offset + 12));
        entity.setParentQuestionId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setQuestionSystemType(cursor.getInt(offset + 14));
        entity.setQuestionUserType(cursor.getInt(offset + 15));
        entity.setSonQuestionIds(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStemContent(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStemContentType(cursor.getInt(offset + 18));
        entity.setTagCodes(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVerifyStatus(cursor.getInt(offset + 20));
        // As in the constructor path, totalScores needs getLong so large values are not cut to
        // int.
        entity.setTotalScores(cursor.getLong(offset + 21));
        entity.setErrorRate(cursor.getInt(offset + 22));
        entity.setDifficulty(cursor.getInt(offset + 23));
        entity.setSystemCatalogId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsTitle(cursor.getInt(offset + 25));
        entity.setIsWrongQuestion(cursor.getInt(offset + 26));
        entity.setTitleId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCatalogId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsEncrypt(cursor.getInt(offset + 29));
        entity.setIsAllDoFlag(cursor.getInt(offset + 30));
        entity.setBookId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSubject(cursor.getInt(offset + 32));
        entity.setQuestionLayoutType(cursor.getInt(offset + 33));
    }

    /**
     * Called after an insert with the rowid SQLite returned; since _id aliases rowid, that number
     * is the new primary key. Setting it on the entity makes later update and delete calls find
     * the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(QuestionPoolContentInfo entity, long rowId) {
        // The entity now holds its key, so hasKey returns true and a second insert of the same
        // object would try to reuse that id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been stored yet, so callers
     * cannot tell those two cases apart from the result.
     */
    @Override
    public Long getKey(QuestionPoolContentInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Decides whether an entity already maps to a row. It reads the id directly, so the entity
     * passed in must not be null.
     */
    @Override
    public boolean hasKey(QuestionPoolContentInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO's update and refresh operations on this entity type, which
     * use bindValues and readEntity(cursor, entity, offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Column metadata for query building, for example where(Properties.QuestionId.eq(value)). Each
     * Property holds the ordinal used as the cursor offset, the Java type, the field name, a
     * primary-key flag and the column name.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its column name _id differs from
         * the field name id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column that carries the unique index, so a query on this property finds at most one
         * row for any non-null value.
         */
        public static final Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public static final Property CheckType = new Property(2, int.class, "checkType", false, "CHECK_TYPE");
        public static final Property DeleteType = new Property(3, int.class, "deleteType", false, "DELETE_TYPE");
        public static final Property DrawingUrl = new Property(4, String.class, "drawingUrl", false, "DRAWING_URL");
        public static final Property ExplainContent = new Property(5, String.class, "explainContent", false, "EXPLAIN_CONTENT");
        public static final Property ExplainContentType = new Property(6, int.class, "explainContentType", false, "EXPLAIN_CONTENT_TYPE");
        public static final Property ListeningUrl = new Property(7, String.class, "listeningUrl", false, "LISTENING_URL");
        public static final Property LocalDrawingUrl = new Property(8, String.class, "localDrawingUrl", false, "LOCAL_DRAWING_URL");
        public static final Property LocalExplainContent = new Property(9, String.class, "localExplainContent", false, "LOCAL_EXPLAIN_CONTENT");
        public static final Property LocalListeningUrl = new Property(10, String.class, "localListeningUrl", false, "LOCAL_LISTENING_URL");
        public static final Property LocalStemContent = new Property(11, String.class, "localStemContent", false, "LOCAL_STEM_CONTENT");
        public static final Property LockInputType = new Property(12, int.class, "lockInputType", false, "LOCK_INPUT_TYPE");
        public static final Property ParentQuestionId = new Property(13, String.class, "parentQuestionId", false, "PARENT_QUESTION_ID");
        public static final Property QuestionSystemType = new Property(14, int.class, "questionSystemType", false, "QUESTION_SYSTEM_TYPE");
        public static final Property QuestionUserType = new Property(15, int.class, "questionUserType", false, "QUESTION_USER_TYPE");
        public static final Property SonQuestionIds = new Property(16, String.class, "sonQuestionIds", false, "SON_QUESTION_IDS");
        public static final Property StemContent = new Property(17, String.class, "stemContent", false, "STEM_CONTENT");
        public static final Property StemContentType = new Property(18, int.class, "stemContentType", false, "STEM_CONTENT_TYPE");
        public static final Property TagCodes = new Property(19, String.class, "tagCodes", false, "TAG_CODES");
        public static final Property VerifyStatus = new Property(20, int.class, "verifyStatus", false, "VERIFY_STATUS");
        /**
         * Typed long.class, matching the getLong reads and the long field, unlike the int.class of
         * the other numeric properties.
         */
        public static final Property TotalScores = new Property(21, long.class, "totalScores", false, "TOTAL_SCORES");
        public static final Property ErrorRate = new Property(22, int.class, "errorRate", false, "ERROR_RATE");
        public static final Property Difficulty = new Property(23, int.class, "difficulty", false, "DIFFICULTY");
        public static final Property SystemCatalogId = new Property(24, String.class, "systemCatalogId", false, "SYSTEM_CATALOG_ID");
        public static final Property IsTitle = new Property(25, int.class, "isTitle", false, "IS_TITLE");
        public static final Property IsWrongQuestion = new Property(26, int.class, "isWrongQuestion", false, "IS_WRONG_QUESTION");
        public static final Property TitleId = new Property(27, String.class, "titleId", false, "TITLE_ID");
        public static final Property CatalogId = new Property(28, String.class, "catalogId", false, "CATALOG_ID");
        public static final Property IsEncrypt = new Property(29, int.class, "isEncrypt", false, "IS_ENCRYPT");
        public static final Property IsAllDoFlag = new Property(30, int.class, "isAllDoFlag", false, "IS_ALL_DO_FLAG");
        public static final Property BookId = new Property(31, String.class, "bookId", false, "BOOK_ID");
        public static final Property Subject = new Property(32, int.class, "subject", false, "SUBJECT");
        /**
         * Ordinal 33 is the highest, giving 34 properties that match the 34 columns and 34 bind
         * positions above.
         */
        public static final Property QuestionLayoutType = new Property(33, int.class, "questionLayoutType", false, "QUESTION_LAYOUT_TYPE");
    }
}

/*
 * Maps QuestionDetailBean objects to rows of the SQLite table question_detail using greenDAO's
 * AbstractDao. Properties gives each field an ordinal, a Java type and a column name. createTable
 * declares the columns in that same order. bindValues writes a field with ordinal n into statement
 * parameter n+1, and readEntity reads it from cursor column offset+n. All four lists must keep the
 * same order, or values land in the wrong columns. Each method body is wrapped in AppMethodBeat.i
 * and AppMethodBeat.o calls that share one number per method.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.QuestionDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, taken from the entity's id field, which is backed by the _id column. A
 * null key means the row has not been inserted yet.
 */
public class QuestionDetailBeanDao extends AbstractDao<QuestionDetailBean, Long> {

    /**
     * Holds the same table name that createTable, dropTable and the unique index spell out as
     * literals, so a rename must change all of them together.
     */
    public static final String TABLENAME = "question_detail";

    /**
     * Properties of entity QuestionDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property QuestionId;
        public final static Property CheckType;
        public final static Property DeleteType;
        public final static Property DrawingUrl;
        public final static Property ExplainContent;
        public final static Property ExplainContentType;
        public final static Property ListeningUrl;
        public final static Property LocalDrawingUrl;
        public final static Property LocalExplainContent;
        public final static Property LocalListeningUrl;
        public final static Property LocalStemContent;
        public final static Property LockInputType;
        public final static Property ParentQuestionId;
        public final static Property QuestionSystemType;
        public final static Property QuestionUserType;
        public final static Property SonQuestionIds;
        public final static Property StemContent;
        public final static Property StemContentType;
        public final static Property TagCodes;
        public final static Property VerifyStatus;
        public final static Property TotalScores;
        public final static Property ErrorRate;
        public final static Property Difficulty;
        public final static Property SystemCatalogId;
        public final static Property IsEncrypt;
        public final static Property QuestionIndex;
        public final static Property SubjectId;
        public final static Property OtherFieldStr;

        static {
            AppMethodBeat.i(27384);
            // Id uses the boxed Long type, so a missing id can be represented as null. The
            // primitive-typed properties below are declared NOT NULL in the schema.
            Id = new Property(0, Long.class, "id", true, "_id");
            QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
            CheckType = new Property(2, int.class, "checkType", false, "CHECK_TYPE");
            DeleteType = new Property(3, int.class, "deleteType", false, "DELETE_TYPE");
            DrawingUrl = new Property(4, String.class, "drawingUrl", false, "DRAWING_URL");
            ExplainContent = new Property(5, String.class, "explainContent", false, "EXPLAIN_CONTENT");
            ExplainContentType = new Property(6, int.class, "explainContentType", false, "EXPLAIN_CONTENT_TYPE");
            ListeningUrl = new Property(7, String.class, "listeningUrl", false, "LISTENING_URL");
            LocalDrawingUrl = new Property(8, String.class, "localDrawingUrl", false, "LOCAL_DRAWING_URL");
            LocalExplainContent = new Property(9, String.class, "localExplainContent", false, "LOCAL_EXPLAIN_CONTENT");
            LocalListeningUrl = new Property(10, String.class, "localListeningUrl", false, "LOCAL_LISTENING_URL");
            LocalStemContent = new Property(11, String.class, "localStemContent", false, "LOCAL_STEM_CONTENT");
            LockInputType = new Property(12, int.class, "lockInputType", false, "LOCK_INPUT_TYPE");
            ParentQuestionId = new Property(13, String.class, "parentQuestionId", false, "PARENT_QUESTION_ID");
            QuestionSystemType = new Property(14, int.class, "questionSystemType", false, "QUESTION_SYSTEM_TYPE");
            QuestionUserType = new Property(15, int.class, "questionUserType", false, "QUESTION_USER_TYPE");
            SonQuestionIds = new Property(16, String.class, "sonQuestionIds", false, "SON_QUESTION_IDS");
            StemContent = new Property(17, String.class, "stemContent", false, "STEM_CONTENT");
            StemContentType = new Property(18, int.class, "stemContentType", false, "STEM_CONTENT_TYPE");
            TagCodes = new Property(19, String.class, "tagCodes", false, "TAG_CODES");
            VerifyStatus = new Property(20, int.class, "verifyStatus", false, "VERIFY_STATUS");
            // TotalScores is the only long field. For example, ordinal 21 is bound as parameter 22
            // and read back with getLong from column offset+21; the other primitives are ints.
            TotalScores = new Property(21, long.class, "totalScores", false, "TOTAL_SCORES");
            ErrorRate = new Property(22, int.class, "errorRate", false, "ERROR_RATE");
            Difficulty = new Property(23, int.class, "difficulty", false, "DIFFICULTY");
            SystemCatalogId = new Property(24, String.class, "systemCatalogId", false, "SYSTEM_CATALOG_ID");
            IsEncrypt = new Property(25, int.class, "isEncrypt", false, "IS_ENCRYPT");
            QuestionIndex = new Property(26, int.class, "questionIndex", false, "QUESTION_INDEX");
            SubjectId = new Property(27, int.class, "subjectId", false, "SUBJECT_ID");
            OtherFieldStr = new Property(28, String.class, "otherFieldStr", false, "OTHER_FIELD_STR");
            AppMethodBeat.o(27384);
        }
    }


    /**
     * This constructor takes only the table configuration and passes no session to the base class.
     */
    public QuestionDetailBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to the base class together with the configuration.
     */
    public QuestionDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27433);
        // This one prefix is applied to both the CREATE TABLE and the CREATE UNIQUE INDEX
        // statements. With ifNotExists true, calling the method again on an existing schema does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields map to nullable TEXT columns, and primitive fields map to INTEGER NOT
        // NULL. _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting with
        // a NULL id makes SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"question_detail\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: questionId
                "\"CHECK_TYPE\" INTEGER NOT NULL ," + // 2: checkType
                "\"DELETE_TYPE\" INTEGER NOT NULL ," + // 3: deleteType
                "\"DRAWING_URL\" TEXT," + // 4: drawingUrl
                "\"EXPLAIN_CONTENT\" TEXT," + // 5: explainContent
                "\"EXPLAIN_CONTENT_TYPE\" INTEGER NOT NULL ," + // 6: explainContentType
                "\"LISTENING_URL\" TEXT," + // 7: listeningUrl
                "\"LOCAL_DRAWING_URL\" TEXT," + // 8: localDrawingUrl
                "\"LOCAL_EXPLAIN_CONTENT\" TEXT," + // 9: localExplainContent
                "\"LOCAL_LISTENING_URL\" TEXT," + // 10: localListeningUrl
                "\"LOCAL_STEM_CONTENT\" TEXT," + // 11: localStemContent
                "\"LOCK_INPUT_TYPE\" INTEGER NOT NULL ," + // 12: lockInputType
                "\"PARENT_QUESTION_ID\" TEXT," + // 13: parentQuestionId
                "\"QUESTION_SYSTEM_TYPE\" INTEGER NOT NULL ," + // 14: questionSystemType
                "\"QUESTION_USER_TYPE\" INTEGER NOT NULL ," + // 15: questionUserType
                "\"SON_QUESTION_IDS\" TEXT," + // 16: sonQuestionIds
                "\"STEM_CONTENT\" TEXT," + // 17: stemContent
                "\"STEM_CONTENT_TYPE\" INTEGER NOT NULL ," + // 18: stemContentType
                "\"TAG_CODES\" TEXT," + // 19: tagCodes
                "\"VERIFY_STATUS\" INTEGER NOT NULL ," + // 20: verifyStatus
                "\"TOTAL_SCORES\" INTEGER NOT NULL ," + // 21: totalScores
                "\"ERROR_RATE\" INTEGER NOT NULL ," + // 22: errorRate
                "\"DIFFICULTY\" INTEGER NOT NULL ," + // 23: difficulty
                "\"SYSTEM_CATALOG_ID\" TEXT," + // 24: systemCatalogId
                "\"IS_ENCRYPT\" INTEGER NOT NULL ," + // 25: isEncrypt
                "\"QUESTION_INDEX\" INTEGER NOT NULL ," + // 26: questionIndex
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 27: subjectId
                "\"OTHER_FIELD_STR\" TEXT);"); // 28: otherFieldStr
        // The unique index on QUESTION_ID rejects a second row with the same non-null question id.
        // Under standard SQLite rules, several rows may still hold NULL in this column.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_question_detail_QUESTION_ID ON \"question_detail\"" +
                " (\"QUESTION_ID\" ASC);");
        AppMethodBeat.o(27433);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27439);
        // In SQLite, dropping the table also removes its index, so the unique index needs no
        // separate drop. With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_detail\"";
        db.execSQL(sql);
        AppMethodBeat.o(27439);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionDetailBean entity) {
        // Binds the entity into the greenDAO DatabaseStatement wrapper. Parameter indexes are
        // one-based, so the field with ordinal n goes to index n+1.
        AppMethodBeat.i(27460);
        // The statement is reused across entities, so the old bindings must be cleared first.
        // Otherwise a null field, which is skipped below, would keep the previous entity's value
        // instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so becomes NULL, which lets SQLite generate the key on
        // insert. A set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        // Primitive getters cannot return null, so these fields are bound without a check,
        // matching their NOT NULL columns.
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
        // totalScores is passed as a long directly, while the int getters around it are widened to
        // long by bindLong.
        stmt.bindLong(22, entity.getTotalScores());
        stmt.bindLong(23, entity.getErrorRate());
        stmt.bindLong(24, entity.getDifficulty());
 
        String systemCatalogId = entity.getSystemCatalogId();
        if (systemCatalogId != null) {
            stmt.bindString(25, systemCatalogId);
        }
        stmt.bindLong(26, entity.getIsEncrypt());
        stmt.bindLong(27, entity.getQuestionIndex());
        stmt.bindLong(28, entity.getSubjectId());
 
        String otherFieldStr = entity.getOtherFieldStr();
        if (otherFieldStr != null) {
            stmt.bindString(29, otherFieldStr);
        }
        AppMethodBeat.o(27460);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionDetailBean entity) {
        // This body mirrors the DatabaseStatement overload for a plain Android SQLiteStatement,
        // with the same indexes and null handling. Any change to one overload must be repeated in
        // the other.
        AppMethodBeat.i(27482);
        // Clearing is needed here for the same reason as in the other overload: skipped null
        // fields must not inherit values from the previous entity bound to this reused statement.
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
        stmt.bindLong(26, entity.getIsEncrypt());
        stmt.bindLong(27, entity.getQuestionIndex());
        stmt.bindLong(28, entity.getSubjectId());
 
        String otherFieldStr = entity.getOtherFieldStr();
        if (otherFieldStr != null) {
            stmt.bindString(29, otherFieldStr);
        }
        AppMethodBeat.o(27482);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0. It returns null when _id is SQL NULL, and
        // otherwise the stored row id boxed as a Long.
        AppMethodBeat.i(27485);
        Long result = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27485);
        return result;
    }    

    /** @inheritdoc */
    @Override
    public QuestionDetailBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27488);
        // Builds the bean with its no-argument constructor, then fills every field through the
        // three-argument readEntity, so both read paths share one column mapping.
        QuestionDetailBean entity = new QuestionDetailBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27488);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionDetailBean entity, int offset) {
        // offset is where this entity's first column sits in the cursor, which lets its columns
        // follow others in a wider result. With offset 5, for example, QUESTION_ID is read from
        // column 6 and OTHER_FIELD_STR from column 33.
        AppMethodBeat.i(27507);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Text columns are checked with isNull first, so SQL NULL comes back as a Java null rather
        // than whatever getString would yield.
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL integer columns are read with getInt directly, with no null check, since the
        // schema and bindValues always supply a value for them.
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
        // TOTAL_SCORES is read with getLong to match its long field. Every other integer column is
        // read as an int.
        entity.setTotalScores(cursor.getLong(offset + 21));
        entity.setErrorRate(cursor.getInt(offset + 22));
        entity.setDifficulty(cursor.getInt(offset + 23));
        entity.setSystemCatalogId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsEncrypt(cursor.getInt(offset + 25));
        entity.setQuestionIndex(cursor.getInt(offset + 26));
        entity.setSubjectId(cursor.getInt(offset + 27));
        // The last read is ordinal 28, the final column of createTable. A new column must be added
        // at the same position in Properties, the CREATE TABLE statement, both bindValues
        // overloads and here.
        entity.setOtherFieldStr(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        AppMethodBeat.o(27507);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionDetailBean entity, long rowId) {
        // Called with the rowid SQLite assigned on insert. Because _id aliases the rowid, that
        // value is the primary key, so it is stored in the entity and also returned as the key.
        AppMethodBeat.i(27514);
        entity.setId(rowId);
        AppMethodBeat.o(27514);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionDetailBean entity) {
        AppMethodBeat.i(27521);
        // A null entity yields a null key instead of a dereference. Both return paths call
        // AppMethodBeat.o before returning, keeping each i call matched.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27521);
            return id;
        } else {
            AppMethodBeat.o(27521);
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QuestionDetailBean entity) {
        AppMethodBeat.i(27526);
        // The entity counts as keyed exactly when its id is non-null, which after an insert is
        // true once updateKeyAfterInsert has stored the row id.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27526);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable. The base class checks this flag
        // before writing a freshly assigned row id back into the entity through
        // updateKeyAfterInsert.
        return true;
    }

}

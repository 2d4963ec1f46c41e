/*
 * Maps QuestionBean objects to and from rows of the SQLite table question_bean_V1 through
 * greenDAO. Rows are keyed by the string questionId. The Properties ordinals 0 to 31 are the
 * cursor column offsets that readEntity uses. Each ordinal is one less than the statement bind
 * index that bindValues uses, and createTable declares the columns in that same order. Writes go
 * through bindValues, reads go through readKey and readEntity, and the key always comes from the
 * entity itself, never from the SQLite rowid. A nullable field that is null is left unbound, and
 * each boolean is stored as an integer 0 or 1.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.QuestionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "question_bean_V1".
*/
public class QuestionBeanDao extends AbstractDao<QuestionBean, String> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL, which spell it out
     * rather than using this constant.
     */
    public static final String TABLENAME = "question_bean_V1";

    /**
     * Properties of entity QuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, field name, primary-key flag and column
         * name. Only QuestionId is flagged as the key. The ordinal fixes the column's position for
         * both binding and reading, so reordering these would break the mapping.
         */
        public final static Property QuestionId;
        public final static Property ParentId;
        public final static Property SystemType;
        public final static Property UserType;
        public final static Property Difficulty;
        public final static Property ErrorRate;
        public final static Property AnswerUrl;
        public final static Property ExplainContent;
        public final static Property IsImageUrlByExplain;
        public final static Property ListeningUrl;
        public final static Property StemContent;
        public final static Property IsImageUrlByStem;
        public final static Property Order;
        public final static Property Update;
        public final static Property Bad;
        public final static Property LayoutType;
        public final static Property MakePersonNumber;
        public final static Property MakeCommonNumber;
        public final static Property MakeAssignNumber;
        public final static Property OriginSchoolMakePersonNumber;
        public final static Property OriginSchoolMakeCommonNumber;
        public final static Property OriginSchoolErrorRate;
        public final static Property Founder;
        public final static Property Used;
        public final static Property IsSelecting;
        public final static Property SaveLocalTime;
        public final static Property Encrypt;
        public final static Property ExistsLecture;
        public final static Property SubjectId;
        public final static Property OtherFieldStr;
        public final static Property ListeningText;
        public final static Property Content;

        static {
            // The AppMethodBeat i and o calls bracket this block with matching numbers, as in
            // every traced method here. Each exit path must call o with the same number that i
            // used.
            AppMethodBeat.i(28250);
            QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
            ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
            SystemType = new Property(2, int.class, "systemType", false, "SYSTEM_TYPE");
            UserType = new Property(3, int.class, "userType", false, "USER_TYPE");
            Difficulty = new Property(4, int.class, "difficulty", false, "DIFFICULTY");
            ErrorRate = new Property(5, int.class, "errorRate", false, "ERROR_RATE");
            AnswerUrl = new Property(6, String.class, "answerUrl", false, "ANSWER_URL");
            ExplainContent = new Property(7, String.class, "explainContent", false, "EXPLAIN_CONTENT");
            IsImageUrlByExplain = new Property(8, boolean.class, "isImageUrlByExplain", false, "IS_IMAGE_URL_BY_EXPLAIN");
            ListeningUrl = new Property(9, String.class, "listeningUrl", false, "LISTENING_URL");
            StemContent = new Property(10, String.class, "stemContent", false, "STEM_CONTENT");
            IsImageUrlByStem = new Property(11, boolean.class, "isImageUrlByStem", false, "IS_IMAGE_URL_BY_STEM");
            // The columns for order and update are named mOrder and mUpdate rather than ORDER and
            // UPDATE, which are SQL keywords. Queries must use these column names.
            Order = new Property(12, int.class, "order", false, "mOrder");
            Update = new Property(13, boolean.class, "update", false, "mUpdate");
            Bad = new Property(14, boolean.class, "bad", false, "BAD");
            LayoutType = new Property(15, int.class, "layoutType", false, "LAYOUT_TYPE");
            MakePersonNumber = new Property(16, long.class, "makePersonNumber", false, "MAKE_PERSON_NUMBER");
            MakeCommonNumber = new Property(17, long.class, "makeCommonNumber", false, "MAKE_COMMON_NUMBER");
            // Uses the boxed Long type, so this column is nullable, unlike the primitive long
            // columns around it. The same holds for IsSelecting at ordinal 24 with Boolean.
            MakeAssignNumber = new Property(18, Long.class, "makeAssignNumber", false, "MAKE_ASSIGN_NUMBER");
            OriginSchoolMakePersonNumber = new Property(19, long.class, "originSchoolMakePersonNumber", false, "ORIGIN_SCHOOL_MAKE_PERSON_NUMBER");
            OriginSchoolMakeCommonNumber = new Property(20, long.class, "originSchoolMakeCommonNumber", false, "ORIGIN_SCHOOL_MAKE_COMMON_NUMBER");
            OriginSchoolErrorRate = new Property(21, int.class, "originSchoolErrorRate", false, "ORIGIN_SCHOOL_ERROR_RATE");
            Founder = new Property(22, String.class, "founder", false, "FOUNDER");
            Used = new Property(23, boolean.class, "used", false, "USED");
            IsSelecting = new Property(24, Boolean.class, "isSelecting", false, "IS_SELECTING");
            SaveLocalTime = new Property(25, long.class, "saveLocalTime", false, "SAVE_LOCAL_TIME");
            Encrypt = new Property(26, int.class, "encrypt", false, "ENCRYPT");
            ExistsLecture = new Property(27, int.class, "existsLecture", false, "EXISTS_LECTURE");
            SubjectId = new Property(28, int.class, "subjectId", false, "SUBJECT_ID");
            OtherFieldStr = new Property(29, String.class, "otherFieldStr", false, "OTHER_FIELD_STR");
            ListeningText = new Property(30, String.class, "listeningText", false, "LISTENING_TEXT");
            Content = new Property(31, String.class, "content", false, "CONTENT");
            AppMethodBeat.o(28250);
        }
    }


    /**
     * The DaoConfig carries the table metadata that the base AbstractDao relies on.
     */
    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also ties this DAO to a DaoSession.
     */
    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28244);
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Property ordinals. Primitive fields are declared
        // NOT NULL. String, Long and Boolean fields are left nullable, which matches the null
        // checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"question_bean_V1\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"PARENT_ID\" TEXT," + // 1: parentId
                "\"SYSTEM_TYPE\" INTEGER NOT NULL ," + // 2: systemType
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 3: userType
                "\"DIFFICULTY\" INTEGER NOT NULL ," + // 4: difficulty
                "\"ERROR_RATE\" INTEGER NOT NULL ," + // 5: errorRate
                "\"ANSWER_URL\" TEXT," + // 6: answerUrl
                "\"EXPLAIN_CONTENT\" TEXT," + // 7: explainContent
                "\"IS_IMAGE_URL_BY_EXPLAIN\" INTEGER NOT NULL ," + // 8: isImageUrlByExplain
                "\"LISTENING_URL\" TEXT," + // 9: listeningUrl
                "\"STEM_CONTENT\" TEXT," + // 10: stemContent
                "\"IS_IMAGE_URL_BY_STEM\" INTEGER NOT NULL ," + // 11: isImageUrlByStem
                "\"mOrder\" INTEGER NOT NULL ," + // 12: order
                "\"mUpdate\" INTEGER NOT NULL ," + // 13: update
                "\"BAD\" INTEGER NOT NULL ," + // 14: bad
                "\"LAYOUT_TYPE\" INTEGER NOT NULL ," + // 15: layoutType
                "\"MAKE_PERSON_NUMBER\" INTEGER NOT NULL ," + // 16: makePersonNumber
                "\"MAKE_COMMON_NUMBER\" INTEGER NOT NULL ," + // 17: makeCommonNumber
                "\"MAKE_ASSIGN_NUMBER\" INTEGER," + // 18: makeAssignNumber
                "\"ORIGIN_SCHOOL_MAKE_PERSON_NUMBER\" INTEGER NOT NULL ," + // 19: originSchoolMakePersonNumber
                "\"ORIGIN_SCHOOL_MAKE_COMMON_NUMBER\" INTEGER NOT NULL ," + // 20: originSchoolMakeCommonNumber
                "\"ORIGIN_SCHOOL_ERROR_RATE\" INTEGER NOT NULL ," + // 21: originSchoolErrorRate
                "\"FOUNDER\" TEXT," + // 22: founder
                "\"USED\" INTEGER NOT NULL ," + // 23: used
                "\"IS_SELECTING\" INTEGER," + // 24: isSelecting
                "\"SAVE_LOCAL_TIME\" INTEGER NOT NULL ," + // 25: saveLocalTime
                "\"ENCRYPT\" INTEGER NOT NULL ," + // 26: encrypt
                "\"EXISTS_LECTURE\" INTEGER NOT NULL ," + // 27: existsLecture
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 28: subjectId
                "\"OTHER_FIELD_STR\" TEXT," + // 29: otherFieldStr
                "\"LISTENING_TEXT\" TEXT," + // 30: listeningText
                "\"CONTENT\" TEXT);"); // 31: content
        AppMethodBeat.o(28244);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28247);
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_bean_V1\"";
        db.execSQL(sql);
        AppMethodBeat.o(28247);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        AppMethodBeat.i(28273);
        // The statement can be reused across entities, and null fields below are simply skipped.
        // Without clearing, a skipped index would keep the previous entity's value; after
        // clearBindings, an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        // The key is bound without a null check, and its column is declared PRIMARY KEY NOT NULL.
        // Bind indexes are 1-based, so ordinal 0 goes to index 1.
        stmt.bindString(1, entity.getQuestionId());
 
        // For example, a bean with parentId null leaves index 2 unbound, so PARENT_ID is stored as
        // NULL. If parentId were "q7", the string "q7" would be bound.
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        stmt.bindLong(3, entity.getSystemType());
        stmt.bindLong(4, entity.getUserType());
        stmt.bindLong(5, entity.getDifficulty());
        stmt.bindLong(6, entity.getErrorRate());
 
        String answerUrl = entity.getAnswerUrl();
        if (answerUrl != null) {
            stmt.bindString(7, answerUrl);
        }
 
        String explainContent = entity.getExplainContent();
        if (explainContent != null) {
            stmt.bindString(8, explainContent);
        }
        // A boolean becomes 1L for true and 0L for false. readEntity turns it back with getShort
        // != 0.
        stmt.bindLong(9, entity.getIsImageUrlByExplain() ? 1L: 0L);
 
        String listeningUrl = entity.getListeningUrl();
        if (listeningUrl != null) {
            stmt.bindString(10, listeningUrl);
        }
 
        String stemContent = entity.getStemContent();
        if (stemContent != null) {
            stmt.bindString(11, stemContent);
        }
        stmt.bindLong(12, entity.getIsImageUrlByStem() ? 1L: 0L);
        // int fields are widened to long for bindLong. For example, order 3 is stored as INTEGER 3
        // in mOrder.
        stmt.bindLong(13, entity.getOrder());
        stmt.bindLong(14, entity.getUpdate() ? 1L: 0L);
        stmt.bindLong(15, entity.getBad() ? 1L: 0L);
        stmt.bindLong(16, entity.getLayoutType());
        stmt.bindLong(17, entity.getMakePersonNumber());
        stmt.bindLong(18, entity.getMakeCommonNumber());
 
        // Only a non-null Long is unboxed and bound. A null Long leaves MAKE_ASSIGN_NUMBER as
        // NULL, so null stays distinct from 0.
        Long makeAssignNumber = entity.getMakeAssignNumber();
        if (makeAssignNumber != null) {
            stmt.bindLong(19, makeAssignNumber);
        }
        stmt.bindLong(20, entity.getOriginSchoolMakePersonNumber());
        stmt.bindLong(21, entity.getOriginSchoolMakeCommonNumber());
        stmt.bindLong(22, entity.getOriginSchoolErrorRate());
 
        String founder = entity.getFounder();
        if (founder != null) {
            stmt.bindString(23, founder);
        }
        stmt.bindLong(24, entity.getUsed() ? 1L: 0L);
 
        // All three states survive the write: true is stored as 1, false as 0, and null is stored
        // as NULL by leaving the index unbound.
        Boolean isSelecting = entity.getIsSelecting();
        if (isSelecting != null) {
            stmt.bindLong(25, isSelecting ? 1L: 0L);
        }
        stmt.bindLong(26, entity.getSaveLocalTime());
        stmt.bindLong(27, entity.getEncrypt());
        stmt.bindLong(28, entity.getExistsLecture());
        stmt.bindLong(29, entity.getSubjectId());
 
        String otherFieldStr = entity.getOtherFieldStr();
        if (otherFieldStr != null) {
            stmt.bindString(30, otherFieldStr);
        }
 
        String listeningText = entity.getListeningText();
        if (listeningText != null) {
            stmt.bindString(31, listeningText);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(32, content);
        }
        AppMethodBeat.o(28273);
    }

    /**
     * Same bind order and null handling as the DatabaseStatement overload, but for Android's
     * native SQLiteStatement. Both overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        AppMethodBeat.i(28290);
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getQuestionId());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        stmt.bindLong(3, entity.getSystemType());
        stmt.bindLong(4, entity.getUserType());
        stmt.bindLong(5, entity.getDifficulty());
        stmt.bindLong(6, entity.getErrorRate());
 
        String answerUrl = entity.getAnswerUrl();
        if (answerUrl != null) {
            stmt.bindString(7, answerUrl);
        }
 
        String explainContent = entity.getExplainContent();
        if (explainContent != null) {
            stmt.bindString(8, explainContent);
        }
        stmt.bindLong(9, entity.getIsImageUrlByExplain() ? 1L: 0L);
 
        String listeningUrl = entity.getListeningUrl();
        if (listeningUrl != null) {
            stmt.bindString(10, listeningUrl);
        }
 
        String stemContent = entity.getStemContent();
        if (stemContent != null) {
            stmt.bindString(11, stemContent);
        }
        stmt.bindLong(12, entity.getIsImageUrlByStem() ? 1L: 0L);
        stmt.bindLong(13, entity.getOrder());
        stmt.bindLong(14, entity.getUpdate() ? 1L: 0L);
        stmt.bindLong(15, entity.getBad() ? 1L: 0L);
        stmt.bindLong(16, entity.getLayoutType());
        stmt.bindLong(17, entity.getMakePersonNumber());
        stmt.bindLong(18, entity.getMakeCommonNumber());
 
        Long makeAssignNumber = entity.getMakeAssignNumber();
        if (makeAssignNumber != null) {
            stmt.bindLong(19, makeAssignNumber);
        }
        stmt.bindLong(20, entity.getOriginSchoolMakePersonNumber());
        stmt.bindLong(21, entity.getOriginSchoolMakeCommonNumber());
        stmt.bindLong(22, entity.getOriginSchoolErrorRate());
 
        String founder = entity.getFounder();
        if (founder != null) {
            stmt.bindString(23, founder);
        }
        stmt.bindLong(24, entity.getUsed() ? 1L: 0L);
 
        Boolean isSelecting = entity.getIsSelecting();
        if (isSelecting != null) {
            stmt.bindLong(25, isSelecting ? 1L: 0L);
        }
        stmt.bindLong(26, entity.getSaveLocalTime());
        stmt.bindLong(27, entity.getEncrypt());
        stmt.bindLong(28, entity.getExistsLecture());
        stmt.bindLong(29, entity.getSubjectId());
 
        String otherFieldStr = entity.getOtherFieldStr();
        if (otherFieldStr != null) {
            stmt.bindString(30, otherFieldStr);
        }
 
        String listeningText = entity.getListeningText();
        if (listeningText != null) {
            stmt.bindString(31, listeningText);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(32, content);
        }
        AppMethodBeat.o(28290);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28296);
        // offset is the cursor column where this entity's columns start. The key is the first of
        // them.
        String key = cursor.getString(offset + 0);
        AppMethodBeat.o(28296);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28299);
        // Creates an empty bean and fills it through the three-argument overload, so both read
        // paths share one column mapping.
        QuestionBean entity = new QuestionBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28299);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        AppMethodBeat.i(28318);
        // Each column is read at offset plus its ordinal. For example, with offset 0, errorRate
        // comes from column 5. With offset 10 it would come from column 15.
        entity.setQuestionId(cursor.getString(offset + 0));
        // Checking isNull first makes a NULL column come back as null on the bean.
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSystemType(cursor.getInt(offset + 2));
        entity.setUserType(cursor.getInt(offset + 3));
        entity.setDifficulty(cursor.getInt(offset + 4));
        entity.setErrorRate(cursor.getInt(offset + 5));
        entity.setAnswerUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExplainContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true. A bean written with true, stored as 1, reads
        // back as true.
        entity.setIsImageUrlByExplain(cursor.getShort(offset + 8) != 0);
        entity.setListeningUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStemContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsImageUrlByStem(cursor.getShort(offset + 11) != 0);
        entity.setOrder(cursor.getInt(offset + 12));
        entity.setUpdate(cursor.getShort(offset + 13) != 0);
        entity.setBad(cursor.getShort(offset + 14) != 0);
        entity.setLayoutType(cursor.getInt(offset + 15));
        entity.setMakePersonNumber(cursor.getLong(offset + 16));
        entity.setMakeCommonNumber(cursor.getLong(offset + 17));
        // Without the isNull check, a NULL column would be read through getLong as a number. With
        // it, the bean's Long stays null, matching how bindValues wrote it.
        entity.setMakeAssignNumber(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setOriginSchoolMakePersonNumber(cursor.getLong(offset + 19));
        entity.setOriginSchoolMakeCommonNumber(cursor.getLong(offset + 20));
        entity.setOriginSchoolErrorRate(cursor.getInt(offset + 21));
        entity.setFounder(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUsed(cursor.getShort(offset + 23) != 0);
        // Restores all three states: NULL becomes null, 0 becomes false, and any other value
        // becomes true.
        entity.setIsSelecting(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setSaveLocalTime(cursor.getLong(offset + 25));
        entity.setEncrypt(cursor.getInt(offset + 26));
        entity.setExistsLecture(cursor.getInt(offset + 27));
        entity.setSubjectId(cursor.getInt(offset + 28));
        entity.setOtherFieldStr(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setListeningText(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setContent(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        AppMethodBeat.o(28318);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(QuestionBean entity, long rowId) {
        AppMethodBeat.i(28322);
        // The rowId SQLite assigned is ignored, because the key is the entity's own questionId
        // string rather than the rowid.
        String questionId = entity.getQuestionId();
        AppMethodBeat.o(28322);
        return questionId;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(QuestionBean entity) {
        // A null entity yields a null key rather than an exception. Both branches call o with the
        // same number before returning.
        AppMethodBeat.i(28325);
        if(entity != null) {
            String questionId = entity.getQuestionId();
            AppMethodBeat.o(28325);
            return questionId;
        } else {
            AppMethodBeat.o(28325);
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionBean entity) {
        AppMethodBeat.i(28327);
        // Always throws UnsupportedOperationException. The o mark is recorded before the throw so
        // the trace pair still closes.
        UnsupportedOperationException exception = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(28327);
        throw exception;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling the base DAO that QuestionBean rows can be updated in place by
        // key.
        return true;
    }
    
}

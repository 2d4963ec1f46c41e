/*
 * Maps QuestionBean objects to rows of one SQLite table for greenDAO, keyed by the question's own
 * text id rather than a generated number. Properties fixes the order of the 36 columns.
 * createTable, both bindValues overloads and readEntity follow it: property n binds to slot n + 1
 * and is read from cursor column offset + n. The answer files are the one property stored through
 * a converter, AnswerFilesBeanConvert, which turns them into text on write and back on read.
 * Because the key comes from the entity, insert leaves it unchanged and updateKeyAfterInsert
 * simply returns it.
 */
package com.pribelio.widget.autocorrect.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribelio.widget.autocorrect.bean.QuestionBean;
import com.pribelio.widget.autocorrect.convert.AnswerFilesBeanConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "auto_correct_question_bean".
 */
public class QuestionBeanDao extends AbstractDao<QuestionBean, String> {

    /**
     * The same name is also written out literally in createTable and dropTable; all three must
     * agree if it changes.
     */
    public static final String TABLENAME = "auto_correct_question_bean";

    /**
     * Ordinals 0 to 35 double as column positions: ordinal 14 (AnswerFiles) binds at slot 15 and
     * is read from cursor column offset + 14. Primitive types map to NOT NULL columns, and boxed
     * types and Strings map to nullable ones.
     */
    public static class Properties {
        /**
         * The only key flag is set here. The question id must be present before insert, because
         * its column is NOT NULL.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property TagCodes = new Property(1, String.class, "tagCodes", false, "TAG_CODES");
        public final static Property QuestionSystemType = new Property(2, int.class, "questionSystemType", false, "QUESTION_SYSTEM_TYPE");
        public final static Property QuestionUserType = new Property(3, int.class, "questionUserType", false, "QUESTION_USER_TYPE");
        /**
         * Parent and child question ids are plain text columns; no foreign key ties them to other
         * rows.
         */
        public final static Property ParentQuestionId = new Property(4, String.class, "parentQuestionId", false, "PARENT_QUESTION_ID");
        public final static Property SonQuestionIds = new Property(5, String.class, "sonQuestionIds", false, "SON_QUESTION_IDS");
        public final static Property StemContent = new Property(6, String.class, "stemContent", false, "STEM_CONTENT");
        public final static Property StemContentType = new Property(7, int.class, "stemContentType", false, "STEM_CONTENT_TYPE");
        public final static Property ExplainContent = new Property(8, String.class, "explainContent", false, "EXPLAIN_CONTENT");
        public final static Property ExplainContentType = new Property(9, int.class, "explainContentType", false, "EXPLAIN_CONTENT_TYPE");
        /**
         * URLs and names are nullable text, stored exactly as set.
         */
        public final static Property DrawingUrl = new Property(10, String.class, "drawingUrl", false, "DRAWING_URL");
        public final static Property ListeningUrl = new Property(11, String.class, "listeningUrl", false, "LISTENING_URL");
        public final static Property ListeningName = new Property(12, String.class, "listeningName", false, "LISTENING_NAME");
        public final static Property CheckType = new Property(13, int.class, "checkType", false, "CHECK_TYPE");
        /**
         * Declared as String because that is the stored form; the entity's own value passes
         * through answerFilesConverter in each direction.
         */
        public final static Property AnswerFiles = new Property(14, String.class, "answerFiles", false, "ANSWER_FILES");
        public final static Property TotalScores = new Property(15, int.class, "totalScores", false, "TOTAL_SCORES");
        public final static Property VerifyStatus = new Property(16, int.class, "verifyStatus", false, "VERIFY_STATUS");
        public final static Property Difficulty = new Property(17, int.class, "difficulty", false, "DIFFICULTY");
        public final static Property ErrorRate = new Property(18, int.class, "errorRate", false, "ERROR_RATE");
        /**
         * SchoolId, Source and CostTime are the only boxed Long properties, so these three numeric
         * columns may be NULL.
         */
        public final static Property SchoolId = new Property(19, Long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SourceBookId = new Property(20, String.class, "sourceBookId", false, "SOURCE_BOOK_ID");
        public final static Property SourceBookName = new Property(21, String.class, "sourceBookName", false, "SOURCE_BOOK_NAME");
        public final static Property SourceCatalogId = new Property(22, String.class, "sourceCatalogId", false, "SOURCE_CATALOG_ID");
        public final static Property SystemCatalogId = new Property(23, String.class, "systemCatalogId", false, "SYSTEM_CATALOG_ID");
        public final static Property Source = new Property(24, Long.class, "source", false, "SOURCE");
        public final static Property Description = new Property(25, String.class, "description", false, "DESCRIPTION");
        public final static Property LockInputType = new Property(26, int.class, "lockInputType", false, "LOCK_INPUT_TYPE");
        public final static Property PublishStatus = new Property(27, int.class, "publishStatus", false, "PUBLISH_STATUS");
        public final static Property CostTime = new Property(28, Long.class, "costTime", false, "COST_TIME");
        public final static Property QuestionIndex = new Property(29, int.class, "questionIndex", false, "QUESTION_INDEX");
        public final static Property CreateUserId = new Property(30, int.class, "createUserId", false, "CREATE_USER_ID");
        public final static Property ModifyUserId = new Property(31, int.class, "modifyUserId", false, "MODIFY_USER_ID");
        public final static Property OtherFieldStr = new Property(32, String.class, "otherFieldStr", false, "OTHER_FIELD_STR");
        public final static Property SubjectId = new Property(33, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property NewQuestionId = new Property(34, String.class, "newQuestionId", false, "NEW_QUESTION_ID");
        /**
         * The one floating-point column, stored as REAL and bound with bindDouble.
         */
        public final static Property TopicScore = new Property(35, double.class, "topicScore", false, "TOPIC_SCORE");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and readEntity. It is
     * only called for non-null values.
     */
    private final AnswerFilesBeanConvert answerFilesConverter = new AnswerFilesBeanConvert();

    /**
     * The standalone form; the constructor below links the DAO to a DaoSession.
     */
    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }

    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the call can run on every start without failing when the table
     * exists. Column order and NOT NULL flags mirror Properties, so a new column needs an entry in
     * both and in every bind and read method.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"auto_correct_question_bean\" (" +
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"TAG_CODES\" TEXT," +
                "\"QUESTION_SYSTEM_TYPE\" INTEGER NOT NULL," +
                "\"QUESTION_USER_TYPE\" INTEGER NOT NULL," +
                "\"PARENT_QUESTION_ID\" TEXT," +
                "\"SON_QUESTION_IDS\" TEXT," +
                "\"STEM_CONTENT\" TEXT," +
                "\"STEM_CONTENT_TYPE\" INTEGER NOT NULL," +
                "\"EXPLAIN_CONTENT\" TEXT," +
                "\"EXPLAIN_CONTENT_TYPE\" INTEGER NOT NULL," +
                "\"DRAWING_URL\" TEXT," +
                "\"LISTENING_URL\" TEXT," +
                "\"LISTENING_NAME\" TEXT," +
                "\"CHECK_TYPE\" INTEGER NOT NULL," +
                "\"ANSWER_FILES\" TEXT," +
                "\"TOTAL_SCORES\" INTEGER NOT NULL," +
                "\"VERIFY_STATUS\" INTEGER NOT NULL," +
                "\"DIFFICULTY\" INTEGER NOT NULL," +
                "\"ERROR_RATE\" INTEGER NOT NULL," +
                "\"SCHOOL_ID\" INTEGER," +
                "\"SOURCE_BOOK_ID\" TEXT," +
                "\"SOURCE_BOOK_NAME\" TEXT," +
                "\"SOURCE_CATALOG_ID\" TEXT," +
                "\"SYSTEM_CATALOG_ID\" TEXT," +
                "\"SOURCE\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"LOCK_INPUT_TYPE\" INTEGER NOT NULL," +
                "\"PUBLISH_STATUS\" INTEGER NOT NULL," +
                "\"COST_TIME\" INTEGER," +
                "\"QUESTION_INDEX\" INTEGER NOT NULL," +
                "\"CREATE_USER_ID\" INTEGER NOT NULL," +
                "\"MODIFY_USER_ID\" INTEGER NOT NULL," +
                "\"OTHER_FIELD_STR\" TEXT," +
                "\"SUBJECT_ID\" INTEGER NOT NULL," +
                "\"NEW_QUESTION_ID\" TEXT," +
                "\"TOPIC_SCORE\" REAL NOT NULL);");
    }

    /**
     * With ifExists false, dropping a table that does not exist is an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"auto_correct_question_bean\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        // Statements are reused, so clearing first makes every slot skipped for a null value bind
        // NULL instead of keeping the last entity's value.
        stmt.clearBindings();
        {
            // A null questionId leaves slot 1 NULL, and the NOT NULL primary key then rejects the
            // insert. A repeated id breaks the key's uniqueness on a plain insert.
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getTagCodes();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            // Primitive fields cannot be null, so each one binds unconditionally, including 0.
            int v = entity.getQuestionSystemType();
            stmt.bindLong(3, v);
        }
        {
            int v = entity.getQuestionUserType();
            stmt.bindLong(4, v);
        }
        {
            String v = entity.getParentQuestionId();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            // Child question ids are bound as one string; how they are joined is left to the
            // entity.
            String v = entity.getSonQuestionIds();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getStemContent();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            // A content type binds even when its content is null, so a NULL stem can still carry a
            // type number.
            int v = entity.getStemContentType();
            stmt.bindLong(8, v);
        }
        {
            String v = entity.getExplainContent();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            int v = entity.getExplainContentType();
            stmt.bindLong(10, v);
        }
        {
            String v = entity.getDrawingUrl();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
        {
            String v = entity.getListeningUrl();
            if (v != null) {
                stmt.bindString(12, v);
            }
        }
        {
            String v = entity.getListeningName();
            if (v != null) {
                stmt.bindString(13, v);
            }
        }
        {
            int v = entity.getCheckType();
            stmt.bindLong(14, v);
        }
        // Only a non-null value reaches the converter; null leaves slot 15 NULL. The text the
        // converter returns is stored as it is.
        if (entity.getAnswerFiles() != null) {
            stmt.bindString(15, answerFilesConverter.convertToDatabaseValue(entity.getAnswerFiles()));
        }
        {
            int v = entity.getTotalScores();
            stmt.bindLong(16, v);
        }
        {
            // Verify status, difficulty and error rate are NOT NULL ints, so they bind even when
            // zero.
            int v = entity.getVerifyStatus();
            stmt.bindLong(17, v);
        }
        {
            int v = entity.getDifficulty();
            stmt.bindLong(18, v);
        }
        {
            int v = entity.getErrorRate();
            stmt.bindLong(19, v);
        }
        {
            // Boxed Longs bind only when present, so an absent school id is stored as NULL, not 0.
            Long v = entity.getSchoolId();
            if (v != null) {
                stmt.bindLong(20, v);
            }
        }
        {
            String v = entity.getSourceBookId();
            if (v != null) {
                stmt.bindString(21, v);
            }
        }
        {
            String v = entity.getSourceBookName();
            if (v != null) {
                stmt.bindString(22, v);
            }
        }
        {
            String v = entity.getSourceCatalogId();
            if (v != null) {
                stmt.bindString(23, v);
            }
        }
        {
            String v = entity.getSystemCatalogId();
            if (v != null) {
                stmt.bindString(24, v);
            }
        }
        {
            // Source follows the same rule as SchoolId: null stays NULL.
            Long v = entity.getSource();
            if (v != null) {
                stmt.bindLong(25, v);
            }
        }
        {
            String v = entity.getDescription();
            if (v != null) {
                stmt.bindString(26, v);
            }
        }
        {
            // The lock, publish and user-id ints are NOT NULL columns and are bound every time.
            int v = entity.getLockInputType();
            stmt.bindLong(27, v);
        }
        {
            int v = entity.getPublishStatus();
            stmt.bindLong(28, v);
        }
        {
            // CostTime is also a boxed Long; null is stored as NULL.
            Long v = entity.getCostTime();
            if (v != null) {
                stmt.bindLong(29, v);
            }
        }
        {
            int v = entity.getQuestionIndex();
            stmt.bindLong(30, v);
        }
        {
            int v = entity.getCreateUserId();
            stmt.bindLong(31, v);
        }
        {
            int v = entity.getModifyUserId();
            stmt.bindLong(32, v);
        }
        {
            String v = entity.getOtherFieldStr();
            if (v != null) {
                stmt.bindString(33, v);
            }
        }
        {
            int v = entity.getSubjectId();
            stmt.bindLong(34, v);
        }
        {
            // newQuestionId is only a text column, not a key, and may be NULL.
            String v = entity.getNewQuestionId();
            if (v != null) {
                stmt.bindString(35, v);
            }
        }
        {
            // bindDouble keeps the fraction, so a score of 2.5 is stored as 2.5.
            double v = entity.getTopicScore();
            stmt.bindDouble(36, v);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement. greenDAO may use either overload, so any
     * change to one must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        stmt.clearBindings();
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getTagCodes();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            int v = entity.getQuestionSystemType();
            stmt.bindLong(3, v);
        }
        {
            int v = entity.getQuestionUserType();
            stmt.bindLong(4, v);
        }
        {
            String v = entity.getParentQuestionId();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getSonQuestionIds();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getStemContent();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            int v = entity.getStemContentType();
            stmt.bindLong(8, v);
        }
        {
            String v = entity.getExplainContent();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            int v = entity.getExplainContentType();
            stmt.bindLong(10, v);
        }
        {
            String v = entity.getDrawingUrl();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
        {
            String v = entity.getListeningUrl();
            if (v != null) {
                stmt.bindString(12, v);
            }
        }
        {
            String v = entity.getListeningName();
            if (v != null) {
                stmt.bindString(13, v);
            }
        }
        {
            int v = entity.getCheckType();
            stmt.bindLong(14, v);
        }
        // Mirrors slot 15 of the other overload; the read side reverses it at cursor column offset
        // + 14.
        if (entity.getAnswerFiles() != null) {
            stmt.bindString(15, answerFilesConverter.convertToDatabaseValue(entity.getAnswerFiles()));
        }
        {
            int v = entity.getTotalScores();
            stmt.bindLong(16, v);
        }
        {
            int v = entity.getVerifyStatus();
            stmt.bindLong(17, v);
        }
        {
            int v = entity.getDifficulty();
            stmt.bindLong(18, v);
        }
        {
            int v = entity.getErrorRate();
            stmt.bindLong(19, v);
        }
        {
            Long v = entity.getSchoolId();
            if (v != null) {
                stmt.bindLong(20, v);
            }
        }
        {
            String v = entity.getSourceBookId();
            if (v != null) {
                stmt.bindString(21, v);
            }
        }
        {
            String v = entity.getSourceBookName();
            if (v != null) {
                stmt.bindString(22, v);
            }
        }
        {
            String v = entity.getSourceCatalogId();
            if (v != null) {
                stmt.bindString(23, v);
            }
        }
        {
            String v = entity.getSystemCatalogId();
            if (v != null) {
                stmt.bindString(24, v);
            }
        }
        {
            Long v = entity.getSource();
            if (v != null) {
                stmt.bindLong(25, v);
            }
        }
        {
            String v = entity.getDescription();
            if (v != null) {
                stmt.bindString(26, v);
            }
        }
        {
            int v = entity.getLockInputType();
            stmt.bindLong(27, v);
        }
        {
            int v = entity.getPublishStatus();
            stmt.bindLong(28, v);
        }
        {
            Long v = entity.getCostTime();
            if (v != null) {
                stmt.bindLong(29, v);
            }
        }
        {
            int v = entity.getQuestionIndex();
            stmt.bindLong(30, v);
        }
        {
            int v = entity.getCreateUserId();
            stmt.bindLong(31, v);
        }
        {
            int v = entity.getModifyUserId();
            stmt.bindLong(32, v);
        }
        {
            String v = entity.getOtherFieldStr();
            if (v != null) {
                stmt.bindString(33, v);
            }
        }
        {
            int v = entity.getSubjectId();
            stmt.bindLong(34, v);
        }
        {
            String v = entity.getNewQuestionId();
            if (v != null) {
                stmt.bindString(35, v);
            }
        }
        {
            double v = entity.getTopicScore();
            // The last slot, 36, matches TOPIC_SCORE at the end of createTable.
            stmt.bindDouble(36, v);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0 even
        // when the columns start later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument readEntity below.
        QuestionBean entity = new QuestionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        // Text and boxed columns are checked with isNull first, so NULL reads back as null; int
        // and double columns are read directly.
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTagCodes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionSystemType(cursor.getInt(offset + 2));
        entity.setQuestionUserType(cursor.getInt(offset + 3));
        entity.setParentQuestionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSonQuestionIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStemContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStemContentType(cursor.getInt(offset + 7));
        entity.setExplainContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExplainContentType(cursor.getInt(offset + 9));
        entity.setDrawingUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setListeningUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setListeningName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCheckType(cursor.getInt(offset + 13));
        // A NULL column skips the converter and leaves the answer files null; otherwise the stored
        // text is converted back into the entity's type.
        entity.setAnswerFiles(cursor.isNull(offset + 14) ? null : answerFilesConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setTotalScores(cursor.getInt(offset + 15));
        entity.setVerifyStatus(cursor.getInt(offset + 16));
        entity.setDifficulty(cursor.getInt(offset + 17));
        entity.setErrorRate(cursor.getInt(offset + 18));
        // Reading through isNull keeps an absent school id null instead of turning it into 0.
        entity.setSchoolId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSourceBookId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSourceBookName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSourceCatalogId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSystemCatalogId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSource(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setDescription(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLockInputType(cursor.getInt(offset + 26));
        entity.setPublishStatus(cursor.getInt(offset + 27));
        // CostTime is read the same way, so a stored NULL stays null.
        entity.setCostTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setQuestionIndex(cursor.getInt(offset + 29));
        entity.setCreateUserId(cursor.getInt(offset + 30));
        entity.setModifyUserId(cursor.getInt(offset + 31));
        entity.setOtherFieldStr(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSubjectId(cursor.getInt(offset + 33));
        entity.setNewQuestionId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // getDouble returns the REAL value, so 2.5 reads back unchanged.
        entity.setTopicScore(cursor.getDouble(offset + 35));
    }

    @Override
    protected final String updateKeyAfterInsert(QuestionBean entity, long rowId) {
        // The key is not generated by SQLite, so the row id is ignored and the entity's own
        // questionId is returned as its key. Insert does not change the entity.
        return entity.getQuestionId();
    }

    @Override
    public String getKey(QuestionBean entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getQuestionId() : null;
    }

    @Override
    public boolean hasKey(QuestionBean entity) {
        // A question with no id counts as unsaved, so greenDAO's save chooses insert, which the
        // NOT NULL key column would then reject.
        return entity.getQuestionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO's update calls run on stored questions.
        return true;
    }
}

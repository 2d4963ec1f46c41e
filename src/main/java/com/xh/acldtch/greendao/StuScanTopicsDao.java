/*
 * Maps StuScanTopics objects to rows of the student_scan_topics SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The two
 * bindValues methods write an entity's 29 fields into statement parameters, and readKey and
 * readEntity rebuild keys and entities from cursor columns. The Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind indexes and the cursor offsets all describe one column
 * sequence, so adding or moving a field means changing all four together. Most method bodies are
 * bracketed by AppMethodBeat entry and exit calls that share one id per method.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "student_scan_topics".
*/
public class StuScanTopicsDao extends AbstractDao<StuScanTopics, Long>
{
    /**
     * Must match the table name written literally in the createTable and dropTable SQL, which do
     * not use this constant.
     */
    public static final String TABLENAME = "student_scan_topics";

    /**
     * Properties of entity StuScanTopics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties
    {
        /**
         * Static initializers and static field initializers run in textual order, so this entry
         * call runs before any Property below is built, and the exit call in the block after the
         * fields runs after the last one.
         */
        static
        {
            AppMethodBeat.i(28072);
        }
        /**
         * The first argument is the ordinal. It equals the column's position in CREATE TABLE and
         * its cursor offset in readEntity, and its bind index is ordinal + 1. For example, TopicNo
         * has ordinal 11, is bound at 12 and is read from offset + 11. Only Id is flagged as the
         * primary key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property UserId = new Property(2, int.class, "userId", false, "USER_ID");
        public final static Property Index = new Property(3, int.class, "index", false, "INDEX");
        public final static Property ThreeIndex = new Property(4, int.class, "threeIndex", false, "THREE_INDEX");
        public final static Property FourIndex = new Property(5, int.class, "fourIndex", false, "FOUR_INDEX");
        public final static Property Level = new Property(6, int.class, "level", false, "LEVEL");
        public final static Property Proof = new Property(7, int.class, "proof", false, "PROOF");
        public final static Property SystemType = new Property(8, int.class, "systemType", false, "SYSTEM_TYPE");
        public final static Property StuAnswer = new Property(9, String.class, "stuAnswer", false, "STU_ANSWER");
        public final static Property TeaCorrect = new Property(10, String.class, "teaCorrect", false, "TEA_CORRECT");
        public final static Property TopicNo = new Property(11, int.class, "topicNo", false, "TOPIC_NO");
        public final static Property IsCorrected = new Property(12, boolean.class, "isCorrected", false, "IS_CORRECTED");
        public final static Property StudentWorkId = new Property(13, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property StudentName = new Property(14, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property IsFocus = new Property(15, boolean.class, "isFocus", false, "IS_FOCUS");
        public final static Property IsUpdate = new Property(16, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property ClassIds = new Property(17, String.class, "classIds", false, "CLASS_IDS");
        /**
         * WriteScore, HalfRules and ErrorRules use wrapper types so they can hold null, and their
         * columns lack NOT NULL. The primitive int, long and boolean properties map to NOT NULL
         * columns.
         */
        public final static Property WriteScore = new Property(18, Long.class, "writeScore", false, "WRITE_SCORE");
        public final static Property WriteCorrect = new Property(19, String.class, "writeCorrect", false, "WRITE_CORRECT");
        public final static Property PhotoJson = new Property(20, String.class, "photoJson", false, "PHOTO_JSON");
        public final static Property StuEmendAnswer = new Property(21, String.class, "stuEmendAnswer", false, "STU_EMEND_ANSWER");
        public final static Property Auxiliary = new Property(22, String.class, "auxiliary", false, "AUXILIARY");
        public final static Property EmptyStuReplyProof = new Property(23, int.class, "emptyStuReplyProof", false, "EMPTY_STU_REPLY_PROOF");
        public final static Property CheckScore = new Property(24, long.class, "checkScore", false, "CHECK_SCORE");
        public final static Property HalfRules = new Property(25, Integer.class, "halfRules", false, "HALF_RULES");
        public final static Property ErrorRules = new Property(26, Integer.class, "errorRules", false, "ERROR_RULES");
        public final static Property ChoiceRightCount = new Property(27, int.class, "choiceRightCount", false, "CHOICE_RIGHT_COUNT");
        public final static Property OcrText = new Property(28, String.class, "ocrText", false, "OCR_TEXT");
        static
        {
            AppMethodBeat.o(28072);
        }
    }


    public StuScanTopicsDao(DaoConfig config)
    {
        super(config);
    }
    
    public StuScanTopicsDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists)
    {
        AppMethodBeat.i(27985);
        // The IF NOT EXISTS prefix is reused for both the table and its index, so a repeated call
        // with ifNotExists true leaves an existing schema alone. The unique index over WORK_ID,
        // TOPIC_NO, STUDENT_WORK_ID, INDEX, THREE_INDEX and FOUR_INDEX rejects a second row that
        // matches on all six. Because SQLite treats NULLs in a unique index as distinct, rows with
        // a null WORK_ID or STUDENT_WORK_ID never collide with each other.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column name is double-quoted, which INDEX needs because it is an SQL keyword.
        // Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT makes it the rowid alias, so
        // inserting NULL there makes SQLite assign a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"student_scan_topics\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_ID\" TEXT," + // 1: workId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"INDEX\" INTEGER NOT NULL ," + // 3: index
                "\"THREE_INDEX\" INTEGER NOT NULL ," + // 4: threeIndex
                "\"FOUR_INDEX\" INTEGER NOT NULL ," + // 5: fourIndex
                "\"LEVEL\" INTEGER NOT NULL ," + // 6: level
                "\"PROOF\" INTEGER NOT NULL ," + // 7: proof
                "\"SYSTEM_TYPE\" INTEGER NOT NULL ," + // 8: systemType
                "\"STU_ANSWER\" TEXT," + // 9: stuAnswer
                "\"TEA_CORRECT\" TEXT," + // 10: teaCorrect
                "\"TOPIC_NO\" INTEGER NOT NULL ," + // 11: topicNo
                "\"IS_CORRECTED\" INTEGER NOT NULL ," + // 12: isCorrected
                "\"STUDENT_WORK_ID\" TEXT," + // 13: studentWorkId
                "\"STUDENT_NAME\" TEXT," + // 14: studentName
                "\"IS_FOCUS\" INTEGER NOT NULL ," + // 15: isFocus
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 16: isUpdate
                "\"CLASS_IDS\" TEXT," + // 17: classIds
                "\"WRITE_SCORE\" INTEGER," + // 18: writeScore
                "\"WRITE_CORRECT\" TEXT," + // 19: writeCorrect
                "\"PHOTO_JSON\" TEXT," + // 20: photoJson
                "\"STU_EMEND_ANSWER\" TEXT," + // 21: stuEmendAnswer
                "\"AUXILIARY\" TEXT," + // 22: auxiliary
                "\"EMPTY_STU_REPLY_PROOF\" INTEGER NOT NULL ," + // 23: emptyStuReplyProof
                "\"CHECK_SCORE\" INTEGER NOT NULL ," + // 24: checkScore
                "\"HALF_RULES\" INTEGER," + // 25: halfRules
                "\"ERROR_RULES\" INTEGER," + // 26: errorRules
                "\"CHOICE_RIGHT_COUNT\" INTEGER NOT NULL ," + // 27: choiceRightCount
                "\"OCR_TEXT\" TEXT);"); // 28: ocrText
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_student_scan_topics_WORK_ID_TOPIC_NO_STUDENT_WORK_ID_INDEX_THREE_INDEX_FOUR_INDEX ON \"student_scan_topics\"" +
                " (\"WORK_ID\" ASC,\"TOPIC_NO\" ASC,\"STUDENT_WORK_ID\" ASC,\"INDEX\" ASC,\"THREE_INDEX\" ASC,\"FOUR_INDEX\" ASC);");
        AppMethodBeat.o(27985);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists)
    {
        AppMethodBeat.i(27990);
        // SQLite removes the table's unique index together with the table. With ifExists false,
        // dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"student_scan_topics\"";
        db.execSQL(sql);
        AppMethodBeat.o(27990);
    }

    /**
     * Fills parameters 1 to 29 in column order. A nullable field that is null is skipped rather
     * than bound, which leaves its parameter NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StuScanTopics entity)
    {
        AppMethodBeat.i(28007);
        // Statements can be reused across entities. Because null fields are skipped instead of
        // bound, without this reset a skipped parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL. On insert, SQLite then picks a new _id, which
        // updateKeyAfterInsert copies back into the entity.
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null)
        {
            stmt.bindString(2, workId);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getIndex());
        stmt.bindLong(5, entity.getThreeIndex());
        stmt.bindLong(6, entity.getFourIndex());
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getProof());
        stmt.bindLong(9, entity.getSystemType());
 
        String stuAnswer = entity.getStuAnswer();
        if (stuAnswer != null)
        {
            stmt.bindString(10, stuAnswer);
        }
 
        String teaCorrect = entity.getTeaCorrect();
        if (teaCorrect != null)
        {
            stmt.bindString(11, teaCorrect);
        }
        stmt.bindLong(12, entity.getTopicNo());
        // Booleans are stored as 1 or 0 in INTEGER NOT NULL columns, and readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(13, entity.getIsCorrected() ? 1L: 0L);
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null)
        {
            stmt.bindString(14, studentWorkId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null)
        {
            stmt.bindString(15, studentName);
        }
        stmt.bindLong(16, entity.getIsFocus() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsUpdate() ? 1L: 0L);
 
        String classIds = entity.getClassIds();
        if (classIds != null)
        {
            stmt.bindString(18, classIds);
        }
 
        // For example, a writeScore of 85 binds 85 at index 19, while null leaves index 19 NULL
        // and readEntity later returns null rather than 0.
        Long writeScore = entity.getWriteScore();
        if (writeScore != null)
        {
            stmt.bindLong(19, writeScore);
        }
 
        String writeCorrect = entity.getWriteCorrect();
        if (writeCorrect != null)
        {
            stmt.bindString(20, writeCorrect);
        }
 
        String photoJson = entity.getPhotoJson();
        if (photoJson != null)
        {
            stmt.bindString(21, photoJson);
        }
 
        String stuEmendAnswer = entity.getStuEmendAnswer();
        if (stuEmendAnswer != null)
        {
            stmt.bindString(22, stuEmendAnswer);
        }
 
        String auxiliary = entity.getAuxiliary();
        if (auxiliary != null)
        {
            stmt.bindString(23, auxiliary);
        }
        stmt.bindLong(24, entity.getEmptyStuReplyProof());
        // checkScore is a primitive long, so it is always bound. Its column is NOT NULL, unlike
        // writeScore's.
        stmt.bindLong(25, entity.getCheckScore());
 
        // The Integer is unboxed and widened to long for bindLong. A null halfRules or errorRules
        // stays NULL in the row.
        Integer halfRules = entity.getHalfRules();
        if (halfRules != null)
        {
            stmt.bindLong(26, halfRules);
        }
 
        Integer errorRules = entity.getErrorRules();
        if (errorRules != null)
        {
            stmt.bindLong(27, errorRules);
        }
        stmt.bindLong(28, entity.getChoiceRightCount());
 
        String ocrText = entity.getOcrText();
        if (ocrText != null)
        {
            stmt.bindString(29, ocrText);
        }
        AppMethodBeat.o(28007);
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Any change to an
     * index, a null check or the boolean encoding must be made identically in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StuScanTopics entity)
    {
        AppMethodBeat.i(28014);
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL, not stale.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null)
        {
            stmt.bindString(2, workId);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getIndex());
        stmt.bindLong(5, entity.getThreeIndex());
        stmt.bindLong(6, entity.getFourIndex());
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getProof());
        stmt.bindLong(9, entity.getSystemType());
 
        String stuAnswer = entity.getStuAnswer();
        if (stuAnswer != null)
        {
            stmt.bindString(10, stuAnswer);
        }
 
        String teaCorrect = entity.getTeaCorrect();
        if (teaCorrect != null)
        {
            stmt.bindString(11, teaCorrect);
        }
        stmt.bindLong(12, entity.getTopicNo());
        stmt.bindLong(13, entity.getIsCorrected() ? 1L: 0L);
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null)
        {
            stmt.bindString(14, studentWorkId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null)
        {
            stmt.bindString(15, studentName);
        }
        stmt.bindLong(16, entity.getIsFocus() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsUpdate() ? 1L: 0L);
 
        String classIds = entity.getClassIds();
        if (classIds != null)
        {
            stmt.bindString(18, classIds);
        }
 
        Long writeScore = entity.getWriteScore();
        if (writeScore != null)
        {
            stmt.bindLong(19, writeScore);
        }
 
        String writeCorrect = entity.getWriteCorrect();
        if (writeCorrect != null)
        {
            stmt.bindString(20, writeCorrect);
        }
 
        String photoJson = entity.getPhotoJson();
        if (photoJson != null)
        {
            stmt.bindString(21, photoJson);
        }
 
        String stuEmendAnswer = entity.getStuEmendAnswer();
        if (stuEmendAnswer != null)
        {
            stmt.bindString(22, stuEmendAnswer);
        }
 
        String auxiliary = entity.getAuxiliary();
        if (auxiliary != null)
        {
            stmt.bindString(23, auxiliary);
        }
        stmt.bindLong(24, entity.getEmptyStuReplyProof());
        stmt.bindLong(25, entity.getCheckScore());
 
        Integer halfRules = entity.getHalfRules();
        if (halfRules != null)
        {
            stmt.bindLong(26, halfRules);
        }
 
        Integer errorRules = entity.getErrorRules();
        if (errorRules != null)
        {
            stmt.bindLong(27, errorRules);
        }
        stmt.bindLong(28, entity.getChoiceRightCount());
 
        String ocrText = entity.getOcrText();
        if (ocrText != null)
        {
            stmt.bindString(29, ocrText);
        }
        AppMethodBeat.o(28014);
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        AppMethodBeat.i(28020);
        // Reads only the key column at offset + 0. The isNull check keeps a NULL id as null
        // instead of turning it into a number.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28020);
        return key;
    }    

    /**
     * Builds a blank entity and lets the three-argument overload fill every field.
     */
    public StuScanTopics readEntity(Cursor cursor, int offset)
    {
        AppMethodBeat.i(28023);
        StuScanTopics entity = new StuScanTopics();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28023);
        return entity;
    }
     
    /**
     * Overwrites all 29 fields of the given entity, so it can refresh an existing instance as well
     * as fill a new one. offset is the cursor index of this entity's first column. For example,
     * with offset 3, workId comes from column 4 and ocrText from column 31.
     */
    public void readEntity(Cursor cursor, StuScanTopics entity, int offset)
    {
        AppMethodBeat.i(28046);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Columns declared NOT NULL are read directly with no isNull check, matching the primitive
        // setters that cannot take null.
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setIndex(cursor.getInt(offset + 3));
        entity.setThreeIndex(cursor.getInt(offset + 4));
        entity.setFourIndex(cursor.getInt(offset + 5));
        entity.setLevel(cursor.getInt(offset + 6));
        entity.setProof(cursor.getInt(offset + 7));
        entity.setSystemType(cursor.getInt(offset + 8));
        entity.setStuAnswer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTeaCorrect(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTopicNo(cursor.getInt(offset + 11));
        // Reads the 1 or 0 written by bindValues. Any nonzero value becomes true.
        entity.setIsCorrected(cursor.getShort(offset + 12) != 0);
        entity.setStudentWorkId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStudentName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsFocus(cursor.getShort(offset + 15) != 0);
        entity.setIsUpdate(cursor.getShort(offset + 16) != 0);
        entity.setClassIds(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // writeScore, halfRules and errorRules check isNull first because their wrapper setters
        // accept null and their columns allow it.
        entity.setWriteScore(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setWriteCorrect(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPhotoJson(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStuEmendAnswer(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAuxiliary(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEmptyStuReplyProof(cursor.getInt(offset + 23));
        // checkScore is read with getLong to match its long type and its bindLong write.
        entity.setCheckScore(cursor.getLong(offset + 24));
        entity.setHalfRules(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setErrorRules(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setChoiceRightCount(cursor.getInt(offset + 27));
        entity.setOcrText(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        AppMethodBeat.o(28046);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StuScanTopics entity, long rowId)
    {
        AppMethodBeat.i(28048);
        // Writes the new row id back into the entity so later key lookups find this row. Because
        // _id is the rowid alias, the row id is the key. For example, an insert returning 42 sets
        // id to 42 and returns 42.
        entity.setId(rowId);
        AppMethodBeat.o(28048);
        return rowId;
    }
    
    @Override
    public Long getKey(StuScanTopics entity)
    {
        AppMethodBeat.i(28051);
        // A null entity yields a null key rather than a call on null.
        if(entity != null) {
            Long key = entity.getId();
            AppMethodBeat.o(28051);
            return key;
        } else {
            AppMethodBeat.o(28051);
            return null;
        }
    }

    @Override
    public boolean hasKey(StuScanTopics entity)
    {
        AppMethodBeat.i(28053);
        // True only once an id is present, either set by the caller, read from a cursor, or
        // assigned by updateKeyAfterInsert.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28053);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        // Reports to AbstractDao that entities of this type can have their fields set after
        // construction, as readEntity's fill-in overload and updateKeyAfterInsert do.
        return true;
    }
    
}

/*
 * Maps QuestionAnswer objects to rows of the xh_yz_question_answer table through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals, the column order in createTable,
 * the bind positions in bindValues (ordinal plus one) and the cursor positions in readEntity
 * (offset plus ordinal) share one order and must change together. Unlike the bean table,
 * QUESTION_ID and the answer text are nullable here, so they are written and read with null
 * checks.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.QuestionAnswer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "xh_yz_question_answer".
 */
public class QuestionAnswerDao extends AbstractDao<QuestionAnswer, Long> {

    public static final String TABLENAME = "xh_yz_question_answer";

    /**
     * Properties of entity QuestionAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field index is stored in column mIndex, not an upper-cased name, so queries should
         * use this property rather than spell out the column.
         */
        public final static Property Index = new Property(1, int.class, "index", false, "mIndex");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        public final static Property AnswerContent = new Property(3, String.class, "answerContent", false, "ANSWER_CONTENT");
        /**
         * This is a primitive int, so its column is NOT NULL and bindValues always binds it.
         */
        public final static Property AnswerContentType = new Property(4, int.class, "answerContentType", false, "ANSWER_CONTENT_TYPE");
        public final static Property InputType = new Property(5, int.class, "inputType", false, "INPUT_TYPE");
        public final static Property OptionNum = new Property(6, int.class, "optionNum", false, "OPTION_NUM");
        public final static Property Score = new Property(7, long.class, "score", false, "SCORE");
        public final static Property KeyboardType = new Property(8, String.class, "keyboardType", false, "KEYBOARD_TYPE");
    }

    public QuestionAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards both the table and its index, so calling with true on an existing
        // schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index covers (QUESTION_ID, mIndex), and ("q1", 2) twice is rejected. SQLite
        // treats NULLs as distinct in a unique index, so two rows with a null questionId and the
        // same index are both accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"xh_yz_question_answer\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mIndex\" INTEGER NOT NULL ," + // 1: index
                "\"QUESTION_ID\" TEXT," + // 2: questionId
                "\"ANSWER_CONTENT\" TEXT," + // 3: answerContent
                "\"ANSWER_CONTENT_TYPE\" INTEGER NOT NULL ," + // 4: answerContentType
                "\"INPUT_TYPE\" INTEGER NOT NULL ," + // 5: inputType
                "\"OPTION_NUM\" INTEGER NOT NULL ," + // 6: optionNum
                "\"SCORE\" INTEGER NOT NULL ," + // 7: score
                "\"KEYBOARD_TYPE\" TEXT);"); // 8: keyboardType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_xh_yz_question_answer_QUESTION_ID_mIndex" +
                " ON \"xh_yz_question_answer\"" +
                " (\"QUESTION_ID\" ASC,\"mIndex\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"xh_yz_question_answer\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionAnswer entity) {
        // The statement is reused between entities. Fields skipped below for being null must read
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so AUTOINCREMENT assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIndex());
 
        String questionId = entity.getQuestionId();
        // A null questionId leaves parameter 3 cleared, and it is stored as NULL.
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
 
        String answerContent = entity.getAnswerContent();
        if (answerContent != null) {
            stmt.bindString(4, answerContent);
        }
        stmt.bindLong(5, entity.getAnswerContentType());
        stmt.bindLong(6, entity.getInputType());
        stmt.bindLong(7, entity.getOptionNum());
        stmt.bindLong(8, entity.getScore());
 
        String keyboardType = entity.getKeyboardType();
        if (keyboardType != null) {
            stmt.bindString(9, keyboardType);
        }
    }

    /**
     * This repeats the Database overload for a raw Android statement, so positions must match in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionAnswer entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIndex());
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
 
        String answerContent = entity.getAnswerContent();
        if (answerContent != null) {
            stmt.bindString(4, answerContent);
        }
        stmt.bindLong(5, entity.getAnswerContentType());
        stmt.bindLong(6, entity.getInputType());
        stmt.bindLong(7, entity.getOptionNum());
        stmt.bindLong(8, entity.getScore());
 
        String keyboardType = entity.getKeyboardType();
        if (keyboardType != null) {
            stmt.bindString(9, keyboardType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns start at offset. With offset 2, the id is at column 2 and keyboardType at column
        // 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionAnswer readEntity(Cursor cursor, int offset) {
        QuestionAnswer entity = new QuestionAnswer();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionAnswer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.getInt(offset + 1));
        // isNull turns SQL NULL into a Java null instead of reading a value from an empty column.
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswerContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswerContentType(cursor.getInt(offset + 4));
        entity.setInputType(cursor.getInt(offset + 5));
        entity.setOptionNum(cursor.getInt(offset + 6));
        entity.setScore(cursor.getLong(offset + 7));
        entity.setKeyboardType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionAnswer entity, long rowId) {
        // The row id SQLite assigned on insert becomes the entity's id, so later updates and
        // deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionAnswer entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QuestionAnswer entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert. Unlike getKey,
        // a null entity is not handled here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

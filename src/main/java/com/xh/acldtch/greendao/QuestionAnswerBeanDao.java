/*
 * Maps QuestionAnswerBean objects to rows of the xh_yz_question_answer_bean SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. Several parts follow one column order and must
 * change together: the ordinals in Properties, the column order in createTable, the parameter
 * positions in bindValues (ordinal plus one) and the cursor positions in readEntity (offset plus
 * ordinal). After an insert, the base class passes the new row id to updateKeyAfterInsert, which
 * stores it on the entity.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.book.bean.QuestionAnswerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "xh_yz_question_answer_bean".
 */
public class QuestionAnswerBeanDao extends AbstractDao<QuestionAnswerBean, Long> {

    /**
     * The same literal is written out again inside createTable and dropTable, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "xh_yz_question_answer_bean";

    /**
     * Properties of entity QuestionAnswerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key property, marked by the true flag, and maps to column "_id" rather
         * than to an upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property IsImageUrl = new Property(4, boolean.class, "isImageUrl", false, "IS_IMAGE_URL");
        /**
         * This is the only boxed Integer field, matching the one integer column without NOT NULL,
         * so a null survives the round trip as SQL NULL.
         */
        public final static Property AnswerContentType = new Property(5, Integer.class, "answerContentType", false, "ANSWER_CONTENT_TYPE");
        public final static Property AnswerContentReallyType = new Property(6, int.class, "answerContentReallyType", false, "ANSWER_CONTENT_REALLY_TYPE");
        public final static Property InputType = new Property(7, int.class, "inputType", false, "INPUT_TYPE");
        public final static Property OptionNum = new Property(8, int.class, "optionNum", false, "OPTION_NUM");
        public final static Property Score = new Property(9, long.class, "score", false, "SCORE");
        public final static Property KeyboardType = new Property(10, String.class, "keyboardType", false, "KEYBOARD_TYPE");
    }

    public QuestionAnswerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionAnswerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so a call with true on an existing
        // schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created before the unique index on (QUESTION_ID, POSITION), which depends
        // on it. With that index, a second row for question "q1" at position 0 is rejected by the
        // database.
        db.execSQL("CREATE TABLE " + constraint + "\"xh_yz_question_answer_bean\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT NOT NULL ," + // 1: questionId
                "\"POSITION\" INTEGER NOT NULL ," + // 2: position
                "\"CONTENT\" TEXT NOT NULL ," + // 3: content
                "\"IS_IMAGE_URL\" INTEGER NOT NULL ," + // 4: isImageUrl
                "\"ANSWER_CONTENT_TYPE\" INTEGER," + // 5: answerContentType
                "\"ANSWER_CONTENT_REALLY_TYPE\" INTEGER NOT NULL ," + // 6: answerContentReallyType
                "\"INPUT_TYPE\" INTEGER NOT NULL ," + // 7: inputType
                "\"OPTION_NUM\" INTEGER NOT NULL ," + // 8: optionNum
                "\"SCORE\" INTEGER NOT NULL ," + // 9: score
                "\"KEYBOARD_TYPE\" TEXT);"); // 10: keyboardType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_xh_yz_question_answer_bean_QUESTION_ID_POSITION" +
                " ON \"xh_yz_question_answer_bean\"" +
                " (\"QUESTION_ID\" ASC,\"POSITION\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"xh_yz_question_answer_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionAnswerBean entity) {
        // The statement is reused from one entity to the next. A null field skips its bind, so
        // without this clear its slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so AUTOINCREMENT assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // questionId and content are bound without a null check; their columns are NOT NULL, so
        // the entity must supply both.
        stmt.bindString(2, entity.getQuestionId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindString(4, entity.getContent());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(5, entity.getIsImageUrl() ? 1L: 0L);
 
        Integer answerContentType = entity.getAnswerContentType();
        if (answerContentType != null) {
            stmt.bindLong(6, answerContentType);
        }
        stmt.bindLong(7, entity.getAnswerContentReallyType());
        stmt.bindLong(8, entity.getInputType());
        stmt.bindLong(9, entity.getOptionNum());
        stmt.bindLong(10, entity.getScore());
 
        String keyboardType = entity.getKeyboardType();
        if (keyboardType != null) {
            stmt.bindString(11, keyboardType);
        }
    }

    /**
     * These are the same bindings as the Database overload above, applied to a raw Android
     * statement, and the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionAnswerBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getQuestionId());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindString(4, entity.getContent());
        stmt.bindLong(5, entity.getIsImageUrl() ? 1L: 0L);
 
        Integer answerContentType = entity.getAnswerContentType();
        if (answerContentType != null) {
            stmt.bindLong(6, answerContentType);
        }
        stmt.bindLong(7, entity.getAnswerContentReallyType());
        stmt.bindLong(8, entity.getInputType());
        stmt.bindLong(9, entity.getOptionNum());
        stmt.bindLong(10, entity.getScore());
 
        String keyboardType = entity.getKeyboardType();
        if (keyboardType != null) {
            stmt.bindString(11, keyboardType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 3, the id comes
        // from column 3 and keyboardType from column 13.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionAnswerBean readEntity(Cursor cursor, int offset) {
        QuestionAnswerBean entity = new QuestionAnswerBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionAnswerBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.getString(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setContent(cursor.getString(offset + 3));
        // Any nonzero value reads as true, not only the 1 that bindValues writes.
        entity.setIsImageUrl(cursor.getShort(offset + 4) != 0);
        // Nullable columns are tested with isNull first, so SQL NULL becomes a Java null rather
        // than a number.
        entity.setAnswerContentType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAnswerContentReallyType(cursor.getInt(offset + 6));
        entity.setInputType(cursor.getInt(offset + 7));
        entity.setOptionNum(cursor.getInt(offset + 8));
        entity.setScore(cursor.getLong(offset + 9));
        entity.setKeyboardType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionAnswerBean entity, long rowId) {
        // Storing the assigned row id on the entity is what lets later update and delete calls
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionAnswerBean entity) {
        // This check is null-safe, unlike hasKey below, which dereferences entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QuestionAnswerBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps QuestionAnswerBean objects to rows of one SQLite table for greenDAO, keyed by an
 * auto-incremented Long id. Properties fixes each column's position. createTable, both bindValues
 * overloads and readEntity follow that same order: property n binds to statement slot n + 1 and is
 * read from cursor column offset + n. On insert a null id is left unbound so SQLite assigns one,
 * and updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.pribelio.widget.autocorrect.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribelio.widget.autocorrect.bean.QuestionAnswerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "auto_correct_question_answer_bean".
 */
public class QuestionAnswerBeanDao extends AbstractDao<QuestionAnswerBean, Long> {

    public static final String TABLENAME = "auto_correct_question_answer_bean";

    /**
     * Each Property gives the ordinal, Java type, field name, key flag and column name, and
     * greenDAO builds its queries from these. Reordering here must be mirrored in every method
     * below.
     */
    public static class Properties {
        /**
         * The only key column; as a boxed Long it can stay null until the insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property IsImageUrl = new Property(4, boolean.class, "isImageUrl", false, "IS_IMAGE_URL");
        public final static Property InputType = new Property(5, int.class, "inputType", false, "INPUT_TYPE");
        public final static Property OptionNum = new Property(6, int.class, "optionNum", false, "OPTION_NUM");
        public final static Property Score = new Property(7, long.class, "score", false, "SCORE");
        /**
         * A boxed Integer, so this is the one non-text column here that may hold NULL, unlike the
         * int columns around it.
         */
        public final static Property AnswerContentType = new Property(8, Integer.class, "answerContentType", false, "ANSWER_CONTENT_TYPE");
        public final static Property AnswerContentReallyType = new Property(9, int.class, "answerContentReallyType", false, "ANSWER_CONTENT_REALLY_TYPE");
        public final static Property KeyboardType = new Property(10, String.class, "keyboardType", false, "KEYBOARD_TYPE");
    }

    public QuestionAnswerBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession rather than standing alone.
     */
    public QuestionAnswerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement does nothing on an existing table; with false, it fails
     * there. Column types and NOT NULL flags follow Properties.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"auto_correct_question_answer_bean\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"QUESTION_ID\" TEXT," +
                "\"POSITION\" INTEGER NOT NULL," +
                "\"CONTENT\" TEXT," +
                "\"IS_IMAGE_URL\" INTEGER NOT NULL," +
                "\"INPUT_TYPE\" INTEGER NOT NULL," +
                "\"OPTION_NUM\" INTEGER NOT NULL," +
                "\"SCORE\" INTEGER NOT NULL," +
                "\"ANSWER_CONTENT_TYPE\" INTEGER," +
                "\"ANSWER_CONTENT_REALLY_TYPE\" INTEGER NOT NULL," +
                "\"KEYBOARD_TYPE\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that does not exist is an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"auto_correct_question_answer_bean\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionAnswerBean entity) {
        // Clearing first matters because greenDAO reuses compiled statements. A slot skipped for a
        // null value then binds NULL instead of the previous entity's value.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                // A null id leaves slot 1 NULL, which lets AUTOINCREMENT choose the next row id.
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            int v = entity.getPosition();
            stmt.bindLong(3, v);
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            boolean v = entity.getIsImageUrl();
            // Booleans are stored as 1 or 0 in an INTEGER column.
            stmt.bindLong(5, v ? 1L : 0L);
        }
        {
            int v = entity.getInputType();
            stmt.bindLong(6, v);
        }
        {
            int v = entity.getOptionNum();
            stmt.bindLong(7, v);
        }
        {
            long v = entity.getScore();
            stmt.bindLong(8, v);
        }
        {
            Integer v = entity.getAnswerContentType();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            int v = entity.getAnswerContentReallyType();
            stmt.bindLong(10, v);
        }
        {
            String v = entity.getKeyboardType();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionAnswerBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type. The two
        // must change together, or the two paths would store different rows.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            int v = entity.getPosition();
            stmt.bindLong(3, v);
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            boolean v = entity.getIsImageUrl();
            stmt.bindLong(5, v ? 1L : 0L);
        }
        {
            int v = entity.getInputType();
            stmt.bindLong(6, v);
        }
        {
            int v = entity.getOptionNum();
            stmt.bindLong(7, v);
        }
        {
            long v = entity.getScore();
            stmt.bindLong(8, v);
        }
        {
            Integer v = entity.getAnswerContentType();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            int v = entity.getAnswerContentReallyType();
            stmt.bindLong(10, v);
        }
        {
            String v = entity.getKeyboardType();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so rows of a wider query
        // still read correctly.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuestionAnswerBean readEntity(Cursor cursor, int offset) {
        QuestionAnswerBean entity = new QuestionAnswerBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionAnswerBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setIsImageUrl(cursor.getShort(offset + 4) != 0);
        entity.setInputType(cursor.getInt(offset + 5));
        entity.setOptionNum(cursor.getInt(offset + 6));
        entity.setScore(cursor.getLong(offset + 7));
        // NULL stays null here rather than becoming 0.
        entity.setAnswerContentType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAnswerContentReallyType(cursor.getInt(offset + 9));
        entity.setKeyboardType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(QuestionAnswerBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY, the SQLite row id equals _id, so the entity receives the key
        // it was just given.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuestionAnswerBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(QuestionAnswerBean entity) {
        // An entity without an id counts as not yet stored; greenDAO's save uses this to choose
        // between insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO's update calls run for this entity.
        return true;
    }
}

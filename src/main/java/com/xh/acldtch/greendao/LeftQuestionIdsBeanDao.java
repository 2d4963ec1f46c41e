/*
 * Maps LeftQuestionIdsBean objects to rows of the LeftQuestionIdsBean table: createTable and
 * dropTable manage the schema, bindValues writes entity fields into statement parameters in
 * Properties order, and readEntity rebuilds a bean from a cursor row. The joinSource field holds a
 * JoinSourceBean object, so each DAO instance owns a JoinSourceBeanToString converter that turns
 * it into a text column on write and back into an object on read. Primitive int fields are stored
 * in NOT NULL integer columns and always bound, while object fields may be NULL.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.convert.JoinSourceBeanToString;
import com.xh.acldtch.widget.LeftQuestionIdsBean;
import com.pribelio.widget.question.bean.JoinSourceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LeftQuestionIdsBean".
*/
public class LeftQuestionIdsBeanDao extends AbstractDao<LeftQuestionIdsBean, Long> {
    /**
     * The same table name is also spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "LeftQuestionIdsBean";

    /**
     * Properties of entity LeftQuestionIdsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property ErrorRate;
        public final static Property SchoolErrorRate;
        public final static Property QuestionUserType;
        public final static Property Difficulty;
        public final static Property QuestionId;
        public final static Property UpdateNumber;
        public final static Property IsQuestionDetailUpdate;
        public final static Property JoinSource;

        static {
            // Ordinals 0 to 8 fix each column's position: the column order in createTable, the
            // readEntity offsets, and, at ordinal plus one, the bind indexes.
            AppMethodBeat.i(28910);
            Id = new Property(0, Long.class, "id", true, "_id");
            // The rate, type and difficulty properties and IsQuestionDetailUpdate use int.class,
            // so they cannot hold null and map to NOT NULL columns.
            ErrorRate = new Property(1, int.class, "errorRate", false, "ERROR_RATE");
            SchoolErrorRate = new Property(2, int.class, "schoolErrorRate", false, "SCHOOL_ERROR_RATE");
            QuestionUserType = new Property(3, int.class, "questionUserType", false, "QUESTION_USER_TYPE");
            Difficulty = new Property(4, int.class, "difficulty", false, "DIFFICULTY");
            QuestionId = new Property(5, String.class, "questionId", false, "QUESTION_ID");
            UpdateNumber = new Property(6, Long.class, "updateNumber", false, "UPDATE_NUMBER");
            IsQuestionDetailUpdate = new Property(7, int.class, "isQuestionDetailUpdate", false, "IS_QUESTION_DETAIL_UPDATE");
            // JoinSource is typed String because the column holds the converter's text, not the
            // JoinSourceBean itself.
            JoinSource = new Property(8, String.class, "joinSource", false, "JOIN_SOURCE");
            AppMethodBeat.o(28910);
        }
    }

    /**
     * The field is final, so every constructor must create the converter; both bindValues
     * overloads and readEntity rely on it being non-null.
     */
    private final JoinSourceBeanToString joinSourceConverter;

    /**
     * Each constructor builds its own converter after the super call, so each DAO instance has a
     * private one.
     */
    public LeftQuestionIdsBeanDao(DaoConfig config) {
        super(config);
        AppMethodBeat.i(28786);
        joinSourceConverter = new JoinSourceBeanToString();
        AppMethodBeat.o(28786);
    }
    
    public LeftQuestionIdsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        AppMethodBeat.i(28789);
        joinSourceConverter = new JoinSourceBeanToString();
        AppMethodBeat.o(28789);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28794);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a NULL id still gets a row id from
        // SQLite on insert, but ids of deleted rows can be handed out again. QUESTION_ID is
        // UNIQUE, so a plain insert with a questionId that is already stored fails, while several
        // NULL questionIds are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"LeftQuestionIdsBean\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ERROR_RATE\" INTEGER NOT NULL ," + // 1: errorRate
                "\"SCHOOL_ERROR_RATE\" INTEGER NOT NULL ," + // 2: schoolErrorRate
                "\"QUESTION_USER_TYPE\" INTEGER NOT NULL ," + // 3: questionUserType
                "\"DIFFICULTY\" INTEGER NOT NULL ," + // 4: difficulty
                "\"QUESTION_ID\" TEXT UNIQUE ," + // 5: questionId
                "\"UPDATE_NUMBER\" INTEGER," + // 6: updateNumber
                "\"IS_QUESTION_DETAIL_UPDATE\" INTEGER NOT NULL ," + // 7: isQuestionDetailUpdate
                "\"JOIN_SOURCE\" TEXT);"); // 8: joinSource
        AppMethodBeat.o(28794);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28797);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LeftQuestionIdsBean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28797);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LeftQuestionIdsBean entity) {
        AppMethodBeat.i(28805);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so these are bound without a check; for example, a
        // difficulty of 0 is stored as 0, never as NULL.
        stmt.bindLong(2, entity.getErrorRate());
        stmt.bindLong(3, entity.getSchoolErrorRate());
        stmt.bindLong(4, entity.getQuestionUserType());
        stmt.bindLong(5, entity.getDifficulty());
    
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(6, questionId);
        }
 
        Long updateNumber = entity.getUpdateNumber();
        if (updateNumber != null) {
            stmt.bindLong(7, updateNumber);
        }
        stmt.bindLong(8, entity.getIsQuestionDetailUpdate());
 
        JoinSourceBean joinSource = entity.getJoinSource();
        if (joinSource != null) {
            // A null joinSource leaves parameter 9 NULL after clearBindings, and the converter is
            // not called; otherwise its text form is what gets stored.
            stmt.bindString(9, joinSourceConverter.convertToDatabaseValue(joinSource));
        }
        AppMethodBeat.o(28805);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LeftQuestionIdsBean entity) {
        AppMethodBeat.i(28808);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getErrorRate());
        stmt.bindLong(3, entity.getSchoolErrorRate());
        stmt.bindLong(4, entity.getQuestionUserType());
        stmt.bindLong(5, entity.getDifficulty());
    
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(6, questionId);
        }
 
        Long updateNumber = entity.getUpdateNumber();
        if (updateNumber != null) {
            stmt.bindLong(7, updateNumber);
        }
        stmt.bindLong(8, entity.getIsQuestionDetailUpdate());
 
        JoinSourceBean joinSource = entity.getJoinSource();
        if (joinSource != null) {
            stmt.bindString(9, joinSourceConverter.convertToDatabaseValue(joinSource));
        }
        AppMethodBeat.o(28808);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28811);
        int i;
        // Reads _id at offset + 0; a NULL value gives a null key.
        Long key = cursor.isNull(i = offset + 0) ? null : cursor.getLong(i);
        AppMethodBeat.o(28811);
        return key;
    }    
    @Override
    public LeftQuestionIdsBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28812);
        LeftQuestionIdsBean entity = new LeftQuestionIdsBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28812);
        return entity;
    }
     
    /**
     * Reads table column i at cursor index offset + i. The NOT NULL int columns are read directly
     * with getInt, while the nullable columns are checked with isNull first.
     */
    @Override
    public void readEntity(Cursor cursor, LeftQuestionIdsBean entity, int offset) {
        AppMethodBeat.i(28816);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setErrorRate(cursor.getInt(offset + 1));
        entity.setSchoolErrorRate(cursor.getInt(offset + 2));
        entity.setQuestionUserType(cursor.getInt(offset + 3));
        entity.setDifficulty(cursor.getInt(offset + 4));
        entity.setQuestionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateNumber(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsQuestionDetailUpdate(cursor.getInt(offset + 7));
        // The converter only ever receives non-NULL text; a NULL JOIN_SOURCE column sets
        // joinSource to null.
        entity.setJoinSource(cursor.isNull(offset + 8) ? null : joinSourceConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        AppMethodBeat.o(28816);
     }
    
    /**
     * Stores the inserted row id in the entity's id and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LeftQuestionIdsBean entity, long rowId) {
        AppMethodBeat.i(28819);
        entity.setId(rowId);
        Long result = rowId;
        AppMethodBeat.o(28819);
        return result;
    }
    
    @Override
    public Long getKey(LeftQuestionIdsBean entity) {
        AppMethodBeat.i(28821);
        // A null entity gives a null key; otherwise this returns the id, which stays null until
        // the caller or updateKeyAfterInsert sets it.
        if(entity != null) {
            Long result = entity.getId();
            AppMethodBeat.o(28821);
            return result;
        } else {
            AppMethodBeat.o(28821);
            return null;
        }
    }

    @Override
    public boolean hasKey(LeftQuestionIdsBean entity) {
        AppMethodBeat.i(28823);
        // True only once the entity has an id.
        boolean result = entity.getId() != null;
        AppMethodBeat.o(28823);
        return result;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

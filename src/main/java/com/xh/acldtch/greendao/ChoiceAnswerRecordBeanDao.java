/*
 * Persists ChoiceAnswerRecordBean rows in choice_answer_record_bean through greenDAO, with an
 * autoincrement Long id as the key. Each row holds a workId, a topicId, a question index, a type
 * and an optional answers string. A unique index stops two rows from sharing the same workId,
 * topicId and question index. The bindValues overloads fill statements and leave nullable slots
 * unbound, so SQLite can assign the id. updateKeyAfterInsert then copies that rowId back into the
 * entity so that later getKey and hasKey calls see it. Every method brackets its body with a
 * matching AppMethodBeat i and o call.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "choice_answer_record_bean".
*/
public class ChoiceAnswerRecordBeanDao extends AbstractDao<ChoiceAnswerRecordBean, Long> {

    public static final String TABLENAME = "choice_answer_record_bean";

    /**
     * Properties of entity ChoiceAnswerRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property WorkId;
        public final static Property TopicId;
        public final static Property Answers;
        public final static Property QuestionIndex;
        public final static Property Type;

        static {
            AppMethodBeat.i(27149);
            // Only Id uses the boxed Long type, because null marks an entity that has not been
            // inserted yet; the ordinals match the offsets read in readEntity.
            Id = new Property(0, Long.class, "id", true, "_id");
            WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
            TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
            Answers = new Property(3, String.class, "answers", false, "ANSWERS");
            QuestionIndex = new Property(4, int.class, "questionIndex", false, "QUESTION_INDEX");
            Type = new Property(5, int.class, "type", false, "TYPE");
            AppMethodBeat.o(27149);
        }
    }


    public ChoiceAnswerRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ChoiceAnswerRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27525);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row and always assigns one
        // above the largest id the table has ever held.
        db.execSQL("CREATE TABLE " + constraint + "\"choice_answer_record_bean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_ID\" TEXT NOT NULL ," + // 1: workId
                "\"TOPIC_ID\" TEXT NOT NULL ," + // 2: topicId
                "\"ANSWERS\" TEXT," + // 3: answers
                "\"QUESTION_INDEX\" INTEGER NOT NULL ," + // 4: questionIndex
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_choice_answer_record_bean_WORK_ID_TOPIC_ID_QUESTION_INDEX ON \"choice_answer_record_bean\"" +
                " (\"WORK_ID\" ASC,\"TOPIC_ID\" ASC,\"QUESTION_INDEX\" ASC);");
        AppMethodBeat.o(27525);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27533);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"choice_answer_record_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(27533);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChoiceAnswerRecordBean entity) {
        AppMethodBeat.i(27546);
        // Clearing first matters because skipped slots must end up NULL; without it, a reused
        // statement would keep the previous entity's id or answers.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite generates the key itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // workId and topicId are bound without a null check; both columns are NOT NULL and
        // Android's bindString rejects null, so both values must be set before saving.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindString(3, entity.getTopicId());
 
        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(4, answers);
        }
        stmt.bindLong(5, entity.getQuestionIndex());
        stmt.bindLong(6, entity.getType());
        AppMethodBeat.o(27546);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChoiceAnswerRecordBean entity) {
        AppMethodBeat.i(27553);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getWorkId());
        stmt.bindString(3, entity.getTopicId());
 
        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(4, answers);
        }
        stmt.bindLong(5, entity.getQuestionIndex());
        stmt.bindLong(6, entity.getType());
        AppMethodBeat.o(27553);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27558);
        // A NULL id column yields null instead of whatever getLong would report for NULL.
        Long key=cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27558);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public ChoiceAnswerRecordBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27560);
        ChoiceAnswerRecordBean entity = new ChoiceAnswerRecordBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27560);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChoiceAnswerRecordBean entity, int offset) {
        AppMethodBeat.i(27564);
        // Every read is relative to offset, so the entity's columns can start at any position in
        // the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setTopicId(cursor.getString(offset + 2));
        // answers is the only nullable text column, and it stays null when the row stored NULL.
        entity.setAnswers(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestionIndex(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        AppMethodBeat.o(27564);
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChoiceAnswerRecordBean entity, long rowId) {
        AppMethodBeat.i(27566);
        // For example, an entity inserted with a null id that SQLite stores as row 12 gets its id
        // set to 12, and 12 is returned.
        entity.setId(rowId);
        AppMethodBeat.o(27566);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChoiceAnswerRecordBean entity) {
        AppMethodBeat.i(27568);
        if(entity != null) {
            Long key = entity.getId();
            AppMethodBeat.o(27568);
            return key;

        }
        AppMethodBeat.o(27568);
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChoiceAnswerRecordBean entity) {
        AppMethodBeat.i(27570);
        // This is true only once an id exists, either set by the caller or written back after an
        // insert.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27570);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

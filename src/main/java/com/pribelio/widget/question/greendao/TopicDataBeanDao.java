/*
 * Maps TopicDataBean objects to the TOPIC_DATA_BEAN table through greenDAO, using a Long "_id"
 * primary key. createTable adds a unique index, so each student work id and question id pair
 * occupies at most one row. bindValues writes the seven fields as statement parameters 1 to 7.
 * readEntity reads them back by cursor offset 0 to 6. After an insert, updateKeyAfterInsert copies
 * the new row id into the entity, which lets getKey and hasKey find it for later updates and
 * deletes.
 */
package com.pribelio.widget.question.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribelio.widget.question.bean.TopicDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOPIC_DATA_BEAN".
 */
public class TopicDataBeanDao extends AbstractDao<TopicDataBean, Long> {

    public static final String TABLENAME = "TOPIC_DATA_BEAN";

    public static class Properties {
        /**
         * The only property flagged as primary key; its column is the Android-style "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentWorkId = new Property(1, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        /**
         * Stored as INTEGER; bindValues writes 1 or 0, and readEntity turns any nonzero value back
         * into true.
         */
        public final static Property Helped = new Property(3, boolean.class, "helped", false, "HELPED");
        public final static Property ModifyTime = new Property(4, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property UseTime = new Property(5, long.class, "useTime", false, "USE_TIME");
        public final static Property ReviseState = new Property(6, int.class, "reviseState", false, "REVISE_STATE");
    }

    public TopicDataBeanDao(DaoConfig config) {
        super(config);
    }

    public TopicDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC_DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"STUDENT_WORK_ID\" TEXT," +
                "\"QUESTION_ID\" TEXT," +
                "\"HELPED\" INTEGER NOT NULL," +
                "\"MODIFY_TIME\" INTEGER NOT NULL," +
                "\"USE_TIME\" INTEGER NOT NULL," +
                "\"REVISE_STATE\" INTEGER NOT NULL);");
        // Limits the table to one row per work and question pair; because SQLite treats NULLs as
        // distinct, pairs containing null are not limited.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TOPIC_DATA_BEAN_KEY ON \"TOPIC_DATA_BEAN\" (\"STUDENT_WORK_ID\" ASC,\"QUESTION_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicDataBean entity) {
        // Needed because the nullable id and string fields skip binding; a reused statement would
        // otherwise carry the previous entity's values.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            // A null id leaves "_id" unbound, so SQLite assigns a fresh row id through the INTEGER
            // PRIMARY KEY AUTOINCREMENT column.
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getStudentWorkId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            boolean v = entity.getHelped();
            // For example, helped true is bound as 1L and false as 0L.
            stmt.bindLong(4, v ? 1L : 0L);
        }
        {
            long v = entity.getModifyTime();
            stmt.bindLong(5, v);
        }
        {
            long v = entity.getUseTime();
            stmt.bindLong(6, v);
        }
        {
            int v = entity.getReviseState();
            // The int is widened to long for binding; reading it back with getInt restores the
            // same value.
            stmt.bindLong(7, v);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicDataBean entity) {
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getStudentWorkId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            boolean v = entity.getHelped();
            stmt.bindLong(4, v ? 1L : 0L);
        }
        {
            long v = entity.getModifyTime();
            stmt.bindLong(5, v);
        }
        {
            long v = entity.getUseTime();
            stmt.bindLong(6, v);
        }
        {
            int v = entity.getReviseState();
            stmt.bindLong(7, v);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL "_id" yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopicDataBean readEntity(Cursor cursor, int offset) {
        TopicDataBean entity = new TopicDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopicDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // For example, a stored 1 reads as true and 0 reads as false.
        entity.setHelped(cursor.getShort(offset + 3) != 0);
        entity.setModifyTime(cursor.getLong(offset + 4));
        entity.setUseTime(cursor.getLong(offset + 5));
        // The three numeric columns are NOT NULL, so they are read without null checks.
        entity.setReviseState(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(TopicDataBean entity, long rowId) {
        // Writes the new row id back into the entity, so hasKey then returns true. For example, an
        // entity inserted with a null id that receives row id 1 ends up with id 1L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopicDataBean entity) {
        // A null entity returns a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TopicDataBean entity) {
        // Unlike getKey, this dereferences the entity directly, so it requires a non-null
        // argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

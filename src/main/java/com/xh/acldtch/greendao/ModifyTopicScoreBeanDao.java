/*
 * Maps ModifyTopicScoreBean objects to rows of the ModifyTopicScoreData table for greenDAO, keyed
 * by the String idKey in ID_KEY rather than by the SQLite row id. Property ordinals fix the column
 * order used by createTable, by bindValues (slot ordinal + 1) and by readEntity (column offset +
 * ordinal), so these must change together. The caller must set the key before insert, because
 * updateKeyAfterInsert keeps idKey and ignores the row id. A unique index allows at most one row
 * for each combination of workId, topicId and userId.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ModifyTopicScoreData".
*/
public class ModifyTopicScoreBeanDao extends AbstractDao<ModifyTopicScoreBean, String> {

    /**
     * The table name differs from the entity class name; createTable and dropTable repeat it
     * literally, so a rename must change them too.
     */
    public static final String TABLENAME = "ModifyTopicScoreData";

    /**
     * Properties of entity ModifyTopicScoreBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * IdKey is the only property flagged as primary key. ModifyTime and OperatorId are boxed
         * Long and may be null; the other int and long properties always hold a value.
         */
        public final static Property IdKey;
        public final static Property WorkId;
        public final static Property TopicId;
        public final static Property QuestionSystemType;
        public final static Property UserId;
        public final static Property ModifyTime;
        public final static Property OperatorId;
        public final static Property OperatorName;
        public final static Property ClearState;
        public final static Property LastTime;
        public final static Property NeedHint;

        static {
            AppMethodBeat.i(28550);
            IdKey = new Property(0, String.class, "idKey", true, "ID_KEY");
            WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
            TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
            QuestionSystemType = new Property(3, int.class, "questionSystemType", false, "QUESTION_SYSTEM_TYPE");
            UserId = new Property(4, long.class, "userId", false, "USER_ID");
            ModifyTime = new Property(5, Long.class, "modifyTime", false, "MODIFY_TIME");
            OperatorId = new Property(6, Long.class, "operatorId", false, "OPERATOR_ID");
            OperatorName = new Property(7, String.class, "operatorName", false, "OPERATOR_NAME");
            ClearState = new Property(8, int.class, "clearState", false, "CLEAR_STATE");
            LastTime = new Property(9, long.class, "lastTime", false, "LAST_TIME");
            NeedHint = new Property(10, int.class, "needHint", false, "NEED_HINT");
            AppMethodBeat.o(28550);
        }
    }


    public ModifyTopicScoreBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ModifyTopicScoreBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint prefix goes on both the table and the index, so with true a repeat
        // call skips both, and with false either statement fails if its object already exists.
        AppMethodBeat.i(28612);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID_KEY is TEXT PRIMARY KEY NOT NULL, so a null idKey fails the insert. The unique index
        // then rejects a second row with the same workId, topicId and userId. Rows with a NULL
        // workId or topicId never collide, because SQLite treats NULLs in a unique index as
        // distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"ModifyTopicScoreData\" (" +
                "\"ID_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: idKey
                "\"WORK_ID\" TEXT," + // 1: workId
                "\"TOPIC_ID\" TEXT," + // 2: topicId
                "\"QUESTION_SYSTEM_TYPE\" INTEGER NOT NULL ," + // 3: questionSystemType
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"MODIFY_TIME\" INTEGER," + // 5: modifyTime
                "\"OPERATOR_ID\" INTEGER," + // 6: operatorId
                "\"OPERATOR_NAME\" TEXT," + // 7: operatorName
                "\"CLEAR_STATE\" INTEGER NOT NULL ," + // 8: clearState
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 9: lastTime
                "\"NEED_HINT\" INTEGER NOT NULL );"); // 10: needHint
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ModifyTopicScoreData_WORK_ID_TOPIC_ID_USER_ID" +
                " ON \"ModifyTopicScoreData\"" +
                " (\"WORK_ID\" ASC,\"TOPIC_ID\" ASC,\"USER_ID\" ASC);");
        AppMethodBeat.o(28612);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28618);
        // SQLite drops a table's indexes with it, so this also removes the unique index built in
        // createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ModifyTopicScoreData\"";
        db.execSQL(sql);
        AppMethodBeat.o(28618);
    }

    /**
     * Fills slots 1 to 11 in Property ordinal order; it must stay identical to the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ModifyTopicScoreBean entity) {
        AppMethodBeat.i(28636);
        // Clearing first means a skipped nullable slot is NULL instead of holding an earlier
        // entity's value; a skipped idKey therefore puts NULL into the NOT NULL key column, and
        // the write fails.
        stmt.clearBindings();
 
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        stmt.bindLong(4, entity.getQuestionSystemType());
        stmt.bindLong(5, entity.getUserId());
 
        // modifyTime and operatorId are bound only when set; null stays NULL in the column and
        // comes back as null in readEntity.
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(6, modifyTime);
        }
 
        Long operatorId = entity.getOperatorId();
        if (operatorId != null) {
            stmt.bindLong(7, operatorId);
        }
 
        String operatorName = entity.getOperatorName();
        if (operatorName != null) {
            stmt.bindString(8, operatorName);
        }
        stmt.bindLong(9, entity.getClearState());
        stmt.bindLong(10, entity.getLastTime());
        stmt.bindLong(11, entity.getNeedHint());
        AppMethodBeat.o(28636);
    }

    /**
     * Same slot-for-slot mapping as the DatabaseStatement overload; an edit to one must be
     * repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ModifyTopicScoreBean entity) {
        AppMethodBeat.i(28652);
        stmt.clearBindings();
 
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        stmt.bindLong(4, entity.getQuestionSystemType());
        stmt.bindLong(5, entity.getUserId());
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(6, modifyTime);
        }
 
        Long operatorId = entity.getOperatorId();
        if (operatorId != null) {
            stmt.bindLong(7, operatorId);
        }
 
        String operatorName = entity.getOperatorName();
        if (operatorName != null) {
            stmt.bindString(8, operatorName);
        }
        stmt.bindLong(9, entity.getClearState());
        stmt.bindLong(10, entity.getLastTime());
        stmt.bindLong(11, entity.getNeedHint());
        AppMethodBeat.o(28652);
    }

    /**
     * Reads the String key from this entity's first column, offset + 0, and returns null for a
     * NULL value.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28658);
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(28658);
        return key;
    }    

    @Override
    public ModifyTopicScoreBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28664);
        ModifyTopicScoreBean entity = new ModifyTopicScoreBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28664);
        return entity;
    }
     
    /**
     * Fills fields from columns offset + 0 to offset + 10; for example, with offset 0, userId
     * comes from column 4 through getLong. Nullable columns are null-checked first, while NOT NULL
     * columns are read directly.
     */
    @Override
    public void readEntity(Cursor cursor, ModifyTopicScoreBean entity, int offset) {
        AppMethodBeat.i(28679);
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionSystemType(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setModifyTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOperatorId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setOperatorName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClearState(cursor.getInt(offset + 8));
        entity.setLastTime(cursor.getLong(offset + 9));
        entity.setNeedHint(cursor.getInt(offset + 10));
        AppMethodBeat.o(28679);
    }
    
    /**
     * The row id is ignored because the key is idKey, which must already be set; the method just
     * returns it.
     */
    @Override
    protected final String updateKeyAfterInsert(ModifyTopicScoreBean entity, long rowId) {
        AppMethodBeat.i(28685);
        String result = entity.getIdKey();
        AppMethodBeat.o(28685);
        return result;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(ModifyTopicScoreBean entity) {
        AppMethodBeat.i(28691);
        if(entity != null) {
            String result = entity.getIdKey();
            AppMethodBeat.o(28691);
            return result;
        } else {
            AppMethodBeat.o(28691);
            return null;
        }
    }

    /**
     * Needs a non-null entity; the result is true only when idKey is set, and for this table that
     * must happen before insert because nothing fills it afterwards.
     */
    @Override
    public boolean hasKey(ModifyTopicScoreBean entity) {
        AppMethodBeat.i(28696);
        boolean result = entity.getIdKey() != null;
        AppMethodBeat.o(28696);
        return result;
    }

    /**
     * Reports to AbstractDao that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

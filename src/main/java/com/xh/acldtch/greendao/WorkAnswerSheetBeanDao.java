/*
 * Maps WorkAnswerSheetBean objects to rows of the work_answer_sheet_detail SQLite table through
 * greenDAO's AbstractDao, keyed by the text workId. The static createTable and dropTable manage
 * the schema. bindValues copies an entity's fields into insert or update statement parameters, and
 * readKey and readEntity rebuild keys and entities from cursor rows. Property ordinals, CREATE
 * TABLE column order, bind indices and cursor offsets must all agree, so a column change has to
 * touch every one of them.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkAnswerSheetBeanDao extends AbstractDao<WorkAnswerSheetBean, String> {

    public static final String TABLENAME = "work_answer_sheet_detail";

    /**
     * Column metadata in schema order: the first Property argument is the ordinal, which equals
     * the column's position in CREATE TABLE and its cursor offset, and the boolean marks the
     * primary key, set only for WorkId.
     */
    public static class Properties {
        public final static Property WorkId;
        public final static Property Column;
        public final static Property TopicNum;
        public final static Property UpdateTime;
        public final static Property SheetJson;

        static {
            AppMethodBeat.i(28017);
            WorkId = new Property(0, String.class, "workId", true, "WORK_ID");
            Column = new Property(1, int.class, "column", false, "COLUMN");
            TopicNum = new Property(2, int.class, "topicNum", false, "TOPIC_NUM");
            // UpdateTime is a boxed Long so a missing value can be stored as SQL NULL, unlike the
            // primitive int columns, which the table declares NOT NULL.
            UpdateTime = new Property(3, Long.class, "updateTime", false, "UPDATE_TIME");
            SheetJson = new Property(4, String.class, "sheetJson", false, "SHEET_JSON");
            AppMethodBeat.o(28017);
        }
    }


    public WorkAnswerSheetBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WorkAnswerSheetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28027);
        // With ifNotExists false the CREATE fails if the table already exists; true makes repeated
        // calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"work_answer_sheet_detail\" (" +
                "\"WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: workId
                "\"COLUMN\" INTEGER NOT NULL ," + // 1: column
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 2: topicNum
                "\"UPDATE_TIME\" INTEGER," + // 3: updateTime
                "\"SHEET_JSON\" TEXT);"); // 4: sheetJson
        AppMethodBeat.o(28027);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28030);
        // ifExists adds IF EXISTS so dropping a table that is not there raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"work_answer_sheet_detail\"";
        db.execSQL(sql);
        AppMethodBeat.o(28030);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkAnswerSheetBean entity) {
        AppMethodBeat.i(28035);
        // Clearing first means every parameter skipped below for a null field binds as NULL,
        // instead of keeping a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        // column and topicNum are primitives and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getColumn());
        stmt.bindLong(3, entity.getTopicNum());
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
 
        String sheetJson = entity.getSheetJson();
        if (sheetJson != null) {
            stmt.bindString(5, sheetJson);
        }
        AppMethodBeat.o(28035);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkAnswerSheetBean entity) {
        AppMethodBeat.i(28038);
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        stmt.bindLong(2, entity.getColumn());
        stmt.bindLong(3, entity.getTopicNum());
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
 
        String sheetJson = entity.getSheetJson();
        if (sheetJson != null) {
            stmt.bindString(5, sheetJson);
        }
        AppMethodBeat.o(28038);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28040);
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(28040);
        return key;
    }    

    @Override
    public WorkAnswerSheetBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28044);
        WorkAnswerSheetBean bean = new WorkAnswerSheetBean();
        readEntity(cursor, bean, offset);
        AppMethodBeat.o(28044);
        return  bean;
    }
    @Override
    public void readEntity(Cursor cursor, WorkAnswerSheetBean entity, int offset) {
        AppMethodBeat.i(28050);
        entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setColumn(cursor.getInt(offset + 1));
        entity.setTopicNum(cursor.getInt(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSheetJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        AppMethodBeat.o(28050);
    }
     
    @Override
    protected final String updateKeyAfterInsert(WorkAnswerSheetBean entity, long rowId) {
        AppMethodBeat.i(28052);
        String workId = entity.getWorkId();
        AppMethodBeat.o(28052);
        return workId;
    }
    @Override
    public String getKey(WorkAnswerSheetBean entity) {
        AppMethodBeat.i(28055);
        if(entity != null) {
            String workId = entity.getWorkId();
            AppMethodBeat.o(28055);
            return workId;
        } else {
            AppMethodBeat.o(28055);
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkAnswerSheetBean entity) {
        AppMethodBeat.i(28058);
        boolean hasKey  = entity.getWorkId() != null;
        AppMethodBeat.o(28058);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

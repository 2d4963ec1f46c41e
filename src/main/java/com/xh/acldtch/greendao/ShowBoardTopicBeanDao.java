/*
 * Maps ShowBoardTopicBean objects to rows of topic_show_board for the greenDAO base DAO, which
 * calls these methods when it inserts, updates and loads them. The key is the nullable Long id in
 * the _id AUTOINCREMENT column. When an entity is saved with no id, SQLite assigns one, and
 * updateKeyAfterInsert copies it back into the object. The Properties ordinals, the createTable
 * column order, the bind indexes and the cursor positions describe the same eight columns and must
 * stay aligned.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "topic_show_board".
*/
public class ShowBoardTopicBeanDao extends AbstractDao<ShowBoardTopicBean, Long> {

    public static final String TABLENAME = "topic_show_board";

    /**
     * Properties of entity ShowBoardTopicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal n binds to parameter n+1 and reads from cursor column offset+n; for
         * example, StudentId is parameter 7 and column offset+6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property TopicBranchNo = new Property(2, int.class, "topicBranchNo", false, "TOPIC_BRANCH_NO");
        public final static Property TopicId = new Property(3, String.class, "topicId", false, "TOPIC_ID");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property StudentId = new Property(6, long.class, "studentId", false, "STUDENT_ID");
        public final static Property ShowBoardName = new Property(7, String.class, "showBoardName", false, "SHOW_BOARD_NAME");
    }


    public ShowBoardTopicBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShowBoardTopicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and SHOW_BOARD_NAME is NOT NULL, matching the fields that
        // bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"topic_show_board\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_ID\" TEXT NOT NULL ," + // 1: workId
                "\"TOPIC_BRANCH_NO\" INTEGER NOT NULL ," + // 2: topicBranchNo
                "\"TOPIC_ID\" TEXT NOT NULL ," + // 3: topicId
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 6: studentId
                "\"SHOW_BOARD_NAME\" TEXT);"); // 7: showBoardName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"topic_show_board\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShowBoardTopicBean entity) {
        // The statement is reused, so clearing is needed: a skipped bind must leave NULL, not the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // For a new entity, leaving parameter 1 NULL lets SQLite choose the next _id; an id that
        // is already set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // workId and topicId are bound with no null check, and Android's bindString rejects null,
        // so both must be set.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getTopicBranchNo());
        stmt.bindString(4, entity.getTopicId());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getStudentId());
 
        String showBoardName = entity.getShowBoardName();
        if (showBoardName != null) {
            stmt.bindString(8, showBoardName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShowBoardTopicBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getTopicBranchNo());
        stmt.bindString(4, entity.getTopicId());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getStudentId());
 
        String showBoardName = entity.getShowBoardName();
        if (showBoardName != null) {
            stmt.bindString(8, showBoardName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShowBoardTopicBean readEntity(Cursor cursor, int offset) {
        ShowBoardTopicBean entity = new ShowBoardTopicBean();
        // Delegates to the filling overload so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShowBoardTopicBean entity, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 2, id comes from
        // column 2 and showBoardName from column 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setTopicBranchNo(cursor.getInt(offset + 2));
        entity.setTopicId(cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setStudentId(cursor.getLong(offset + 6));
        entity.setShowBoardName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShowBoardTopicBean entity, long rowId) {
        // Writes the row id assigned by SQLite into the entity; for example, if 4 is the largest
        // _id ever used, inserting with a null id gives rowId 5, and getId() then returns 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShowBoardTopicBean entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShowBoardTopicBean entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert; the entity
        // must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

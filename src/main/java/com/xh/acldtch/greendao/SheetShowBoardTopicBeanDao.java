/*
 * Maps SheetShowBoardTopicBean objects to rows of the sheet_topic_show_board table for greenDAO.
 * bindValues writes an entity into statement slots, readEntity fills an entity from a cursor row,
 * and createTable and dropTable manage the schema. Each column has one position: its Property
 * ordinal, its place in CREATE TABLE and its readEntity cursor offset, and its bind slot is that
 * number plus one. Every column except _id and SHOW_BOARD_NAME is NOT NULL, so those fields are
 * always written and read without null checks.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "sheet_topic_show_board".
*/
public class SheetShowBoardTopicBeanDao extends AbstractDao<SheetShowBoardTopicBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "sheet_topic_show_board";

    /**
     * Properties of entity SheetShowBoardTopicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * For example, StudentId has ordinal 8, so it is read at offset + 8 and bound to slot 9;
         * these three must stay in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property TopicNo = new Property(2, int.class, "topicNo", false, "TOPIC_NO");
        /**
         * The column is named INDEX, an SQL keyword; it works because every identifier in the SQL
         * below is double-quoted.
         */
        public final static Property Index = new Property(3, int.class, "index", false, "INDEX");
        public final static Property ThreeIndex = new Property(4, int.class, "threeIndex", false, "THREE_INDEX");
        public final static Property FourIndex = new Property(5, int.class, "fourIndex", false, "FOUR_INDEX");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property StudentId = new Property(8, long.class, "studentId", false, "STUDENT_ID");
        public final static Property ShowBoardName = new Property(9, String.class, "showBoardName", false, "SHOW_BOARD_NAME");
    }


    public SheetShowBoardTopicBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SheetShowBoardTopicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never hands out an id again after its row is deleted; each
        // new key is larger than any key used before.
        db.execSQL("CREATE TABLE " + constraint + "\"sheet_topic_show_board\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_ID\" TEXT NOT NULL ," + // 1: workId
                "\"TOPIC_NO\" INTEGER NOT NULL ," + // 2: topicNo
                "\"INDEX\" INTEGER NOT NULL ," + // 3: index
                "\"THREE_INDEX\" INTEGER NOT NULL ," + // 4: threeIndex
                "\"FOUR_INDEX\" INTEGER NOT NULL ," + // 5: fourIndex
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 7: addTime
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 8: studentId
                "\"SHOW_BOARD_NAME\" TEXT);"); // 9: showBoardName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sheet_topic_show_board\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SheetShowBoardTopicBean entity) {
        // Clearing first stops a reused statement from keeping the previous entity's bindings; a
        // slot left unbound is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, _id stays NULL on insert and SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // WORK_ID is NOT NULL and is bound without a check, so workId must be non-null; Android's
        // bindString rejects a null value.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getTopicNo());
        stmt.bindLong(4, entity.getIndex());
        stmt.bindLong(5, entity.getThreeIndex());
        stmt.bindLong(6, entity.getFourIndex());
        // The two times and the student id are longs and are bound directly into their NOT NULL
        // columns.
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getStudentId());
 
        String showBoardName = entity.getShowBoardName();
        // SHOW_BOARD_NAME is the only nullable text column; a null name is left unbound.
        if (showBoardName != null) {
            stmt.bindString(10, showBoardName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SheetShowBoardTopicBean entity) {
        // Same as the DatabaseStatement overload above; the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getTopicNo());
        stmt.bindLong(4, entity.getIndex());
        stmt.bindLong(5, entity.getThreeIndex());
        stmt.bindLong(6, entity.getFourIndex());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getStudentId());
 
        String showBoardName = entity.getShowBoardName();
        if (showBoardName != null) {
            stmt.bindString(10, showBoardName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SheetShowBoardTopicBean readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and lets the three-argument readEntity fill it from the same
        // offset.
        SheetShowBoardTopicBean entity = new SheetShowBoardTopicBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SheetShowBoardTopicBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // WORK_ID is NOT NULL, so it is read without an isNull check.
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setTopicNo(cursor.getInt(offset + 2));
        entity.setIndex(cursor.getInt(offset + 3));
        entity.setThreeIndex(cursor.getInt(offset + 4));
        entity.setFourIndex(cursor.getInt(offset + 5));
        // Read with getLong to match the long fields and avoid cutting off values beyond the int
        // range.
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setStudentId(cursor.getLong(offset + 8));
        // Only this column and _id can be NULL, so only they are checked with isNull.
        entity.setShowBoardName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SheetShowBoardTopicBean entity, long rowId) {
        // Copies the generated rowid into the entity after insert, so later updates and deletes
        // can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SheetShowBoardTopicBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SheetShowBoardTopicBean entity) {
        // Reads the id directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * A greenDAO data-access object that maps each HomeWorkStatics entity to one row of the
 * homeWorkStatics_history SQLite table and back. Four places share one column order that must stay
 * in step: the ordinals in Properties, the column list in createTable, the 1-based parameter
 * indexes in both bindValues overloads, and the cursor offsets in readEntity and readKey. The
 * nullable Long id is the primary key, held in the _id column at ordinal 7. After an insert,
 * greenDAO hands the new row id back through updateKeyAfterInsert, and getKey and hasKey then read
 * it from the entity.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.homework.bean.HomeWorkStatics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "homeWorkStatics_history".
*/
public class HomeWorkStaticsDao extends AbstractDao<HomeWorkStatics, Long> {

    /**
     * The same table name is also written as a literal inside createTable, dropTable and the index
     * name, so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "homeWorkStatics_history";

    /**
     * Properties of entity HomeWorkStatics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in the row. readEntity reads that property at
         * cursor offset plus the ordinal, and bindValues binds it at ordinal plus one. For
         * example, WorkId has ordinal 8, so it is read from offset+8 and bound at index 9.
         */
        public final static Property StudentId = new Property(0, long.class, "studentId", false, "STUDENT_ID");
        public final static Property OpenState = new Property(1, int.class, "openState", false, "OPEN_STATE");
        public final static Property HandInTime = new Property(2, long.class, "handInTime", false, "HAND_IN_TIME");
        public final static Property EmendFinishNum = new Property(3, int.class, "emendFinishNum", false, "EMEND_FINISH_NUM");
        public final static Property WorkVersion = new Property(4, int.class, "workVersion", false, "WORK_VERSION");
        public final static Property StudentWorkId = new Property(5, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * Id is the only property flagged as primary key. It is a boxed Long so that null can mean
         * the entity has no row yet.
         */
        public final static Property Id = new Property(7, Long.class, "id", true, "_id");
        public final static Property WorkId = new Property(8, String.class, "workId", false, "WORK_ID");
        public final static Property UnEmendNum = new Property(9, int.class, "unEmendNum", false, "UN_EMEND_NUM");
        public final static Property DelayState = new Property(10, int.class, "delayState", false, "DELAY_STATE");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property Score = new Property(12, float.class, "score", false, "SCORE");
        public final static Property ContentUrl = new Property(13, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property UpdateTime = new Property(14, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Schedule = new Property(15, int.class, "schedule", false, "SCHEDULE");
        public final static Property TopicNum = new Property(16, int.class, "topicNum", false, "TOPIC_NUM");
        public final static Property WrongNum = new Property(17, int.class, "wrongNum", false, "WRONG_NUM");
        public final static Property WorkFlag = new Property(18, int.class, "workFlag", false, "WORK_FLAG");
        public final static Property CreateTime = new Property(19, long.class, "createTime", false, "CREATE_TIME");
        public final static Property TotalScore = new Property(20, int.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property ProofreadState = new Property(21, int.class, "proofreadState", false, "PROOFREAD_STATE");
        public final static Property ScoreForm = new Property(22, int.class, "scoreForm", false, "SCORE_FORM");
        public final static Property WorkMode = new Property(23, int.class, "workMode", false, "WORK_MODE");
        public final static Property HandInType = new Property(24, int.class, "handInType", false, "HAND_IN_TYPE");
    }


    public HomeWorkStaticsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the session to the base class, which the other constructor does
     * not.
     */
    public HomeWorkStaticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both the table and the index statement reuse this prefix, so with ifNotExists true
        // neither fails when the object is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns, while String fields and the id may be NULL.
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert that leaves
        // it NULL receives a fresh auto-assigned value.
        db.execSQL("CREATE TABLE " + constraint + "\"homeWorkStatics_history\" (" +
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 0: studentId
                "\"OPEN_STATE\" INTEGER NOT NULL ," + // 1: openState
                "\"HAND_IN_TIME\" INTEGER NOT NULL ," + // 2: handInTime
                "\"EMEND_FINISH_NUM\" INTEGER NOT NULL ," + // 3: emendFinishNum
                "\"WORK_VERSION\" INTEGER NOT NULL ," + // 4: workVersion
                "\"STUDENT_WORK_ID\" TEXT," + // 5: studentWorkId
                "\"NAME\" TEXT," + // 6: name
                "\"_id\" INTEGER PRIMARY KEY ," + // 7: id
                "\"WORK_ID\" TEXT," + // 8: workId
                "\"UN_EMEND_NUM\" INTEGER NOT NULL ," + // 9: unEmendNum
                "\"DELAY_STATE\" INTEGER NOT NULL ," + // 10: delayState
                "\"STATE\" INTEGER NOT NULL ," + // 11: state
                "\"SCORE\" REAL NOT NULL ," + // 12: score
                "\"CONTENT_URL\" TEXT," + // 13: contentUrl
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 14: updateTime
                "\"SCHEDULE\" INTEGER NOT NULL ," + // 15: schedule
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 16: topicNum
                "\"WRONG_NUM\" INTEGER NOT NULL ," + // 17: wrongNum
                "\"WORK_FLAG\" INTEGER NOT NULL ," + // 18: workFlag
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 19: createTime
                "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 20: totalScore
                "\"PROOFREAD_STATE\" INTEGER NOT NULL ," + // 21: proofreadState
                "\"SCORE_FORM\" INTEGER NOT NULL ," + // 22: scoreForm
                "\"WORK_MODE\" INTEGER NOT NULL ," + // 23: workMode
                "\"HAND_IN_TYPE\" INTEGER NOT NULL );"); // 24: handInType
        // A second row with the same WORK_ID and STUDENT_WORK_ID pair is rejected with a
        // constraint error. SQLite treats NULLs as distinct in unique indexes, so rows where
        // either column is NULL never collide with each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_homeWorkStatics_history_WORK_ID_STUDENT_WORK_ID ON \"homeWorkStatics_history\"" +
                " (\"WORK_ID\" ASC,\"STUDENT_WORK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its unique index, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"homeWorkStatics_history\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeWorkStatics entity) {
        // Clearing is required because greenDAO reuses statements and the nullable fields below
        // are skipped when null. Without this call, a value bound for an earlier entity would stay
        // at that index; after clearing, an unbound parameter is written as NULL.
        stmt.clearBindings();
        // SQLite parameter indexes start at 1, so each index here is the Properties ordinal plus
        // one.
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindLong(2, entity.getOpenState());
        stmt.bindLong(3, entity.getHandInTime());
        stmt.bindLong(4, entity.getEmendFinishNum());
        stmt.bindLong(5, entity.getWorkVersion());
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(6, studentWorkId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        // If id is null, parameter 8 stays unbound and _id is inserted as NULL, so SQLite picks a
        // new rowid. That rowid then arrives in updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(8, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(9, workId);
        }
        stmt.bindLong(10, entity.getUnEmendNum());
        stmt.bindLong(11, entity.getDelayState());
        stmt.bindLong(12, entity.getState());
        // The float score is widened to double for binding. readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(13, entity.getScore());
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(14, contentUrl);
        }
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getSchedule());
        stmt.bindLong(17, entity.getTopicNum());
        stmt.bindLong(18, entity.getWrongNum());
        stmt.bindLong(19, entity.getWorkFlag());
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getTotalScore());
        stmt.bindLong(22, entity.getProofreadState());
        stmt.bindLong(23, entity.getScoreForm());
        stmt.bindLong(24, entity.getWorkMode());
        stmt.bindLong(25, entity.getHandInType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeWorkStatics entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindLong(2, entity.getOpenState());
        stmt.bindLong(3, entity.getHandInTime());
        stmt.bindLong(4, entity.getEmendFinishNum());
        stmt.bindLong(5, entity.getWorkVersion());
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(6, studentWorkId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(8, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(9, workId);
        }
        stmt.bindLong(10, entity.getUnEmendNum());
        stmt.bindLong(11, entity.getDelayState());
        stmt.bindLong(12, entity.getState());
        stmt.bindDouble(13, entity.getScore());
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(14, contentUrl);
        }
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getSchedule());
        stmt.bindLong(17, entity.getTopicNum());
        stmt.bindLong(18, entity.getWrongNum());
        stmt.bindLong(19, entity.getWorkFlag());
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getTotalScore());
        stmt.bindLong(22, entity.getProofreadState());
        stmt.bindLong(23, entity.getScoreForm());
        stmt.bindLong(24, entity.getWorkMode());
        stmt.bindLong(25, entity.getHandInType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key sits at
        // offset+7. With offset 0 the key is column 7; if the entity's columns start at 25 in a
        // wider cursor, the key is column 32. A NULL _id yields null, not 0.
        return cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
    }
    
    @Override
    public HomeWorkStatics readEntity(Cursor cursor, int offset) {
        // The entity is created empty and then filled by the three-argument overload, so both read
        // paths share one column mapping.
        HomeWorkStatics entity = new HomeWorkStatics();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeWorkStatics entity, int offset) {
        // Primitive columns are read without an isNull check because the table declares them NOT
        // NULL. Text columns and the id are checked first so that a NULL stays null rather than
        // becoming a default value.
        entity.setStudentId(cursor.getLong(offset + 0));
        entity.setOpenState(cursor.getInt(offset + 1));
        entity.setHandInTime(cursor.getLong(offset + 2));
        entity.setEmendFinishNum(cursor.getInt(offset + 3));
        entity.setWorkVersion(cursor.getInt(offset + 4));
        entity.setStudentWorkId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setWorkId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnEmendNum(cursor.getInt(offset + 9));
        entity.setDelayState(cursor.getInt(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setScore(cursor.getFloat(offset + 12));
        entity.setContentUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.getLong(offset + 14));
        entity.setSchedule(cursor.getInt(offset + 15));
        entity.setTopicNum(cursor.getInt(offset + 16));
        entity.setWrongNum(cursor.getInt(offset + 17));
        entity.setWorkFlag(cursor.getInt(offset + 18));
        entity.setCreateTime(cursor.getLong(offset + 19));
        entity.setTotalScore(cursor.getInt(offset + 20));
        entity.setProofreadState(cursor.getInt(offset + 21));
        entity.setScoreForm(cursor.getInt(offset + 22));
        entity.setWorkMode(cursor.getInt(offset + 23));
        entity.setHandInType(cursor.getInt(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeWorkStatics entity, long rowId) {
        // Writing the new rowid into the entity is what lets later update, delete and hasKey calls
        // find the row that was just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeWorkStatics entity) {
        // A null entity returns a null key here rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeWorkStatics entity) {
        // The entity must not be null, because its getter is called directly. Any entity whose id
        // is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows by key instead of treating the
        // rows as insert-only.
        return true;
    }
    
}

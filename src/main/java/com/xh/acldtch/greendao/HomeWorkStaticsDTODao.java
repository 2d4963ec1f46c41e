/*
 * Maps HomeWorkStaticsDTO objects to and from rows of the SQLite table homeWorkStaticsDTO through
 * greenDAO's AbstractDao, with the string workId as the key. Every column has one position, 0
 * through 22, and that position is used in four places: the Properties ordinals, the column order
 * in createTable, the 1-based statement indexes in bindValues (position plus one), and the cursor
 * offsets in readEntity (offset plus position). The base class calls bindValues to write entities
 * and calls readEntity and readKey to load them. It uses getKey, hasKey and updateKeyAfterInsert
 * to find each entity's identity.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.homework.bean.HomeWorkStaticsDTO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "homeWorkStaticsDTO".
*/
public class HomeWorkStaticsDTODao extends AbstractDao<HomeWorkStaticsDTO, String> {

    /**
     * Returning true marks entities of this type as updatable, so the base class allows update
     * operations on them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "homeWorkStaticsDTO";

    /**
     * Properties of entity HomeWorkStaticsDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used for binding and reading: StudentId at 0
         * is bound at statement index 1 and read at cursor offset + 0. The boolean marks the
         * primary key.
         */
        public final static Property StudentId = new Property(0, long.class, "studentId", false, "STUDENT_ID");
        public final static Property EmendFinishNum = new Property(1, int.class, "emendFinishNum", false, "EMEND_FINISH_NUM");
        public final static Property HandInTime = new Property(2, long.class, "handInTime", false, "HAND_IN_TIME");
        public final static Property OpenState = new Property(3, int.class, "openState", false, "OPEN_STATE");
        public final static Property WorkVersion = new Property(4, int.class, "workVersion", false, "WORK_VERSION");
        public final static Property StudentWorkId = new Property(5, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * This is the only property flagged as primary key, and its String type matches the DAO's
         * key type parameter.
         */
        public final static Property WorkId = new Property(7, String.class, "workId", true, "WORK_ID");
        public final static Property UnEmendNum = new Property(8, int.class, "unEmendNum", false, "UN_EMEND_NUM");
        public final static Property DelayState = new Property(9, int.class, "delayState", false, "DELAY_STATE");
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        /**
         * The entity holds a float but the column is REAL, so the value is bound with bindDouble
         * and read back with getFloat.
         */
        public final static Property Score = new Property(11, float.class, "score", false, "SCORE");
        public final static Property ContentUrl = new Property(12, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property UpdateTime = new Property(13, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Schedule = new Property(14, int.class, "schedule", false, "SCHEDULE");
        public final static Property TopicNum = new Property(15, int.class, "topicNum", false, "TOPIC_NUM");
        public final static Property WrongNum = new Property(16, int.class, "wrongNum", false, "WRONG_NUM");
        public final static Property WorkFlag = new Property(17, int.class, "workFlag", false, "WORK_FLAG");
        public final static Property CreateTime = new Property(18, long.class, "createTime", false, "CREATE_TIME");
        public final static Property TotalScore = new Property(19, int.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property ProofreadState = new Property(20, int.class, "proofreadState", false, "PROOFREAD_STATE");
        public final static Property ScoreForm = new Property(21, int.class, "scoreForm", false, "SCORE_FORM");
        public final static Property WorkMode = new Property(22, int.class, "workMode", false, "WORK_MODE");
    }


    /**
     * Builds a DAO from the table configuration alone, without a session.
     */
    public HomeWorkStaticsDTODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also links the DAO to the session that owns it.
     */
    public HomeWorkStaticsDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is skipped if the table already exists; with false,
        // CREATE TABLE fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Properties ordinals. CONTENT_URL is the only
        // column that accepts NULL, and WORK_ID carries the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"homeWorkStaticsDTO\" (" + //
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 0: studentId
                "\"EMEND_FINISH_NUM\" INTEGER NOT NULL ," + // 1: emendFinishNum
                "\"HAND_IN_TIME\" INTEGER NOT NULL ," + // 2: handInTime
                "\"OPEN_STATE\" INTEGER NOT NULL ," + // 3: openState
                "\"WORK_VERSION\" INTEGER NOT NULL ," + // 4: workVersion
                "\"STUDENT_WORK_ID\" TEXT NOT NULL ," + // 5: studentWorkId
                "\"NAME\" TEXT NOT NULL ," + // 6: name
                "\"WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 7: workId
                "\"UN_EMEND_NUM\" INTEGER NOT NULL ," + // 8: unEmendNum
                "\"DELAY_STATE\" INTEGER NOT NULL ," + // 9: delayState
                "\"STATE\" INTEGER NOT NULL ," + // 10: state
                "\"SCORE\" REAL NOT NULL ," + // 11: score
                "\"CONTENT_URL\" TEXT," + // 12: contentUrl
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 13: updateTime
                "\"SCHEDULE\" INTEGER NOT NULL ," + // 14: schedule
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 15: topicNum
                "\"WRONG_NUM\" INTEGER NOT NULL ," + // 16: wrongNum
                "\"WORK_FLAG\" INTEGER NOT NULL ," + // 17: workFlag
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 18: createTime
                "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 19: totalScore
                "\"PROOFREAD_STATE\" INTEGER NOT NULL ," + // 20: proofreadState
                "\"SCORE_FORM\" INTEGER NOT NULL ," + // 21: scoreForm
                "\"WORK_MODE\" INTEGER NOT NULL );"); // 22: workMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"homeWorkStaticsDTO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeWorkStaticsDTO entity) {
        // Clearing first matters because workId and contentUrl are skipped when null. On a reused
        // statement, a skipped slot would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Indexes are 1-based, so each one is its property ordinal plus one: studentId (0) goes to
        // 1, workId (7) to 8, and workMode (22) to 23.
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindLong(2, entity.getEmendFinishNum());
        stmt.bindLong(3, entity.getHandInTime());
        stmt.bindLong(4, entity.getOpenState());
        stmt.bindLong(5, entity.getWorkVersion());
        stmt.bindString(6, entity.getStudentWorkId());
        stmt.bindString(7, entity.getName());
 
        String workId = entity.getWorkId();
        // A null workId leaves index 8 unbound, and after clearBindings an unbound index is NULL.
        if (workId != null) {
            stmt.bindString(8, workId);
        }
        stmt.bindLong(9, entity.getUnEmendNum());
        stmt.bindLong(10, entity.getDelayState());
        stmt.bindLong(11, entity.getState());
        stmt.bindDouble(12, entity.getScore());
 
        String contentUrl = entity.getContentUrl();
        // CONTENT_URL is nullable, so a null contentUrl is stored as NULL by leaving index 13
        // unbound.
        if (contentUrl != null) {
            stmt.bindString(13, contentUrl);
        }
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getSchedule());
        stmt.bindLong(16, entity.getTopicNum());
        stmt.bindLong(17, entity.getWrongNum());
        stmt.bindLong(18, entity.getWorkFlag());
        stmt.bindLong(19, entity.getCreateTime());
        stmt.bindLong(20, entity.getTotalScore());
        stmt.bindLong(21, entity.getProofreadState());
        stmt.bindLong(22, entity.getScoreForm());
        stmt.bindLong(23, entity.getWorkMode());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeWorkStaticsDTO entity) {
        // Mirrors the DatabaseStatement overload index for index, so a column change must be made
        // in both.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindLong(2, entity.getEmendFinishNum());
        stmt.bindLong(3, entity.getHandInTime());
        stmt.bindLong(4, entity.getOpenState());
        stmt.bindLong(5, entity.getWorkVersion());
        stmt.bindString(6, entity.getStudentWorkId());
        stmt.bindString(7, entity.getName());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(8, workId);
        }
        stmt.bindLong(9, entity.getUnEmendNum());
        stmt.bindLong(10, entity.getDelayState());
        stmt.bindLong(11, entity.getState());
        stmt.bindDouble(12, entity.getScore());
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(13, contentUrl);
        }
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getSchedule());
        stmt.bindLong(16, entity.getTopicNum());
        stmt.bindLong(17, entity.getWrongNum());
        stmt.bindLong(18, entity.getWorkFlag());
        stmt.bindLong(19, entity.getCreateTime());
        stmt.bindLong(20, entity.getTotalScore());
        stmt.bindLong(21, entity.getProofreadState());
        stmt.bindLong(22, entity.getScoreForm());
        stmt.bindLong(23, entity.getWorkMode());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column sits at position 7 counted from offset. With offset 0 this reads cursor
        // column 7; with offset 5, where this table's columns start further along the row, it
        // reads column 12.
        return cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }    

    /** @inheritdoc */
    @Override
    public HomeWorkStaticsDTO readEntity(Cursor cursor, int offset) {
        // Creates an empty entity with the no-argument constructor, then fills it through the
        // overload below.
        HomeWorkStaticsDTO entity = new HomeWorkStaticsDTO();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeWorkStaticsDTO entity, int offset) {
        // Each field is read from offset plus its ordinal. Only workId and contentUrl are checked
        // with isNull, so only those two can come back as null objects.
        entity.setStudentId(cursor.getLong(offset + 0));
        entity.setEmendFinishNum(cursor.getInt(offset + 1));
        entity.setHandInTime(cursor.getLong(offset + 2));
        entity.setOpenState(cursor.getInt(offset + 3));
        entity.setWorkVersion(cursor.getInt(offset + 4));
        entity.setStudentWorkId(cursor.getString(offset + 5));
        entity.setName(cursor.getString(offset + 6));
        entity.setWorkId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnEmendNum(cursor.getInt(offset + 8));
        entity.setDelayState(cursor.getInt(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        // Reads the REAL column as a float, matching the entity's field type.
        entity.setScore(cursor.getFloat(offset + 11));
        entity.setContentUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
        entity.setSchedule(cursor.getInt(offset + 14));
        entity.setTopicNum(cursor.getInt(offset + 15));
        entity.setWrongNum(cursor.getInt(offset + 16));
        entity.setWorkFlag(cursor.getInt(offset + 17));
        entity.setCreateTime(cursor.getLong(offset + 18));
        entity.setTotalScore(cursor.getInt(offset + 19));
        entity.setProofreadState(cursor.getInt(offset + 20));
        entity.setScoreForm(cursor.getInt(offset + 21));
        entity.setWorkMode(cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(HomeWorkStaticsDTO entity, long rowId) {
        // The key is the entity's own workId rather than SQLite's rowId, so rowId is ignored and
        // the existing key is returned.
        return entity.getWorkId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(HomeWorkStaticsDTO entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getWorkId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HomeWorkStaticsDTO entity) {
        // True exactly when workId is non-null, and the entity argument is dereferenced directly.
        return entity.getWorkId() != null;
    }

}

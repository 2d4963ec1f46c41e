/*
 * Maps PersonGradeTable beans to and from a SQLite table of 23 columns that has no primary key,
 * for use by greenDAO's AbstractDao machinery. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in both bindValues methods and the cursor offsets in
 * readEntity all describe the same column order, so adding or moving a field means changing all
 * four together. createTable also adds a unique index over student id and student work id, which
 * is the only uniqueness rule on the table. Because the key type is Void, the key methods report
 * that no entity carries a key.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.PersonGradeTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PersonGradeTable".
*/
public class PersonGradeTableDao extends AbstractDao<PersonGradeTable, Void> {

    /**
     * createTable and dropTable hard-code this same quoted name instead of using the constant, so
     * the string must be kept equal in all three places.
     */
    public static final String TABLENAME = "PersonGradeTable";

    /**
     * Properties of entity PersonGradeTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues; the fourth argument false
         * means no property here is a primary key.
         */
        public final static Property StudentId = new Property(0, long.class, "studentId", false, "STUDENT_ID");
        public final static Property DelayState = new Property(1, int.class, "delayState", false, "DELAY_STATE");
        public final static Property EmendFinishNum = new Property(2, int.class, "emendFinishNum", false, "EMEND_FINISH_NUM");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property OpenState = new Property(4, int.class, "openState", false, "OPEN_STATE");
        /**
         * Score is a float in the bean but lives in a REAL column, so it is widened with
         * bindDouble on write and narrowed back with getFloat on read.
         */
        public final static Property Score = new Property(5, float.class, "score", false, "SCORE");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property StudentWorkId = new Property(7, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property TopicNum = new Property(8, int.class, "topicNum", false, "TOPIC_NUM");
        public final static Property UnEmendNum = new Property(9, int.class, "unEmendNum", false, "UN_EMEND_NUM");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property HandInTime = new Property(11, long.class, "handInTime", false, "HAND_IN_TIME");
        public final static Property WorkId = new Property(12, String.class, "workId", false, "WORK_ID");
        public final static Property WrongNum = new Property(13, int.class, "wrongNum", false, "WRONG_NUM");
        public final static Property ContentUrl = new Property(14, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property Schedule = new Property(15, int.class, "schedule", false, "SCHEDULE");
        public final static Property WorkFlag = new Property(16, int.class, "workFlag", false, "WORK_FLAG");
        public final static Property Grade = new Property(17, int.class, "grade", false, "GRADE");
        public final static Property TeacherId = new Property(18, long.class, "teacherId", false, "TEACHER_ID");
        public final static Property WorkVersion = new Property(19, int.class, "workVersion", false, "WORK_VERSION");
        public final static Property TotalScore = new Property(20, int.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property ProofreadState = new Property(21, int.class, "proofreadState", false, "PROOFREAD_STATE");
        public final static Property ScoreForm = new Property(22, int.class, "scoreForm", false, "SCORE_FORM");
    }


    public PersonGradeTableDao(DaoConfig config) {
        super(config);
    }
    
    public PersonGradeTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so with ifNotExists true both
        // statements do nothing on an existing schema instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns and String fields to nullable TEXT columns;
        // that split is why bindValues and readEntity null-check only name, studentWorkId, workId
        // and contentUrl. The unique index created next rejects a second row with the same
        // STUDENT_ID and STUDENT_WORK_ID pair, but because SQLite treats NULLs as distinct in
        // unique indexes, rows whose STUDENT_WORK_ID is null never collide with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"PersonGradeTable\" (" + //
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 0: studentId
                "\"DELAY_STATE\" INTEGER NOT NULL ," + // 1: delayState
                "\"EMEND_FINISH_NUM\" INTEGER NOT NULL ," + // 2: emendFinishNum
                "\"NAME\" TEXT," + // 3: name
                "\"OPEN_STATE\" INTEGER NOT NULL ," + // 4: openState
                "\"SCORE\" REAL NOT NULL ," + // 5: score
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"STUDENT_WORK_ID\" TEXT," + // 7: studentWorkId
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 8: topicNum
                "\"UN_EMEND_NUM\" INTEGER NOT NULL ," + // 9: unEmendNum
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 10: updateTime
                "\"HAND_IN_TIME\" INTEGER NOT NULL ," + // 11: handInTime
                "\"WORK_ID\" TEXT," + // 12: workId
                "\"WRONG_NUM\" INTEGER NOT NULL ," + // 13: wrongNum
                "\"CONTENT_URL\" TEXT," + // 14: contentUrl
                "\"SCHEDULE\" INTEGER NOT NULL ," + // 15: schedule
                "\"WORK_FLAG\" INTEGER NOT NULL ," + // 16: workFlag
                "\"GRADE\" INTEGER NOT NULL ," + // 17: grade
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 18: teacherId
                "\"WORK_VERSION\" INTEGER NOT NULL ," + // 19: workVersion
                "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 20: totalScore
                "\"PROOFREAD_STATE\" INTEGER NOT NULL ," + // 21: proofreadState
                "\"SCORE_FORM\" INTEGER NOT NULL );"); // 22: scoreForm
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PersonGradeTable_STUDENT_ID_STUDENT_WORK_ID ON \"PersonGradeTable\"" +
                " (\"STUDENT_ID\" ASC,\"STUDENT_WORK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; dropping the
        // table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PersonGradeTable\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonGradeTable entity) {
        // Clearing comes first because a compiled statement can be reused for many entities: a
        // null string is skipped rather than bound, and only after clearBindings does that skipped
        // parameter read as NULL instead of the previous entity's value.
        stmt.clearBindings();
        // Bind indexes are 1-based, so each equals the Properties ordinal plus one; studentId,
        // ordinal 0, goes to index 1, and scoreForm, ordinal 22, goes to index 23.
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindLong(2, entity.getDelayState());
        stmt.bindLong(3, entity.getEmendFinishNum());
 
        // A null name leaves parameter 4 unbound, which stores NULL in the nullable NAME column.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOpenState());
        stmt.bindDouble(6, entity.getScore());
        stmt.bindLong(7, entity.getState());
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(8, studentWorkId);
        }
        stmt.bindLong(9, entity.getTopicNum());
        stmt.bindLong(10, entity.getUnEmendNum());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getHandInTime());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(13, workId);
        }
        stmt.bindLong(14, entity.getWrongNum());
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(15, contentUrl);
        }
        stmt.bindLong(16, entity.getSchedule());
        stmt.bindLong(17, entity.getWorkFlag());
        stmt.bindLong(18, entity.getGrade());
        stmt.bindLong(19, entity.getTeacherId());
        stmt.bindLong(20, entity.getWorkVersion());
        stmt.bindLong(21, entity.getTotalScore());
        stmt.bindLong(22, entity.getProofreadState());
        stmt.bindLong(23, entity.getScoreForm());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonGradeTable entity) {
        // Same mapping as the DatabaseStatement overload but against Android's SQLiteStatement
        // type; the two bodies must bind identical indexes whenever columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindLong(2, entity.getDelayState());
        stmt.bindLong(3, entity.getEmendFinishNum());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOpenState());
        stmt.bindDouble(6, entity.getScore());
        stmt.bindLong(7, entity.getState());
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(8, studentWorkId);
        }
        stmt.bindLong(9, entity.getTopicNum());
        stmt.bindLong(10, entity.getUnEmendNum());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getHandInTime());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(13, workId);
        }
        stmt.bindLong(14, entity.getWrongNum());
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(15, contentUrl);
        }
        stmt.bindLong(16, entity.getSchedule());
        stmt.bindLong(17, entity.getWorkFlag());
        stmt.bindLong(18, entity.getGrade());
        stmt.bindLong(19, entity.getTeacherId());
        stmt.bindLong(20, entity.getWorkVersion());
        stmt.bindLong(21, entity.getTotalScore());
        stmt.bindLong(22, entity.getProofreadState());
        stmt.bindLong(23, entity.getScoreForm());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PersonGradeTable readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        PersonGradeTable entity = new PersonGradeTable();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersonGradeTable entity, int offset) {
        // offset is the cursor index of this entity's first column, which lets the same mapping
        // read rows whose columns start later; with offset 5, name is read from column 8 (5 + 3)
        // and scoreForm from column 27.
        entity.setStudentId(cursor.getLong(offset + 0));
        entity.setDelayState(cursor.getInt(offset + 1));
        entity.setEmendFinishNum(cursor.getInt(offset + 2));
        // Only the four TEXT columns are checked with isNull, turning a stored NULL into a Java
        // null; the other getters read NOT NULL columns directly.
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpenState(cursor.getInt(offset + 4));
        entity.setScore(cursor.getFloat(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setStudentWorkId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicNum(cursor.getInt(offset + 8));
        entity.setUnEmendNum(cursor.getInt(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setHandInTime(cursor.getLong(offset + 11));
        entity.setWorkId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWrongNum(cursor.getInt(offset + 13));
        entity.setContentUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSchedule(cursor.getInt(offset + 15));
        entity.setWorkFlag(cursor.getInt(offset + 16));
        entity.setGrade(cursor.getInt(offset + 17));
        entity.setTeacherId(cursor.getLong(offset + 18));
        entity.setWorkVersion(cursor.getInt(offset + 19));
        entity.setTotalScore(cursor.getInt(offset + 20));
        entity.setProofreadState(cursor.getInt(offset + 21));
        entity.setScoreForm(cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PersonGradeTable entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PersonGradeTable entity) {
        // Returns null even for a non-null entity, so no row of this table can be identified by
        // key.
        return null;
    }

    @Override
    public boolean hasKey(PersonGradeTable entity) {
        // Always false, matching the null result getKey gives for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps StudentWorkStatistic objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, with a nullable Long id as the key. Properties gives each of the 38 columns a
 * 0-based ordinal, and that same order must hold everywhere: createTable declares the columns in
 * it, both bindValues overloads bind parameter ordinal + 1, and readEntity reads cursor column
 * offset + ordinal. After an insert, updateKeyAfterInsert copies the SQLite row id back into the
 * entity so getKey and hasKey can see it. Adding, removing or moving a column means changing
 * Properties, the DDL, both binders and the reader together.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.StudentWorkStatistic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "StudentWorkStatistic".
*/
public class StudentWorkStatisticDao extends AbstractDao<StudentWorkStatistic, Long> {

    /**
     * The same table name is also written as a literal in createTable and dropTable, so a rename
     * has to touch all three places.
     */
    public static final String TABLENAME = "StudentWorkStatistic";

    /**
     * Properties of entity StudentWorkStatistic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that readEntity adds to its offset, and the bind
         * position is one higher. For example, UserId has ordinal 2, so it is bound at parameter 3
         * and read from offset + 2. Only Id has the primary-key flag set, and it maps to the "_id"
         * column rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentNo = new Property(1, String.class, "studentNo", false, "STUDENT_NO");
        /**
         * Properties with a primitive Java type (long, int, float) map to NOT NULL columns and are
         * always bound. Those with String or a boxed type (Long, Integer, Boolean) map to nullable
         * columns and are bound only when non-null.
         */
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property CheckWrongScore = new Property(3, int.class, "checkWrongScore", false, "CHECK_WRONG_SCORE");
        public final static Property CorrectState = new Property(4, int.class, "correctState", false, "CORRECT_STATE");
        public final static Property CostTime = new Property(5, long.class, "costTime", false, "COST_TIME");
        public final static Property EmendTopicNum = new Property(6, int.class, "emendTopicNum", false, "EMEND_TOPIC_NUM");
        public final static Property DelayState = new Property(7, int.class, "delayState", false, "DELAY_STATE");
        public final static Property ForHelpTimes = new Property(8, int.class, "forHelpTimes", false, "FOR_HELP_TIMES");
        public final static Property HandInTime = new Property(9, long.class, "handInTime", false, "HAND_IN_TIME");
        public final static Property HaveEmendTopicNum = new Property(10, int.class, "haveEmendTopicNum", false, "HAVE_EMEND_TOPIC_NUM");
        public final static Property EmendTopicCorrectNum = new Property(11, int.class, "emendTopicCorrectNum", false, "EMEND_TOPIC_CORRECT_NUM");
        public final static Property HaveSeen = new Property(12, int.class, "haveSeen", false, "HAVE_SEEN");
        public final static Property Schedule = new Property(13, int.class, "schedule", false, "SCHEDULE");
        public final static Property Score = new Property(14, float.class, "score", false, "SCORE");
        public final static Property UserName = new Property(15, String.class, "userName", false, "USER_NAME");
        public final static Property WrongNum = new Property(16, int.class, "wrongNum", false, "WRONG_NUM");
        public final static Property WorkId = new Property(17, String.class, "workId", false, "WORK_ID");
        public final static Property GroupId = new Property(18, long.class, "groupId", false, "GROUP_ID");
        public final static Property State = new Property(19, int.class, "state", false, "STATE");
        public final static Property SelfScore = new Property(20, float.class, "selfScore", false, "SELF_SCORE");
        public final static Property LearnAttitude = new Property(21, String.class, "learnAttitude", false, "LEARN_ATTITUDE");
        public final static Property LearnAttitudeNo = new Property(22, int.class, "learnAttitudeNo", false, "LEARN_ATTITUDE_NO");
        public final static Property CheckAttitude = new Property(23, String.class, "checkAttitude", false, "CHECK_ATTITUDE");
        public final static Property CheckAttitudeNo = new Property(24, int.class, "checkAttitudeNo", false, "CHECK_ATTITUDE_NO");
        public final static Property UpdateTime = new Property(25, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property FocusOn = new Property(26, int.class, "focusOn", false, "FOCUS_ON");
        /**
         * ScoreForm is the only Integer-typed property, so it is the only integer column besides
         * _id and LATE_HAND_IN that may hold NULL and come back as a null value.
         */
        public final static Property ScoreForm = new Property(27, Integer.class, "scoreForm", false, "SCORE_FORM");
        public final static Property GroupType = new Property(28, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property SchoolRank = new Property(29, int.class, "schoolRank", false, "SCHOOL_RANK");
        public final static Property TotalRank = new Property(30, int.class, "totalRank", false, "TOTAL_RANK");
        public final static Property HandInType = new Property(31, int.class, "handInType", false, "HAND_IN_TYPE");
        public final static Property Redo = new Property(32, int.class, "redo", false, "REDO");
        public final static Property Level = new Property(33, String.class, "level", false, "LEVEL");
        public final static Property AssignWay = new Property(34, int.class, "assignWay", false, "ASSIGN_WAY");
        public final static Property StudentWorkId = new Property(35, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        /**
         * LateHandIn is stored as an INTEGER column holding 1, 0 or NULL, because SQLite has no
         * boolean type. The mapping is done in bindValues and readEntity.
         */
        public final static Property LateHandIn = new Property(36, Boolean.class, "lateHandIn", false, "LATE_HAND_IN");
        public final static Property HasEmended = new Property(37, int.class, "hasEmended", false, "HAS_EMENDED");
    }


    /**
     * Both constructors only hand their arguments to AbstractDao. The second one also passes the
     * owning DaoSession.
     */
    public StudentWorkStatisticDao(DaoConfig config) {
        super(config);
    }
    
    public StudentWorkStatisticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the CREATE TABLE and the CREATE UNIQUE INDEX statements.
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. With false, that call fails with an SQL error on the table statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite a column declared INTEGER PRIMARY KEY aliases the row id, so inserting a NULL
        // _id gets an automatically assigned id. The unique index created next rejects a second
        // row with the same USER_ID, WORK_ID and GROUP_ID: for example, two rows with 5, "a", 1
        // conflict. Because SQLite treats NULLs as distinct in a unique index, rows whose WORK_ID
        // is NULL never conflict with each other. The trailing numbers in the comments are the
        // Properties ordinals, one below the bind positions.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentWorkStatistic\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STUDENT_NO\" TEXT," + // 1: studentNo
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"CHECK_WRONG_SCORE\" INTEGER NOT NULL ," + // 3: checkWrongScore
                "\"CORRECT_STATE\" INTEGER NOT NULL ," + // 4: correctState
                "\"COST_TIME\" INTEGER NOT NULL ," + // 5: costTime
                "\"EMEND_TOPIC_NUM\" INTEGER NOT NULL ," + // 6: emendTopicNum
                "\"DELAY_STATE\" INTEGER NOT NULL ," + // 7: delayState
                "\"FOR_HELP_TIMES\" INTEGER NOT NULL ," + // 8: forHelpTimes
                "\"HAND_IN_TIME\" INTEGER NOT NULL ," + // 9: handInTime
                "\"HAVE_EMEND_TOPIC_NUM\" INTEGER NOT NULL ," + // 10: haveEmendTopicNum
                "\"EMEND_TOPIC_CORRECT_NUM\" INTEGER NOT NULL ," + // 11: emendTopicCorrectNum
                "\"HAVE_SEEN\" INTEGER NOT NULL ," + // 12: haveSeen
                "\"SCHEDULE\" INTEGER NOT NULL ," + // 13: schedule
                "\"SCORE\" REAL NOT NULL ," + // 14: score
                "\"USER_NAME\" TEXT," + // 15: userName
                "\"WRONG_NUM\" INTEGER NOT NULL ," + // 16: wrongNum
                "\"WORK_ID\" TEXT," + // 17: workId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 18: groupId
                "\"STATE\" INTEGER NOT NULL ," + // 19: state
                "\"SELF_SCORE\" REAL NOT NULL ," + // 20: selfScore
                "\"LEARN_ATTITUDE\" TEXT," + // 21: learnAttitude
                "\"LEARN_ATTITUDE_NO\" INTEGER NOT NULL ," + // 22: learnAttitudeNo
                "\"CHECK_ATTITUDE\" TEXT," + // 23: checkAttitude
                "\"CHECK_ATTITUDE_NO\" INTEGER NOT NULL ," + // 24: checkAttitudeNo
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 25: updateTime
                "\"FOCUS_ON\" INTEGER NOT NULL ," + // 26: focusOn
                "\"SCORE_FORM\" INTEGER," + // 27: scoreForm
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 28: groupType
                "\"SCHOOL_RANK\" INTEGER NOT NULL ," + // 29: schoolRank
                "\"TOTAL_RANK\" INTEGER NOT NULL ," + // 30: totalRank
                "\"HAND_IN_TYPE\" INTEGER NOT NULL ," + // 31: handInType
                "\"REDO\" INTEGER NOT NULL ," + // 32: redo
                "\"LEVEL\" TEXT," + // 33: level
                "\"ASSIGN_WAY\" INTEGER NOT NULL ," + // 34: assignWay
                "\"STUDENT_WORK_ID\" TEXT," + // 35: studentWorkId
                "\"LATE_HAND_IN\" INTEGER," + // 36: lateHandIn
                "\"HAS_EMENDED\" INTEGER NOT NULL );"); // 37: hasEmended
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_StudentWorkStatistic_USER_ID_WORK_ID_GROUP_ID ON \"StudentWorkStatistic\"" +
                " (\"USER_ID\" ASC,\"WORK_ID\" ASC,\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentWorkStatistic\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentWorkStatistic entity) {
        // Nullable fields that are null are skipped below rather than bound to NULL. Clearing
        // first makes each skipped parameter read as NULL, so if the statement is reused it cannot
        // keep a value left over from a previous entity.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL, and on insert SQLite assigns the next row id to
        // _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(2, studentNo);
        }
        // Primitive fields are bound unconditionally. Each int getter is widened to long by
        // bindLong, since the statement API has no int binder.
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getCheckWrongScore());
        stmt.bindLong(5, entity.getCorrectState());
        stmt.bindLong(6, entity.getCostTime());
        stmt.bindLong(7, entity.getEmendTopicNum());
        stmt.bindLong(8, entity.getDelayState());
        stmt.bindLong(9, entity.getForHelpTimes());
        stmt.bindLong(10, entity.getHandInTime());
        stmt.bindLong(11, entity.getHaveEmendTopicNum());
        stmt.bindLong(12, entity.getEmendTopicCorrectNum());
        stmt.bindLong(13, entity.getHaveSeen());
        stmt.bindLong(14, entity.getSchedule());
        // The float score is widened to double for binding. readEntity narrows it back with
        // getFloat, so the value round-trips at float precision.
        stmt.bindDouble(15, entity.getScore());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
        stmt.bindLong(17, entity.getWrongNum());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(18, workId);
        }
        stmt.bindLong(19, entity.getGroupId());
        stmt.bindLong(20, entity.getState());
        // SelfScore follows the same float-to-double path as score, at parameter 21 for ordinal
        // 20.
        stmt.bindDouble(21, entity.getSelfScore());
 
        String learnAttitude = entity.getLearnAttitude();
        if (learnAttitude != null) {
            stmt.bindString(22, learnAttitude);
        }
        stmt.bindLong(23, entity.getLearnAttitudeNo());
 
        String checkAttitude = entity.getCheckAttitude();
        if (checkAttitude != null) {
            stmt.bindString(24, checkAttitude);
        }
        stmt.bindLong(25, entity.getCheckAttitudeNo());
        stmt.bindLong(26, entity.getUpdateTime());
        stmt.bindLong(27, entity.getFocusOn());
 
        // Unboxing happens only after the null check, so a null scoreForm leaves parameter 28 NULL
        // instead of throwing.
        Integer scoreForm = entity.getScoreForm();
        if (scoreForm != null) {
            stmt.bindLong(28, scoreForm);
        }
        stmt.bindLong(29, entity.getGroupType());
        stmt.bindLong(30, entity.getSchoolRank());
        stmt.bindLong(31, entity.getTotalRank());
        stmt.bindLong(32, entity.getHandInType());
        stmt.bindLong(33, entity.getRedo());
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(34, level);
        }
        stmt.bindLong(35, entity.getAssignWay());
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(36, studentWorkId);
        }
 
        Boolean lateHandIn = entity.getLateHandIn();
        if (lateHandIn != null) {
            // true is stored as 1 and false as 0, which readEntity turns back into a Boolean by
            // testing for non-zero.
            stmt.bindLong(37, lateHandIn ? 1L: 0L);
        }
        // Parameter 38 is the last one and matches HAS_EMENDED, ordinal 37, the final column in
        // the DDL. The statement must therefore have 38 placeholders in column order.
        stmt.bindLong(38, entity.getHasEmended());
    }

    /**
     * This overload does the same work for the platform SQLiteStatement type, with identical
     * positions and null handling. Any change to one binder has to be copied into the other, or
     * rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentWorkStatistic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(2, studentNo);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getCheckWrongScore());
        stmt.bindLong(5, entity.getCorrectState());
        stmt.bindLong(6, entity.getCostTime());
        stmt.bindLong(7, entity.getEmendTopicNum());
        stmt.bindLong(8, entity.getDelayState());
        stmt.bindLong(9, entity.getForHelpTimes());
        stmt.bindLong(10, entity.getHandInTime());
        stmt.bindLong(11, entity.getHaveEmendTopicNum());
        stmt.bindLong(12, entity.getEmendTopicCorrectNum());
        stmt.bindLong(13, entity.getHaveSeen());
        stmt.bindLong(14, entity.getSchedule());
        stmt.bindDouble(15, entity.getScore());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
        stmt.bindLong(17, entity.getWrongNum());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(18, workId);
        }
        stmt.bindLong(19, entity.getGroupId());
        stmt.bindLong(20, entity.getState());
        stmt.bindDouble(21, entity.getSelfScore());
 
        String learnAttitude = entity.getLearnAttitude();
        if (learnAttitude != null) {
            stmt.bindString(22, learnAttitude);
        }
        stmt.bindLong(23, entity.getLearnAttitudeNo());
 
        String checkAttitude = entity.getCheckAttitude();
        if (checkAttitude != null) {
            stmt.bindString(24, checkAttitude);
        }
        stmt.bindLong(25, entity.getCheckAttitudeNo());
        stmt.bindLong(26, entity.getUpdateTime());
        stmt.bindLong(27, entity.getFocusOn());
 
        Integer scoreForm = entity.getScoreForm();
        if (scoreForm != null) {
            stmt.bindLong(28, scoreForm);
        }
        stmt.bindLong(29, entity.getGroupType());
        stmt.bindLong(30, entity.getSchoolRank());
        stmt.bindLong(31, entity.getTotalRank());
        stmt.bindLong(32, entity.getHandInType());
        stmt.bindLong(33, entity.getRedo());
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(34, level);
        }
        stmt.bindLong(35, entity.getAssignWay());
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(36, studentWorkId);
        }
 
        Boolean lateHandIn = entity.getLateHandIn();
        if (lateHandIn != null) {
            stmt.bindLong(37, lateHandIn ? 1L: 0L);
        }
        stmt.bindLong(38, entity.getHasEmended());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column _id at ordinal 0, read relative to offset so the row's columns need
        // not start at cursor column 0. A NULL _id yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudentWorkStatistic readEntity(Cursor cursor, int offset) {
        // A fresh, empty entity is created and then filled by the three-argument overload, so both
        // read paths share one column mapping.
        StudentWorkStatistic entity = new StudentWorkStatistic();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudentWorkStatistic entity, int offset) {
        // Every column is read at offset + ordinal. Nullable columns (the String ones, _id,
        // SCORE_FORM and LATE_HAND_IN) are checked with isNull first so they come back as null.
        // Primitive columns are read directly, which relies on their NOT NULL constraint.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setCheckWrongScore(cursor.getInt(offset + 3));
        entity.setCorrectState(cursor.getInt(offset + 4));
        entity.setCostTime(cursor.getLong(offset + 5));
        entity.setEmendTopicNum(cursor.getInt(offset + 6));
        entity.setDelayState(cursor.getInt(offset + 7));
        entity.setForHelpTimes(cursor.getInt(offset + 8));
        entity.setHandInTime(cursor.getLong(offset + 9));
        entity.setHaveEmendTopicNum(cursor.getInt(offset + 10));
        entity.setEmendTopicCorrectNum(cursor.getInt(offset + 11));
        entity.setHaveSeen(cursor.getInt(offset + 12));
        entity.setSchedule(cursor.getInt(offset + 13));
        // REAL columns are read with getFloat to match the float setters. Both score and selfScore
        // lose any precision beyond float here.
        entity.setScore(cursor.getFloat(offset + 14));
        entity.setUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWrongNum(cursor.getInt(offset + 16));
        entity.setWorkId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGroupId(cursor.getLong(offset + 18));
        entity.setState(cursor.getInt(offset + 19));
        entity.setSelfScore(cursor.getFloat(offset + 20));
        entity.setLearnAttitude(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLearnAttitudeNo(cursor.getInt(offset + 22));
        entity.setCheckAttitude(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCheckAttitudeNo(cursor.getInt(offset + 24));
        entity.setUpdateTime(cursor.getLong(offset + 25));
        entity.setFocusOn(cursor.getInt(offset + 26));
        // The isNull check keeps a NULL SCORE_FORM as a null Integer. Without it, getInt's result
        // would be autoboxed into a number.
        entity.setScoreForm(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setGroupType(cursor.getInt(offset + 28));
        entity.setSchoolRank(cursor.getInt(offset + 29));
        entity.setTotalRank(cursor.getInt(offset + 30));
        entity.setHandInType(cursor.getInt(offset + 31));
        entity.setRedo(cursor.getInt(offset + 32));
        entity.setLevel(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setAssignWay(cursor.getInt(offset + 34));
        entity.setStudentWorkId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Any non-zero stored value reads as true. For example, 1 gives true, 0 gives false and
        // NULL gives null, mirroring the 1L/0L written by bindValues.
        entity.setLateHandIn(cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0);
        // HAS_EMENDED at offset + 37 is the last column read. A cursor passed here must therefore
        // supply at least offset + 38 columns.
        entity.setHasEmended(cursor.getInt(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudentWorkStatistic entity, long rowId) {
        // After an insert, the row id SQLite assigned (or the id that was bound) is written into
        // the entity and returned as its key. Later update or delete calls rely on that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudentWorkStatistic entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StudentWorkStatistic entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. An entity that was never inserted and has no id reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits the update operations of AbstractDao for this entity type, which
        // locate the row by the id column.
        return true;
    }
    
}

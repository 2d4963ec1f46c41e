/*
 * Maps StudentWorkStatics objects to rows of a SQLite table through greenDAO, using 27 columns
 * whose order is shared by the Properties list, the CREATE TABLE statement, both bindValues
 * methods and readEntity. Writes fill 1-based statement parameters in column order. Reads take
 * 0-based cursor columns counted from an offset. The primitive userId field is the key, held in
 * the _id INTEGER PRIMARY KEY column at position 20. A lazily built, cached query fetches rows by
 * userId for a to-many relationship of StudentPerformanceGradeTable.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.StudentWorkStatics;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The Long type argument is the key type, so the primitive userId of the entity is boxed whenever
 * a key is returned.
 */
public class StudentWorkStaticsDao extends AbstractDao<StudentWorkStatics, Long> {

    /**
     * Same name as the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "StudentWorkStatics";

    /**
     * Properties of entity StudentWorkStatics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the
         * column name; the ordinal is the cursor position relative to the read offset and is one
         * less than the bind index.
         */
        public final static Property AvgCostTime = new Property(0, long.class, "avgCostTime", false, "AVG_COST_TIME");
        public final static Property AvgScore = new Property(1, float.class, "avgScore", false, "AVG_SCORE");
        public final static Property CheckWrongScore = new Property(2, int.class, "checkWrongScore", false, "CHECK_WRONG_SCORE");
        public final static Property CorrectTimes = new Property(3, int.class, "correctTimes", false, "CORRECT_TIMES");
        public final static Property CostTimeCount = new Property(4, long.class, "costTimeCount", false, "COST_TIME_COUNT");
        public final static Property DelayTimes = new Property(5, int.class, "delayTimes", false, "DELAY_TIMES");
        public final static Property DuplicateDoTimes = new Property(6, int.class, "duplicateDoTimes", false, "DUPLICATE_DO_TIMES");
        public final static Property EmendTopics = new Property(7, int.class, "emendTopics", false, "EMEND_TOPICS");
        public final static Property FocusOn = new Property(8, int.class, "focusOn", false, "FOCUS_ON");
        public final static Property UnEmendTimes = new Property(9, int.class, "unEmendTimes", false, "UN_EMEND_TIMES");
        /**
         * String fields map to nullable TEXT columns, while every primitive field maps to a NOT
         * NULL column.
         */
        public final static Property GradeTrend = new Property(10, String.class, "gradeTrend", false, "GRADE_TREND");
        public final static Property HandInTimes = new Property(11, int.class, "handInTimes", false, "HAND_IN_TIMES");
        public final static Property HaveEmendTopics = new Property(12, int.class, "haveEmendTopics", false, "HAVE_EMEND_TOPICS");
        public final static Property RandomCheckTimes = new Property(13, int.class, "randomCheckTimes", false, "RANDOM_CHECK_TIMES");
        public final static Property RandomDoTimes = new Property(14, int.class, "randomDoTimes", false, "RANDOM_DO_TIMES");
        public final static Property AvgScores = new Property(15, String.class, "avgScores", false, "AVG_SCORES");
        public final static Property ClassAvgCostTime = new Property(16, long.class, "classAvgCostTime", false, "CLASS_AVG_COST_TIME");
        public final static Property RiseNum = new Property(17, int.class, "riseNum", false, "RISE_NUM");
        public final static Property ScoreCount = new Property(18, float.class, "scoreCount", false, "SCORE_COUNT");
        public final static Property StudentNo = new Property(19, String.class, "studentNo", false, "STUDENT_NO");
        /**
         * Only this property is flagged as primary key; its column is _id and its ordinal 20 is
         * the position readKey reads.
         */
        public final static Property UserId = new Property(20, long.class, "userId", true, "_id");
        public final static Property UserName = new Property(21, String.class, "userName", false, "USER_NAME");
        public final static Property WorkCount = new Property(22, int.class, "workCount", false, "WORK_COUNT");
        public final static Property WrongTopics = new Property(23, int.class, "wrongTopics", false, "WRONG_TOPICS");
        public final static Property ClassId = new Property(24, long.class, "classId", false, "CLASS_ID");
        public final static Property SchoolId = new Property(25, long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property TopicNum = new Property(26, int.class, "topicNum", false, "TOPIC_NUM");
    };

    /**
     * Null until the first call of the relationship method, then reused; the check and the build
     * are done inside synchronized(this).
     */
    private Query<StudentWorkStatics> studentPerformanceGradeTable_StuWorkStaticsQuery;

    /**
     * Builds the DAO from its configuration alone, with no session attached.
     */
    public StudentWorkStaticsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a session.
     */
    public StudentWorkStaticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // against a database that already holds the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals, the bind indexes and readEntity;
        // moving one column means changing all four places together.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentWorkStatics\" (" + //
                "\"AVG_COST_TIME\" INTEGER NOT NULL ," + // 0: avgCostTime
                "\"AVG_SCORE\" REAL NOT NULL ," + // 1: avgScore
                "\"CHECK_WRONG_SCORE\" INTEGER NOT NULL ," + // 2: checkWrongScore
                "\"CORRECT_TIMES\" INTEGER NOT NULL ," + // 3: correctTimes
                "\"COST_TIME_COUNT\" INTEGER NOT NULL ," + // 4: costTimeCount
                "\"DELAY_TIMES\" INTEGER NOT NULL ," + // 5: delayTimes
                "\"DUPLICATE_DO_TIMES\" INTEGER NOT NULL ," + // 6: duplicateDoTimes
                "\"EMEND_TOPICS\" INTEGER NOT NULL ," + // 7: emendTopics
                "\"FOCUS_ON\" INTEGER NOT NULL ," + // 8: focusOn
                "\"UN_EMEND_TIMES\" INTEGER NOT NULL ," + // 9: unEmendTimes
                "\"GRADE_TREND\" TEXT," + // 10: gradeTrend
                "\"HAND_IN_TIMES\" INTEGER NOT NULL ," + // 11: handInTimes
                "\"HAVE_EMEND_TOPICS\" INTEGER NOT NULL ," + // 12: haveEmendTopics
                "\"RANDOM_CHECK_TIMES\" INTEGER NOT NULL ," + // 13: randomCheckTimes
                "\"RANDOM_DO_TIMES\" INTEGER NOT NULL ," + // 14: randomDoTimes
                "\"AVG_SCORES\" TEXT," + // 15: avgScores
                "\"CLASS_AVG_COST_TIME\" INTEGER NOT NULL ," + // 16: classAvgCostTime
                "\"RISE_NUM\" INTEGER NOT NULL ," + // 17: riseNum
                "\"SCORE_COUNT\" REAL NOT NULL ," + // 18: scoreCount
                "\"STUDENT_NO\" TEXT," + // 19: studentNo
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 20: userId
                "\"USER_NAME\" TEXT," + // 21: userName
                "\"WORK_COUNT\" INTEGER NOT NULL ," + // 22: workCount
                "\"WRONG_TOPICS\" INTEGER NOT NULL ," + // 23: wrongTopics
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 24: classId
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 25: schoolId
                "\"TOPIC_NUM\" INTEGER NOT NULL );"); // 26: topicNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false SQLite rejects the statement when the table is missing, and execSQL
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentWorkStatics\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentWorkStatics entity) {
        // Resetting every parameter to NULL matters because null strings are skipped below;
        // without it a reused statement would keep the previous entity's string.
        stmt.clearBindings();
 
        // Bind index is ordinal plus one: avgCostTime has ordinal 0 and goes to parameter 1,
        // topicNum has ordinal 26 and goes to parameter 27.
        stmt.bindLong(1, entity.getAvgCostTime());
        // The float is widened to double for bindDouble and stored in a REAL column.
        stmt.bindDouble(2, entity.getAvgScore());
        stmt.bindLong(3, entity.getCheckWrongScore());
        stmt.bindLong(4, entity.getCorrectTimes());
        stmt.bindLong(5, entity.getCostTimeCount());
        stmt.bindLong(6, entity.getDelayTimes());
        stmt.bindLong(7, entity.getDuplicateDoTimes());
        stmt.bindLong(8, entity.getEmendTopics());
        stmt.bindLong(9, entity.getFocusOn());
        stmt.bindLong(10, entity.getUnEmendTimes());
 
        // A null string is not bound, so the cleared parameter stays NULL and the nullable TEXT
        // column receives NULL.
        String gradeTrend = entity.getGradeTrend();
        if (gradeTrend != null) {
            stmt.bindString(11, gradeTrend);
        }
        stmt.bindLong(12, entity.getHandInTimes());
        stmt.bindLong(13, entity.getHaveEmendTopics());
        stmt.bindLong(14, entity.getRandomCheckTimes());
        stmt.bindLong(15, entity.getRandomDoTimes());
 
        String avgScores = entity.getAvgScores();
        if (avgScores != null) {
            stmt.bindString(16, avgScores);
        }
        stmt.bindLong(17, entity.getClassAvgCostTime());
        stmt.bindLong(18, entity.getRiseNum());
        stmt.bindDouble(19, entity.getScoreCount());
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(20, studentNo);
        }
        // The key is always bound because it is a primitive, so an insert stores whatever userId
        // the entity holds, including 0 if it was never set.
        stmt.bindLong(21, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(22, userName);
        }
        stmt.bindLong(23, entity.getWorkCount());
        stmt.bindLong(24, entity.getWrongTopics());
        stmt.bindLong(25, entity.getClassId());
        stmt.bindLong(26, entity.getSchoolId());
        stmt.bindLong(27, entity.getTopicNum());
    }

    /**
     * Same binding as the DatabaseStatement variant, but for a plain Android SQLiteStatement; the
     * two must stay identical in indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentWorkStatics entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getAvgCostTime());
        stmt.bindDouble(2, entity.getAvgScore());
        stmt.bindLong(3, entity.getCheckWrongScore());
        stmt.bindLong(4, entity.getCorrectTimes());
        stmt.bindLong(5, entity.getCostTimeCount());
        stmt.bindLong(6, entity.getDelayTimes());
        stmt.bindLong(7, entity.getDuplicateDoTimes());
        stmt.bindLong(8, entity.getEmendTopics());
        stmt.bindLong(9, entity.getFocusOn());
        stmt.bindLong(10, entity.getUnEmendTimes());
 
        String gradeTrend = entity.getGradeTrend();
        if (gradeTrend != null) {
            stmt.bindString(11, gradeTrend);
        }
        stmt.bindLong(12, entity.getHandInTimes());
        stmt.bindLong(13, entity.getHaveEmendTopics());
        stmt.bindLong(14, entity.getRandomCheckTimes());
        stmt.bindLong(15, entity.getRandomDoTimes());
 
        String avgScores = entity.getAvgScores();
        if (avgScores != null) {
            stmt.bindString(16, avgScores);
        }
        stmt.bindLong(17, entity.getClassAvgCostTime());
        stmt.bindLong(18, entity.getRiseNum());
        stmt.bindDouble(19, entity.getScoreCount());
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(20, studentNo);
        }
        stmt.bindLong(21, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(22, userName);
        }
        stmt.bindLong(23, entity.getWorkCount());
        stmt.bindLong(24, entity.getWrongTopics());
        stmt.bindLong(25, entity.getClassId());
        stmt.bindLong(26, entity.getSchoolId());
        stmt.bindLong(27, entity.getTopicNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column has ordinal 20, so with offset 0 this reads column 20, and with offset 5
        // column 25.
        return cursor.getLong(offset + 20);
    }    

    /** @inheritdoc */
    @Override
    public StudentWorkStatics readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a row where its columns do not start at 0.
        StudentWorkStatics entity = new StudentWorkStatics();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudentWorkStatics entity, int offset) {
        // Each setter reads column offset plus the property ordinal, in the same order as the
        // table definition.
        entity.setAvgCostTime(cursor.getLong(offset + 0));
        entity.setAvgScore(cursor.getFloat(offset + 1));
        entity.setCheckWrongScore(cursor.getInt(offset + 2));
        entity.setCorrectTimes(cursor.getInt(offset + 3));
        entity.setCostTimeCount(cursor.getLong(offset + 4));
        entity.setDelayTimes(cursor.getInt(offset + 5));
        entity.setDuplicateDoTimes(cursor.getInt(offset + 6));
        entity.setEmendTopics(cursor.getInt(offset + 7));
        entity.setFocusOn(cursor.getInt(offset + 8));
        entity.setUnEmendTimes(cursor.getInt(offset + 9));
        // The isNull check keeps a NULL TEXT column as a null field rather than relying on what
        // getString returns for NULL.
        entity.setGradeTrend(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHandInTimes(cursor.getInt(offset + 11));
        entity.setHaveEmendTopics(cursor.getInt(offset + 12));
        entity.setRandomCheckTimes(cursor.getInt(offset + 13));
        entity.setRandomDoTimes(cursor.getInt(offset + 14));
        entity.setAvgScores(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClassAvgCostTime(cursor.getLong(offset + 16));
        entity.setRiseNum(cursor.getInt(offset + 17));
        entity.setScoreCount(cursor.getFloat(offset + 18));
        entity.setStudentNo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Reads the _id key column into userId, the same position readKey uses.
        entity.setUserId(cursor.getLong(offset + 20));
        entity.setUserName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWorkCount(cursor.getInt(offset + 22));
        entity.setWrongTopics(cursor.getInt(offset + 23));
        entity.setClassId(cursor.getLong(offset + 24));
        entity.setSchoolId(cursor.getLong(offset + 25));
        entity.setTopicNum(cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudentWorkStatics entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the row id
        // returned by the insert equals the stored key; writing it back keeps the entity in step
        // with its row.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudentWorkStatics entity) {
        // A null entity yields a null key; otherwise the primitive userId is boxed.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StudentWorkStatics entity) {
        // userId is a primitive long and cannot be null, so "has no key yet" cannot be told apart
        // and any call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be changed through update statements.
        return true;
    }
    
    /** Internal query to resolve the "stuWorkStatics" to-many relationship of StudentPerformanceGradeTable. */
    public List<StudentWorkStatics> _queryStudentPerformanceGradeTable_StuWorkStatics(long userId) {
        // Locking on the DAO means only one thread builds and assigns the cached query, so it is
        // built once per DAO.
        synchronized (this) {
            if (studentPerformanceGradeTable_StuWorkStaticsQuery == null) {
                QueryBuilder<StudentWorkStatics> queryBuilder = queryBuilder();
                // eq(null) creates placeholder parameter 0, whose value is supplied on each call
                // by setParameter below.
                queryBuilder.where(Properties.UserId.eq(null));
                studentPerformanceGradeTable_StuWorkStaticsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for the calling thread, so setting the parameter
        // here does not change the value another thread is using.
        Query<StudentWorkStatics> query = studentPerformanceGradeTable_StuWorkStaticsQuery.forCurrentThread();
        query.setParameter(0, userId);
        // The filter is on the _id primary key, so the list holds at most one row, and is empty
        // when no row has that userId.
        return query.list();
    }

}

/*
 * Maps StudentPerformanceGradeTable entities to and from one SQLite table of per-class performance
 * figures through greenDAO's AbstractDao. Each Properties ordinal is the column's position in
 * createTable, its cursor offset in readEntity and, plus one, its parameter index in both
 * bindValues overloads, so all of these must change together. The class id is the primary key and
 * is stored in the _id column, so rows are keyed by a value the caller supplies. Entities attached
 * through this DAO receive the session passed to the two-argument constructor.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.StudentPerformanceGradeTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "StudentPerformanceGradeTable".
*/
public class StudentPerformanceGradeTableDao extends AbstractDao<StudentPerformanceGradeTable, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "StudentPerformanceGradeTable";

    /**
     * Properties of entity StudentPerformanceGradeTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 14 with no gaps; the bind index is the ordinal plus one because SQLite
         * parameters start at 1, e.g. ClassId has ordinal 12, is read at offset + 12 and bound at
         * index 13.
         */
        public final static Property AvgScore = new Property(0, float.class, "avgScore", false, "AVG_SCORE");
        public final static Property RandomCheckNum = new Property(1, int.class, "randomCheckNum", false, "RANDOM_CHECK_NUM");
        public final static Property DelayNum = new Property(2, int.class, "delayNum", false, "DELAY_NUM");
        public final static Property UnEmendNum = new Property(3, int.class, "unEmendNum", false, "UN_EMEND_NUM");
        public final static Property AvgCostTime = new Property(4, long.class, "avgCostTime", false, "AVG_COST_TIME");
        public final static Property DuplicateDoNum = new Property(5, int.class, "duplicateDoNum", false, "DUPLICATE_DO_NUM");
        public final static Property AvgWrongTopic = new Property(6, float.class, "avgWrongTopic", false, "AVG_WRONG_TOPIC");
        public final static Property RandomDoNum = new Property(7, int.class, "randomDoNum", false, "RANDOM_DO_NUM");
        public final static Property UnHandInNum = new Property(8, int.class, "unHandInNum", false, "UN_HAND_IN_NUM");
        public final static Property AvgCheckWrongScore = new Property(9, float.class, "avgCheckWrongScore", false, "AVG_CHECK_WRONG_SCORE");
        public final static Property ClassGradeTrend = new Property(10, String.class, "classGradeTrend", false, "CLASS_GRADE_TREND");
        public final static Property AvgScores = new Property(11, String.class, "avgScores", false, "AVG_SCORES");
        /**
         * The primary-key flag is true here and the column is "_id", so the class id itself is the
         * row key; being a primitive long, it can never be null.
         */
        public final static Property ClassId = new Property(12, long.class, "classId", true, "_id");
        public final static Property SchoolId = new Property(13, long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property AvgDelayTimes = new Property(14, float.class, "avgDelayTimes", false, "AVG_DELAY_TIMES");
    }
;

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on to entities.
     */
    private DaoSession daoSession;


    public StudentPerformanceGradeTableDao(DaoConfig config) {
        super(config);
    }
    
    public StudentPerformanceGradeTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false this is empty, so creating an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every numeric column is NOT NULL and only the two TEXT columns accept NULL; declaring
        // _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentPerformanceGradeTable\" (" + //
                "\"AVG_SCORE\" REAL NOT NULL ," + // 0: avgScore
                "\"RANDOM_CHECK_NUM\" INTEGER NOT NULL ," + // 1: randomCheckNum
                "\"DELAY_NUM\" INTEGER NOT NULL ," + // 2: delayNum
                "\"UN_EMEND_NUM\" INTEGER NOT NULL ," + // 3: unEmendNum
                "\"AVG_COST_TIME\" INTEGER NOT NULL ," + // 4: avgCostTime
                "\"DUPLICATE_DO_NUM\" INTEGER NOT NULL ," + // 5: duplicateDoNum
                "\"AVG_WRONG_TOPIC\" REAL NOT NULL ," + // 6: avgWrongTopic
                "\"RANDOM_DO_NUM\" INTEGER NOT NULL ," + // 7: randomDoNum
                "\"UN_HAND_IN_NUM\" INTEGER NOT NULL ," + // 8: unHandInNum
                "\"AVG_CHECK_WRONG_SCORE\" REAL NOT NULL ," + // 9: avgCheckWrongScore
                "\"CLASS_GRADE_TREND\" TEXT," + // 10: classGradeTrend
                "\"AVG_SCORES\" TEXT," + // 11: avgScores
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 12: classId
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 13: schoolId
                "\"AVG_DELAY_TIMES\" REAL NOT NULL );"); // 14: avgDelayTimes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentPerformanceGradeTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentPerformanceGradeTable entity) {
        // Clearing first matters because null strings below are skipped: cleared parameters are
        // NULL, so a value bound for an earlier entity cannot carry over into this row.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getAvgScore());
        stmt.bindLong(2, entity.getRandomCheckNum());
        stmt.bindLong(3, entity.getDelayNum());
        stmt.bindLong(4, entity.getUnEmendNum());
        stmt.bindLong(5, entity.getAvgCostTime());
        stmt.bindLong(6, entity.getDuplicateDoNum());
        stmt.bindDouble(7, entity.getAvgWrongTopic());
        stmt.bindLong(8, entity.getRandomDoNum());
        stmt.bindLong(9, entity.getUnHandInNum());
        stmt.bindDouble(10, entity.getAvgCheckWrongScore());
 
        // A null trend string is left unbound and stored as SQL NULL, which readEntity turns back
        // into null.
        String classGradeTrend = entity.getClassGradeTrend();
        if (classGradeTrend != null) {
            stmt.bindString(11, classGradeTrend);
        }
 
        String avgScores = entity.getAvgScores();
        if (avgScores != null) {
            stmt.bindString(12, avgScores);
        }
        // The class id is bound as the primary key, so two entities with the same class id map to
        // the same row.
        stmt.bindLong(13, entity.getClassId());
        stmt.bindLong(14, entity.getSchoolId());
        stmt.bindDouble(15, entity.getAvgDelayTimes());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentPerformanceGradeTable entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; any
        // column change has to be made in both.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getAvgScore());
        stmt.bindLong(2, entity.getRandomCheckNum());
        stmt.bindLong(3, entity.getDelayNum());
        stmt.bindLong(4, entity.getUnEmendNum());
        stmt.bindLong(5, entity.getAvgCostTime());
        stmt.bindLong(6, entity.getDuplicateDoNum());
        stmt.bindDouble(7, entity.getAvgWrongTopic());
        stmt.bindLong(8, entity.getRandomDoNum());
        stmt.bindLong(9, entity.getUnHandInNum());
        stmt.bindDouble(10, entity.getAvgCheckWrongScore());
 
        String classGradeTrend = entity.getClassGradeTrend();
        if (classGradeTrend != null) {
            stmt.bindString(11, classGradeTrend);
        }
 
        String avgScores = entity.getAvgScores();
        if (avgScores != null) {
            stmt.bindString(12, avgScores);
        }
        stmt.bindLong(13, entity.getClassId());
        stmt.bindLong(14, entity.getSchoolId());
        stmt.bindDouble(15, entity.getAvgDelayTimes());
    }

    @Override
    protected final void attachEntity(StudentPerformanceGradeTable entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, then hands the entity this DAO's
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 12, the _id column; it is read without a null check because
        // that column is NOT NULL.
        return cursor.getLong(offset + 12);
    }    

    @Override
    public StudentPerformanceGradeTable readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        StudentPerformanceGradeTable entity = new StudentPerformanceGradeTable();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentPerformanceGradeTable entity, int offset) {
        // offset is where this entity's columns start in the cursor row, and each read adds the
        // field's ordinal; numeric columns are read directly and only the two text columns are
        // checked for NULL.
        entity.setAvgScore(cursor.getFloat(offset + 0));
        entity.setRandomCheckNum(cursor.getInt(offset + 1));
        entity.setDelayNum(cursor.getInt(offset + 2));
        entity.setUnEmendNum(cursor.getInt(offset + 3));
        entity.setAvgCostTime(cursor.getLong(offset + 4));
        entity.setDuplicateDoNum(cursor.getInt(offset + 5));
        entity.setAvgWrongTopic(cursor.getFloat(offset + 6));
        entity.setRandomDoNum(cursor.getInt(offset + 7));
        entity.setUnHandInNum(cursor.getInt(offset + 8));
        entity.setAvgCheckWrongScore(cursor.getFloat(offset + 9));
        entity.setClassGradeTrend(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvgScores(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClassId(cursor.getLong(offset + 12));
        entity.setSchoolId(cursor.getLong(offset + 13));
        entity.setAvgDelayTimes(cursor.getFloat(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentPerformanceGradeTable entity, long rowId) {
        // Because _id is the rowid alias, the rowId returned by an insert equals the class id that
        // was bound, so writing it back keeps the value unchanged.
        entity.setClassId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentPerformanceGradeTable entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentPerformanceGradeTable entity) {
        // Every call throws, so code that needs to know whether an entity of this type has a key
        // cannot call this.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type can be updated in place.
        return true;
    }
    
}

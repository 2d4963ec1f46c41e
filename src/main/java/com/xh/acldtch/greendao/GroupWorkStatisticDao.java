/*
 * Maps GroupWorkStatistic objects to rows of the SQLite table "GroupWorkStatistic" and back, for
 * the AbstractDao base class to drive. Properties fixes each field's ordinal and column name, and
 * createTable builds the table in that same column order. The two bindValues overloads write an
 * entity into statement parameters at ordinal + 1, and readEntity reads cursor columns at offset +
 * ordinal. The entity has no primary key (key type Void), so rows are told apart only by the
 * unique index on WORK_ID and GROUP_ID.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.GroupWorkStatistic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GroupWorkStatistic".
 */
public class GroupWorkStatisticDao extends AbstractDao<GroupWorkStatistic, Void> {

    /**
     * Table name used both by the SQL in createTable and dropTable and by the base class
     * configuration.
     */
    public static final String TABLENAME = "GroupWorkStatistic";

    /**
     * Properties of entity GroupWorkStatistic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every Property below passes false as its primary-key flag, which matches the Void key
         * type of this DAO.
         */
        public final static Property WorkId;
        public final static Property GroupId;
        public final static Property AvgScore;
        public final static Property EmendNum;
        public final static Property MicroCourseNum;
        public final static Property ShowBoardNum;
        public final static Property ServerTime;
        public final static Property RandomCheckNum;
        public final static Property UnCorrectEmendNum;
        public final static Property UnEmendNum;
        public final static Property AvgCostTime;
        public final static Property AvgWrongTopic;
        public final static Property RandomDoNum;
        public final static Property DuplicateNum;
        public final static Property CorrectedHalf;
        public final static Property AvgCheckScore;
        public final static Property GroupType;
        public final static Property PassRate;
        public final static Property RedoAvgScore;
        public final static Property RedoPassRate;
        public final static Property LateHandInCount;

        static {
            // AppMethodBeat.i and AppMethodBeat.o bracket method bodies throughout this class for
            // method tracing; each i call is paired with an o call carrying the same number.
            AppMethodBeat.i(27351);
            // The first argument is the ordinal, which must match the column position in
            // createTable, the bind index minus one and the cursor offset added in readEntity; for
            // example PassRate is ordinal 17, bound at parameter 18 and read at offset + 17.
            WorkId = new Property(0, String.class, "workId", false, "WORK_ID");
            GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
            AvgScore = new Property(2, float.class, "avgScore", false, "AVG_SCORE");
            EmendNum = new Property(3, int.class, "emendNum", false, "EMEND_NUM");
            MicroCourseNum = new Property(4, int.class, "microCourseNum", false, "MICRO_COURSE_NUM");
            ShowBoardNum = new Property(5, int.class, "showBoardNum", false, "SHOW_BOARD_NUM");
            ServerTime = new Property(6, long.class, "serverTime", false, "SERVER_TIME");
            RandomCheckNum = new Property(7, int.class, "randomCheckNum", false, "RANDOM_CHECK_NUM");
            UnCorrectEmendNum = new Property(8, int.class, "unCorrectEmendNum", false, "UN_CORRECT_EMEND_NUM");
            UnEmendNum = new Property(9, int.class, "unEmendNum", false, "UN_EMEND_NUM");
            AvgCostTime = new Property(10, long.class, "avgCostTime", false, "AVG_COST_TIME");
            AvgWrongTopic = new Property(11, float.class, "avgWrongTopic", false, "AVG_WRONG_TOPIC");
            RandomDoNum = new Property(12, int.class, "randomDoNum", false, "RANDOM_DO_NUM");
            DuplicateNum = new Property(13, int.class, "duplicateNum", false, "DUPLICATE_NUM");
            CorrectedHalf = new Property(14, boolean.class, "correctedHalf", false, "CORRECTED_HALF");
            AvgCheckScore = new Property(15, float.class, "avgCheckScore", false, "AVG_CHECK_SCORE");
            GroupType = new Property(16, int.class, "groupType", false, "GROUP_TYPE");
            PassRate = new Property(17, double.class, "passRate", false, "PASS_RATE");
            RedoAvgScore = new Property(18, float.class, "redoAvgScore", false, "REDO_AVG_SCORE");
            RedoPassRate = new Property(19, double.class, "redoPassRate", false, "REDO_PASS_RATE");
            LateHandInCount = new Property(20, int.class, "lateHandInCount", false, "LATE_HAND_IN_COUNT");
            AppMethodBeat.o(27351);
        }
    }


    /**
     * Builds a DAO from the table configuration alone, with no session attached.
     */
    public GroupWorkStatisticDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to a DaoSession, the usual way it is reached at run time.
     */
    public GroupWorkStatisticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27194);
        // With ifNotExists true both the table and the index statements skip creation when the
        // object already exists, so the method can run on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WORK_ID is the only column that allows NULL, mirroring the null check in bindValues and
        // readEntity; every other column is NOT NULL because its Java type is a primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupWorkStatistic\" (" + //
                "\"WORK_ID\" TEXT," + // 0: workId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"AVG_SCORE\" REAL NOT NULL ," + // 2: avgScore
                "\"EMEND_NUM\" INTEGER NOT NULL ," + // 3: emendNum
                "\"MICRO_COURSE_NUM\" INTEGER NOT NULL ," + // 4: microCourseNum
                "\"SHOW_BOARD_NUM\" INTEGER NOT NULL ," + // 5: showBoardNum
                "\"SERVER_TIME\" INTEGER NOT NULL ," + // 6: serverTime
                "\"RANDOM_CHECK_NUM\" INTEGER NOT NULL ," + // 7: randomCheckNum
                "\"UN_CORRECT_EMEND_NUM\" INTEGER NOT NULL ," + // 8: unCorrectEmendNum
                "\"UN_EMEND_NUM\" INTEGER NOT NULL ," + // 9: unEmendNum
                "\"AVG_COST_TIME\" INTEGER NOT NULL ," + // 10: avgCostTime
                "\"AVG_WRONG_TOPIC\" REAL NOT NULL ," + // 11: avgWrongTopic
                "\"RANDOM_DO_NUM\" INTEGER NOT NULL ," + // 12: randomDoNum
                "\"DUPLICATE_NUM\" INTEGER NOT NULL ," + // 13: duplicateNum
                "\"CORRECTED_HALF\" INTEGER NOT NULL ," + // 14: correctedHalf
                "\"AVG_CHECK_SCORE\" REAL NOT NULL ," + // 15: avgCheckScore
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 16: groupType
                "\"PASS_RATE\" REAL NOT NULL ," + // 17: passRate
                "\"REDO_AVG_SCORE\" REAL NOT NULL ," + // 18: redoAvgScore
                "\"REDO_PASS_RATE\" REAL NOT NULL ," + // 19: redoPassRate
                "\"LATE_HAND_IN_COUNT\" INTEGER NOT NULL );"); // 20: lateHandInCount
        // The unique index makes the pair (WORK_ID, GROUP_ID) the row identity, so inserting a
        // second row with the same pair fails. SQLite treats NULLs as distinct here, so rows whose
        // WORK_ID is NULL never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GroupWorkStatistic_WORK_ID_GROUP_ID ON \"GroupWorkStatistic\"" +
                " (\"WORK_ID\" ASC,\"GROUP_ID\" ASC);");
        AppMethodBeat.o(27194);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27199);
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupWorkStatistic\"";
        db.execSQL(sql);
        AppMethodBeat.o(27199);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupWorkStatistic entity) {
        AppMethodBeat.i(27215);
        // Clearing first matters because the statement is reused: when workId is null, parameter 1
        // is simply not bound and must be NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        // Parameters are 1-based, so each getter is bound at its property ordinal plus one, in the
        // column order of createTable.
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindDouble(3, entity.getAvgScore());
        stmt.bindLong(4, entity.getEmendNum());
        stmt.bindLong(5, entity.getMicroCourseNum());
        stmt.bindLong(6, entity.getShowBoardNum());
        stmt.bindLong(7, entity.getServerTime());
        stmt.bindLong(8, entity.getRandomCheckNum());
        stmt.bindLong(9, entity.getUnCorrectEmendNum());
        stmt.bindLong(10, entity.getUnEmendNum());
        stmt.bindLong(11, entity.getAvgCostTime());
        stmt.bindDouble(12, entity.getAvgWrongTopic());
        stmt.bindLong(13, entity.getRandomDoNum());
        stmt.bindLong(14, entity.getDuplicateNum());
        // SQLite has no boolean type, so correctedHalf is stored as 1 or 0 and readEntity turns it
        // back with != 0.
        stmt.bindLong(15, entity.getCorrectedHalf() ? 1L: 0L);
        stmt.bindDouble(16, entity.getAvgCheckScore());
        stmt.bindLong(17, entity.getGroupType());
        stmt.bindDouble(18, entity.getPassRate());
        stmt.bindDouble(19, entity.getRedoAvgScore());
        stmt.bindDouble(20, entity.getRedoPassRate());
        stmt.bindLong(21, entity.getLateHandInCount());
        AppMethodBeat.o(27215);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupWorkStatistic entity) {
        // Same binding as the DatabaseStatement overload above but for a raw Android
        // SQLiteStatement; the two must stay identical in order and types or one path writes
        // shifted columns.
        AppMethodBeat.i(27230);
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindDouble(3, entity.getAvgScore());
        stmt.bindLong(4, entity.getEmendNum());
        stmt.bindLong(5, entity.getMicroCourseNum());
        stmt.bindLong(6, entity.getShowBoardNum());
        stmt.bindLong(7, entity.getServerTime());
        stmt.bindLong(8, entity.getRandomCheckNum());
        stmt.bindLong(9, entity.getUnCorrectEmendNum());
        stmt.bindLong(10, entity.getUnEmendNum());
        stmt.bindLong(11, entity.getAvgCostTime());
        stmt.bindDouble(12, entity.getAvgWrongTopic());
        stmt.bindLong(13, entity.getRandomDoNum());
        stmt.bindLong(14, entity.getDuplicateNum());
        stmt.bindLong(15, entity.getCorrectedHalf() ? 1L: 0L);
        stmt.bindDouble(16, entity.getAvgCheckScore());
        stmt.bindLong(17, entity.getGroupType());
        stmt.bindDouble(18, entity.getPassRate());
        stmt.bindDouble(19, entity.getRedoAvgScore());
        stmt.bindDouble(20, entity.getRedoPassRate());
        stmt.bindLong(21, entity.getLateHandInCount());
        AppMethodBeat.o(27230);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read as a key.
        return null;
    }    

    @Override
    public GroupWorkStatistic readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27235);
        GroupWorkStatistic entity = new GroupWorkStatistic();
        // Creates an empty entity and fills it through the three-argument overload so both read
        // paths share one column mapping.
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27235);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupWorkStatistic entity, int offset) {
        AppMethodBeat.i(27247);
        // offset lets this read a row whose columns start somewhere other than zero. Only WORK_ID
        // is checked for NULL; the other columns are NOT NULL and are read directly.
        entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        // REAL columns hold doubles; getFloat narrows them back to the float fields, so the float
        // fields come back as they were stored while the double fields are read with getDouble.
        entity.setAvgScore(cursor.getFloat(offset + 2));
        entity.setEmendNum(cursor.getInt(offset + 3));
        entity.setMicroCourseNum(cursor.getInt(offset + 4));
        entity.setShowBoardNum(cursor.getInt(offset + 5));
        entity.setServerTime(cursor.getLong(offset + 6));
        entity.setRandomCheckNum(cursor.getInt(offset + 7));
        entity.setUnCorrectEmendNum(cursor.getInt(offset + 8));
        entity.setUnEmendNum(cursor.getInt(offset + 9));
        entity.setAvgCostTime(cursor.getLong(offset + 10));
        entity.setAvgWrongTopic(cursor.getFloat(offset + 11));
        entity.setRandomDoNum(cursor.getInt(offset + 12));
        entity.setDuplicateNum(cursor.getInt(offset + 13));
        // Any nonzero stored value reads as true, so 1 becomes true and 0 becomes false.
        entity.setCorrectedHalf(cursor.getShort(offset + 14) != 0);
        entity.setAvgCheckScore(cursor.getFloat(offset + 15));
        entity.setGroupType(cursor.getInt(offset + 16));
        entity.setPassRate(cursor.getDouble(offset + 17));
        entity.setRedoAvgScore(cursor.getFloat(offset + 18));
        entity.setRedoPassRate(cursor.getDouble(offset + 19));
        entity.setLateHandInCount(cursor.getInt(offset + 20));
        AppMethodBeat.o(27247);
     }
    
    @Override
    protected final Void updateKeyAfterInsert(GroupWorkStatistic entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(GroupWorkStatistic entity) {
        // Always returns null because the entity has no key field.
        return null;
    }

    @Override
    public boolean hasKey(GroupWorkStatistic entity) {
        // Reports that no entity ever carries a key, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that loaded entities may be written back through update calls.
        return true;
    }
    
}

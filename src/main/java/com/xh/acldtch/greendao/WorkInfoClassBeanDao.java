/*
 * Maps WorkInfoClassBean objects to rows of the work_info_class_V1 SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when saving and loading. The Properties ordinals, the
 * column order in createTable, the bind positions minus one and the cursor offsets all follow one
 * order, so a column can only move if all four change together. The key is the TABLE_COL_KEY
 * string that the caller supplies, not a row id that SQLite generates. Most methods sit inside an
 * AppMethodBeat.i/o pair with a shared id, and o runs before each return.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkInfoClassBeanDao extends AbstractDao<WorkInfoClassBean, String> {

    public static final String TABLENAME = "work_info_class_V1";

    /**
     * Properties of entity WorkInfoClassBean.<br/>
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a property name, a primary-key flag and a
         * column name; the ordinal is the column's position in every row this class reads or
         * writes.
         */
        public final static Property TableColKey;
        public final static Property WorkId;
        public final static Property ClassId;
        public final static Property ClassName;
        public final static Property AnswerState;
        public final static Property LectureSwitchType;
        public final static Property Lesson;
        public final static Property GroupType;
        public final static Property StudentCount;

        static {
            AppMethodBeat.i(28914);
            // Only TableColKey is flagged as primary key, which is why the DAO's key type is
            // String.
            TableColKey = new Property(0, String.class, "tableColKey", true, "TABLE_COL_KEY");
            WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
            ClassId = new Property(2, long.class, "classId", false, "CLASS_ID");
            ClassName = new Property(3, String.class, "className", false, "CLASS_NAME");
            AnswerState = new Property(4, int.class, "answerState", false, "ANSWER_STATE");
            LectureSwitchType = new Property(5, int.class, "lectureSwitchType", false, "LECTURE_SWITCH_TYPE");
            Lesson = new Property(6, int.class, "lesson", false, "LESSON");
            GroupType = new Property(7, int.class, "groupType", false, "GROUP_TYPE");
            StudentCount = new Property(8, int.class, "studentCount", false, "STUDENT_COUNT");
            AppMethodBeat.o(28914);
        }
    };


    public WorkInfoClassBeanDao(DaoConfig config) {
        super(config);
    }

    public WorkInfoClassBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28917);
        // With ifNotExists true, IF NOT EXISTS guards both the table and its index, so repeated
        // calls do not fail; with false, SQLite raises an error if either already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CLASS_NAME is the only nullable column. The unique index built next also rejects a
        // second row with the same TABLE_COL_KEY, WORK_ID and CLASS_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"work_info_class_V1\" (" +
                "\"TABLE_COL_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: tableColKey
                "\"WORK_ID\" TEXT NOT NULL ," + // 1: workId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 2: classId
                "\"CLASS_NAME\" TEXT," + // 3: className
                "\"ANSWER_STATE\" INTEGER NOT NULL ," + // 4: answerState
                "\"LECTURE_SWITCH_TYPE\" INTEGER NOT NULL ," + // 5: lectureSwitchType
                "\"LESSON\" INTEGER NOT NULL ," + // 6: lesson
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 7: groupType
                "\"STUDENT_COUNT\" INTEGER NOT NULL );"); // 8: studentCount
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_work_info_class_V1_TABLE_COL_KEY_WORK_ID_CLASS_ID " +
                "ON \"work_info_class_V1\"" +
                " (\"TABLE_COL_KEY\" ASC,\"WORK_ID\" ASC,\"CLASS_ID\" ASC);");
        AppMethodBeat.o(28917);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28918);
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"work_info_class_V1\"";
        db.execSQL(sql);
        AppMethodBeat.o(28918);
    }

    /**
     * Statement parameters are 1-based, so position n holds the property with ordinal n-1.
     */
    protected final void bindValues(DatabaseStatement stmt, WorkInfoClassBean entity) {
        AppMethodBeat.i(28926);
        // Clearing first matters because the null branches below skip their bind, and a skipped
        // parameter then goes in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String tableColKey = entity.getTableColKey();
        if (tableColKey != null) {
            stmt.bindString(1, tableColKey);
        }
        // WORK_ID is bound with no null check, so the entity must carry a non-null workId, as the
        // column's NOT NULL rule requires.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getClassId());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }
        stmt.bindLong(5, entity.getAnswerState());
        stmt.bindLong(6, entity.getLectureSwitchType());
        stmt.bindLong(7, entity.getLesson());
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getStudentCount());
        AppMethodBeat.o(28926);
    }

    /**
     * This variant makes the same bindings as the DatabaseStatement variant, but for the platform
     * SQLiteStatement; keep the two in step when columns change.
     */
    protected final void bindValues(SQLiteStatement stmt, WorkInfoClassBean entity) {
        AppMethodBeat.i(28936);
        stmt.clearBindings();
 
        String tableColKey = entity.getTableColKey();
        if (tableColKey != null) {
            stmt.bindString(1, tableColKey);
        }
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getClassId());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }
        stmt.bindLong(5, entity.getAnswerState());
        stmt.bindLong(6, entity.getLectureSwitchType());
        stmt.bindLong(7, entity.getLesson());
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getStudentCount());
        AppMethodBeat.o(28936);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28993);
        String stringKey = readTypedKey(cursor, offset);
        AppMethodBeat.o(28993);
        return stringKey;
    }

    /**
     * offset is where this entity's columns start in the cursor row, so the key is read at offset
     * + 0; a NULL column yields a null key.
     */
    public String readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28941);
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(28941);
        return key;
    }

    @Override
    public WorkInfoClassBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28995);
        WorkInfoClassBean typedEntity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(28995);
        return typedEntity;
    }

    public WorkInfoClassBean readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28945);
        WorkInfoClassBean workInfoClassBean = new WorkInfoClassBean();
        readEntity(cursor, workInfoClassBean, offset);
        AppMethodBeat.o(28945);
        return workInfoClassBean;
    }

    /**
     * Only TABLE_COL_KEY and CLASS_NAME are null-checked, because every other column is NOT NULL.
     * Example: with offset 3, className comes from cursor column 6 and studentCount from column
     * 11.
     */
    public void readEntity(Cursor cursor, WorkInfoClassBean entity, int offset) {
        AppMethodBeat.i(28959);
        entity.setTableColKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setClassId(cursor.getLong(offset + 2));
        entity.setClassName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswerState(cursor.getInt(offset + 4));
        entity.setLectureSwitchType(cursor.getInt(offset + 5));
        entity.setLesson(cursor.getInt(offset + 6));
        entity.setGroupType(cursor.getInt(offset + 7));
        entity.setStudentCount(cursor.getInt(offset + 8));
        AppMethodBeat.o(28959);
    }

    /**
     * The key is the entity's own string, so the rowId from the insert is ignored and nothing is
     * written back to the entity.
     */
    protected final String updateKeyAfterInsert(WorkInfoClassBean entity, long rowId) {
        AppMethodBeat.i(28962);
        String workInfoClassBeanTableColKey = entity.getTableColKey();
        AppMethodBeat.o(28962);
        return workInfoClassBeanTableColKey;
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    public String getKey(WorkInfoClassBean entity) {
        AppMethodBeat.i(28967);
        String tableColKey = entity != null ? entity.getTableColKey() : null;
        AppMethodBeat.o(28967);
        return tableColKey;
    }

    /**
     * Unlike getKey, this dereferences entity directly, so callers must pass a non-null entity.
     */
    public boolean hasKey(WorkInfoClassBean entity) {
        AppMethodBeat.i(28969);
        boolean hasKey = entity.getTableColKey() != null;
        AppMethodBeat.o(28969);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

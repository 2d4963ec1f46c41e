/*
 * Maps TchShareSet objects to rows of the tchShareSet table for greenDAO. createTable and
 * dropTable manage the schema, and the two bindValues overloads copy an entity's fields into
 * statement parameters. The readEntity pair and readKey rebuild objects and keys from cursor rows.
 * Because teacherId is stored in the INTEGER PRIMARY KEY column, the row id from an insert is
 * written back into the entity. Each traced method calls AppMethodBeat.o with the same id as its
 * AppMethodBeat.i before every return or throw.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.TchShareSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TchShareSetDao extends AbstractDao<TchShareSet, Long> {

    public static final String TABLENAME = "tchShareSet";

    /**
     * Column descriptors: each ordinal is the column's position in CREATE TABLE and its cursor
     * offset in readEntity, and its bind index is the ordinal plus one, so all three must change
     * together.
     */
    public static class Properties {
        public final static Property TeacherId;
        public final static Property PublicStatus;
        public final static Property TeacherName;
        public final static Property SchoolIds;
        public final static Property Wvssid;
        public final static Property WorkMode;
        public final static Property IgnoreCaseState;

        static {
            AppMethodBeat.i(27816);
            // Only TeacherId is flagged as primary key, and it maps to the _id column rather than
            // an upper-case name.
            TeacherId = new Property(0, long.class, "teacherId", true, "_id");
            PublicStatus = new Property(1, int.class, "publicStatus", false, "PUBLIC_STATUS");
            TeacherName = new Property(2, String.class, "teacherName", false, "TEACHER_NAME");
            SchoolIds = new Property(3, String.class, "schoolIds", false, "SCHOOL_IDS");
            Wvssid = new Property(4, String.class, "wvssid", false, "WVSSID");
            WorkMode = new Property(5, int.class, "workMode", false, "WORK_MODE");
            IgnoreCaseState = new Property(6, int.class, "ignoreCaseState", false, "IGNORE_CASE_STATE");
            AppMethodBeat.o(27816);
        }
    }


    public TchShareSetDao(DaoConfig config) {
        super(config);
    }

    public TchShareSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27761);
        // With ifNotExists false, calling this when the table already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Since _id is declared INTEGER PRIMARY KEY, SQLite uses it as the row id. The int and
        // long columns are NOT NULL because they are always bound, while the three text columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tchShareSet\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: teacherId
                "\"PUBLIC_STATUS\" INTEGER NOT NULL ," + // 1: publicStatus
                "\"TEACHER_NAME\" TEXT," + // 2: teacherName
                "\"SCHOOL_IDS\" TEXT," + // 3: schoolIds
                "\"WVSSID\" TEXT," + // 4: wvssid
                "\"WORK_MODE\" INTEGER NOT NULL ," + // 5: workMode
                "\"IGNORE_CASE_STATE\" INTEGER NOT NULL );"); // 6: ignoreCaseState
        AppMethodBeat.o(27761);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27768);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tchShareSet\"";
        db.execSQL(sql);
        AppMethodBeat.o(27768);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TchShareSet entity) {
        AppMethodBeat.i(27780);
        // Clearing first matters because statements are reused: a null string below is not bound
        // at all, so it stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTeacherId());
        stmt.bindLong(2, entity.getPublicStatus());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(3, teacherName);
        }
 
        String schoolIds = entity.getSchoolIds();
        if (schoolIds != null) {
            stmt.bindString(4, schoolIds);
        }
 
        String wvssid = entity.getWvssid();
        if (wvssid != null) {
            stmt.bindString(5, wvssid);
        }
        stmt.bindLong(6, entity.getWorkMode());
        stmt.bindLong(7, entity.getIgnoreCaseState());
        AppMethodBeat.o(27780);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TchShareSet entity) {
        AppMethodBeat.i(27786);
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTeacherId());
        stmt.bindLong(2, entity.getPublicStatus());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(3, teacherName);
        }
 
        String schoolIds = entity.getSchoolIds();
        if (schoolIds != null) {
            stmt.bindString(4, schoolIds);
        }
 
        String wvssid = entity.getWvssid();
        if (wvssid != null) {
            stmt.bindString(5, wvssid);
        }
        stmt.bindLong(6, entity.getWorkMode());
        stmt.bindLong(7, entity.getIgnoreCaseState());
        AppMethodBeat.o(27786);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27791);
        // Reads the _id column at the row's base offset and boxes it, so a stored 42 yields Long
        // 42.
        Long key = cursor.getLong(offset + 0);
        AppMethodBeat.o(27791);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public TchShareSet readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27799);
        TchShareSet entity = new TchShareSet();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27799);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TchShareSet entity, int offset) {
        AppMethodBeat.i(27812);
        entity.setTeacherId(cursor.getLong(offset + 0));
        entity.setPublicStatus(cursor.getInt(offset + 1));
        entity.setTeacherName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWvssid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkMode(cursor.getInt(offset + 5));
        entity.setIgnoreCaseState(cursor.getInt(offset + 6));
        AppMethodBeat.o(27812);
    }
     
    @Override
    protected final Long updateKeyAfterInsert(TchShareSet entity, long rowId) {
        AppMethodBeat.i(27817);
        entity.setTeacherId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27817);
        return key;
    }
    
    @Override
    public Long getKey(TchShareSet entity) {
        // A null entity yields null, and both branches call the exit marker before returning.
        AppMethodBeat.i(27823);
        if(entity != null) {
            Long teacherId = entity.getTeacherId();
            AppMethodBeat.o(27823);
            return teacherId;
        } else {
        	AppMethodBeat.o(27823);
        	return null;
        }
    }

    @Override
    public boolean hasKey(TchShareSet entity) {
        AppMethodBeat.i(27829);
        // Any call throws; the exit marker is recorded first because the throw ends the method.
        UnsupportedOperationException exception = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(27829);
        throw exception;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

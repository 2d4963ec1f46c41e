/*
 * Maps StuList objects to rows of the StuList SQLite table and back for greenDAO's AbstractDao,
 * keyed by id in the _id column. Each row stores a studentId and a studentName with a
 * belongGroupId, a sourceGroupId and a schoolId. The Properties ordinals, the CREATE TABLE column
 * order, the bind positions (ordinal plus one) and the cursor offsets all describe the same six
 * columns, so they must change together. A unique index on STUDENT_ID and BELONG_GROUP_ID lets one
 * studentId appear under many group ids, but only once under each.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.StuList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "StuList". */
public class StuListDao extends AbstractDao<StuList, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "StuList";

    /** Properties of entity StuList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property StudentId;
        public final static Property StudentName;
        public final static Property BelongGroupId;
        public final static Property SourceGroupId;
        public final static Property SchoolId;

        static {
            AppMethodBeat.i(28268);
            Id = new Property(0, Long.class, "id", true, "_id");
            // studentId is a nullable Long, while the two group ids and schoolId are primitive
            // longs backed by NOT NULL columns.
            StudentId = new Property(1, Long.class, "studentId", false, "STUDENT_ID");
            StudentName = new Property(2, String.class, "studentName", false, "STUDENT_NAME");
            BelongGroupId = new Property(3, long.class, "belongGroupId", false, "BELONG_GROUP_ID");
            SourceGroupId = new Property(4, long.class, "sourceGroupId", false, "SOURCE_GROUP_ID");
            SchoolId = new Property(5, long.class, "schoolId", false, "SCHOOL_ID");
            AppMethodBeat.o(28268);
        }
    }


    public StuListDao(DaoConfig config) {
        super(config);
    }
    
    public StuListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27562);
        // The same prefix also guards the index statement, so a call with true on an existing
        // schema runs without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT, so a null id gets one more than the largest current id.
        // Because of the unique index that follows, a plain insert of an existing STUDENT_ID and
        // BELONG_GROUP_ID pair fails with a constraint error. Rows with a null STUDENT_ID are not
        // limited by that index, since SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"StuList\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STUDENT_ID\" INTEGER," + // 1: studentId
                "\"STUDENT_NAME\" TEXT," + // 2: studentName
                "\"BELONG_GROUP_ID\" INTEGER NOT NULL ," + // 3: belongGroupId
                "\"SOURCE_GROUP_ID\" INTEGER NOT NULL ," + // 4: sourceGroupId
                "\"SCHOOL_ID\" INTEGER NOT NULL );"); // 5: schoolId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_StuList_STUDENT_ID_BELONG_GROUP_ID" +
                " ON \"StuList\"" +
                " (\"STUDENT_ID\" ASC,\"BELONG_GROUP_ID\" ASC);");
        com.tencent.matrix.trace.core.AppMethodBeat.o(27562);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27565);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StuList\"";
        db.execSQL(sql);
        com.tencent.matrix.trace.core.AppMethodBeat.o(27565);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StuList entity) {
        AppMethodBeat.i(27574);
        // Clearing is needed because the statement is reused and a null field is skipped below;
        // without it, the previous entity's value would stay bound in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns one on insert, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long studentId = entity.getStudentId();
        // A null studentId leaves STUDENT_ID as NULL, which the unique index does not compare with
        // other rows.
        if (studentId != null) {
            stmt.bindLong(2, studentId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(3, studentName);
        }
        // The three primitive ids are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getBelongGroupId());
        stmt.bindLong(5, entity.getSourceGroupId());
        stmt.bindLong(6, entity.getSchoolId());
        AppMethodBeat.o(27574);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StuList entity) {
        AppMethodBeat.i(27580);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindLong(2, studentId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(3, studentName);
        }
        stmt.bindLong(4, entity.getBelongGroupId());
        stmt.bindLong(5, entity.getSourceGroupId());
        stmt.bindLong(6, entity.getSchoolId());
        AppMethodBeat.o(27580);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27587);
        // The key is the first column of the entity's block: with an offset of 3 it comes from
        // cursor column 3. A NULL gives a null key.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27587);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public StuList readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27589);
        StuList entity = new StuList();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27589);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StuList entity, int offset) {
        AppMethodBeat.i(27602);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The isNull check keeps a NULL studentId as null instead of reading it as 0.
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStudentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // These columns are NOT NULL, so they are read directly without an isNull check.
        entity.setBelongGroupId(cursor.getLong(offset + 3));
        entity.setSourceGroupId(cursor.getLong(offset + 4));
        entity.setSchoolId(cursor.getLong(offset + 5));
        AppMethodBeat.o(27602);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StuList entity, long rowId) {
        AppMethodBeat.i(27607);
        // rowId comes from the insert; because _id is an INTEGER PRIMARY KEY, it equals the new
        // row's _id.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27607);
        return key;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StuList entity) {
        AppMethodBeat.i(27612);
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27612);
            return id;
        } else {
            AppMethodBeat.o(27612);
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(StuList entity) {
        AppMethodBeat.i(27617);
        // entity must not be null here; getKey is the variant that accepts null.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27617);
        return hasKey;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this entity.
        return true;
    }
    
}

/*
 * Maps GroupCommonBean objects to the GroupCommon SQLite table for greenDAO's AbstractDao, which
 * calls these bind and read methods during inserts, updates and loads. All five columns are
 * nullable. Both bindValues overloads therefore skip null fields, and readEntity turns NULL
 * columns back into null, so boxed Long, String and Integer values survive a round trip unchanged.
 * Positions follow the Properties ordinals 0 to 4: the parameter index is ordinal plus one, and
 * the cursor index is offset plus ordinal. SQLite assigns the _id key on insert, and
 * updateKeyAfterInsert copies it back.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.GroupCommonBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GroupCommon".
*/
public class GroupCommonBeanDao extends AbstractDao<GroupCommonBean, Long> {

    public static final String TABLENAME = "GroupCommon";

    /**
     * Properties of entity GroupCommonBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property GroupId;
        public final static Property GroupName;
        public final static Property SchoolId;
        public final static Property Common;

        static {
            // The ordinals must match the CREATE TABLE column order. GroupId, SchoolId and Common
            // use boxed types because their columns are declared without NOT NULL.
            AppMethodBeat.i(27278);
            Id = new Property(0, Long.class, "id", true, "_id");
            GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
            GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
            SchoolId = new Property(3, Long.class, "schoolId", false, "SCHOOL_ID");
            Common = new Property(4, Integer.class, "common", false, "COMMON");
            AppMethodBeat.o(27278);
        }
    }


    public GroupCommonBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupCommonBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27252);
        // ifNotExists true adds IF NOT EXISTS so repeated creation is skipped. No unique index is
        // created, so the same GROUP_ID can appear in many rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GroupCommon\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" INTEGER," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"SCHOOL_ID\" INTEGER," + // 3: schoolId
                "\"COMMON\" INTEGER);"); // 4: common
        AppMethodBeat.o(27252);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27256);
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupCommon\"";
        db.execSQL(sql);
        AppMethodBeat.o(27256);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupCommonBean entity) {
        AppMethodBeat.i(27265);
        // Old bindings are cleared because the statement is reused; each null field below stays
        // unbound and is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(4, schoolId);
        }
 
        Integer common = entity.getCommon();
        if (common != null) {
            // The Integer is unboxed and widened for bindLong, so a common of 1 is stored as
            // INTEGER 1.
            stmt.bindLong(5, common);
        }
        AppMethodBeat.o(27265);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupCommonBean entity) {
        // Mirrors the DatabaseStatement overload for the SQLiteStatement path; both must change
        // together.
        AppMethodBeat.i(27270);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(4, schoolId);
        }
 
        Integer common = entity.getCommon();
        if (common != null) {
            stmt.bindLong(5, common);
        }
        AppMethodBeat.o(27270);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27273);
        // Column offset + 0 is _id; a NULL there returns a null key.
        Long value=cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27273);
        return value;
    }    

    /** @inheritdoc */
    @Override
    public GroupCommonBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27276);
        GroupCommonBean entity = new GroupCommonBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27276);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupCommonBean entity, int offset) {
        AppMethodBeat.i(27280);
        // Each column is checked with isNull before it is read. For example, a row whose COMMON is
        // NULL passes null to setCommon rather than a number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCommon(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        AppMethodBeat.o(27280);
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupCommonBean entity, long rowId) {
        AppMethodBeat.i(27283);
        // rowId is the value SQLite assigned to the INTEGER PRIMARY KEY, so it is written back as
        // the entity's id and returned as the key.
        entity.setId(rowId);
        AppMethodBeat.o(27283);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupCommonBean entity) {
        AppMethodBeat.i(27286);
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27286);
            return id;
        } else {
            AppMethodBeat.o(27286);
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupCommonBean entity) {
        AppMethodBeat.i(27290);
        // Returns false when no id has been assigned yet, for example before the first insert. It
        // does not guard against a null entity.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27290);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

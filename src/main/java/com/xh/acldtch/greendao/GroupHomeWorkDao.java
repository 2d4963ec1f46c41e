/*
 * Maps GroupHomeWork objects to the GroupHomeWork_V1 SQLite table for greenDAO's AbstractDao,
 * which calls these bind and read methods when it stores and loads entities. The primary key is
 * the String TABLE_COL_KEY rather than a row id. The caller must set it before an insert: the
 * column is NOT NULL and has no default, and updateKeyAfterInsert only returns the entity's
 * existing key and ignores rowId. Binding and reading follow the Properties ordinals 0 to 6.
 * Nullable boxed and String fields are skipped when null, and the primitive fields are always
 * written.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.GroupHomeWork;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GroupHomeWork_V1".
*/
public class GroupHomeWorkDao extends AbstractDao<GroupHomeWork, String> {

    public static final String TABLENAME = "GroupHomeWork_V1";

    /**
     * Properties of entity GroupHomeWork.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableColKey;
        public final static Property GroupId;
        public final static Property FromClassId;
        public final static Property WorkId;
        public final static Property GroupFlag;
        public final static Property GroupName;
        public final static Property GroupType;

        static {
            AppMethodBeat.i(27173);
            // The ordinals must stay in CREATE TABLE column order. TableColKey is the only
            // property flagged as the primary key, and it is a String.
            TableColKey = new Property(0, String.class, "tableColKey", true, "TABLE_COL_KEY");
            GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
            FromClassId = new Property(2, long.class, "fromClassId", false, "FROM_CLASS_ID");
            WorkId = new Property(3, String.class, "workId", false, "WORK_ID");
            GroupFlag = new Property(4, int.class, "groupFlag", false, "GROUP_FLAG");
            GroupName = new Property(5, String.class, "groupName", false, "GROUP_NAME");
            GroupType = new Property(6, int.class, "groupType", false, "GROUP_TYPE");
            AppMethodBeat.o(27173);
        }
    }


    public GroupHomeWorkDao(DaoConfig config) {
        super(config);
    }
    
    public GroupHomeWorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27394);
        // ifNotExists applies to both the table and the unique index created after it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index that follows starts with TABLE_COL_KEY, which alone already identifies
        // a row as the primary key. Whatever the GROUP_ID and WORK_ID values, two rows can never
        // share a key.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupHomeWork_V1\" (" +
                "\"TABLE_COL_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: tableColKey
                "\"GROUP_ID\" INTEGER," + // 1: groupId
                "\"FROM_CLASS_ID\" INTEGER NOT NULL ," + // 2: fromClassId
                "\"WORK_ID\" TEXT," + // 3: workId
                "\"GROUP_FLAG\" INTEGER NOT NULL ," + // 4: groupFlag
                "\"GROUP_NAME\" TEXT," + // 5: groupName
                "\"GROUP_TYPE\" INTEGER NOT NULL );"); // 6: groupType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GroupHomeWork_V1_TABLE_COL_KEY_GROUP_ID_WORK_ID " +
                "ON \"GroupHomeWork_V1\"" +
                " (\"TABLE_COL_KEY\" ASC,\"GROUP_ID\" ASC,\"WORK_ID\" ASC);");
        AppMethodBeat.o(27394);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27399);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupHomeWork_V1\"";
        db.execSQL(sql);
        AppMethodBeat.o(27399);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupHomeWork entity) {
        AppMethodBeat.i(27410);
        // Bindings are cleared because the statement is reused. A null tableColKey stays unbound,
        // so the NOT NULL primary key rejects the row when it is inserted.
        stmt.clearBindings();
 
        String tableColKey = entity.getTableColKey();
        if (tableColKey != null) {
            stmt.bindString(1, tableColKey);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
        // fromClassId, groupFlag and groupType are primitives bound without a check, matching
        // their NOT NULL columns at parameters 3, 5 and 7.
        stmt.bindLong(3, entity.getFromClassId());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(4, workId);
        }
        stmt.bindLong(5, entity.getGroupFlag());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }
        stmt.bindLong(7, entity.getGroupType());
        AppMethodBeat.o(27410);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupHomeWork entity) {
        // Mirrors the DatabaseStatement overload for the SQLiteStatement path; both must bind the
        // same columns in the same order.
        AppMethodBeat.i(27421);
        stmt.clearBindings();
 
        String tableColKey = entity.getTableColKey();
        if (tableColKey != null) {
            stmt.bindString(1, tableColKey);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
        stmt.bindLong(3, entity.getFromClassId());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(4, workId);
        }
        stmt.bindLong(5, entity.getGroupFlag());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }
        stmt.bindLong(7, entity.getGroupType());
        AppMethodBeat.o(27421);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27426);
        // The key is read as a String from column offset + 0. A NULL gives null, though the NOT
        // NULL constraint keeps stored rows from having one.
        String value=cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(27426);
        return value;
    }    

    /** @inheritdoc */
    @Override
    public GroupHomeWork readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27435);
        GroupHomeWork entity = new GroupHomeWork();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27435);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupHomeWork entity, int offset) {
        AppMethodBeat.i(27443);
        // Columns are read from offset in Properties order. For example, with offset 0 the
        // groupName comes from column 5. The NOT NULL columns at offsets 2, 4 and 6 are read
        // without isNull checks.
        entity.setTableColKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFromClassId(cursor.getLong(offset + 2));
        entity.setWorkId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupFlag(cursor.getInt(offset + 4));
        entity.setGroupName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupType(cursor.getInt(offset + 6));
        AppMethodBeat.o(27443);
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GroupHomeWork entity, long rowId) {
        AppMethodBeat.i(27445);
        // rowId is ignored because the key is the caller-supplied string, so the entity keeps the
        // key it was inserted with.
        String tableColKey = entity.getTableColKey();
        AppMethodBeat.o(27445);
        return tableColKey;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GroupHomeWork entity) {
        AppMethodBeat.i(27448);
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            String tableColKey = entity.getTableColKey();
            AppMethodBeat.o(27448);
            return tableColKey;
        } else {
            AppMethodBeat.o(27448);
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupHomeWork entity) {
        AppMethodBeat.i(27451);
        // Only a non-null tableColKey counts as having a key. An empty string would still count,
        // and a null entity is not guarded here.
        boolean hasKey = entity.getTableColKey() != null;
        AppMethodBeat.o(27451);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

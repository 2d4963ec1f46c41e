/*
 * Maps StuGroup objects to rows of the stuGroup SQLite table and back for greenDAO's AbstractDao,
 * with groupId as the primary key stored in _id. The ten Properties ordinals, the CREATE TABLE
 * column order, the bind positions (ordinal plus one) and the cursor offsets in readEntity all
 * describe the same columns, so they must change together. Nullable object fields are bound only
 * when they are non-null. The boolean and long fields are primitives: they are always bound and
 * are declared NOT NULL. Booleans are stored as INTEGER 1 or 0 and turned back into booleans by
 * comparing the stored value with zero.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.StuGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "stuGroup". */
public class StuGroupDao extends AbstractDao<StuGroup, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "stuGroup";

    /** Properties of entity StuGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GroupId;
        public final static Property GroupName;
        public final static Property Abbr;
        public final static Property GroupType;
        public final static Property Description;
        public final static Property Custom;
        public final static Property OwnerId;
        public final static Property Departed;
        public final static Property Version;
        public final static Property ParentId;

        static {
            AppMethodBeat.i(27515);
            // The true flag marks groupId as the primary key, so it maps to _id rather than to a
            // column named after the property.
            GroupId = new Property(0, Long.class, "groupId", true, "_id");
            GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
            Abbr = new Property(2, String.class, "abbr", false, "ABBR");
            GroupType = new Property(3, String.class, "groupType", false, "GROUP_TYPE");
            Description = new Property(4, String.class, "description", false, "DESCRIPTION");
            // Primitive boolean and long properties map to NOT NULL columns, because the entity
            // has no null to store for them.
            Custom = new Property(5, boolean.class, "custom", false, "CUSTOM");
            OwnerId = new Property(6, long.class, "ownerId", false, "OWNER_ID");
            Departed = new Property(7, boolean.class, "departed", false, "DEPARTED");
            Version = new Property(8, long.class, "version", false, "VERSION");
            ParentId = new Property(9, long.class, "parentId", false, "PARENT_ID");
            AppMethodBeat.o(27515);
        }
    }


    public StuGroupDao(DaoConfig config) {
        super(config);
    }
    
    public StuGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27510);
        // With true, re-running createTable on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT, so when groupId is null SQLite picks one more than the largest
        // current id. After the highest row is deleted, its id can be handed out again. The table
        // has no index other than its primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"stuGroup\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: groupId
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"ABBR\" TEXT," + // 2: abbr
                "\"GROUP_TYPE\" TEXT," + // 3: groupType
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"CUSTOM\" INTEGER NOT NULL ," + // 5: custom
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 6: ownerId
                "\"DEPARTED\" INTEGER NOT NULL ," + // 7: departed
                "\"VERSION\" INTEGER NOT NULL ," + // 8: version
                "\"PARENT_ID\" INTEGER NOT NULL );"); // 9: parentId
        com.tencent.matrix.trace.core.AppMethodBeat.o(27510);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27517);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stuGroup\"";
        db.execSQL(sql);
        com.tencent.matrix.trace.core.AppMethodBeat.o(27517);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StuGroup entity) {
        AppMethodBeat.i(27650);
        // Clearing is needed because the statement is reused and a null field is skipped below;
        // without it, the previous entity's value would stay bound in that slot.
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        // An entity whose groupId is set keeps that id on insert; if groupId is null, SQLite
        // assigns a new id, which updateKeyAfterInsert then copies back.
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(3, abbr);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(4, groupType);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // Booleans become 1L or 0L. For example, custom true binds 1 at position 6, which
        // readEntity turns back into true.
        stmt.bindLong(6, entity.getCustom() ? 1L: 0L);
        // Primitive longs are bound with no null check, matching their NOT NULL columns.
        stmt.bindLong(7, entity.getOwnerId());
        stmt.bindLong(8, entity.getDeparted() ? 1L: 0L);
        stmt.bindLong(9, entity.getVersion());
        stmt.bindLong(10, entity.getParentId());
        AppMethodBeat.o(27650);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StuGroup entity) {
        AppMethodBeat.i(27675);
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(3, abbr);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(4, groupType);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(7, entity.getOwnerId());
        stmt.bindLong(8, entity.getDeparted() ? 1L: 0L);
        stmt.bindLong(9, entity.getVersion());
        stmt.bindLong(10, entity.getParentId());
        AppMethodBeat.o(27675);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27678);
        // The key is the first column of the entity's block: with an offset of 2 it comes from
        // cursor column 2. A NULL gives a null key.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27678);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public StuGroup readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27681);
        StuGroup entity = new StuGroup();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27681);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StuGroup entity, int offset) {
        AppMethodBeat.i(27688);
        // Only the five nullable columns are checked with isNull; a NULL groupId stays null
        // instead of being read as 0.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAbbr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // CUSTOM is read as a short, and any non-zero value means true; no isNull check is needed
        // because the column is NOT NULL.
        entity.setCustom(cursor.getShort(offset + 5) != 0);
        // The NOT NULL long columns are read directly into the primitive fields.
        entity.setOwnerId(cursor.getLong(offset + 6));
        entity.setDeparted(cursor.getShort(offset + 7) != 0);
        entity.setVersion(cursor.getLong(offset + 8));
        entity.setParentId(cursor.getLong(offset + 9));
        AppMethodBeat.o(27688);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StuGroup entity, long rowId) {
        AppMethodBeat.i(27691);
        // rowId comes from the insert; because _id is an INTEGER PRIMARY KEY, it equals the new
        // row's _id.
        entity.setGroupId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27691);
        return key;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StuGroup entity) {
        AppMethodBeat.i(27695);
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            Long groupId = entity.getGroupId();
            AppMethodBeat.o(27695);
            return groupId;
        } else {
            AppMethodBeat.o(27695);
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(StuGroup entity) {
        AppMethodBeat.i(27698);
        // entity must not be null here; getKey is the variant that accepts null.
        boolean hasKey = entity.getGroupId() != null;
        AppMethodBeat.o(27698);
        return hasKey;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this entity.
        return true;
    }
    
}

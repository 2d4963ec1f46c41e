/*
 * Maps UpdateTime objects to rows of the UpdateTime table through greenDAO's AbstractDao.
 * createTable and dropTable build or remove the table and its unique index, bindValues writes an
 * entity's four fields into a prepared statement, and the readEntity methods fill an entity from a
 * cursor row. The column order type, tagId, maxUpdateTime, minUpdateTime is shared by the
 * Properties indexes, the CREATE TABLE text, the bind positions and the cursor offsets, so a
 * column change has to be made in all four places. The entity has no key column, so the key
 * methods return null or false.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.base.UpdateTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UpdateTime".
*/
public class UpdateTimeDao extends AbstractDao<UpdateTime, Void> {
    public static final String TABLENAME = "UpdateTime";

    /**
     * Properties of entity UpdateTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index. Bind positions are that index plus
         * one, and cursor reads use offset plus that index, so TagId, at index 1, is bound at
         * position 2 and read at offset + 1.
         */
        public final static Property Type;
        public final static Property TagId;
        public final static Property MaxUpdateTime;
        public final static Property MinUpdateTime;

        static {
            // The static block runs once, when Properties is first used. The matched AppMethodBeat
            // i and o calls, which share one number, bracket it, as they do in most methods of
            // this class.
            AppMethodBeat.i(27731);
            Type = new Property(0, int.class, "type", false, "TYPE");
            TagId = new Property(1, String.class, "tagId", false, "TAG_ID");
            MaxUpdateTime = new Property(2, long.class, "maxUpdateTime", false, "MAX_UPDATE_TIME");
            MinUpdateTime = new Property(3, long.class, "minUpdateTime", false, "MIN_UPDATE_TIME");
            AppMethodBeat.o(27731);
        }
    }


    public UpdateTimeDao(DaoConfig config) {
        super(config);
    }
    
    public UpdateTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27890);
        // The same prefix goes into both the table statement and the index statement, so with
        // ifNotExists true a second call leaves an existing table and index alone instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TAG_ID is the only nullable column. SQLite treats NULLs as distinct in a unique index,
        // so the TYPE/TAG_ID index accepts two rows with type 3 and a null tag, but rejects two
        // rows with type 3 and tag "a".
        db.execSQL("CREATE TABLE " + constraint + "\"UpdateTime\" (" +
                "\"TYPE\" INTEGER NOT NULL ," + // 0: type
                "\"TAG_ID\" TEXT," + // 1: tagId
                "\"MAX_UPDATE_TIME\" INTEGER NOT NULL ," + // 2: maxUpdateTime
                "\"MIN_UPDATE_TIME\" INTEGER NOT NULL );"); // 3: minUpdateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_UpdateTime_TYPE_TAG_ID ON \"UpdateTime\"" +
                " (\"TYPE\" ASC,\"TAG_ID\" ASC);");
        AppMethodBeat.o(27890);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27895);
        // In SQLite, dropping the table also drops IDX_UpdateTime_TYPE_TAG_ID, so no separate
        // index statement is needed here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UpdateTime\"";
        db.execSQL(sql);
        AppMethodBeat.o(27895);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateTime entity) {
        AppMethodBeat.i(27900);
        // Clearing first matters because the statement is reused. When tagId is null, position 2
        // is skipped, and it must read as NULL rather than keep the previous entity's tag.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(2, tagId);
        }
        stmt.bindLong(3, entity.getMaxUpdateTime());
        stmt.bindLong(4, entity.getMinUpdateTime());
        AppMethodBeat.o(27900);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateTime entity) {
        // Same four bindings as the DatabaseStatement version, for a raw SQLiteStatement; the two
        // bodies must stay identical.
        AppMethodBeat.i(27905);
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(2, tagId);
        }
        stmt.bindLong(3, entity.getMaxUpdateTime());
        stmt.bindLong(4, entity.getMinUpdateTime());
        AppMethodBeat.o(27905);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27943);
        // There is no key column, so readTypedKey yields null whatever the cursor holds.
        Void key = readTypedKey(cursor, offset);
        AppMethodBeat.o(27943);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public UpdateTime readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27949);
        UpdateTime entity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(27949);
        return entity;
    }     

    /**
     * Creates an empty entity and fills it through the three-argument readEntity. Offset is the
     * cursor column where this entity's four columns begin.
     */
    public UpdateTime readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27911);
        UpdateTime entity = new UpdateTime();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27911);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UpdateTime entity, int offset) {
        AppMethodBeat.i(27915);
        entity.setType(cursor.getInt(offset + 0));
        // Only tagId is checked for NULL, because the other three columns are declared NOT NULL
        // and go straight into primitives.
        entity.setTagId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaxUpdateTime(cursor.getLong(offset + 2));
        entity.setMinUpdateTime(cursor.getLong(offset + 3));
        AppMethodBeat.o(27915);
     }
    
    public Void readTypedKey(Cursor cursor, int offset) {
        return null;
    }    


    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UpdateTime entity, long rowId) {
        // Unknown key: skip setting key on entity
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(UpdateTime entity) {
        // Unknown key: skip
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UpdateTime entity) {
        // Unknown key: always false
        return false;
    }
    
    /**
     * Returning true tells AbstractDao that update operations are allowed for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}

/*
 * Maps TitleTypeSettingBean objects to rows of the xh_yzy_titleTypeSetting SQLite table for
 * greenDAO, keyed by a Long id. The static createTable and dropTable methods manage the schema.
 * The bindValues overloads copy an entity's fields into a statement, and readKey and readEntity
 * copy a cursor row back. All of these rely on one column order: Property ordinals, CREATE TABLE
 * column order, bind positions (ordinal plus one) and cursor offsets must stay in step.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.TitleTypeSettingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "xh_yzy_titleTypeSetting".
 */
public class TitleTypeSettingBeanDao extends AbstractDao<TitleTypeSettingBean, Long> {

    public static final String TABLENAME = "xh_yzy_titleTypeSetting";

    /**
     * Properties of entity TitleTypeSettingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal is its column position: the cursor offset, and the bind index minus
         * one. Id is marked as the key and maps to "_id".
         */
        public final static Property Id;
        public final static Property Tid;
        public final static Property Name;
        public final static Property TeacherId;

        static {
            AppMethodBeat.i(27689);
            Id = new Property(0, Long.class, "id", true, "_id");
            Tid = new Property(1, String.class, "tid", false, "TID");
            Name = new Property(2, String.class, "name", false, "NAME");
            TeacherId = new Property(3, Long.class, "teacherId", false, "TEACHER_ID");
            AppMethodBeat.o(27689);
        }
    }


    public TitleTypeSettingBeanDao(DaoConfig config) {
        super(config);
    }

    public TitleTypeSettingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27757);
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id has no AUTOINCREMENT, so a row inserted with a NULL id gets a rowid picked by
        // SQLite. TID is UNIQUE, so inserting a second row with the same non-null tid fails with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"xh_yzy_titleTypeSetting\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TID\" TEXT UNIQUE ," + // 1: tid
                "\"NAME\" TEXT," + // 2: name
                "\"TEACHER_ID\" INTEGER);"); // 3: teacherId
        AppMethodBeat.o(27757);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27764);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"xh_yzy_titleTypeSetting\"";
        db.execSQL(sql);
        AppMethodBeat.o(27764);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TitleTypeSettingBean entity) {
        AppMethodBeat.i(27781);
        // The statement is reused across entities, so clearing it first makes each null field left
        // unbound go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so SQLite assigns the rowid and
            // updateKeyAfterInsert writes it back.
            stmt.bindLong(1, id);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindLong(4, teacherId);
        }
        AppMethodBeat.o(27781);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TitleTypeSettingBean entity) {
        AppMethodBeat.i(27792);
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindLong(4, teacherId);
        }
        AppMethodBeat.o(27792);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27797);
        // offset is the first column of this entity in the row, so the key sits at offset + 0. A
        // NULL column gives a null key.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27797);
        return key;
    }
    
    @Override
    public TitleTypeSettingBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27806);
        TitleTypeSettingBean entity = new TitleTypeSettingBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27806);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TitleTypeSettingBean entity, int offset) {
        AppMethodBeat.i(27819);
        // Reads the columns in ordinal order from offset; with offset 4, for example, tid comes
        // from column 5 and teacherId from column 7. NULL columns become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTeacherId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        AppMethodBeat.o(27819);
     }

    @Override
    protected final Long updateKeyAfterInsert(TitleTypeSettingBean entity, long rowId) {
        AppMethodBeat.i(27826);
        // Copies the new row's rowid into the entity so that later updates and deletes find it by
        // id.
        entity.setId(rowId);
        AppMethodBeat.o(27826);
        return rowId;
    }
    
    @Override
    public Long getKey(TitleTypeSettingBean entity) {
        AppMethodBeat.i(27832);
        // Returns null for a null entity, whereas hasKey calls getId directly and needs a non-null
        // entity.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27832);
            return id;
        } else {
            AppMethodBeat.o(27832);
            return null;
        }
    }

    @Override
    public boolean hasKey(TitleTypeSettingBean entity) {
        AppMethodBeat.i(27836);
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27836);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

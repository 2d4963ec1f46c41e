/*
 * Maps AnswerSheetBean objects to rows of the SQLite table "sheet_detail" by implementing the
 * hooks that greenDAO's AbstractDao calls while inserting, updating and loading. The column order
 * is fixed by the Properties ordinals 0 to 7: createTable declares the columns in that order,
 * bindValues fills statement slots 1 to 8, and readEntity reads cursor columns at offset plus
 * ordinal. The nullable Long id is the key. It stays null until the first insert, when
 * updateKeyAfterInsert copies the SQLite row id into it. Each method opens with AppMethodBeat.i
 * and closes with AppMethodBeat.o, using one number per method.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sheet_detail".
*/
public class AnswerSheetBeanDao extends AbstractDao<AnswerSheetBean, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "sheet_detail";

    /**
     * Properties of entity AnswerSheetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is both the column's position in the CREATE statement and the cursor
         * offset that readEntity adds. Id is the only primary key and is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SheetId = new Property(1, String.class, "sheetId", false, "SHEET_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property UpdateTime = new Property(3, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property SheetJson = new Property(4, String.class, "sheetJson", false, "SHEET_JSON");
        /**
         * Subject, ModelType and CreateTime use primitive types to match their NOT NULL columns.
         * That is why bindValues binds them without a null check and readEntity reads them without
         * isNull.
         */
        public final static Property Subject = new Property(5, int.class, "subject", false, "SUBJECT");
        public final static Property ModelType = new Property(6, int.class, "modelType", false, "MODEL_TYPE");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
    }


    public AnswerSheetBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form keeps the DaoSession in AbstractDao alongside the config.
     */
    public AnswerSheetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27910);
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "sheet_detail" (...),
        // so a repeat call on an existing database is a no-op. With false, a repeat call makes
        // SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite choose the key whenever slot 1 is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"sheet_detail\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHEET_ID\" TEXT," + // 1: sheetId
                "\"TITLE\" TEXT," + // 2: title
                "\"UPDATE_TIME\" INTEGER," + // 3: updateTime
                "\"SHEET_JSON\" TEXT," + // 4: sheetJson
                "\"SUBJECT\" INTEGER NOT NULL ," + // 5: subject
                "\"MODEL_TYPE\" INTEGER NOT NULL ," + // 6: modelType
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 7: createTime
        AppMethodBeat.o(27910);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27913);
        // With ifExists true, dropping a table that is missing does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sheet_detail\"";
        db.execSQL(sql);
        AppMethodBeat.o(27913);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnswerSheetBean entity) {
        AppMethodBeat.i(27918);
        // Clearing first resets every slot to NULL. The statement is reused across entities and
        // null fields are skipped below, so without this a null field would keep the previous
        // entity's value.
        stmt.clearBindings();
 
        // The slot number is the Properties ordinal plus one, because SQLite parameters start at
        // 1: id (0) goes to slot 1 and createTime (7) to slot 8. A null id leaves slot 1 NULL, so
        // an insert receives a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sheetId = entity.getSheetId();
        if (sheetId != null) {
            stmt.bindString(2, sheetId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
 
        String sheetJson = entity.getSheetJson();
        if (sheetJson != null) {
            stmt.bindString(5, sheetJson);
        }
        // These are bound on every call; an unset int field goes in as 0.
        stmt.bindLong(6, entity.getSubject());
        stmt.bindLong(7, entity.getModelType());
        stmt.bindLong(8, entity.getCreateTime());
        AppMethodBeat.o(27918);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnswerSheetBean entity) {
        AppMethodBeat.i(27930);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sheetId = entity.getSheetId();
        if (sheetId != null) {
            stmt.bindString(2, sheetId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
 
        String sheetJson = entity.getSheetJson();
        if (sheetJson != null) {
            stmt.bindString(5, sheetJson);
        }
        stmt.bindLong(6, entity.getSubject());
        stmt.bindLong(7, entity.getModelType());
        stmt.bindLong(8, entity.getCreateTime());
        AppMethodBeat.o(27930);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27937);
        // The key is the first column of the entity's block at offset; a NULL column gives a null
        // key.
        Long value = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27937);
        return value;
    }    

    @Override
    public AnswerSheetBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27944);
        // This needs a no-argument AnswerSheetBean constructor; the three-argument overload then
        // fills every field.
        AnswerSheetBean entity = new AnswerSheetBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27944);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AnswerSheetBean entity, int offset) {
        AppMethodBeat.i(27955);
        // The offset marks where this entity's columns start in the row. With offset 3, for
        // example, SHEET_JSON is read from column 7. Nullable columns are checked with isNull so
        // that a NULL value becomes a Java null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSheetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSheetJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubject(cursor.getInt(offset + 5));
        entity.setModelType(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        AppMethodBeat.o(27955);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AnswerSheetBean entity, long rowId) {
        AppMethodBeat.i(27964);
        // The id SQLite assigned is written back into the entity and returned as its key, so later
        // updates and deletes find the same row.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27964);
        return key;
    }
    
    @Override
    public Long getKey(AnswerSheetBean entity) {
        AppMethodBeat.i(27969);
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27969);
            return id;
        } else {
            AppMethodBeat.o(27969);
            return null;
        }
    }

    @Override
    public boolean hasKey(AnswerSheetBean entity) {
        AppMethodBeat.i(27974);
        // Unlike getKey, this dereferences the entity, so it must not be null. An entity that has
        // never been inserted reports false.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27974);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}

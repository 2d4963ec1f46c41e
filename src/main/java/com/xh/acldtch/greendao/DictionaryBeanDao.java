/*
 * Maps DictionaryBean objects to rows of the Dictionary_v1 SQLite table through greenDAO's
 * AbstractDao, keyed by a String primaryKeyId that the caller must supply. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indices in both bindValues overloads
 * and the cursor offsets in readEntity describe the same seven columns in one order and must be
 * kept in step. Inserting never assigns a key here, so updateKeyAfterInsert only returns the key
 * the entity already holds.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.DictionaryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Dictionary_v1".
*/
public class DictionaryBeanDao extends AbstractDao<DictionaryBean, String> {

    /**
     * The table name is also written out literally inside createTable, dropTable and the index
     * name, so all of them must match.
     */
    public static final String TABLENAME = "Dictionary_v1";

    /**
     * Properties of entity DictionaryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is a String column, not the SQLite row id. The int field id is an
         * ordinary NOT NULL column at ordinal 2 and has no key role.
         */
        public final static Property PrimaryKeyId = new Property(0, String.class, "primaryKeyId", true, "PRIMARY_KEY_ID");
        public final static Property DictionaryId = new Property(1, String.class, "dictionaryId", false, "DICTIONARY_ID");
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property ParamType = new Property(3, String.class, "paramType", false, "PARAM_TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property DeleteType = new Property(5, int.class, "deleteType", false, "DELETE_TYPE");
        public final static Property ModifyTime = new Property(6, long.class, "modifyTime", false, "MODIFY_TIME");
    }


    public DictionaryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DictionaryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and its index, so with ifNotExists a repeat call
        // changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY_KEY_ID is TEXT PRIMARY KEY NOT NULL. A bean whose primaryKeyId is null leaves
        // that parameter unbound, and the NOT NULL constraint rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"Dictionary_v1\" (" + //
                "\"PRIMARY_KEY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: primaryKeyId
                "\"DICTIONARY_ID\" TEXT," + // 1: dictionaryId
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"PARAM_TYPE\" TEXT," + // 3: paramType
                "\"NAME\" TEXT," + // 4: name
                "\"DELETE_TYPE\" INTEGER NOT NULL ," + // 5: deleteType
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 6: modifyTime
        // Unique index over primaryKeyId, dictionaryId, id and paramType in that order. It is
        // created or skipped together with the table under the same prefix.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_Dictionary_v1_PRIMARY_KEY_ID_DICTIONARY_ID_ID_PARAM_TYPE ON \"Dictionary_v1\"" +
                " (\"PRIMARY_KEY_ID\" ASC,\"DICTIONARY_ID\" ASC,\"ID\" ASC,\"PARAM_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table along with its index; ifExists avoids an error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Dictionary_v1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DictionaryBean entity) {
        // The statement is reused, so a null String field must be cleared to NULL and not carry
        // the last entity's value.
        stmt.clearBindings();
 
        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
 
        String dictionaryId = entity.getDictionaryId();
        if (dictionaryId != null) {
            stmt.bindString(2, dictionaryId);
        }
        // id, deleteType and modifyTime are primitives and are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getId());
 
        String paramType = entity.getParamType();
        if (paramType != null) {
            stmt.bindString(4, paramType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getDeleteType());
        stmt.bindLong(7, entity.getModifyTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DictionaryBean entity) {
        // Mirrors the DatabaseStatement overload for a plain SQLiteStatement; both must bind
        // identical indices.
        stmt.clearBindings();
 
        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
 
        String dictionaryId = entity.getDictionaryId();
        if (dictionaryId != null) {
            stmt.bindString(2, dictionaryId);
        }
        stmt.bindLong(3, entity.getId());
 
        String paramType = entity.getParamType();
        if (paramType != null) {
            stmt.bindString(4, paramType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getDeleteType());
        stmt.bindLong(7, entity.getModifyTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the String key at the given offset, or returns null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DictionaryBean readEntity(Cursor cursor, int offset) {
        DictionaryBean entity = new DictionaryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DictionaryBean entity, int offset) {
        // String columns are null-checked, while primitive columns are read directly; for example,
        // ID comes from offset + 2 via getInt.
        entity.setPrimaryKeyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDictionaryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setParamType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeleteType(cursor.getInt(offset + 5));
        entity.setModifyTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DictionaryBean entity, long rowId) {
        // The row id is ignored because the key is the String the caller set: a bean inserted with
        // primaryKeyId "k1" keeps "k1" as its key.
        return entity.getPrimaryKeyId();
    }
    
    @Override
    public String getKey(DictionaryBean entity) {
        // Gives a null key for a null entity instead of throwing.
        if(entity != null) {
            return entity.getPrimaryKeyId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DictionaryBean entity) {
        // True once primaryKeyId is set, whether or not the row has been stored yet.
        return entity.getPrimaryKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao update calls on these beans.
        return true;
    }
    
}

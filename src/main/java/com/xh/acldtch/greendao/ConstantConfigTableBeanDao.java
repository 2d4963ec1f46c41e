/*
 * Maps ConstantConfigTableBean objects to rows of the constant_config_table SQLite table through
 * greenDAO's AbstractDao, keyed by an auto-assigned Long id. createTable and dropTable build and
 * remove the schema, and its unique index allows one row per config key. bindValues writes an
 * entity into an insert or update statement in column order, and readEntity rebuilds an entity
 * from a cursor in the same order. After an insert, the generated row id is copied back into the
 * entity so later updates and deletes can find its row.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.ConstantConfigTableBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "constant_config_table".
*/
public class ConstantConfigTableBeanDao extends AbstractDao<ConstantConfigTableBean, Long> {

    public static final String TABLENAME = "constant_config_table";

    /**
     * Properties of entity ConstantConfigTableBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */


    public static class Properties {
        /**
         * Each property's ordinal is its column position: bindValues binds it at ordinal plus one
         * and readEntity reads it at offset plus ordinal, so Id, ConfigKey and ConfigValue must
         * keep positions 0, 1 and 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConfigKey = new Property(1, String.class, "configKey", false, "CONFIG_KEY");
        public final static Property ConfigValue = new Property(2, String.class, "configValue", false, "CONFIG_VALUE");
    }


    public ConstantConfigTableBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ConstantConfigTableBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String IF_NOT_EXISTS = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + IF_NOT_EXISTS + "\"constant_config_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONFIG_KEY\" TEXT NOT NULL ," + // 1: configKey
                "\"CONFIG_VALUE\" TEXT NOT NULL );"); // 2: configValue
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + IF_NOT_EXISTS + "IDX_constant_config_table_CONFIG_KEY ON \"constant_config_table\"" +
                " (\"CONFIG_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"constant_config_table\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConstantConfigTableBean entity) {
        // Clearing first stops a value bound for a previous entity from staying on this reused
        // statement when id is null and parameter 1 is skipped.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the next AUTOINCREMENT row
        // id for the new row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both strings are bound without a null check because their columns are NOT NULL, so the
        // entity must carry a key and a value.
        stmt.bindString(2, entity.getConfigKey());
        stmt.bindString(3, entity.getConfigValue());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConstantConfigTableBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getConfigKey());
        stmt.bindString(3, entity.getConfigValue());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the id sits at offset plus
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConstantConfigTableBean readEntity(Cursor cursor, int offset) {
        ConstantConfigTableBean entity = new ConstantConfigTableBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConstantConfigTableBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check is made here because the schema forbids NULL in both text columns.
        entity.setConfigKey(cursor.getString(offset + 1));
        entity.setConfigValue(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ConstantConfigTableBean entity, long rowId) {
        // rowId is the id SQLite assigned to the new row, for example 7 for the seventh insert,
        // and storing it makes hasKey true for this entity afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConstantConfigTableBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConstantConfigTableBean entity) {
        // Unlike getKey, this calls a method on entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

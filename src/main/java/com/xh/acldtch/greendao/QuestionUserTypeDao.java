/*
 * Maps QuestionUserType objects to the question_user_type table, which holds an integer _id key
 * and a nullable name, through greenDAO's AbstractDao. The base class calls bindValues for writes
 * and readKey and readEntity for reads. The id is a primitive int, so it is always bound and read
 * without null checks. The long values that SQLite and greenDAO use for keys are cast to and from
 * int.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.bean.base.QuestionUserType;

/**
 * DAO for table "question_user_type".
*/
public class QuestionUserTypeDao extends AbstractDao<QuestionUserType, Long> {

    public static final String TABLENAME = "question_user_type";

    /**
     * Properties of entity QuestionUserType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * int.class makes the key a primitive, so every entity carries some id value. Ordinal 0
         * matches bind index 1 and cursor offset 0.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public QuestionUserTypeDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionUserTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL and always bound, so the given id is stored as is, and inserting two
        // entities with the same id fails on the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"question_user_type\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT );"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_user_type\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionUserType entity) {
        stmt.clearBindings();
        // The int id cannot be null, so it is bound without a check. The clearBindings call above
        // makes a null name bind as NULL instead of the previous entity's name.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionUserType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because the column is NOT NULL. The value is returned as the
        // Long key.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionUserType readEntity(Cursor cursor, int offset) {
        QuestionUserType entity = new QuestionUserType();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionUserType entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionUserType entity, long rowId) {
        // Writes the SQLite row id back into the int id and returns the full long as the key.
        // Because the id was bound on insert, the row id equals that id.
        entity.setId((int) rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionUserType entity) {
        if(entity != null) {
            // Widens the int id, so an id of 7 gives the key 7L.
            return (long) entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionUserType entity) {
        // The primitive id has no null state to test, so this throws rather than reporting whether
        // a key exists.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

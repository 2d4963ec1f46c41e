/*
 * Maps Postscripts beans to a five-column SQLite table whose _id column is an INTEGER PRIMARY KEY,
 * so greenDAO can address rows by a Long key. On insert a null id is left unbound, SQLite assigns
 * the row id, and updateKeyAfterInsert copies it back into the bean; readKey, getKey and hasKey
 * then expose that id. As in PersonGradeTableDao, the Properties ordinals, column order, bind
 * indexes and cursor offsets must change together.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.Postscripts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "postscripts".
*/
public class PostscriptsDao extends AbstractDao<Postscripts, Long> {

    public static final String TABLENAME = "postscripts";

    /**
     * Properties of entity Postscripts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument true marks id as the primary key, stored in the column named _id
         * rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PID is declared TEXT UNIQUE, so inserting a second row with the same pid fails; rows
         * with a null pid do not collide, since SQLite treats NULLs as distinct.
         */
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * teacherId is a boxed Long, so unlike createTime its column allows NULL and both binding
         * and reading null-check it.
         */
        public final static Property TeacherId = new Property(4, Long.class, "teacherId", false, "TEACHER_ID");
    }


    public PostscriptsDao(DaoConfig config) {
        super(config);
    }
    
    public PostscriptsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite a column declared INTEGER PRIMARY KEY aliases the row id, so it holds unique
        // 64-bit integers and receives a fresh value whenever NULL is inserted into it.
        db.execSQL("CREATE TABLE " + constraint + "\"postscripts\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PID\" TEXT UNIQUE ," + // 1: pid
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"CONTENT\" TEXT," + // 3: content
                "\"TEACHER_ID\" INTEGER);"); // 4: teacherId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"postscripts\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Postscripts entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL after clearBindings, which lets SQLite choose the id;
        // a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        stmt.bindLong(3, entity.getCreateTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindLong(5, teacherId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Postscripts entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind
        // the same values to the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        stmt.bindLong(3, entity.getCreateTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindLong(5, teacherId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, returning null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Postscripts readEntity(Cursor cursor, int offset) {
        Postscripts entity = new Postscripts();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Postscripts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeacherId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Postscripts entity, long rowId) {
        // rowId is the id SQLite assigned; for example, inserting a bean with a null id into a
        // table whose largest id is 7 usually yields 8, which is stored in the bean and returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Postscripts entity) {
        // Accepts a null entity and returns null for it instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Postscripts entity) {
        // Unlike getKey, this needs a non-null entity; a bean not yet inserted, whose id is still
        // null, reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps SavedDirectoryBean objects to rows of the SavedDirectoryBean table for greenDAO.
 * createTable and dropTable manage the schema, bindValues copies an entity's fields into numbered
 * statement parameters for insert or update, and readEntity copies a cursor row back into an
 * entity. All of these share one column order: the Property ordinal, the column's place in CREATE
 * TABLE and the readEntity cursor offset all name the same column, and the bind slot is that
 * number plus one. A unique index over the four ID columns allows at most one row per combination
 * of those values.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.SavedDirectoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SavedDirectoryBean".
*/
public class SavedDirectoryBeanDao extends AbstractDao<SavedDirectoryBean, Long> {

    /**
     * Table name used in the SQL below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "SavedDirectoryBean";

    /**
     * Properties of entity SavedDirectoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position in the table and in readEntity. For
         * example, ordinal 5 (XUEDUAN_NAME) is read at offset + 5 and bound to slot 6. Reordering
         * a Property without changing the other three places would mix up the columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property XueduanId = new Property(1, int.class, "xueduanId", false, "XUEDUAN_ID");
        public final static Property GradeId = new Property(2, int.class, "gradeId", false, "GRADE_ID");
        public final static Property SubjectId = new Property(3, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property TextversionId = new Property(4, int.class, "textversionId", false, "TEXTVERSION_ID");
        public final static Property XueduanName = new Property(5, String.class, "xueduanName", false, "XUEDUAN_NAME");
        public final static Property GradeName = new Property(6, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property SubjectName = new Property(7, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property TextvresionName = new Property(8, String.class, "textvresionName", false, "TEXTVRESION_NAME");
    }


    public SavedDirectoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SavedDirectoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so with ifNotExists both creations
        // are skipped if the objects already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is a plain INTEGER PRIMARY KEY, so SQLite fills it in when it is left NULL. The
        // unique index makes a second row with the same four ID values fail to insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SavedDirectoryBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"XUEDUAN_ID\" INTEGER NOT NULL ," + // 1: xueduanId
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 2: gradeId
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 3: subjectId
                "\"TEXTVERSION_ID\" INTEGER NOT NULL ," + // 4: textversionId
                "\"XUEDUAN_NAME\" TEXT," + // 5: xueduanName
                "\"GRADE_NAME\" TEXT," + // 6: gradeName
                "\"SUBJECT_NAME\" TEXT," + // 7: subjectName
                "\"TEXTVRESION_NAME\" TEXT);"); // 8: textvresionName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SavedDirectoryBean_XUEDUAN_ID_GRADE_ID_SUBJECT_ID_TEXTVERSION_ID " +
                "ON \"SavedDirectoryBean\"" +
                " (\"XUEDUAN_ID\" ASC,\"GRADE_ID\" ASC,\"SUBJECT_ID\" ASC,\"TEXTVERSION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SavedDirectoryBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SavedDirectoryBean entity) {
        // Statements are reused between entities, so old bindings are cleared first; any slot left
        // unbound below then becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so _id is NULL on insert and SQLite assigns a new key, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The four int IDs are always bound because their columns are NOT NULL; an int is widened
        // to long for bindLong.
        stmt.bindLong(2, entity.getXueduanId());
        stmt.bindLong(3, entity.getGradeId());
        stmt.bindLong(4, entity.getSubjectId());
        stmt.bindLong(5, entity.getTextversionId());
 
        String xueduanName = entity.getXueduanName();
        // The name columns allow NULL, so a null field simply stays unbound.
        if (xueduanName != null) {
            stmt.bindString(6, xueduanName);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(7, gradeName);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(8, subjectName);
        }
 
        String textvresionName = entity.getTextvresionName();
        if (textvresionName != null) {
            stmt.bindString(9, textvresionName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SavedDirectoryBean entity) {
        // Same bindings as the DatabaseStatement overload above, for a raw Android
        // SQLiteStatement; any change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getXueduanId());
        stmt.bindLong(3, entity.getGradeId());
        stmt.bindLong(4, entity.getSubjectId());
        stmt.bindLong(5, entity.getTextversionId());
 
        String xueduanName = entity.getXueduanName();
        if (xueduanName != null) {
            stmt.bindString(6, xueduanName);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(7, gradeName);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(8, subjectName);
        }
 
        String textvresionName = entity.getTextvresionName();
        if (textvresionName != null) {
            stmt.bindString(9, textvresionName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SavedDirectoryBean readEntity(Cursor cursor, int offset) {
        SavedDirectoryBean entity = new SavedDirectoryBean();
        // The offset lets the same code read this entity's columns from a cursor where they do not
        // start at column 0, as when another entity's columns come first.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SavedDirectoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The ID columns are NOT NULL, so they are read without a null check.
        entity.setXueduanId(cursor.getInt(offset + 1));
        entity.setGradeId(cursor.getInt(offset + 2));
        entity.setSubjectId(cursor.getInt(offset + 3));
        entity.setTextversionId(cursor.getInt(offset + 4));
        // The nullable text columns are checked with isNull so that a database NULL comes back as
        // null.
        entity.setXueduanName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGradeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubjectName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextvresionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SavedDirectoryBean entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity has its key after an insert where id was
        // null.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SavedDirectoryBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SavedDirectoryBean entity) {
        // Unlike getKey, this reads the id without a null check on entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

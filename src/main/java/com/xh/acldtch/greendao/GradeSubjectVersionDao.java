/*
 * Persists GradeSubjectVersion objects in the GradeSubjectVersion_v1 table through greenDAO's
 * AbstractDao, keyed by the primaryKeyId string. Apart from that key, every column is a NOT NULL
 * integer: gradeId, subjectId, textBookVersion and deleteType as int, and modifyTime as long.
 * bindValues writes the six fields to positions 1 to 6, and readEntity reads them from offset+0 to
 * offset+5. The Properties ordinals, the CREATE statement and both methods therefore share one
 * column order.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.bean.db.GradeSubjectVersion;

/**
 * DAO for table "GradeSubjectVersion_v1".
*/
public class GradeSubjectVersionDao extends AbstractDao<GradeSubjectVersion, String> {

    /**
     * The table name differs from the entity class name; queries must use this name, as
     * createTable and dropTable do.
     */
    public static final String TABLENAME = "GradeSubjectVersion_v1";

    /**
     * Properties of entity GradeSubjectVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * primaryKeyId is the only String field and the only one that can be null in Java; the
         * rest are primitives.
         */
        public final static Property PrimaryKeyId = new Property(0, String.class, "primaryKeyId", true, "PRIMARY_KEY_ID");
        public final static Property GradeId = new Property(1, int.class, "gradeId", false, "GRADE_ID");
        public final static Property SubjectId = new Property(2, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property TextBookVersion = new Property(3, int.class, "textBookVersion", false, "TEXT_BOOK_VERSION");
        public final static Property DeleteType = new Property(4, int.class, "deleteType", false, "DELETE_TYPE");
        /**
         * The only long column; the four columns before it are read back with getInt.
         */
        public final static Property ModifyTime = new Property(5, long.class, "modifyTime", false, "MODIFY_TIME");
    }


    public GradeSubjectVersionDao(DaoConfig config) {
        super(config);
    }
    
    public GradeSubjectVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but the key carries NOT NULL, matching the primitive fields, which can
        // never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"GradeSubjectVersion_v1\" (" + //
                "\"PRIMARY_KEY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: primaryKeyId
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 1: gradeId
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 2: subjectId
                "\"TEXT_BOOK_VERSION\" INTEGER NOT NULL ," + // 3: textBookVersion
                "\"DELETE_TYPE\" INTEGER NOT NULL ," + // 4: deleteType
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 5: modifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GradeSubjectVersion_v1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeSubjectVersion entity) {
        // Here clearing matters only for position 1, the one slot left unbound when primaryKeyId
        // is null.
        stmt.clearBindings();
 
        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
        // Positions 2 to 6 are always bound, each one more than the matching Property ordinal; for
        // example, TextBookVersion has ordinal 3 and is bound at 4.
        stmt.bindLong(2, entity.getGradeId());
        stmt.bindLong(3, entity.getSubjectId());
        stmt.bindLong(4, entity.getTextBookVersion());
        stmt.bindLong(5, entity.getDeleteType());
        stmt.bindLong(6, entity.getModifyTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeSubjectVersion entity) {
        // Keeps the DatabaseStatement overload's positions exactly.
        stmt.clearBindings();
 
        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
        stmt.bindLong(2, entity.getGradeId());
        stmt.bindLong(3, entity.getSubjectId());
        stmt.bindLong(4, entity.getTextBookVersion());
        stmt.bindLong(5, entity.getDeleteType());
        stmt.bindLong(6, entity.getModifyTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GradeSubjectVersion readEntity(Cursor cursor, int offset) {
        GradeSubjectVersion entity = new GradeSubjectVersion();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GradeSubjectVersion entity, int offset) {
        // Only the key needs an isNull check; offsets 1 to 5 are NOT NULL columns read directly.
        entity.setPrimaryKeyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGradeId(cursor.getInt(offset + 1));
        entity.setSubjectId(cursor.getInt(offset + 2));
        entity.setTextBookVersion(cursor.getInt(offset + 3));
        entity.setDeleteType(cursor.getInt(offset + 4));
        entity.setModifyTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GradeSubjectVersion entity, long rowId) {
        // The string key is set by the caller before insert, so rowId is not used.
        return entity.getPrimaryKeyId();
    }
    
    @Override
    public String getKey(GradeSubjectVersion entity) {
        if(entity != null) {
            return entity.getPrimaryKeyId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GradeSubjectVersion entity) {
        // True only when primaryKeyId is set; unlike getKey, entity itself must be non-null.
        return entity.getPrimaryKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

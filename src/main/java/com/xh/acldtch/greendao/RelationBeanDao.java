/*
 * Maps RelationBean objects to rows of the Relation_v1 SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity's three fields into a
 * prepared statement, and the readEntity and readKey methods rebuild entities from a cursor
 * starting at a given column offset. The text primary key is held on the entity itself, so key
 * lookups and post-insert key handling read it back rather than using the SQLite row id. Property
 * ordinals 0 to 2 must match the column order used in both binding and reading.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.RelationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "Relation_v1".
*/
public class RelationBeanDao extends AbstractDao<RelationBean, String> {

    public static final String TABLENAME = "Relation_v1";

    /**
     * Properties of entity RelationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset and the bind position minus one; for example GradeId
         * has ordinal 2, is read at offset + 2 and is bound at position 3.
         */
        public final static Property PrimaryKeyId;
        public final static Property StageId;
        public final static Property GradeId;

        static {
            // Each method body is bracketed by AppMethodBeat.i and AppMethodBeat.o with the same
            // id, and every return path reaches the o call, as both branches of getKey show.
            AppMethodBeat.i(27401);
            PrimaryKeyId = new Property(0, String.class, "primaryKeyId", true, "PRIMARY_KEY_ID");
            StageId = new Property(1, int.class, "stageId", false, "STAGE_ID");
            GradeId = new Property(2, int.class, "gradeId", false, "GRADE_ID");
            AppMethodBeat.o(27401);
        }
    }


    public RelationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RelationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27582);
        // The same prefix also guards the index statement, so a repeat call with ifNotExists true
        // skips both statements instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Relation_v1\" (" +
                "\"PRIMARY_KEY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: primaryKeyId
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 1: stageId
                "\"GRADE_ID\" INTEGER NOT NULL );"); // 2: gradeId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_Relation_v1_PRIMARY_KEY_ID_STAGE_ID_GRADE_ID ON \"Relation_v1\"" +
                " (\"PRIMARY_KEY_ID\" ASC,\"STAGE_ID\" ASC,\"GRADE_ID\" ASC);");
        AppMethodBeat.o(27582);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27590);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Relation_v1\"";
        db.execSQL(sql);
        AppMethodBeat.o(27590);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationBean entity) {
        AppMethodBeat.i(27599);
        // Clearing first matters because a null key binds nothing at position 1, so without it a
        // reused statement would keep the previous entity's key there.
        stmt.clearBindings();
 
        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
        // The int getters widen to long for bindLong.
        stmt.bindLong(2, entity.getStageId());
        stmt.bindLong(3, entity.getGradeId());
        AppMethodBeat.o(27599);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type.
        AppMethodBeat.i(27604);
        stmt.clearBindings();
 
        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
        stmt.bindLong(2, entity.getStageId());
        stmt.bindLong(3, entity.getGradeId());
        AppMethodBeat.o(27604);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows in place.
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27609);
        // A NULL key column gives null instead of calling getString.
        String cursorString = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(27609);
        return cursorString;
    }

    @Override
    public RelationBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27614);
        RelationBean entity = new RelationBean();
        // Delegates to the filling overload so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27614);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RelationBean entity, int offset) {
        AppMethodBeat.i(27620);
        entity.setPrimaryKeyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // No null checks are needed here because the schema declares both integer columns NOT
        // NULL.
        entity.setStageId(cursor.getInt(offset + 1));
        entity.setGradeId(cursor.getInt(offset + 2));
     AppMethodBeat.o(27620);
    }
    
    @Override
    protected final String updateKeyAfterInsert(RelationBean entity, long rowId) {
        AppMethodBeat.i(27624);
        // rowId is ignored because the key is the entity's own string, which is returned
        // unchanged.
        String key = entity.getPrimaryKeyId();
        AppMethodBeat.o(27624);
        return key;
    }
    @Override
    public String getKey(RelationBean entity) {
        AppMethodBeat.i(27631);
        // Unlike hasKey, a null entity yields null here rather than being dereferenced.
        if(entity != null) {
            String key = entity.getPrimaryKeyId();
            AppMethodBeat.o(27631);
            return key;
        } else {
            AppMethodBeat.o(27631);
            return null;
        }
    }

    @Override
    public boolean hasKey(RelationBean entity) {
        AppMethodBeat.i(27638);
        // An entity with a null key reports false, the same case in which bindValues leaves
        // position 1 unbound.
        boolean hasKey = entity.getPrimaryKeyId() != null;
        AppMethodBeat.o(27638);
        return hasKey;
    }
}

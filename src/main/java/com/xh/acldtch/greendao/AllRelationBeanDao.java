/*
 * Maps AllRelationBean objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by the String primaryKeyId. Each row pairs an id and a name for stage,
 * subject, grade and text version. The Properties ordinals, the column order in createTable, the
 * 1-based parameters in both bindValues overloads and the offsets in readEntity all follow the
 * same 9-column layout and must change together. Writes go through bindValues on a reused
 * statement; reads go through readKey and readEntity from a caller-positioned cursor. Every method
 * body sits inside a Matrix AppMethodBeat i/o pair with one id.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.AllRelationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AllRelationBean_v1".
 */
public class AllRelationBeanDao extends AbstractDao<AllRelationBean, String> {

    /**
     * Must match the quoted name hard-coded in createTable, in the index statement and in
     * dropTable.
     */
    public static final String TABLENAME = "AllRelationBean_v1";

    /**
     * Properties of entity AllRelationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to cursor column offset+n and to statement parameter n+1; for example,
         * TextVersionName (8) is bound at 9.
         */
        public final static Property PrimaryKeyId = new Property(0, String.class, "primaryKeyId", true, "PRIMARY_KEY_ID");
        public final static Property StageId = new Property(1, int.class, "stageId", false, "STAGE_ID");
        public final static Property StageName = new Property(2, String.class, "stageName", false, "STAGE_NAME");
        public final static Property SubjectId = new Property(3, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property SubjectName = new Property(4, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property GradeId = new Property(5, int.class, "gradeId", false, "GRADE_ID");
        public final static Property GradeName = new Property(6, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property TextVersionId = new Property(7, int.class, "textVersionId", false, "TEXT_VERSION_ID");
        public final static Property TextVersionName = new Property(8, String.class, "textVersionName", false, "TEXT_VERSION_NAME");
    }

    public AllRelationBeanDao(DaoConfig config) {
        super(config);
    }

    public AllRelationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param ifNotExists 存在就不创建
     * @desc 创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27059);
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The constraint prefix is reused for the unique index, so with ifNotExists true both
        // statements tolerate existing objects. The index spans the key plus the four id columns,
        // so inserting a row whose key and all four ids match an existing row fails.
        db.execSQL("CREATE TABLE " + constraint + "\"AllRelationBean_v1\" (" +
                "\"PRIMARY_KEY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: primaryKeyId
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 1: stageId
                "\"STAGE_NAME\" TEXT," + // 2: stageName
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 3: subjectId
                "\"SUBJECT_NAME\" TEXT," + // 4: subjectName
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 5: gradeId
                "\"GRADE_NAME\" TEXT," + // 6: gradeName
                "\"TEXT_VERSION_ID\" INTEGER NOT NULL ," + // 7: textVersionId
                "\"TEXT_VERSION_NAME\" TEXT);"); // 8: textVersionName
        // 添加索引.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AllRelationBean_v1_PRIMARY_KEY_ID_STAGE_ID_SUBJECT_ID_GRADE_ID_TEXT_VERSION_ID ON \"AllRelationBean_v1\"" +
                " (\"PRIMARY_KEY_ID\" ASC,\"STAGE_ID\" ASC,\"SUBJECT_ID\" ASC,\"GRADE_ID\" ASC,\"TEXT_VERSION_ID\" ASC);");
        AppMethodBeat.o(27059);
    }

    /**
     * @desc 删除表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so no separate index drop is
        // issued.
        AppMethodBeat.i(27063);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AllRelationBean_v1\"";
        db.execSQL(sql);
        AppMethodBeat.o(27063);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllRelationBean entity) {
        AppMethodBeat.i(27074);
        // Clearing first makes every skipped null String bind as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        // A null primaryKeyId leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
        // Id fields are primitives with NOT NULL columns, so they are always bound; only the four
        // names and the key are checked for null.
        stmt.bindLong(2, entity.getStageId());

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(3, stageName);
        }
        stmt.bindLong(4, entity.getSubjectId());

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }
        stmt.bindLong(6, entity.getGradeId());

        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(7, gradeName);
        }
        stmt.bindLong(8, entity.getTextVersionId());

        String textVersionName = entity.getTextVersionName();
        if (textVersionName != null) {
            stmt.bindString(9, textVersionName);
        }
        AppMethodBeat.o(27074);
    }

    /**
     * Mirrors the DatabaseStatement overload parameter for parameter; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AllRelationBean entity) {
        AppMethodBeat.i(27080);
        stmt.clearBindings();

        String primaryKeyId = entity.getPrimaryKeyId();
        if (primaryKeyId != null) {
            stmt.bindString(1, primaryKeyId);
        }
        stmt.bindLong(2, entity.getStageId());

        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(3, stageName);
        }
        stmt.bindLong(4, entity.getSubjectId());

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }
        stmt.bindLong(6, entity.getGradeId());

        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(7, gradeName);
        }
        stmt.bindLong(8, entity.getTextVersionId());

        String textVersionName = entity.getTextVersionName();
        if (textVersionName != null) {
            stmt.bindString(9, textVersionName);
        }
        AppMethodBeat.o(27080);
    }

    /**
     * Reads only the key column at offset + 0 and turns a NULL cell into null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27082);
        String cursorString = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(27082);
        return cursorString;
    }

    @Override
    public AllRelationBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27085);
        AllRelationBean entity = new AllRelationBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27085);
        return entity;
    }

    /**
     * With offset 3, primaryKeyId comes from column 3 and textVersionName from column 11; only
     * TEXT columns are null-checked because the INTEGER columns are NOT NULL.
     */
    @Override
    public void readEntity(Cursor cursor, AllRelationBean entity, int offset) {
        AppMethodBeat.i(27099);
        entity.setPrimaryKeyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStageId(cursor.getInt(offset + 1));
        entity.setStageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjectId(cursor.getInt(offset + 3));
        entity.setSubjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGradeId(cursor.getInt(offset + 5));
        entity.setGradeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTextVersionId(cursor.getInt(offset + 7));
        entity.setTextVersionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        AppMethodBeat.o(27099);
    }

    /**
     * The key is the entity's own primaryKeyId, so the SQLite rowId is not used and the key is
     * returned as it was.
     */
    @Override
    protected final String updateKeyAfterInsert(AllRelationBean entity, long rowId) {
        AppMethodBeat.i(27100);
        String primaryKeyId = entity.getPrimaryKeyId();
        AppMethodBeat.o(27100);
        return primaryKeyId;
    }

    /**
     * Returns null for a null entity instead of dereferencing it.
     */
    @Override
    public String getKey(AllRelationBean entity) {
        AppMethodBeat.i(27103);
        if (entity != null) {
            String primaryKeyId = entity.getPrimaryKeyId();
            AppMethodBeat.o(27103);
            return primaryKeyId;
        } else {
            AppMethodBeat.o(27103);
            return null;
        }
    }

    /**
     * Expects a non-null entity and reports false only when primaryKeyId is null.
     */
    @Override
    public boolean hasKey(AllRelationBean entity) {
        AppMethodBeat.i(27106);
        boolean hasKey = entity.getPrimaryKeyId() != null;
        AppMethodBeat.o(27106);
        return hasKey;
    }

    /**
     * A constant true, so entities of this table are not treated as read-only.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps CatalogQuestionBean objects to rows of the catalog_question_bean table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity's nine
 * fields into the insert or update statement the base class prepares, and readEntity rebuilds an
 * entity from a cursor row in the same column order. The entity has no primary key, so every key
 * hook returns null or false, and rows are kept distinct only by the unique (CATALOG_ID,
 * QUESTION_ID) index. Each method body is wrapped in a matching pair of AppMethodBeat.i and
 * AppMethodBeat.o tracing calls with the same tag.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void because the table has no primary-key column, so readKey, getKey and
 * updateKeyAfterInsert below give the base class nothing but null.
 */
public class CatalogQuestionBeanDao extends AbstractDao<CatalogQuestionBean, Void> {

    public static final String TABLENAME = "catalog_question_bean";

    /**
     * Properties of entity CatalogQuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal, 0 to 8, must agree with three other places: the column order in
         * createTable, the bind index minus one in bindValues, and the cursor offset added in
         * readEntity. Changing one of them means changing all four.
         */
        public final static Property CatalogId;
        public final static Property QuestionId;
        public final static Property SystemCatalogId;
        public final static Property Order;
        public final static Property Delete;
        public final static Property Difficulty;
        public final static Property ErrorRate;
        public final static Property QuestionUserType;
        public final static Property UpdateNumber;

        static {
            AppMethodBeat.i(28199);
            CatalogId = new Property(0, String.class, "catalogId", false, "CATALOG_ID");
            QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
            SystemCatalogId = new Property(2, String.class, "systemCatalogId", false, "SYSTEM_CATALOG_ID");
            // These two columns are named mOrder and mDelete rather than following the upper-case
            // pattern, so queries must use these exact names, as Property.columnName holds them.
            Order = new Property(3, int.class, "order", false, "mOrder");
            // A boolean is stored in an INTEGER column as 1 or 0.
            Delete = new Property(4, boolean.class, "delete", false, "mDelete");
            Difficulty = new Property(5, int.class, "difficulty", false, "DIFFICULTY");
            ErrorRate = new Property(6, int.class, "errorRate", false, "ERROR_RATE");
            QuestionUserType = new Property(7, int.class, "questionUserType", false, "QUESTION_USER_TYPE");
            UpdateNumber = new Property(8, int.class, "updateNumber", false, "UPDATE_NUMBER");
            AppMethodBeat.o(28199);
        }
    }


    public CatalogQuestionBeanDao(DaoConfig config) {
        super(config);
    }

    public CatalogQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28311);
        // The same prefix is applied to both the table statement and the index statement. With
        // true, a second call succeeds without change; with false, it fails because the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"catalog_question_bean\" (" + //
                "\"CATALOG_ID\" TEXT NOT NULL ," + // 0: catalogId
                "\"QUESTION_ID\" TEXT NOT NULL ," + // 1: questionId
                "\"SYSTEM_CATALOG_ID\" TEXT NOT NULL ," + // 2: systemCatalogId
                "\"mOrder\" INTEGER NOT NULL ," + // 3: order
                "\"mDelete\" INTEGER NOT NULL ," + // 4: delete
                "\"DIFFICULTY\" INTEGER NOT NULL ," + // 5: difficulty
                "\"ERROR_RATE\" INTEGER NOT NULL ," + // 6: errorRate
                "\"QUESTION_USER_TYPE\" INTEGER NOT NULL ," + // 7: questionUserType
                "\"UPDATE_NUMBER\" INTEGER NOT NULL );"); // 8: updateNumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_catalog_question_bean_CATALOG_ID_QUESTION_ID ON \"catalog_question_bean\"" +
                " (\"CATALOG_ID\" ASC,\"QUESTION_ID\" ASC);");
        AppMethodBeat.o(28311);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28313);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"catalog_question_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28313);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogQuestionBean entity) {
        AppMethodBeat.i(28317);
        // Clearing first keeps values bound for a previous entity from leaking when the base class
        // reuses the cached statement.
        stmt.clearBindings();
        stmt.bindString(1, entity.getCatalogId());
        stmt.bindString(2, entity.getQuestionId());
        stmt.bindString(3, entity.getSystemCatalogId());
        stmt.bindLong(4, entity.getOrder());
        // true is bound as 1 and false as 0, matching the getShort != 0 test in readEntity.
        stmt.bindLong(5, entity.getDelete() ? 1L : 0L);
        stmt.bindLong(6, entity.getDifficulty());
        stmt.bindLong(7, entity.getErrorRate());
        stmt.bindLong(8, entity.getQuestionUserType());
        stmt.bindLong(9, entity.getUpdateNumber());
        AppMethodBeat.o(28317);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogQuestionBean entity) {
        AppMethodBeat.i(28324);
        stmt.clearBindings();
        stmt.bindString(1, entity.getCatalogId());
        stmt.bindString(2, entity.getQuestionId());
        stmt.bindString(3, entity.getSystemCatalogId());
        stmt.bindLong(4, entity.getOrder());
        stmt.bindLong(5, entity.getDelete() ? 1L : 0L);
        stmt.bindLong(6, entity.getDifficulty());
        stmt.bindLong(7, entity.getErrorRate());
        stmt.bindLong(8, entity.getQuestionUserType());
        stmt.bindLong(9, entity.getUpdateNumber());
        AppMethodBeat.o(28324);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28374);
        AppMethodBeat.o(28374);
        return null;
    }

    @Override
    public CatalogQuestionBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28329);
        CatalogQuestionBean entity = new CatalogQuestionBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28329);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogQuestionBean entity, int offset) {
        AppMethodBeat.i(28338);
        entity.setCatalogId(cursor.getString(offset + 0));
        entity.setQuestionId(cursor.getString(offset + 1));
        entity.setSystemCatalogId(cursor.getString(offset + 2));
        entity.setOrder(cursor.getInt(offset + 3));
        // Any non-zero stored value reads back as true; for example, 2 gives true and 0 gives
        // false.
        entity.setDelete(cursor.getShort(offset + 4) != 0);
        entity.setDifficulty(cursor.getInt(offset + 5));
        entity.setErrorRate(cursor.getInt(offset + 6));
        entity.setQuestionUserType(cursor.getInt(offset + 7));
        entity.setUpdateNumber(cursor.getInt(offset + 8));
        AppMethodBeat.o(28338);
    }

    @Override
    protected final Void updateKeyAfterInsert(CatalogQuestionBean entity, long rowId) {
        // Unsupported or missing PK type
        AppMethodBeat.i(28358);
        AppMethodBeat.o(28358);
        return null;
    }

    @Override
    public Void getKey(CatalogQuestionBean entity) {
        AppMethodBeat.i(28355);
        AppMethodBeat.o(28355);
        return null;
    }

    @Override
    public boolean hasKey(CatalogQuestionBean entity) {
        AppMethodBeat.i(28352);
        AppMethodBeat.o(28352);
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

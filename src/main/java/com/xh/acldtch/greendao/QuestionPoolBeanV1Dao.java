/*
 * Maps QuestionPoolBeanV1 objects to rows of the question_pool_bean_V1 SQLite table through
 * greenDAO's AbstractDao, keyed by an auto-incremented Long id. The static createTable and
 * dropTable methods manage the schema, including a unique index over the TAG and TYPE columns. On
 * writes, bindValues copies each field into a statement parameter, turning the boolean into 0 or 1
 * and the JoinSourceBean into text with a shared JoinSourceConvert; on reads, readEntity reverses
 * this from cursor columns. The Properties ordinals fix the column order, and the CREATE TABLE
 * statement, both bindValues overloads and readEntity must all follow that same order.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.book.bean.QuestionPoolBeanV1;
import com.pribelio.widget.question.bean.JoinSourceBean;
import com.pribelio.widget.question.db.convert.JoinSourceConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "question_pool_bean_V1".
*/
public class QuestionPoolBeanV1Dao extends AbstractDao<QuestionPoolBeanV1, Long> {

    /**
     * Equals the quoted table name written out in createTable and dropTable; changing one without
     * the others sends statements to different tables.
     */
    public static final String TABLENAME = "question_pool_bean_V1";

    /**
     * Properties of entity QuestionPoolBeanV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals its column position, so a property's statement parameter is ordinal
         * + 1 and its cursor column is offset + ordinal; the id property maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        public final static Property CatalogId = new Property(4, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property IsAllDoFlag = new Property(6, int.class, "isAllDoFlag", false, "IS_ALL_DO_FLAG");
        public final static Property Subject = new Property(7, int.class, "subject", false, "SUBJECT");
        public final static Property ChildQuestionIds = new Property(8, String.class, "childQuestionIds", false, "CHILD_QUESTION_IDS");
        public final static Property LayoutType = new Property(9, int.class, "layoutType", false, "LAYOUT_TYPE");
        public final static Property ChildAllDoQuestionIds = new Property(10, String.class, "childAllDoQuestionIds", false, "CHILD_ALL_DO_QUESTION_IDS");
        public final static Property CatalogName = new Property(11, String.class, "catalogName", false, "CATALOG_NAME");
        public final static Property SourceType = new Property(12, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property SynSystemCatalogId = new Property(13, String.class, "synSystemCatalogId", false, "SYN_SYSTEM_CATALOG_ID");
        public final static Property PaperId = new Property(14, String.class, "paperId", false, "PAPER_ID");
        /**
         * A Java boolean kept in an INTEGER column as 0 or 1, as done in bindValues and
         * readEntity.
         */
        public final static Property Optional = new Property(15, boolean.class, "optional", false, "OPTIONAL");
        public final static Property CopyWorkAdd = new Property(16, int.class, "copyWorkAdd", false, "COPY_WORK_ADD");
        /**
         * Declared as String because the column holds JoinSourceConvert's text form, while the
         * entity itself holds a JoinSourceBean.
         */
        public final static Property JoinSource = new Property(17, String.class, "joinSource", false, "JOIN_SOURCE");
    }


    /**
     * One converter per DAO, used by both bindValues overloads for writing and by readEntity for
     * reading, so the text it writes must be text that convertToEntityProperty accepts back.
     */
    private final JoinSourceConvert joinSourceConverter = new JoinSourceConvert();

    public QuestionPoolBeanV1Dao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session up to AbstractDao; the config-only constructor supplies none.
     */
    public QuestionPoolBeanV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement too, so with ifNotExists true a
        // repeated call leaves the schema as it is, while with false a second call fails because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and is assigned on insert
        // when left NULL. The unique index created next makes SQLite reject a second row with the
        // same (TAG, TYPE) pair.
        db.execSQL("CREATE TABLE " + constraint + "\"question_pool_bean_V1\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT NOT NULL ," + // 1: tag
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"BOOK_ID\" TEXT," + // 3: bookId
                "\"CATALOG_ID\" TEXT," + // 4: catalogId
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"IS_ALL_DO_FLAG\" INTEGER NOT NULL ," + // 6: isAllDoFlag
                "\"SUBJECT\" INTEGER NOT NULL ," + // 7: subject
                "\"CHILD_QUESTION_IDS\" TEXT," + // 8: childQuestionIds
                "\"LAYOUT_TYPE\" INTEGER NOT NULL ," + // 9: layoutType
                "\"CHILD_ALL_DO_QUESTION_IDS\" TEXT," + // 10: childAllDoQuestionIds
                "\"CATALOG_NAME\" TEXT," + // 11: catalogName
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 12: sourceType
                "\"SYN_SYSTEM_CATALOG_ID\" TEXT," + // 13: synSystemCatalogId
                "\"PAPER_ID\" TEXT," + // 14: paperId
                "\"OPTIONAL\" INTEGER NOT NULL ," + // 15: optional
                "\"COPY_WORK_ADD\" INTEGER NOT NULL ," + // 16: copyWorkAdd
                "\"JOIN_SOURCE\" TEXT);"); // 17: joinSource
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_question_pool_bean_V1_TAG_TYPE " +
                "ON \"question_pool_bean_V1\"" +
                " (\"TAG\" ASC,\"TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_pool_bean_V1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionPoolBeanV1 entity) {
        // Statements are reused across entities; clearing first leaves every parameter skipped
        // below as NULL instead of a value kept from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the TAG column is NOT NULL, so tag must be set before
        // an insert or update.
        stmt.bindString(2, entity.getTag());
        stmt.bindLong(3, entity.getType());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(5, catalogId);
        }
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getIsAllDoFlag());
        stmt.bindLong(8, entity.getSubject());
 
        String childQuestionIds = entity.getChildQuestionIds();
        if (childQuestionIds != null) {
            stmt.bindString(9, childQuestionIds);
        }
        stmt.bindLong(10, entity.getLayoutType());
 
        String childAllDoQuestionIds = entity.getChildAllDoQuestionIds();
        if (childAllDoQuestionIds != null) {
            stmt.bindString(11, childAllDoQuestionIds);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(12, catalogName);
        }
        stmt.bindLong(13, entity.getSourceType());
 
        String synSystemCatalogId = entity.getSynSystemCatalogId();
        if (synSystemCatalogId != null) {
            stmt.bindString(14, synSystemCatalogId);
        }
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(15, paperId);
        }
        // Stores true as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(16, entity.getOptional() ? 1L: 0L);
        stmt.bindLong(17, entity.getCopyWorkAdd());
 
        JoinSourceBean joinSource = entity.getJoinSource();
        if (joinSource != null) {
            // The converter is called only for a non-null bean; a null bean leaves the column
            // NULL.
            stmt.bindString(18, joinSourceConverter.convertToDatabaseValue(joinSource));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; any column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionPoolBeanV1 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTag());
        stmt.bindLong(3, entity.getType());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(5, catalogId);
        }
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getIsAllDoFlag());
        stmt.bindLong(8, entity.getSubject());
 
        String childQuestionIds = entity.getChildQuestionIds();
        if (childQuestionIds != null) {
            stmt.bindString(9, childQuestionIds);
        }
        stmt.bindLong(10, entity.getLayoutType());
 
        String childAllDoQuestionIds = entity.getChildAllDoQuestionIds();
        if (childAllDoQuestionIds != null) {
            stmt.bindString(11, childAllDoQuestionIds);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(12, catalogName);
        }
        stmt.bindLong(13, entity.getSourceType());
 
        String synSystemCatalogId = entity.getSynSystemCatalogId();
        if (synSystemCatalogId != null) {
            stmt.bindString(14, synSystemCatalogId);
        }
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(15, paperId);
        }
        stmt.bindLong(16, entity.getOptional() ? 1L: 0L);
        stmt.bindLong(17, entity.getCopyWorkAdd());
 
        JoinSourceBean joinSource = entity.getJoinSource();
        if (joinSource != null) {
            stmt.bindString(18, joinSourceConverter.convertToDatabaseValue(joinSource));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an empty entity and fills it through the three-argument readEntity, so the column
     * mapping is kept in one place.
     */
    @Override
    public QuestionPoolBeanV1 readEntity(Cursor cursor, int offset) {
        QuestionPoolBeanV1 entity = new QuestionPoolBeanV1();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * offset is the cursor index of this entity's first column; with offset 3, for example, the
     * JOIN_SOURCE text is read from column 3 + 17 = 20.
     */
    @Override
    public void readEntity(Cursor cursor, QuestionPoolBeanV1 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // tag and the other NOT NULL columns are read without isNull checks.
        entity.setTag(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCatalogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setIsAllDoFlag(cursor.getInt(offset + 6));
        entity.setSubject(cursor.getInt(offset + 7));
        entity.setChildQuestionIds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLayoutType(cursor.getInt(offset + 9));
        entity.setChildAllDoQuestionIds(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCatalogName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSourceType(cursor.getInt(offset + 12));
        entity.setSynSystemCatalogId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPaperId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A stored 1 becomes true and a stored 0 becomes false.
        entity.setOptional(cursor.getShort(offset + 15) != 0);
        entity.setCopyWorkAdd(cursor.getInt(offset + 16));
        // A NULL JOIN_SOURCE column gives a null bean without calling the converter.
        entity.setJoinSource(cursor.isNull(offset + 17) ? null : joinSourceConverter.convertToEntityProperty(cursor.getString(offset + 17)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionPoolBeanV1 entity, long rowId) {
        // Because _id aliases the rowid, the row id returned by the insert is the new primary key,
        // and it is written back into the entity here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionPoolBeanV1 entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionPoolBeanV1 entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows to be updated from entities by their id.
        return true;
    }
    
}

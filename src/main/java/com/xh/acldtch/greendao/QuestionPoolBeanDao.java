/*
 * Maps QuestionPoolBean objects to rows of the SQLite table question_pool_bean through greenDAO's
 * AbstractDao, keyed by the Long id in column _id. The static createTable and dropTable build and
 * remove the table together with a unique index on TAG and TYPE. On writes, the two bindValues
 * overloads copy each field into statement slot ordinal plus one. On reads, readEntity pulls the
 * same fields back from cursor position offset plus ordinal. The Properties ordinals, the CREATE
 * TABLE column order, the bind indexes and the cursor offsets must all stay aligned.
 * JoinSourceBean values go through a shared JoinSourceConvert instance as TEXT in both directions.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.pribelio.widget.question.bean.JoinSourceBean;
import com.pribelio.widget.question.db.convert.JoinSourceConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 维护数据库中的表
  */
 

public class QuestionPoolBeanDao extends AbstractDao<QuestionPoolBean, Long> {

    /**
     * The CREATE and DROP statements below spell this name out as a literal rather than using the
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "question_pool_bean";

    /**
     * 列
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, entity field name, primary-key flag and
         * column name; the ordinal is the cursor offset used in readEntity and one less than the
         * bind index used in bindValues, e.g. Tag is ordinal 1, read at offset + 1 and bound at
         * index 2.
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
         * A Java boolean with no SQLite boolean type behind it, so the column is an INTEGER NOT
         * NULL holding 1 or 0.
         */
        public final static Property Optional = new Property(15, boolean.class, "optional", false, "OPTIONAL");
        public final static Property CopyWorkAdd = new Property(16, int.class, "copyWorkAdd", false, "COPY_WORK_ADD");
        public final static Property SubjectiveIds = new Property(17, String.class, "subjectiveIds", false, "SUBJECTIVE_IDS");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field is a JoinSourceBean.
         */
        public final static Property JoinSource = new Property(18, String.class, "joinSource", false, "JOIN_SOURCE");
    }

    /**
     * One converter instance serves both bindValues overloads and readEntity, so the text it
     * writes is exactly what it later parses.
     */
    private final JoinSourceConvert joinSourceConverter = new JoinSourceConvert();

    public QuestionPoolBeanDao(DaoConfig config) {
        super(config);
    }

    public QuestionPoolBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建 表/索引
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both statements get IF NOT EXISTS, so running createTable on a
        // database that already has the table and index does nothing instead of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields, plus TAG, are NOT NULL; the rest may hold NULL when
        // the entity field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"question_pool_bean\" (" + //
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
                "\"SUBJECTIVE_IDS\" TEXT," + // 17: subjectiveIds
                "\"JOIN_SOURCE\" TEXT);"); // 18: joinSource
        // 创建 索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_question_pool_bean_TAG_TYPE " +
                "ON \"question_pool_bean\"" +
                " (\"TAG\" ASC,\"TYPE\" ASC);");
    }

    /**
     * 删除 表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; the index
        // on TAG and TYPE goes away together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_pool_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionPoolBean entity) {
        // Compiled statements are reused across entities, and null fields below are skipped rather
        // than bound, so without clearing them a skipped slot would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound (NULL), so AUTOINCREMENT picks the key and
        // updateKeyAfterInsert then writes it back to the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Tag is bound without a null check, so it must be non-null; Android's bindString rejects
        // null, and the column is NOT NULL in any case.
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
        // Stored as 1 for true and 0 for false; readEntity reverses this with a non-zero test.
        stmt.bindLong(16, entity.getOptional() ? 1L: 0L);
        stmt.bindLong(17, entity.getCopyWorkAdd());
 
        String subjectiveIds = entity.getSubjectiveIds();
        if (subjectiveIds != null) {
            stmt.bindString(18, subjectiveIds);
        }
 
        // A null JoinSourceBean stays NULL in the column and the converter is never called with
        // null.
        JoinSourceBean joinSource = entity.getJoinSource();
        if (joinSource != null) {
            stmt.bindString(19, joinSourceConverter.convertToDatabaseValue(joinSource));
        }
    }

    /**
     * Same binding for the platform SQLiteStatement type; each index and null check must match the
     * DatabaseStatement overload above, or rows would be written differently depending on which
     * statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionPoolBean entity) {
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
 
        String subjectiveIds = entity.getSubjectiveIds();
        if (subjectiveIds != null) {
            stmt.bindString(18, subjectiveIds);
        }
 
        JoinSourceBean joinSource = entity.getJoinSource();
        if (joinSource != null) {
            stmt.bindString(19, joinSourceConverter.convertToDatabaseValue(joinSource));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is non-zero when the
        // query selects other columns first; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuestionPoolBean readEntity(Cursor cursor, int offset) {
        QuestionPoolBean entity = new QuestionPoolBean();
        // Field mapping lives only in the three-argument overload, so new entities and refreshed
        // existing ones are filled the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionPoolBean entity, int offset) {
        // Nullable columns are checked with isNull first so that absent values come back as null;
        // columns for primitive fields are read directly because the schema makes them NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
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
        // Any non-zero stored value reads as true, e.g. 1 gives true and 0 gives false.
        entity.setOptional(cursor.getShort(offset + 15) != 0);
        entity.setCopyWorkAdd(cursor.getInt(offset + 16));
        entity.setSubjectiveIds(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The converter only parses non-NULL text; a NULL column yields a null JoinSourceBean,
        // mirroring bindValues.
        entity.setJoinSource(cursor.isNull(offset + 18) ? null : joinSourceConverter.convertToEntityProperty(cursor.getString(offset + 18)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionPoolBean entity, long rowId) {
        // The row id SQLite assigned on insert becomes the entity's id, because _id is the INTEGER
        // PRIMARY KEY; the returned value is the key greenDAO uses afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionPoolBean entity) {
        // Returns null for a null entity as well as for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionPoolBean entity) {
        // True once an id exists, either set by hand or filled in by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this table may be updated in place through their key.
        return true;
    }
    
}

/*
 * Maps TagRelationInfoBean objects to rows of the change_topics_tag_relation SQLite table for
 * greenDAO's AbstractDao. createTable builds the table with an auto-incrementing _id and a unique
 * index on the question id and tag code pair. bindValues writes the six fields into parameters 1
 * to 6, and readEntity reads them back from columns offset+0 to offset+5. The Long id may be left
 * null on insert; SQLite then picks it, and updateKeyAfterInsert copies the new row id into the
 * entity.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TagRelationInfoBeanDao extends AbstractDao<TagRelationInfoBean, Long> {

    /**
     * The table name is repeated as a literal in createTable, in the index name and in dropTable,
     * so a rename must touch all of them.
     */
    public static final String TABLENAME = "change_topics_tag_relation";

    /**
     * Properties of entity TagRelationInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        static {
            AppMethodBeat.i(28571);
        }
        /**
         * Maps to the _id column; the Long type lets an unsaved entity carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property MainType = new Property(2, int.class, "mainType", false, "MAIN_TYPE");
        public final static Property TagCode = new Property(3, String.class, "tagCode", false, "TAG_CODE");
        public final static Property TagCodeIndex = new Property(4, int.class, "tagCodeIndex", false, "TAG_CODE_INDEX");
        public final static Property TagName = new Property(5, String.class, "tagName", false, "TAG_NAME");
        static {
            AppMethodBeat.o(28571);
        }
    }

    public TagRelationInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public TagRelationInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28570);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out a new _id when the bound value is NULL.
        StringBuilder createTableSql = new StringBuilder().append("CREATE TABLE ").append(constraint).append("\"change_topics_tag_relation\" (")
                .append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"QUESTION_ID\" TEXT,")
                .append("\"MAIN_TYPE\" INTEGER NOT NULL ,")
                .append("\"TAG_CODE\" TEXT,")
                .append("\"TAG_CODE_INDEX\" INTEGER NOT NULL ,")
                .append("\"TAG_NAME\" TEXT);");
        db.execSQL(createTableSql.toString());
        // Add Indexes
        StringBuilder createIndexSql = new StringBuilder().append("CREATE UNIQUE INDEX ").append(constraint).append("IDX_change_topics_tag_relation_QUESTION_ID_TAG_CODE")
                .append(" ON \"change_topics_tag_relation\"")
                .append(" (\"QUESTION_ID\" ASC,\"TAG_CODE\" ASC);");
        // The same IF NOT EXISTS prefix guards the index. The unique index makes a second row with
        // the same QUESTION_ID and TAG_CODE fail to insert, though SQLite treats NULLs as
        // distinct, so rows with a null in either column never collide.
        db.execSQL(createIndexSql.toString());
        AppMethodBeat.o(28570);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28576);
        // Dropping the table in SQLite also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"change_topics_tag_relation\"";
        db.execSQL(sql);
        AppMethodBeat.o(28576);
    }

    /**
     * Parameter order follows createTable: 1 _id, 2 QUESTION_ID, 3 MAIN_TYPE, 4 TAG_CODE, 5
     * TAG_CODE_INDEX, 6 TAG_NAME.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TagRelationInfoBean entity) {
        AppMethodBeat.i(28581);
        // Clearing first leaves the parameters of null fields as SQL NULL, so a null id lets
        // SQLite assign the next _id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        stmt.bindLong(3, entity.getMainType());
 
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
        stmt.bindLong(5, entity.getTagCodeIndex());
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(6, tagName);
        }
        AppMethodBeat.o(28581);
    }

    /**
     * Same binding for a raw Android SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagRelationInfoBean entity) {
        AppMethodBeat.i(28587);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        stmt.bindLong(3, entity.getMainType());
 
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
        stmt.bindLong(5, entity.getTagCodeIndex());
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(6, tagName);
        }
        AppMethodBeat.o(28587);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28591);
        // A NULL _id reads back as null instead of 0.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28591);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public TagRelationInfoBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28594);
        TagRelationInfoBean entity = new TagRelationInfoBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28594);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagRelationInfoBean entity, int offset) {
        AppMethodBeat.i(28599);
        // Columns are read at offset plus the Property ordinal; MAIN_TYPE and TAG_CODE_INDEX skip
        // the null check because their columns are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMainType(cursor.getInt(offset + 2));
        entity.setTagCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTagCodeIndex(cursor.getInt(offset + 4));
        entity.setTagName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        AppMethodBeat.o(28599);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TagRelationInfoBean entity, long rowId) {
        AppMethodBeat.i(28602);
        // Example: inserting an entity with a null id where SQLite assigns row 5 stores 5 in the
        // entity and returns it as the key; since _id is the INTEGER PRIMARY KEY, the row id is
        // that value.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(28602);
        return key;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TagRelationInfoBean entity) {
        AppMethodBeat.i(28604);
        // A null entity yields a null key.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(28604);
            return id;

        } else {
            AppMethodBeat.o(28604);
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TagRelationInfoBean entity) {
        AppMethodBeat.i(28607);
        // Dereferences entity, so it must be non-null; an unsaved entity with a null id reports no
        // key.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28607);
        return hasKey;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

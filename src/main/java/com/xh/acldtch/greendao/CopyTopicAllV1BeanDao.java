/*
 * Maps CopyTopicAllV1Bean objects to rows of the Copy_TopicAll_V1_Bean SQLite table through
 * greenDAO's AbstractDao, keyed by the caller-supplied topicId string rather than a generated
 * number. createTable and dropTable manage the six-column schema. bindValues writes an entity into
 * a statement parameter by parameter and skips null strings, and readEntity rebuilds an entity
 * from a cursor column by column in the same order. Because the entity supplies its own key,
 * nothing is written back to it after an insert.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Copy_TopicAll_V1_Bean".
*/
public class CopyTopicAllV1BeanDao extends AbstractDao<CopyTopicAllV1Bean, String> {

    public static final String TABLENAME = "Copy_TopicAll_V1_Bean";

    /**
     * Properties of entity CopyTopicAllV1Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */


    public static class Properties {
        /**
         * Ordinal matches column order: a property with ordinal n is bound at parameter n plus one
         * and read at cursor position offset plus n, so WorkVersion, with ordinal 4, is bound at 5
         * and read at offset plus 4.
         */
        public final static Property TopicId = new Property(0, String.class, "topicId", true, "TOPIC_ID");
        public final static Property JsonPath = new Property(1, String.class, "jsonPath", false, "JSON_PATH");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property WorkId = new Property(3, String.class, "workId", false, "WORK_ID");
        public final static Property WorkVersion = new Property(4, int.class, "workVersion", false, "WORK_VERSION");
        public final static Property JsonContent = new Property(5, String.class, "jsonContent", false, "JSON_CONTENT");
    }


    public CopyTopicAllV1BeanDao(DaoConfig config) {
        super(config);
    }
    
    public CopyTopicAllV1BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String IF_NOT_EXISTS = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + IF_NOT_EXISTS + "\"Copy_TopicAll_V1_Bean\" (" + //
                "\"TOPIC_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: topicId
                "\"JSON_PATH\" TEXT," + // 1: jsonPath
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 2: updateTime
                "\"WORK_ID\" TEXT," + // 3: workId
                "\"WORK_VERSION\" INTEGER NOT NULL ," + // 4: workVersion
                "\"JSON_CONTENT\" TEXT);"); // 5: jsonContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Copy_TopicAll_V1_Bean\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CopyTopicAllV1Bean entity) {
        // Clearing first matters because null strings are skipped below, and without it a value
        // bound for the previous entity would remain on those parameters of the reused statement.
        stmt.clearBindings();
 
        String topicId = entity.getTopicId();
        // A null topicId leaves parameter 1 as NULL, which the NOT NULL primary key rejects, so an
        // entity needs a topicId before it is stored.
        if (topicId != null) {
            stmt.bindString(1, topicId);
        }
 
        String jsonPath = entity.getJsonPath();
        if (jsonPath != null) {
            stmt.bindString(2, jsonPath);
        }
        // Primitive fields are bound unconditionally, so a default of 0 is stored as 0 and never
        // as NULL.
        stmt.bindLong(3, entity.getUpdateTime());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(4, workId);
        }
        stmt.bindLong(5, entity.getWorkVersion());
 
        String jsonContent = entity.getJsonContent();
        if (jsonContent != null) {
            stmt.bindString(6, jsonContent);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CopyTopicAllV1Bean entity) {
        stmt.clearBindings();
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(1, topicId);
        }
 
        String jsonPath = entity.getJsonPath();
        if (jsonPath != null) {
            stmt.bindString(2, jsonPath);
        }
        stmt.bindLong(3, entity.getUpdateTime());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(4, workId);
        }
        stmt.bindLong(5, entity.getWorkVersion());
 
        String jsonContent = entity.getJsonContent();
        if (jsonContent != null) {
            stmt.bindString(6, jsonContent);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CopyTopicAllV1Bean readEntity(Cursor cursor, int offset) {
        CopyTopicAllV1Bean entity = new CopyTopicAllV1Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CopyTopicAllV1Bean entity, int offset) {
        entity.setTopicId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJsonPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // updateTime and workVersion are read without isNull checks because their columns are NOT
        // NULL, while the nullable text columns map NULL back to null.
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setWorkId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkVersion(cursor.getInt(offset + 4));
        entity.setJsonContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CopyTopicAllV1Bean entity, long rowId) {
        // The row id SQLite returns is ignored because the primary key is the text topicId already
        // on the entity.
        return entity.getTopicId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CopyTopicAllV1Bean entity) {
        if(entity != null) {
            return entity.getTopicId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CopyTopicAllV1Bean entity) {
        // This calls a method on entity directly, so unlike getKey it needs a non-null entity.
        return entity.getTopicId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

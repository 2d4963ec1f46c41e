/*
 * Maps TopicCollect entities to the "TopicCollect" SQLite table for greenDAO, using four columns
 * and no primary key, so the key type is Void. createTable builds the table and a unique index
 * over topic id and group id. The two bindValues overloads write an entity's fields into statement
 * positions 1 to 4, and the readEntity methods read the same fields back from cursor columns
 * offset+0 to offset+3, both in the order declared in Properties. Every key method returns null or
 * false, so the DAO reports no key for any entity.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.TopicCollect;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * TopicCollect 实体的Dao
 */
public class TopicCollectDao extends AbstractDao<TopicCollect, Void> {

    public static final String TABLENAME = "TopicCollect";

    /**
     * Properties of entity TopicCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 3) is both the cursor offset in readEntity and the bind index minus
         * one in bindValues, so reordering these means changing all three places. Nullable types
         * map to nullable columns, and primitive long maps to NOT NULL.
         */
        public final static Property TopicId = new Property(0, String.class, "topicId", false, "TOPIC_ID");
        public final static Property UpdateTime = new Property(1, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property SynchronousTime = new Property(3, long.class, "synchronousTime", false, "SYNCHRONOUS_TIME");
    }


    public TopicCollectDao(DaoConfig config) {
        super(config);
    }

    public TopicCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so passing true makes both statements
        // tolerate an existing table and index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Uniqueness comes only from the unique index on (TOPIC_ID, GROUP_ID). SQLite treats NULLs
        // as distinct there, so two rows with the same topic and a null group can both exist.
        db.execSQL("CREATE TABLE " + constraint + "\"TopicCollect\" (" + //
                "\"TOPIC_ID\" TEXT," + // 0: topicId
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 1: updateTime
                "\"GROUP_ID\" INTEGER," + // 2: groupId
                "\"SYNCHRONOUS_TIME\" INTEGER NOT NULL );"); // 3: synchronousTime
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TopicCollect_TOPIC_ID_GROUP_ID" +
                " ON \"TopicCollect\" (\"TOPIC_ID\" ASC,\"GROUP_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's indexes along with the table, so no separate index drop is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TopicCollect\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicCollect entity) {
        // Clearing first matters because the statement is reused. A null topicId or groupId leaves
        // that slot unbound and therefore NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(1, topicId);
        }
        // Primitive fields are always bound; 0 is stored as 0.
        stmt.bindLong(2, entity.getUpdateTime());

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
        stmt.bindLong(4, entity.getSynchronousTime());
    }

    /**
     * Binds exactly like the DatabaseStatement overload; the two must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicCollect entity) {
        stmt.clearBindings();

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(1, topicId);
        }
        stmt.bindLong(2, entity.getUpdateTime());

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
        stmt.bindLong(4, entity.getSynchronousTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read.
        return null;
    }

    @Override
    public TopicCollect readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as null, because getLong on a NULL column returns 0.
        // Without the check, a row with no group would come back with groupId 0 instead of null.
        TopicCollect entity = new TopicCollect( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // topicId
                cursor.getLong(offset + 1), // updateTime
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
                cursor.getLong(offset + 3) // synchronousTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopicCollect entity, int offset) {
        // Refills an existing instance in place, using the same column offsets as the constructor
        // path.
        entity.setTopicId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.getLong(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSynchronousTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(TopicCollect entity, long rowId) {
        // The row id is ignored because no entity property holds it.
        return null;
    }

    @Override
    public Void getKey(TopicCollect entity) {
        return null;
    }

    @Override
    public boolean hasKey(TopicCollect entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

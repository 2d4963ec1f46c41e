/*
 * Maps TopicAllV1 objects to rows of the TopicAll_V1 SQLite table for greenDAO, keyed by a Long
 * id. createTable builds the table plus a unique index on the work and topic id pair, and
 * dropTable removes the table. The bindValues overloads write an entity into a statement, and
 * readKey and readEntity read a cursor row back. All of them share one column order: Property
 * ordinals, CREATE TABLE columns, bind positions (ordinal plus one) and cursor offsets. The three
 * counts are primitive ints stored in NOT NULL columns, while the string fields and id may be
 * null.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.work.bean.TopicAllV1;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TopicAll_V1".
*/
public class TopicAllV1Dao extends AbstractDao<TopicAllV1, Long> {

    public static final String TABLENAME = "TopicAll_V1";

    /**
     * Properties of entity TopicAllV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property WorkId;
        public final static Property TopicId;
        public final static Property Url;
        public final static Property Path;
        public final static Property WrongCount;
        public final static Property NoReviseCount;
        /**
         * The three count properties use int.class, so every entity carries a value for them,
         * matching the NOT NULL columns.
         */
        public final static Property NoCorrectReviseCount;

        static {
            AppMethodBeat.i(28584);
            Id = new Property(0, Long.class, "id", true, "_id");
            WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
            TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
            Url = new Property(3, String.class, "url", false, "URL");
            Path = new Property(4, String.class, "path", false, "PATH");
            WrongCount = new Property(5, int.class, "wrongCount", false, "WRONG_COUNT");
            NoReviseCount = new Property(6, int.class, "noReviseCount", false, "NO_REVISE_COUNT");
            NoCorrectReviseCount = new Property(7, int.class, "noCorrectReviseCount", false, "NO_CORRECT_REVISE_COUNT");
            AppMethodBeat.o(28584);
        }
    }


    public TopicAllV1Dao(DaoConfig config) {
        super(config);
    }
    
    public TopicAllV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28688);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite issue ids above any used before, so ids of deleted rows are
        // not reused. The unique index that follows uses the same constraint, so IF NOT EXISTS
        // applies to it too, and it must come after the table it refers to. A second row with the
        // same WORK_ID and TOPIC_ID pair fails with a constraint error, but SQLite treats NULLs as
        // distinct, so rows with a null in either column never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"TopicAll_V1\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_ID\" TEXT," + // 1: workId
                "\"TOPIC_ID\" TEXT," + // 2: topicId
                "\"URL\" TEXT," + // 3: url
                "\"PATH\" TEXT," + // 4: path
                "\"WRONG_COUNT\" INTEGER NOT NULL ," + // 5: wrongCount
                "\"NO_REVISE_COUNT\" INTEGER NOT NULL ," + // 6: noReviseCount
                "\"NO_CORRECT_REVISE_COUNT\" INTEGER NOT NULL );"); // 7: noCorrectReviseCount
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TopicAll_V1_WORK_ID_TOPIC_ID" +
                " ON \"TopicAll_V1\"" +
                " (\"WORK_ID\" ASC,\"TOPIC_ID\" ASC);");
        AppMethodBeat.o(28688);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28694);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TopicAll_V1\"";
        db.execSQL(sql);
        AppMethodBeat.o(28694);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicAllV1 entity) {
        AppMethodBeat.i(28704);
        // The statement is reused across entities, so clearing it makes each null string or id
        // left unbound go in as NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so SQLite assigns the next autoincrement id and
            // updateKeyAfterInsert copies it back.
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        // The counts are bound with no null check because they are primitives. Each int is widened
        // to long, and positions 6 to 8 match ordinals 5 to 7.
        stmt.bindLong(6, entity.getWrongCount());
        stmt.bindLong(7, entity.getNoReviseCount());
        stmt.bindLong(8, entity.getNoCorrectReviseCount());
        AppMethodBeat.o(28704);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicAllV1 entity) {
        AppMethodBeat.i(28710);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        stmt.bindLong(6, entity.getWrongCount());
        stmt.bindLong(7, entity.getNoReviseCount());
        stmt.bindLong(8, entity.getNoCorrectReviseCount());
        AppMethodBeat.o(28710);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28718);
        // offset is where this entity's columns start in the row; the key is at offset + 0, and a
        // NULL column gives a null key.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28718);
        return key;
    }    
    
    @Override
    public TopicAllV1 readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28720);
        TopicAllV1 entity = new TopicAllV1();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28720);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TopicAllV1  entity, int offset) {
        AppMethodBeat.i(28736);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The counts are read with getInt and no isNull check, which the NOT NULL columns allow.
        // With offset 2, for example, wrongCount comes from column 7 and noCorrectReviseCount from
        // column 9.
        entity.setWrongCount(cursor.getInt(offset + 5));
        entity.setNoReviseCount(cursor.getInt(offset + 6));
        entity.setNoCorrectReviseCount(cursor.getInt(offset + 7));
        AppMethodBeat.o(28736);
     }

    @Override
    protected final Long updateKeyAfterInsert(TopicAllV1 entity, long rowId) {
        AppMethodBeat.i(28741);
        // Stores the rowid of the inserted row as the entity's id so that later updates and
        // deletes can find it.
        entity.setId(rowId);
        AppMethodBeat.o(28741);
        return rowId;
    }
    
    @Override
    public Long getKey(TopicAllV1 entity) {
        AppMethodBeat.i(28745);
        // Returns null for a null entity; hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(28745);
            return id;
        } else {
            AppMethodBeat.o(28745);
            return null;
        }
    }

    @Override
    public boolean hasKey(TopicAllV1 entity) {
        AppMethodBeat.i(28751);
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28751);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on rows of this table.
        return true;
    }
    
}

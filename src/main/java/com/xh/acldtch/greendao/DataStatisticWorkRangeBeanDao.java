/*
 * Maps DataStatisticWorkRangeBean objects to rows of the DataStatisticWorkRange SQLite table
 * through greenDAO's AbstractDao, keyed by a nullable Long row id. The Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indices in both bindValues overloads and the cursor
 * offsets in readEntity all describe the same eighteen columns in the same order. A column that is
 * added or moved must therefore change in all four places together. AbstractDao calls bindValues
 * when writing and readKey and readEntity when loading rows. After an insert it calls
 * updateKeyAfterInsert to copy SQLite's new row id back into the entity. createTable must run
 * before any other call can touch the table.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.DataStatisticWorkRangeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DataStatisticWorkRange".
*/
public class DataStatisticWorkRangeBeanDao extends AbstractDao<DataStatisticWorkRangeBean, Long> {

    /**
     * Name of the table; createTable and dropTable spell it out literally rather than reading this
     * constant, so a rename must be made in every place.
     */
    public static final String TABLENAME = "DataStatisticWorkRange";

    /**
     * Properties of entity DataStatisticWorkRangeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset used in readEntity and is one less than the
         * bind index: Id has ordinal 0, binds at 1 and reads at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property WorkFlag = new Property(4, int.class, "workFlag", false, "WORK_FLAG");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property TopicIds = new Property(6, String.class, "topicIds", false, "TOPIC_IDS");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property WorkChecked = new Property(8, boolean.class, "workChecked", false, "WORK_CHECKED");
        public final static Property TopicNum = new Property(9, int.class, "topicNum", false, "TOPIC_NUM");
        public final static Property CorrectNum = new Property(10, int.class, "correctNum", false, "CORRECT_NUM");
        public final static Property HandInNum = new Property(11, int.class, "handInNum", false, "HAND_IN_NUM");
        public final static Property TimeBelongTag = new Property(12, String.class, "timeBelongTag", false, "TIME_BELONG_TAG");
        public final static Property ScanWorkId = new Property(13, String.class, "scanWorkId", false, "SCAN_WORK_ID");
        public final static Property PictureUrl = new Property(14, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property ProofreadState = new Property(15, int.class, "proofreadState", false, "PROOFREAD_STATE");
        public final static Property ClassId = new Property(16, int.class, "classId", false, "CLASS_ID");
        public final static Property WorkMode = new Property(17, int.class, "workMode", false, "WORK_MODE");
    }


    public DataStatisticWorkRangeBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao along with the config; the other constructor builds the
     * DAO from the config alone.
     */
    public DataStatisticWorkRangeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both statements below. With ifNotExists, a repeat call leaves the
        // table and index alone; without it, a repeat call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so a row
        // inserted without an id gets one assigned. Primitive fields are NOT NULL, while String
        // fields may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DataStatisticWorkRange\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"WORK_ID\" TEXT," + // 1: workId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"NAME\" TEXT," + // 3: name
                "\"WORK_FLAG\" INTEGER NOT NULL ," + // 4: workFlag
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"TOPIC_IDS\" TEXT," + // 6: topicIds
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"WORK_CHECKED\" INTEGER NOT NULL ," + // 8: workChecked
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 9: topicNum
                "\"CORRECT_NUM\" INTEGER NOT NULL ," + // 10: correctNum
                "\"HAND_IN_NUM\" INTEGER NOT NULL ," + // 11: handInNum
                "\"TIME_BELONG_TAG\" TEXT," + // 12: timeBelongTag
                "\"SCAN_WORK_ID\" TEXT," + // 13: scanWorkId
                "\"PICTURE_URL\" TEXT," + // 14: pictureUrl
                "\"PROOFREAD_STATE\" INTEGER NOT NULL ," + // 15: proofreadState
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 16: classId
                "\"WORK_MODE\" INTEGER NOT NULL );"); // 17: workMode
        // Allows at most one row per pair of CLASS_ID and WORK_ID, so a second row with classId 3
        // and workId "a" violates the constraint. SQLite counts NULLs as distinct here, so rows
        // with a null workId never clash with each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DataStatisticWorkRange_CLASS_ID_WORK_ID ON \"DataStatisticWorkRange\"" +
                " (\"CLASS_ID\" ASC,\"WORK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes its index as well; with ifExists false, dropping a missing
        // table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DataStatisticWorkRange\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataStatisticWorkRangeBean entity) {
        // The statement is reused across entities, so the old values must be cleared first. A
        // nullable field left unbound then goes in as NULL rather than as the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the _id parameter NULL, so on insert SQLite picks the row id, and
        // updateKeyAfterInsert then stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getCreateTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getWorkFlag());
        stmt.bindLong(6, entity.getState());
 
        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(7, topicIds);
        }
        stmt.bindLong(8, entity.getUpdateTime());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(9, entity.getWorkChecked() ? 1L: 0L);
        stmt.bindLong(10, entity.getTopicNum());
        stmt.bindLong(11, entity.getCorrectNum());
        stmt.bindLong(12, entity.getHandInNum());
 
        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(13, timeBelongTag);
        }
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(14, scanWorkId);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(15, pictureUrl);
        }
        stmt.bindLong(16, entity.getProofreadState());
        stmt.bindLong(17, entity.getClassId());
        stmt.bindLong(18, entity.getWorkMode());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for a plain Android
     * SQLiteStatement. The two must change together, or writes through the two paths will store
     * different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataStatisticWorkRangeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
        stmt.bindLong(3, entity.getCreateTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getWorkFlag());
        stmt.bindLong(6, entity.getState());
 
        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(7, topicIds);
        }
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getWorkChecked() ? 1L: 0L);
        stmt.bindLong(10, entity.getTopicNum());
        stmt.bindLong(11, entity.getCorrectNum());
        stmt.bindLong(12, entity.getHandInNum());
 
        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(13, timeBelongTag);
        }
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(14, scanWorkId);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(15, pictureUrl);
        }
        stmt.bindLong(16, entity.getProofreadState());
        stmt.bindLong(17, entity.getClassId());
        stmt.bindLong(18, entity.getWorkMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when the row has no id. The offset is added to
        // every column index, so the entity's columns may start later in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataStatisticWorkRangeBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument readEntity, so all column
        // reading stays in one method.
        DataStatisticWorkRangeBean entity = new DataStatisticWorkRangeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataStatisticWorkRangeBean entity, int offset) {
        // Nullable columns are checked with isNull, so a NULL becomes a Java null; NOT NULL
        // columns are read straight into primitives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkFlag(cursor.getInt(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setTopicIds(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        // Any nonzero stored value reads back as true, matching the 1 or 0 that bindValues writes.
        entity.setWorkChecked(cursor.getShort(offset + 8) != 0);
        entity.setTopicNum(cursor.getInt(offset + 9));
        entity.setCorrectNum(cursor.getInt(offset + 10));
        entity.setHandInNum(cursor.getInt(offset + 11));
        entity.setTimeBelongTag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setScanWorkId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPictureUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProofreadState(cursor.getInt(offset + 15));
        entity.setClassId(cursor.getInt(offset + 16));
        entity.setWorkMode(cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DataStatisticWorkRangeBean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so hasKey is true after insert
        // and the bean can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataStatisticWorkRangeBean entity) {
        // Returns null for a null entity instead of throwing, and also returns null when the
        // entity's id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataStatisticWorkRangeBean entity) {
        // True when the entity carries an id, which insert fills in for this table when it was
        // missing.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update calls for this entity type.
        return true;
    }
    
}

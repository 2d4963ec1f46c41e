/*
 * Maps AchievementTableLeftWorkBean objects to and from rows of one SQLite table through
 * greenDAO's AbstractDao, keyed by the String workId. The Properties ordinals, the column order in
 * createTable, the 1-based parameter numbers in both bindValues overloads and the cursor offsets
 * in readEntity all describe the same 18-column layout, so changing one means changing all four.
 * On writes, bindValues fills a reused statement from the entity. On reads, readKey and readEntity
 * pull values from a cursor starting at a caller-given offset. Every method body is wrapped in a
 * Matrix AppMethodBeat i/o pair sharing one id.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second generic argument, String, is the key type that readKey, getKey and
 * updateKeyAfterInsert return.
 */
public class AchievementTableLeftWorkBeanDao extends AbstractDao<AchievementTableLeftWorkBean, String> {

    /**
     * Must equal the quoted table name used in createTable and dropTable, since those build their
     * SQL without reading this constant.
     */
    public static final String TABLENAME = "AchievementTableLeftWorkBean";

    /**
     * Properties of entity AchievementTableLeftWorkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal n means cursor column offset+n in readEntity and statement parameter n+1 in
         * bindValues; for example, SubjectId (17) is bound at 18. WorkId is the only property
         * flagged as primary key.
         */
        public final static Property WorkId = new Property(0, String.class, "workId", true, "WORK_ID");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property WorkFlag = new Property(3, int.class, "workFlag", false, "WORK_FLAG");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property TopicIds = new Property(5, String.class, "topicIds", false, "TOPIC_IDS");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Declared boolean but stored in an INTEGER column as 1 or 0, so queries comparing it must
         * use those numbers.
         */
        public final static Property WorkChecked = new Property(7, boolean.class, "workChecked", false, "WORK_CHECKED");
        public final static Property TopicNum = new Property(8, int.class, "topicNum", false, "TOPIC_NUM");
        public final static Property OpenState = new Property(9, int.class, "openState", false, "OPEN_STATE");
        public final static Property TimeBelongTag = new Property(10, String.class, "timeBelongTag", false, "TIME_BELONG_TAG");
        public final static Property ScanWorkId = new Property(11, String.class, "scanWorkId", false, "SCAN_WORK_ID");
        public final static Property PictureUrl = new Property(12, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property WorkMode = new Property(13, int.class, "workMode", false, "WORK_MODE");
        public final static Property CorrectNum = new Property(14, int.class, "correctNum", false, "CORRECT_NUM");
        public final static Property HandInNum = new Property(15, int.class, "handInNum", false, "HAND_IN_NUM");
        public final static Property ProofreadState = new Property(16, int.class, "proofreadState", false, "PROOFREAD_STATE");
        public final static Property SubjectId = new Property(17, int.class, "subjectId", false, "SUBJECT_ID");
    }


    public AchievementTableLeftWorkBeanDao(DaoConfig config) {
        super(config);
    }


    public AchievementTableLeftWorkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @param ifNotExists 存在就不创建
     * @desc 创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Each AppMethodBeat.i(id) must be matched by o(id) with the same id before the method
        // leaves, including on every return path.
        AppMethodBeat.i(28815);
        // The same prefix lets callers create the table on every start without failing when it
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to INTEGER NOT NULL columns and String fields to nullable TEXT,
        // except the key, which is TEXT PRIMARY KEY NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AchievementTableLeftWorkBean\" (" +
                "\"WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: workId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 1: createTime
                "\"NAME\" TEXT," + // 2: name
                "\"WORK_FLAG\" INTEGER NOT NULL ," + // 3: workFlag
                "\"STATE\" INTEGER NOT NULL ," + // 4: state
                "\"TOPIC_IDS\" TEXT," + // 5: topicIds
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"WORK_CHECKED\" INTEGER NOT NULL ," + // 7
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 8
                "\"OPEN_STATE\" INTEGER NOT NULL ," + // 9
                "\"TIME_BELONG_TAG\" TEXT," + // 10
                "\"SCAN_WORK_ID\" TEXT," + // 11
                "\"PICTURE_URL\" TEXT," + // 12
                "\"WORK_MODE\" INTEGER NOT NULL ," + // 13
                "\"CORRECT_NUM\" INTEGER NOT NULL ," + // 14
                "\"HAND_IN_NUM\" INTEGER NOT NULL ," + // 15
                "\"PROOFREAD_STATE\" INTEGER NOT NULL ," + // 16
                "\"SUBJECT_ID\" INTEGER NOT NULL );"); // 17
        AppMethodBeat.o(28815);
    }

    /**
     * @desc 删除表
     */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28818);
        // With ifExists false, dropping a missing table throws from execSQL instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AchievementTableLeftWorkBean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28818);
    }

    /**
     * Binds parameters 1 to 18 in ordinal order; the SQLiteStatement overload below does the same
     * and must stay identical to it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AchievementTableLeftWorkBean entity) {
        AppMethodBeat.i(28825);
        // The statement is reused across entities, and parameters left unbound read as NULL only
        // after clearing; without this, a null String would silently reuse the previous entity's
        // value.
        stmt.clearBindings();

        // A null workId leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        // Primitive getters are bound unconditionally, because they can never be null and their
        // columns are NOT NULL.
        stmt.bindLong(2, entity.getCreateTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getWorkFlag());
        stmt.bindLong(5, entity.getState());

        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(6, topicIds);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        // Stores true as 1 and false as 0, matching the getShort(...) != 0 test in readEntity.
        stmt.bindLong(8, entity.getWorkChecked() ? 1L : 0L);
        stmt.bindLong(9, entity.getTopicNum());
        stmt.bindLong(10, entity.getOpenState());

        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(11, timeBelongTag);
        }

        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(12, scanWorkId);
        }

        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(13, pictureUrl);
        }
        stmt.bindLong(14, entity.getWorkMode());
        stmt.bindLong(15, entity.getCorrectNum());
        stmt.bindLong(16, entity.getHandInNum());
        stmt.bindLong(17, entity.getProofreadState());
        // The last parameter is 18 because parameters are 1-based while the ordinal is 17.
        stmt.bindLong(18, entity.getSubjectId());
        AppMethodBeat.o(28825);
    }

    /**
     * Same binding sequence for the platform SQLiteStatement; any column change has to be made
     * here too.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AchievementTableLeftWorkBean entity) {
        AppMethodBeat.i(28829);
        stmt.clearBindings();

        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getWorkFlag());
        stmt.bindLong(5, entity.getState());

        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(6, topicIds);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getWorkChecked() ? 1L : 0L);
        stmt.bindLong(9, entity.getTopicNum());
        stmt.bindLong(10, entity.getOpenState());

        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(11, timeBelongTag);
        }

        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(12, scanWorkId);
        }

        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(13, pictureUrl);
        }
        stmt.bindLong(14, entity.getWorkMode());
        stmt.bindLong(15, entity.getCorrectNum());
        stmt.bindLong(16, entity.getHandInNum());
        stmt.bindLong(17, entity.getProofreadState());
        stmt.bindLong(18, entity.getSubjectId());
        AppMethodBeat.o(28829);
    }

    /**
     * Reads only the key column, at offset + 0, and returns null for a NULL cell instead of
     * letting getString decide.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28832);
        String cursorString = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(28832);
        return cursorString;
    }

    @Override
    public AchievementTableLeftWorkBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28834);
        AchievementTableLeftWorkBean entity = new AchievementTableLeftWorkBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28834);
        return entity;
    }

    /**
     * The offset lets the entity's columns sit anywhere in a wider row: with offset 5, workId
     * comes from column 5 and subjectId from column 22.
     */
    @Override
    public void readEntity(Cursor cursor, AchievementTableLeftWorkBean entity, int offset) {
        AppMethodBeat.i(28838);
        // Only TEXT columns get an isNull check; INTEGER columns are NOT NULL in the schema, so
        // getInt and getLong read them directly.
        entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWorkFlag(cursor.getInt(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setTopicIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setWorkChecked(cursor.getShort(offset + 7) != 0);
        entity.setTopicNum(cursor.getInt(offset + 8));
        entity.setOpenState(cursor.getInt(offset + 9));
        entity.setTimeBelongTag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setScanWorkId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPictureUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWorkMode(cursor.getInt(offset + 13));
        entity.setCorrectNum(cursor.getInt(offset + 14));
        entity.setHandInNum(cursor.getInt(offset + 15));
        entity.setProofreadState(cursor.getInt(offset + 16));
        entity.setSubjectId(cursor.getInt(offset + 17));
        AppMethodBeat.o(28838);
    }

    /**
     * The key is the caller-supplied workId, so the SQLite rowId is ignored and the existing key
     * is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(AchievementTableLeftWorkBean entity, long rowId) {
        AppMethodBeat.i(28840);
        String workId = entity.getWorkId();
        AppMethodBeat.o(28840);
        return workId;
    }

    /**
     * Unlike hasKey, this accepts a null entity and answers null.
     */
    @Override
    public String getKey(AchievementTableLeftWorkBean entity) {
        AppMethodBeat.i(28842);
        if (entity != null) {
            String workId = entity.getWorkId();
            AppMethodBeat.o(28842);
            return workId;
        } else {
            AppMethodBeat.o(28842);
            return null;
        }
    }

    /**
     * Expects a non-null entity; the result is false only when workId is null.
     */
    @Override
    public boolean hasKey(AchievementTableLeftWorkBean entity) {
        AppMethodBeat.i(28843);
        boolean hasKey = entity.getWorkId() != null;
        AppMethodBeat.o(28843);
        return hasKey;
    }

    /**
     * A constant true, so this DAO never reports its entities as read-only.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

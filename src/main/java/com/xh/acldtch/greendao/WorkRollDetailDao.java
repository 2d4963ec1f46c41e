/*
 * Maps WorkRollDetail objects to rows of the SQLite table xh_yzy_workRollDetail through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. createTable and dropTable manage the schema. On
 * writes, AbstractDao calls a bindValues overload, which fills statement parameters 1 to 25 in the
 * column order declared in Properties. On reads, readEntity takes the same columns from a cursor
 * at offset plus ordinal. The Properties ordinal, the CREATE TABLE column order, the bind index
 * minus one and the cursor offset must all agree, so adding or moving a column means editing all
 * four places together. The AttachData list is kept in one TEXT column through a single converter
 * instance shared by writes and reads.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldlib.bean.AttachData;
import com.xh.acldtch.bean.AttachDataListToStringConvert;
import com.xh.acldtch.bean.WorkRollDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkRollDetailDao extends AbstractDao<WorkRollDetail, Long> {

    /**
     * Must match the quoted table name hard-coded in every SQL string below; renaming one without
     * the others leaves statements pointing at a different table.
     */
    public static final String TABLENAME = "xh_yzy_workRollDetail";

    /**
     * Properties of entity WorkRollDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, which is both the cursor offset
         * used in readEntity and the bind index minus one in bindValues. Only Id is flagged as
         * primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkVolumeId = new Property(1, String.class, "workVolumeId", false, "WORK_VOLUME_ID");
        public final static Property AuthorId = new Property(2, Long.class, "authorId", false, "AUTHOR_ID");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Properties declared with int.class map to NOT NULL columns and are always bound, while
         * Long and String ones are nullable and bound only when non-null.
         */
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property ShareStatus = new Property(6, int.class, "shareStatus", false, "SHARE_STATUS");
        public final static Property ContentUrl = new Property(7, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property AuthorName = new Property(8, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property TeacherName = new Property(9, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property TeacherId = new Property(10, Long.class, "teacherId", false, "TEACHER_ID");
        public final static Property UpdateTime = new Property(11, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property TopicNum = new Property(12, int.class, "topicNum", false, "TOPIC_NUM");
        public final static Property Subject = new Property(13, int.class, "subject", false, "SUBJECT");
        public final static Property Period = new Property(14, int.class, "period", false, "PERIOD");
        public final static Property WorkFlag = new Property(15, int.class, "workFlag", false, "WORK_FLAG");
        public final static Property LocalFilePath = new Property(16, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property IsWrongQuestion = new Property(17, int.class, "isWrongQuestion", false, "IS_WRONG_QUESTION");
        public final static Property IsUploadSuccess = new Property(18, int.class, "isUploadSuccess", false, "IS_UPLOAD_SUCCESS");
        public final static Property Favorite = new Property(19, int.class, "favorite", false, "FAVORITE");
        public final static Property WorkRollType = new Property(20, int.class, "workRollType", false, "WORK_ROLL_TYPE");
        public final static Property WorkVolumeCollectId = new Property(21, String.class, "workVolumeCollectId", false, "WORK_VOLUME_COLLECT_ID");
        public final static Property TopicJson = new Property(22, String.class, "topicJson", false, "TOPIC_JSON");
        public final static Property NeedCheckLock = new Property(23, int.class, "needCheckLock", false, "NEED_CHECK_LOCK");
        /**
         * Declared as String because the column holds the converter's text form of the entity's
         * List of AttachData, not the list itself.
         */
        public final static Property Attachments = new Property(24, String.class, "attachments", false, "ATTACHMENTS");
    }

    /**
     * One converter instance serves both bindValues overloads and readEntity, so the text written
     * and the text parsed always go through the same conversion.
     */
    private final AttachDataListToStringConvert attachmentsConverter = new AttachDataListToStringConvert();


    /**
     * Used without a session, so the DAO works on its own and is not tied to a DaoSession.
     */
    public WorkRollDetailDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware form, which lets AbstractDao work with the given DaoSession.
     */
    public WorkRollDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for every index below, so with ifNotExists true a repeated
        // call skips existing objects, and with false a second call fails on the table that
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, which is why
        // updateKeyAfterInsert can copy the insert's rowId into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"xh_yzy_workRollDetail\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORK_VOLUME_ID\" TEXT," + // 1: workVolumeId
                "\"AUTHOR_ID\" INTEGER," + // 2: authorId
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"NAME\" TEXT," + // 4: name
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"SHARE_STATUS\" INTEGER NOT NULL ," + // 6: shareStatus
                "\"CONTENT_URL\" TEXT," + // 7: contentUrl
                "\"AUTHOR_NAME\" TEXT," + // 8: authorName
                "\"TEACHER_NAME\" TEXT," + // 9: teacherName
                "\"TEACHER_ID\" INTEGER," + // 10: teacherId
                "\"UPDATE_TIME\" INTEGER," + // 11: updateTime
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 12: topicNum
                "\"SUBJECT\" INTEGER NOT NULL ," + // 13: subject
                "\"PERIOD\" INTEGER NOT NULL ," + // 14: period
                "\"WORK_FLAG\" INTEGER NOT NULL ," + // 15: workFlag
                "\"LOCAL_FILE_PATH\" TEXT," + // 16: localFilePath
                "\"IS_WRONG_QUESTION\" INTEGER NOT NULL ," + // 17: isWrongQuestion
                "\"IS_UPLOAD_SUCCESS\" INTEGER NOT NULL ," + // 18: isUploadSuccess
                "\"FAVORITE\" INTEGER NOT NULL ," + // 19: favorite
                "\"WORK_ROLL_TYPE\" INTEGER NOT NULL ," + // 20: workRollType
                "\"WORK_VOLUME_COLLECT_ID\" TEXT," + // 21: workVolumeCollectId
                "\"TOPIC_JSON\" TEXT," + // 22: topicJson
                "\"NEED_CHECK_LOCK\" INTEGER NOT NULL ," + // 23: needCheckLock
                "\"ATTACHMENTS\" TEXT);"); // 24: attachments
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_xh_yzy_workRollDetail_STATE ON \"xh_yzy_workRollDetail\"" +
                " (\"STATE\" ASC);");
        // Indexes are created only after the table, since each one names the table's columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_xh_yzy_workRollDetail_UPDATE_TIME ON \"xh_yzy_workRollDetail" +
                "\" (\"UPDATE_TIME\" ASC);");
        // Single-column indexes on STATE, UPDATE_TIME and WORK_ROLL_TYPE speed filters and
        // ordering on those columns but add no uniqueness.
        db.execSQL("CREATE INDEX " + constraint + "IDX_xh_yzy_workRollDetail_WORK_ROLL_TYPE ON " +
                "\"xh_yzy_workRollDetail\" (\"WORK_ROLL_TYPE\" ASC);");
        // Makes the pair (WORK_ROLL_TYPE, WORK_VOLUME_ID) unique. For example, inserting two rows
        // with type 2 and volume id "a" fails on the second with a constraint error, while SQLite
        // treats NULL WORK_VOLUME_ID values as distinct, so rows with a null volume id never
        // collide here.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_xh_yzy_workRollDetail_WORK_ROLL_TYPE_WORK_VOLUME_ID " +
                "ON \"xh_yzy_workRollDetail\"" +
                " (\"WORK_ROLL_TYPE\" ASC,\"WORK_VOLUME_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted as in createTable; with ifExists false, dropping a missing
        // table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"xh_yzy_workRollDetail\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, with parameter n holding the column of
     * ordinal n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkRollDetail entity) {
        // Clearing first matters because statements are reused: a nullable field skipped below
        // would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new rowid for the
        // INTEGER PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String workVolumeId = entity.getWorkVolumeId();
        if (workVolumeId != null) {
            stmt.bindString(2, workVolumeId);
        }

        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(3, authorId);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // Primitive int getters are bound unconditionally, matching the NOT NULL constraint on
        // these columns.
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getShareStatus());

        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(8, contentUrl);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(9, authorName);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(10, teacherName);
        }

        Long teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindLong(11, teacherId);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(12, updateTime);
        }
        stmt.bindLong(13, entity.getTopicNum());
        stmt.bindLong(14, entity.getSubject());
        stmt.bindLong(15, entity.getPeriod());
        stmt.bindLong(16, entity.getWorkFlag());

        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(17, localFilePath);
        }
        stmt.bindLong(18, entity.getIsWrongQuestion());
        stmt.bindLong(19, entity.getIsUploadSuccess());
        stmt.bindLong(20, entity.getFavorite());
        stmt.bindLong(21, entity.getWorkRollType());

        String workVolumeCollectId = entity.getWorkVolumeCollectId();
        if (workVolumeCollectId != null) {
            stmt.bindString(22, workVolumeCollectId);
        }

        String topicJson = entity.getTopicJson();
        if (topicJson != null) {
            stmt.bindString(23, topicJson);
        }
        stmt.bindLong(24, entity.getNeedCheckLock());

        // A null list leaves ATTACHMENTS NULL, and only a non-null list goes through the
        // converter.
        List<AttachData> attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(25, attachmentsConverter.convertToDatabaseValue(attachments));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's raw SQLiteStatement. Both
     * overloads must stay in step, or rows written through one path would differ from those
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkRollDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String workVolumeId = entity.getWorkVolumeId();
        if (workVolumeId != null) {
            stmt.bindString(2, workVolumeId);
        }

        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(3, authorId);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getShareStatus());

        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(8, contentUrl);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(9, authorName);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(10, teacherName);
        }

        Long teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindLong(11, teacherId);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(12, updateTime);
        }
        stmt.bindLong(13, entity.getTopicNum());
        stmt.bindLong(14, entity.getSubject());
        stmt.bindLong(15, entity.getPeriod());
        stmt.bindLong(16, entity.getWorkFlag());

        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(17, localFilePath);
        }
        stmt.bindLong(18, entity.getIsWrongQuestion());
        stmt.bindLong(19, entity.getIsUploadSuccess());
        stmt.bindLong(20, entity.getFavorite());
        stmt.bindLong(21, entity.getWorkRollType());

        String workVolumeCollectId = entity.getWorkVolumeCollectId();
        if (workVolumeCollectId != null) {
            stmt.bindString(22, workVolumeCollectId);
        }

        String topicJson = entity.getTopicJson();
        if (topicJson != null) {
            stmt.bindString(23, topicJson);
        }
        stmt.bindLong(24, entity.getNeedCheckLock());

        List<AttachData> attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(25, attachmentsConverter.convertToDatabaseValue(attachments));
        }
    }

    /**
     * Reads the id from the first column of this entity's block; a NULL there yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a fresh entity and fills it through the three-argument overload, so column mapping
     * lives in one place.
     */
    @SuppressWarnings("unchecked")
    public WorkRollDetail readEntity(Cursor cursor, int offset) {
        WorkRollDetail entity = new WorkRollDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Columns are read at offset plus ordinal. With offset 0, state comes from column 5 and
     * attachments from column 24; a nonzero offset lets greenDAO read this entity from a wider
     * row.
     */
    public void readEntity(Cursor cursor, WorkRollDetail entity, int offset) {
        // Nullable columns are checked with isNull first, since getLong or getString would not
        // give null for a NULL cell.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkVolumeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // NOT NULL columns are read directly with getInt, with no null check, relying on the
        // schema.
        entity.setState(cursor.getInt(offset + 5));
        entity.setShareStatus(cursor.getInt(offset + 6));
        entity.setContentUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthorName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTeacherName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTeacherId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setTopicNum(cursor.getInt(offset + 12));
        entity.setSubject(cursor.getInt(offset + 13));
        entity.setPeriod(cursor.getInt(offset + 14));
        entity.setWorkFlag(cursor.getInt(offset + 15));
        entity.setLocalFilePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsWrongQuestion(cursor.getInt(offset + 17));
        entity.setIsUploadSuccess(cursor.getInt(offset + 18));
        entity.setFavorite(cursor.getInt(offset + 19));
        entity.setWorkRollType(cursor.getInt(offset + 20));
        entity.setWorkVolumeCollectId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTopicJson(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setNeedCheckLock(cursor.getInt(offset + 23));
        // A NULL cell gives a null list without calling the converter; any stored text is parsed
        // back by the same converter that wrote it.
        entity.setAttachments(cursor.isNull(offset + 24) ? null : attachmentsConverter.convertToEntityProperty(cursor.getString(offset + 24)));
    }

    /**
     * Called after an insert. Because _id aliases the rowid, the generated rowId is the new
     * primary key and is written back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(WorkRollDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of dereferencing it.
     */
    @Override
    public Long getKey(WorkRollDetail entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null id is treated as not yet stored.
     */
    @Override
    public boolean hasKey(WorkRollDetail entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao the entity has setters, so it can fill an existing
     * instance, as the three-argument readEntity and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

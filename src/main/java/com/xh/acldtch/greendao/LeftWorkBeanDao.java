/*
 * Maps LeftWorkBean objects to rows of the LeftWorkBean SQLite table for greenDAO, keyed by a
 * nullable Long id stored in _id. Properties fixes each field's ordinal and column name.
 * createTable lists the columns in that ordinal order, bindValues writes field k into statement
 * slot k+1, and readEntity reads field k from cursor column offset+k, so all four must change
 * together. On insert, an entity without an id gets the SQLite row id written back through
 * updateKeyAfterInsert. Each method wraps its body in AppMethodBeat i/o calls that carry the same
 * number.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.multitree.LeftWorkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LeftWorkBean".
*/
public class LeftWorkBeanDao extends AbstractDao<LeftWorkBean, Long> {

    /**
     * createTable and dropTable spell this name literally instead of reading the constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "LeftWorkBean";

    /**
     * Properties of entity LeftWorkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is both the column's position in
         * createTable and the cursor offset used in readEntity; Id is the only property flagged as
         * primary key, and it maps to the _id column.
         */
        public final static Property Id;
        public final static Property CreateTime;
        public final static Property Name;
        public final static Property State;
        public final static Property TopicIds;
        public final static Property WorkId;
        public final static Property UpdateTime;
        public final static Property IsChecked;
        public final static Property TopicNum;
        public final static Property TimeBelongTag;
        public final static Property ScanWorkId;
        public final static Property PictureUrl;
        public final static Property MinTopicIds;
        public final static Property WorkMode;
        public final static Property WorkBook;
        public final static Property NormalBook;
        public final static Property Type;
        public final static Property SubjectId;
        public final static Property AnswerSheetId;

        static {
            // The fields are assigned in this static block, so they are set on first use of
            // Properties.
            AppMethodBeat.i(29017);
            Id = new Property(0, Long.class, "id", true, "_id");
            CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
            Name = new Property(2, String.class, "name", false, "NAME");
            State = new Property(3, int.class, "state", false, "STATE");
            TopicIds = new Property(4, String.class, "topicIds", false, "TOPIC_IDS");
            WorkId = new Property(5, String.class, "workId", false, "WORK_ID");
            UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
            IsChecked = new Property(7, int.class, "isChecked", false, "IS_CHECKED");
            TopicNum = new Property(8, int.class, "topicNum", false, "TOPIC_NUM");
            TimeBelongTag = new Property(9, String.class, "timeBelongTag", false, "TIME_BELONG_TAG");
            ScanWorkId = new Property(10, String.class, "scanWorkId", false, "SCAN_WORK_ID");
            PictureUrl = new Property(11, String.class, "pictureUrl", false, "PICTURE_URL");
            MinTopicIds = new Property(12, String.class, "minTopicIds", false, "MIN_TOPIC_IDS");
            WorkMode = new Property(13, int.class, "workMode", false, "WORK_MODE");
            WorkBook = new Property(14, int.class, "workBook", false, "WORK_BOOK");
            NormalBook = new Property(15, int.class, "normalBook", false, "NORMAL_BOOK");
            Type = new Property(16, int.class, "type", false, "TYPE");
            SubjectId = new Property(17, int.class, "subjectId", false, "SUBJECT_ID");
            AnswerSheetId = new Property(18, String.class, "answerSheetId", false, "ANSWER_SHEET_ID");
            AppMethodBeat.o(29017);
        }
    }


    /**
     * Both constructors forward to AbstractDao; the second also passes the DaoSession.
     */
    public LeftWorkBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LeftWorkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28856);
        // With true, the SQL becomes CREATE TABLE IF NOT EXISTS and does nothing on an existing
        // table; with false, an existing table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns because readEntity reads them without a null
        // check. _id is INTEGER PRIMARY KEY, so inserting a NULL id lets SQLite choose the row id.
        // WORK_ID is UNIQUE: a second row with the same non-null workId fails, but several NULL
        // workIds are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"LeftWorkBean\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 1: createTime
                "\"NAME\" TEXT," + // 2: name
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"TOPIC_IDS\" TEXT," + // 4: topicIds
                "\"WORK_ID\" TEXT UNIQUE ," + // 5: workId
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 7: isChecked
                "\"TOPIC_NUM\" INTEGER NOT NULL ," + // 8: topicNum
                "\"TIME_BELONG_TAG\" TEXT," + // 9: timeBelongTag
                "\"SCAN_WORK_ID\" TEXT," + // 10: scanWorkId
                "\"PICTURE_URL\" TEXT," + // 11: pictureUrl
                "\"MIN_TOPIC_IDS\" TEXT," + // 12: minTopicIds
                "\"WORK_MODE\" INTEGER NOT NULL ," + // 13: workMode
                "\"WORK_BOOK\" INTEGER NOT NULL ," + // 14: workBook
                "\"NORMAL_BOOK\" INTEGER NOT NULL ," + // 15: normalBook
                "\"TYPE\" INTEGER NOT NULL ," + // 16: type
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 17: subjectId
                "\"ANSWER_SHEET_ID\" TEXT);"); // 18: answerSheetId
        AppMethodBeat.o(28856);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28859);
        // For example, ifExists true gives DROP TABLE IF EXISTS "LeftWorkBean", which is a no-op
        // when the table is missing; false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LeftWorkBean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28859);
    }

    /**
     * Fills slots 1 to 19, one per Property ordinal plus one; it must stay identical to the
     * SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LeftWorkBean entity) {
        AppMethodBeat.i(28863);
        // Nullable fields are bound only when non-null, so clearing first means a skipped slot is
        // NULL instead of holding a value left over from an earlier entity that used this
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters can't return null, so these binds are unconditional, matching the NOT
        // NULL columns.
        stmt.bindLong(2, entity.getCreateTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getState());
 
        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(5, topicIds);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(6, workId);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getIsChecked());
        stmt.bindLong(9, entity.getTopicNum());
 
        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(10, timeBelongTag);
        }
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(11, scanWorkId);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(12, pictureUrl);
        }
 
        String minTopicIds = entity.getMinTopicIds();
        if (minTopicIds != null) {
            stmt.bindString(13, minTopicIds);
        }
        stmt.bindLong(14, entity.getWorkMode());
        stmt.bindLong(15, entity.getWorkBook());
        stmt.bindLong(16, entity.getNormalBook());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getSubjectId());
 
        String answerSheetId = entity.getAnswerSheetId();
        if (answerSheetId != null) {
            stmt.bindString(19, answerSheetId);
        }
        AppMethodBeat.o(28863);
    }

    /**
     * Same slot-for-slot mapping as the DatabaseStatement overload; an edit to one must be
     * repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LeftWorkBean entity) {
        AppMethodBeat.i(28866);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getState());
 
        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(5, topicIds);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(6, workId);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getIsChecked());
        stmt.bindLong(9, entity.getTopicNum());
 
        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(10, timeBelongTag);
        }
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(11, scanWorkId);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(12, pictureUrl);
        }
 
        String minTopicIds = entity.getMinTopicIds();
        if (minTopicIds != null) {
            stmt.bindString(13, minTopicIds);
        }
        stmt.bindLong(14, entity.getWorkMode());
        stmt.bindLong(15, entity.getWorkBook());
        stmt.bindLong(16, entity.getNormalBook());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getSubjectId());
 
        String answerSheetId = entity.getAnswerSheetId();
        if (answerSheetId != null) {
            stmt.bindString(19, answerSheetId);
        }
        AppMethodBeat.o(28866);
    }

    /**
     * Reads only the key column at offset + 0 and returns null for a NULL _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28869);
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28869);
        return key;
    }    

    /**
     * Creates an empty LeftWorkBean and fills it through the three-argument readEntity, which
     * holds the column mapping.
     */
    @Override
    public LeftWorkBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28870);
        LeftWorkBean entity = new LeftWorkBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28870);
        return entity;
    }
     
    /**
     * Fills every field from cursor columns offset + 0 to offset + 18, where offset is this
     * entity's first column in the row; for example, with offset 5, name comes from column 7.
     * Nullable fields are null-checked, while int and long fields rely on their NOT NULL columns.
     */
    @Override
    public void readEntity(Cursor cursor, LeftWorkBean entity, int offset) {
        AppMethodBeat.i(28876);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setTopicIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setIsChecked(cursor.getInt(offset + 7));
        entity.setTopicNum(cursor.getInt(offset + 8));
        entity.setTimeBelongTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScanWorkId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPictureUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMinTopicIds(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWorkMode(cursor.getInt(offset + 13));
        entity.setWorkBook(cursor.getInt(offset + 14));
        entity.setNormalBook(cursor.getInt(offset + 15));
        entity.setType(cursor.getInt(offset + 16));
        entity.setSubjectId(cursor.getInt(offset + 17));
        entity.setAnswerSheetId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        AppMethodBeat.o(28876);
    }
    
    /**
     * Copies the row id from the insert into the entity's id and returns it; because _id is
     * INTEGER PRIMARY KEY, the row id and _id are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(LeftWorkBean entity, long rowId) {
        AppMethodBeat.i(28878);
        entity.setId(rowId);
        Long result = rowId;
        AppMethodBeat.o(28878);
        return result;
    }
    
    /**
     * Returns null for a null entity instead of throwing; otherwise it returns the id, which is
     * still null before insert.
     */
    @Override
    public Long getKey(LeftWorkBean entity) {
        AppMethodBeat.i(28880);
        if(entity != null) {
            Long result = entity.getId();
            AppMethodBeat.o(28880);
            return result;
        } else {
            AppMethodBeat.o(28880);
            return null;
        }
    }

    /**
     * The entity must be non-null, since there is no null check; the result is true once an id has
     * been set by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(LeftWorkBean entity) {
        AppMethodBeat.i(28882);
        boolean result = entity.getId() != null;
        AppMethodBeat.o(28882);
        return result;
    }

    /**
     * Reports to AbstractDao that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

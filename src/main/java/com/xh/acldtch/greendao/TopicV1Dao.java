/*
 * Maps TopicV1 objects to rows of the SQLite table Topic_V1 for greenDAO's AbstractDao, which
 * calls the methods here to move data each way. createTable and dropTable manage the schema.
 * Writes go through bindValues, which fills a prepared statement's sixteen 1-based parameters from
 * the entity. Reads go through readEntity, which copies sixteen cursor columns back starting at a
 * given offset. The order of Properties, the CREATE TABLE columns, the bind indices and the cursor
 * offsets must stay in step: bind index n matches ordinal n-1 and cursor column offset + n - 1.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.work.bean.TopicV1;
import com.pribelio.component.base.converter.ListStringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Topic_V1".
*/
public class TopicV1Dao extends AbstractDao<TopicV1, Long> {

    public static final String TABLENAME = "Topic_V1";

    /**
     * Properties of entity TopicV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable, so Id at 0 is the
         * AUTOINCREMENT key stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
        public final static Property StudentWorkId = new Property(2, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        /**
         * Boolean properties are stored as INTEGER 1 or 0; see bindValues and readEntity.
         */
        public final static Property SelfRevise = new Property(3, boolean.class, "selfRevise", false, "SELF_REVISE");
        public final static Property ListenTime = new Property(4, String.class, "listenTime", false, "LISTEN_TIME");
        public final static Property TopicState = new Property(5, int.class, "topicState", false, "TOPIC_STATE");
        public final static Property ResetRevise = new Property(6, boolean.class, "resetRevise", false, "RESET_REVISE");
        public final static Property Help = new Property(7, boolean.class, "help", false, "HELP");
        public final static Property ListenExplain = new Property(8, int.class, "listenExplain", false, "LISTEN_EXPLAIN");
        public final static Property LectureState = new Property(9, int.class, "lectureState", false, "LECTURE_STATE");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property ReviseUrl = new Property(12, String.class, "reviseUrl", false, "REVISE_URL");
        public final static Property RevisePath = new Property(13, String.class, "revisePath", false, "REVISE_PATH");
        public final static Property LabelStr = new Property(14, String.class, "labelStr", false, "LABEL_STR");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field is a List<String>.
         */
        public final static Property AnswerUrlList = new Property(15, String.class, "answerUrlList", false, "ANSWER_URL_LIST");
    }

    /**
     * Turns the entity's List<String> into the single string kept in ANSWER_URL_LIST and back
     * again; one instance serves both bindValues overloads and readEntity.
     */
    private final ListStringConverter answerUrlListConverter = new ListStringConverter();

    public TopicV1Dao(DaoConfig config) {
        super(config);
    }
    
    public TopicV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the unique index use IF NOT EXISTS, so calling
        // this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Topic_V1\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOPIC_ID\" TEXT NOT NULL ," + // 1: topicId
                "\"STUDENT_WORK_ID\" TEXT NOT NULL ," + // 2: studentWorkId
                "\"SELF_REVISE\" INTEGER NOT NULL ," + // 3: selfRevise
                "\"LISTEN_TIME\" TEXT," + // 4: listenTime
                "\"TOPIC_STATE\" INTEGER NOT NULL ," + // 5: topicState
                "\"RESET_REVISE\" INTEGER NOT NULL ," + // 6: resetRevise
                "\"HELP\" INTEGER NOT NULL ," + // 7: help
                "\"LISTEN_EXPLAIN\" INTEGER NOT NULL ," + // 8: listenExplain
                "\"LECTURE_STATE\" INTEGER NOT NULL ," + // 9: lectureState
                "\"URL\" TEXT," + // 10: url
                "\"PATH\" TEXT," + // 11: path
                "\"REVISE_URL\" TEXT," + // 12: reviseUrl
                "\"REVISE_PATH\" TEXT," + // 13: revisePath
                "\"LABEL_STR\" TEXT," + // 14: labelStr
                "\"ANSWER_URL_LIST\" TEXT);"); // 15: answerUrlList
        // At most one row may exist per (STUDENT_WORK_ID, TOPIC_ID) pair; a second insert with the
        // same pair breaks this UNIQUE constraint in SQLite.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_Topic_V1_STUDENT_WORK_ID_TOPIC_ID " +
                "ON \"Topic_V1\"" +
                " (\"STUDENT_WORK_ID\" ASC,\"TOPIC_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Topic_V1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicV1 entity) {
        // Clearing first matters because null fields below are skipped rather than bound. Without
        // it, a reused statement would keep the previous entity's value; after clearing, an
        // unbound parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid on insert, and
        // updateKeyAfterInsert then writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // TOPIC_ID and STUDENT_WORK_ID are NOT NULL columns, so they are bound without a null
        // check.
        stmt.bindString(2, entity.getTopicId());
        stmt.bindString(3, entity.getStudentWorkId());
        // true becomes 1 and false becomes 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(4, entity.getSelfRevise() ? 1L: 0L);
 
        String listenTime = entity.getListenTime();
        if (listenTime != null) {
            stmt.bindString(5, listenTime);
        }
        stmt.bindLong(6, entity.getTopicState());
        stmt.bindLong(7, entity.getResetRevise() ? 1L: 0L);
        stmt.bindLong(8, entity.getHelp() ? 1L: 0L);
        stmt.bindLong(9, entity.getListenExplain());
        stmt.bindLong(10, entity.getLectureState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
 
        String reviseUrl = entity.getReviseUrl();
        if (reviseUrl != null) {
            stmt.bindString(13, reviseUrl);
        }
 
        String revisePath = entity.getRevisePath();
        if (revisePath != null) {
            stmt.bindString(14, revisePath);
        }
 
        String labelStr = entity.getLabelStr();
        if (labelStr != null) {
            stmt.bindString(15, labelStr);
        }
 
        List<String> answerUrlList = entity.getAnswerUrlList();
        if (answerUrlList != null) {
            // The converter runs only when the list is non-null; a null list leaves the column
            // NULL, which readEntity turns back into null without calling the converter.
            stmt.bindString(16, answerUrlListConverter.convertToDatabaseValue(answerUrlList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicV1 entity) {
        // Same binding as the DatabaseStatement overload above, for a raw Android SQLiteStatement;
        // any change to one must be made in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTopicId());
        stmt.bindString(3, entity.getStudentWorkId());
        stmt.bindLong(4, entity.getSelfRevise() ? 1L: 0L);
 
        String listenTime = entity.getListenTime();
        if (listenTime != null) {
            stmt.bindString(5, listenTime);
        }
        stmt.bindLong(6, entity.getTopicState());
        stmt.bindLong(7, entity.getResetRevise() ? 1L: 0L);
        stmt.bindLong(8, entity.getHelp() ? 1L: 0L);
        stmt.bindLong(9, entity.getListenExplain());
        stmt.bindLong(10, entity.getLectureState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }
 
        String reviseUrl = entity.getReviseUrl();
        if (reviseUrl != null) {
            stmt.bindString(13, reviseUrl);
        }
 
        String revisePath = entity.getRevisePath();
        if (revisePath != null) {
            stmt.bindString(14, revisePath);
        }
 
        String labelStr = entity.getLabelStr();
        if (labelStr != null) {
            stmt.bindString(15, labelStr);
        }
 
        List<String> answerUrlList = entity.getAnswerUrlList();
        if (answerUrlList != null) {
            stmt.bindString(16, answerUrlListConverter.convertToDatabaseValue(answerUrlList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is at offset + 0; a
        // NULL id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TopicV1 readEntity(Cursor cursor, int offset) {
        TopicV1 entity = new TopicV1();
        // Delegates to the filling overload so that creating and refreshing an entity share one
        // column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TopicV1 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Columns declared NOT NULL are read directly; only the nullable columns below are guarded
        // with isNull.
        entity.setTopicId(cursor.getString(offset + 1));
        entity.setStudentWorkId(cursor.getString(offset + 2));
        // A stored 1 gives true and 0 gives false; any other non-zero value also gives true.
        entity.setSelfRevise(cursor.getShort(offset + 3) != 0);
        entity.setListenTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopicState(cursor.getInt(offset + 5));
        entity.setResetRevise(cursor.getShort(offset + 6) != 0);
        entity.setHelp(cursor.getShort(offset + 7) != 0);
        entity.setListenExplain(cursor.getInt(offset + 8));
        entity.setLectureState(cursor.getInt(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReviseUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRevisePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLabelStr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The converter runs only on a non-NULL value, so a NULL column yields a null list,
        // mirroring bindValues.
        entity.setAnswerUrlList(cursor.isNull(offset + 15) ? null : answerUrlListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TopicV1 entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, it is SQLite's rowid, so the rowId returned by the
        // insert is exactly the new key. For example, if the highest id ever used is 7, the next
        // insert yields 8 here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TopicV1 entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TopicV1 entity) {
        // Returns true only once an id is set, either by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write generated keys back into entities, as
        // updateKeyAfterInsert does.
        return true;
    }
    
}

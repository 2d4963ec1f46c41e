/*
 * Maps StudentWorkV1 objects to rows of the StudentWork_V1 SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when saving and loading. createTable and dropTable manage
 * the schema. The two bindValues overloads copy an entity's 17 fields into statement parameters 1
 * to 17, and readEntity copies cursor columns offset+0 to offset+16 back into an entity. The
 * Property ordinals, the column order in createTable, the bind indices and the cursor offsets all
 * follow one order, so adding or moving a column means changing all four together. The key is the
 * caller-set string studentWorkId, not a SQLite row id.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.work.bean.StudentWorkV1;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StudentWorkV1Dao extends AbstractDao<StudentWorkV1, String> {

    /**
     * Table name; the same literal is quoted into the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "StudentWork_V1";

    /**
     * Properties of entity StudentWorkV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        static {
            // Paired with the o call after the last field, these two static blocks bracket the
            // initialisation of the Property constants.
            AppMethodBeat.i(28682);
        }
        /**
         * The first argument is the column position: it equals the value readEntity adds to offset
         * and is one less than the bind index, e.g. Score is 7, read at offset+7 and bound at
         * parameter 8. Only this property is marked as the primary key.
         */
        public final static Property StudentWorkId = new Property(0, String.class, "studentWorkId", true, "STUDENT_WORK_ID");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property StudentId = new Property(2, long.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(3, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        /**
         * Declared boolean but stored in an INTEGER column as 1 or 0 by bindValues.
         */
        public final static Property Attention = new Property(5, boolean.class, "attention", false, "ATTENTION");
        public final static Property CheckWrongScore = new Property(6, int.class, "checkWrongScore", false, "CHECK_WRONG_SCORE");
        public final static Property Score = new Property(7, double.class, "score", false, "SCORE");
        public final static Property DataPackUrl = new Property(8, String.class, "dataPackUrl", false, "DATA_PACK_URL");
        public final static Property HeadnotePath = new Property(9, String.class, "headnotePath", false, "HEADNOTE_PATH");
        public final static Property HeadnoteUrl = new Property(10, String.class, "headnoteUrl", false, "HEADNOTE_URL");
        public final static Property UpdateTime = new Property(11, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property WorkSource = new Property(12, int.class, "workSource", false, "WORK_SOURCE");
        public final static Property TopicIds = new Property(13, String.class, "topicIds", false, "TOPIC_IDS");
        public final static Property Redo = new Property(14, int.class, "redo", false, "REDO");
        public final static Property ImageList = new Property(15, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property RelationId = new Property(16, String.class, "relationId", false, "RELATION_ID");
        static {
            AppMethodBeat.o(28682);
        }
    }

    public StudentWorkV1Dao(DaoConfig config) {
        super(config);
    }

    public StudentWorkV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28572);
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL covers WORK_ID and every column backed by a primitive; the nullable TEXT
        // columns are the String fields that bindValues may leave unbound.
        StringBuilder createTableSql = new StringBuilder().append("CREATE TABLE ").append(constraint).append("\"StudentWork_V1\" (")
                .append("\"STUDENT_WORK_ID\" TEXT PRIMARY KEY NOT NULL ,")
                .append("\"WORK_ID\" TEXT NOT NULL ,")
                .append("\"STUDENT_ID\" INTEGER NOT NULL ,")
                .append("\"STUDENT_NAME\" TEXT,")
                .append("\"STATE\" INTEGER NOT NULL ,")
                .append("\"ATTENTION\" INTEGER NOT NULL ,")
                .append("\"CHECK_WRONG_SCORE\" INTEGER NOT NULL ,")
                .append("\"SCORE\" REAL NOT NULL ,")
                .append("\"DATA_PACK_URL\" TEXT,")
                .append("\"HEADNOTE_PATH\" TEXT,")
                .append("\"HEADNOTE_URL\" TEXT,")
                .append("\"UPDATE_TIME\" INTEGER NOT NULL ,")
                .append("\"WORK_SOURCE\" INTEGER NOT NULL ,")
                .append("\"TOPIC_IDS\" TEXT,")
                .append("\"REDO\" INTEGER NOT NULL ,")
                .append("\"IMAGE_LIST\" TEXT,")
                .append("\"RELATION_ID\" TEXT);");
        db.execSQL(createTableSql.toString());
        AppMethodBeat.o(28572);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28578);
        // With ifExists false the drop fails when the table is absent; with true it is a no-op in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentWork_V1\"";
        db.execSQL(sql);
        AppMethodBeat.o(28578);
    }

    /**
     * Fills an insert or update statement whose parameters follow the column order of createTable;
     * this overload takes greenDAO's DatabaseStatement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentWorkV1 entity) {
        AppMethodBeat.i(28589);
        // Clearing first is what turns a skipped bind into SQL NULL; without it a null field would
        // keep the value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(1, studentWorkId);
        }
        // WORK_ID is bound with no null check, so every entity saved must carry a non-null workId,
        // matching its NOT NULL column.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getStudentId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
        stmt.bindLong(5, entity.getState());
        // Example: attention true binds 1 and false binds 0; readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(6, entity.getAttention() ? 1L: 0L);
        stmt.bindLong(7, entity.getCheckWrongScore());
        stmt.bindDouble(8, entity.getScore());
 
        String dataPackUrl = entity.getDataPackUrl();
        if (dataPackUrl != null) {
            stmt.bindString(9, dataPackUrl);
        }
 
        String headnotePath = entity.getHeadnotePath();
        if (headnotePath != null) {
            stmt.bindString(10, headnotePath);
        }
 
        String headnoteUrl = entity.getHeadnoteUrl();
        if (headnoteUrl != null) {
            stmt.bindString(11, headnoteUrl);
        }
        stmt.bindLong(12, entity.getUpdateTime());
        stmt.bindLong(13, entity.getWorkSource());
 
        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(14, topicIds);
        }
        stmt.bindLong(15, entity.getRedo());
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(16, imageList);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(17, relationId);
        }
        AppMethodBeat.o(28589);
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both must
     * change together or the two paths would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentWorkV1 entity) {
        AppMethodBeat.i(28598);
        stmt.clearBindings();
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(1, studentWorkId);
        }
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getStudentId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getAttention() ? 1L: 0L);
        stmt.bindLong(7, entity.getCheckWrongScore());
        stmt.bindDouble(8, entity.getScore());
 
        String dataPackUrl = entity.getDataPackUrl();
        if (dataPackUrl != null) {
            stmt.bindString(9, dataPackUrl);
        }
 
        String headnotePath = entity.getHeadnotePath();
        if (headnotePath != null) {
            stmt.bindString(10, headnotePath);
        }
 
        String headnoteUrl = entity.getHeadnoteUrl();
        if (headnoteUrl != null) {
            stmt.bindString(11, headnoteUrl);
        }
        stmt.bindLong(12, entity.getUpdateTime());
        stmt.bindLong(13, entity.getWorkSource());
 
        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(14, topicIds);
        }
        stmt.bindLong(15, entity.getRedo());
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(16, imageList);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(17, relationId);
        }
        AppMethodBeat.o(28598);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28601);
        // offset is the cursor column holding STUDENT_WORK_ID; a SQL NULL there comes back as a
        // null key rather than a string.
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(28601);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public StudentWorkV1 readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument overload, so the
        // column-to-field mapping lives in one place.
        AppMethodBeat.i(28605);
        StudentWorkV1 entity = new StudentWorkV1();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28605);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudentWorkV1 entity, int offset) {
        AppMethodBeat.i(28617);
        // Each column is read at offset plus its Property ordinal, e.g. with offset 0 SCORE is
        // column 7 and RELATION_ID column 16. Nullable TEXT columns are checked with isNull first;
        // NOT NULL columns are read directly.
        entity.setStudentWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setStudentId(cursor.getLong(offset + 2));
        entity.setStudentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        // Any non-zero stored value counts as true.
        entity.setAttention(cursor.getShort(offset + 5) != 0);
        entity.setCheckWrongScore(cursor.getInt(offset + 6));
        entity.setScore(cursor.getDouble(offset + 7));
        entity.setDataPackUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeadnotePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeadnoteUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateTime(cursor.getLong(offset + 11));
        entity.setWorkSource(cursor.getInt(offset + 12));
        entity.setTopicIds(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRedo(cursor.getInt(offset + 14));
        entity.setImageList(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRelationId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        AppMethodBeat.o(28617);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(StudentWorkV1 entity, long rowId) {
        // The key is the caller-supplied string, so rowId is ignored and the entity's own id is
        // returned unchanged.
        AppMethodBeat.i(28621);
        String studentWorkId = entity.getStudentWorkId();
        AppMethodBeat.o(28621);
        return studentWorkId;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(StudentWorkV1 entity) {
        AppMethodBeat.i(28625);
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            String studentWorkId = entity.getStudentWorkId();
            AppMethodBeat.o(28625);
            return studentWorkId;

        } else {
            AppMethodBeat.o(28625);
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StudentWorkV1 entity) {
        AppMethodBeat.i(28629);
        // Unlike getKey, this dereferences entity, so it must not be null; an entity whose
        // studentWorkId is null counts as having no key.
        boolean hasKey = entity.getStudentWorkId() != null;
        AppMethodBeat.o(28629);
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

/*
 * Maps NewTopic objects to rows of the NEW_TOPIC SQLite table for greenDAO, using a Long key kept
 * in the auto-incremented "_id" column. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in both bindValues overloads and the cursor offsets in readEntity all
 * follow one sequence, so adding or moving a column means changing all four places together.
 * Writes go through bindValues and reads through readKey and readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity. Each method with AppMethodBeat
 * calls opens with i and closes with o, using the same number on every return path.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.NewTopic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_TOPIC".
 */
public class NewTopicDao extends AbstractDao<NewTopic, Long> {

    /**
     * createTable and dropTable spell the table name out again instead of using this constant, so
     * renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "NEW_TOPIC";

    /**
     * Properties of entity NewTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinal n is read from cursor column offset+n and bound at statement index n+1.
         * Id is the only property flagged as primary key, and its column is "_id".
         */
        public final static Property Id;
        public final static Property TopicId;
        public final static Property ParentId;
        public final static Property ParentType;
        public final static Property SelfRevise;
        public final static Property ListenTime;
        public final static Property TopicState;
        public final static Property ResetRevise;
        public final static Property ProofType;
        public final static Property Update;
        public final static Property Help;
        public final static Property ListenExplain;
        public final static Property RightCount;
        public final static Property WrongCount;
        public final static Property StudentUnReviseCount;
        public final static Property TeacherUnReviseCount;
        public final static Property StudentUnReviseStatistical;
        public final static Property Score;
        public final static Property LectureState;
        public final static Property TotalCorrect;

        static {
            // The fields are assigned in this static block rather than at declaration, so each
            // final field is still set exactly once, when Properties is first loaded.
            AppMethodBeat.i(27391);
            Id = new Property(0, Long.class, "id", true, "_id");
            TopicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
            ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
            ParentType = new Property(3, int.class, "parentType", false, "PARENT_TYPE");
            SelfRevise = new Property(4, boolean.class, "selfRevise", false, "SELF_REVISE");
            ListenTime = new Property(5, String.class, "listenTime", false, "LISTEN_TIME");
            TopicState = new Property(6, int.class, "topicState", false, "TOPIC_STATE");
            ResetRevise = new Property(7, boolean.class, "resetRevise", false, "RESET_REVISE");
            ProofType = new Property(8, int.class, "proofType", false, "PROOF_TYPE");
            // This is the only property whose column name is not the upper-cased field name:
            // update is stored in "mUpdate". Raw SQL must use that spelling or
            // Properties.Update.columnName.
            Update = new Property(9, boolean.class, "update", false, "mUpdate");
            Help = new Property(10, boolean.class, "help", false, "HELP");
            ListenExplain = new Property(11, int.class, "listenExplain", false, "LISTEN_EXPLAIN");
            RightCount = new Property(12, int.class, "rightCount", false, "RIGHT_COUNT");
            WrongCount = new Property(13, int.class, "wrongCount", false, "WRONG_COUNT");
            StudentUnReviseCount = new Property(14, int.class, "studentUnReviseCount", false, "STUDENT_UN_REVISE_COUNT");
            TeacherUnReviseCount = new Property(15, int.class, "teacherUnReviseCount", false, "TEACHER_UN_REVISE_COUNT");
            StudentUnReviseStatistical = new Property(16, String.class, "studentUnReviseStatistical", false, "STUDENT_UN_REVISE_STATISTICAL");
            Score = new Property(17, int.class, "score", false, "SCORE");
            LectureState = new Property(18, int.class, "lectureState", false, "LECTURE_STATE");
            TotalCorrect = new Property(19, String.class, "totalCorrect", false, "TOTAL_CORRECT");
            AppMethodBeat.o(27391);
        }
    }


    public NewTopicDao(DaoConfig config) {
        super(config);
    }
    
    public NewTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27354);
        // With ifNotExists true, both the table statement and the index statement do nothing on an
        // existing schema. With false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LISTEN_TIME, STUDENT_UN_REVISE_STATISTICAL and TOTAL_CORRECT are the only data columns
        // that accept NULL, and boolean fields are stored in INTEGER columns. The unique index
        // created next makes the triple TOPIC_ID, PARENT_ID, PARENT_TYPE a natural key. A plain
        // insert that repeats an existing triple fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_TOPIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOPIC_ID\" TEXT NOT NULL ," + // 1: topicId
                "\"PARENT_ID\" TEXT NOT NULL ," + // 2: parentId
                "\"PARENT_TYPE\" INTEGER NOT NULL ," + // 3: parentType
                "\"SELF_REVISE\" INTEGER NOT NULL ," + // 4: selfRevise
                "\"LISTEN_TIME\" TEXT," + // 5: listenTime
                "\"TOPIC_STATE\" INTEGER NOT NULL ," + // 6: topicState
                "\"RESET_REVISE\" INTEGER NOT NULL ," + // 7: resetRevise
                "\"PROOF_TYPE\" INTEGER NOT NULL ," + // 8: proofType
                "\"mUpdate\" INTEGER NOT NULL ," + // 9: update
                "\"HELP\" INTEGER NOT NULL ," + // 10: help
                "\"LISTEN_EXPLAIN\" INTEGER NOT NULL ," + // 11: listenExplain
                "\"RIGHT_COUNT\" INTEGER NOT NULL ," + // 12: rightCount
                "\"WRONG_COUNT\" INTEGER NOT NULL ," + // 13: wrongCount
                "\"STUDENT_UN_REVISE_COUNT\" INTEGER NOT NULL ," + // 14: studentUnReviseCount
                "\"TEACHER_UN_REVISE_COUNT\" INTEGER NOT NULL ," + // 15: teacherUnReviseCount
                "\"STUDENT_UN_REVISE_STATISTICAL\" TEXT," + // 16: studentUnReviseStatistical
                "\"SCORE\" INTEGER NOT NULL ," + // 17: score
                "\"LECTURE_STATE\" INTEGER NOT NULL ," + // 18: lectureState
                "\"TOTAL_CORRECT\" TEXT);"); // 19: totalCorrect
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEW_TOPIC_TOPIC_ID_PARENT_ID_PARENT_TYPE ON \"NEW_TOPIC\"" +
                " (\"TOPIC_ID\" ASC,\"PARENT_ID\" ASC,\"PARENT_TYPE\" ASC);");
        AppMethodBeat.o(27354);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27358);
        // With ifExists false, dropping a table that does not exist makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_TOPIC\"";
        db.execSQL(sql);
        AppMethodBeat.o(27358);
    }

    /**
     * Binds one NewTopic into a statement whose parameters follow the Properties order. Each index
     * is the ordinal plus one because SQLite numbers parameters from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewTopic entity) {
        AppMethodBeat.i(27375);
        // Clearing comes first because greenDAO reuses statements. Without it, a nullable field
        // skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so "_id" receives NULL and SQLite assigns the next row id,
        // which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // topicId and parentId are bound without a null check and go into NOT NULL columns, so
        // both must be set before the entity is saved.
        stmt.bindString(2, entity.getTopicId());
        stmt.bindString(3, entity.getParentId());
        stmt.bindLong(4, entity.getParentType());
        // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getSelfRevise() ? 1L: 0L);
 
        // Nullable strings are bound only when present; the clearBindings call above is what
        // leaves NULL in the other case.
        String listenTime = entity.getListenTime();
        if (listenTime != null) {
            stmt.bindString(6, listenTime);
        }
        stmt.bindLong(7, entity.getTopicState());
        stmt.bindLong(8, entity.getResetRevise() ? 1L: 0L);
        stmt.bindLong(9, entity.getProofType());
        stmt.bindLong(10, entity.getUpdate() ? 1L: 0L);
        stmt.bindLong(11, entity.getHelp() ? 1L: 0L);
        stmt.bindLong(12, entity.getListenExplain());
        stmt.bindLong(13, entity.getRightCount());
        stmt.bindLong(14, entity.getWrongCount());
        stmt.bindLong(15, entity.getStudentUnReviseCount());
        stmt.bindLong(16, entity.getTeacherUnReviseCount());
 
        String studentUnReviseStatistical = entity.getStudentUnReviseStatistical();
        if (studentUnReviseStatistical != null) {
            stmt.bindString(17, studentUnReviseStatistical);
        }
        stmt.bindLong(18, entity.getScore());
        stmt.bindLong(19, entity.getLectureState());
 
        String totalCorrect = entity.getTotalCorrect();
        if (totalCorrect != null) {
            stmt.bindString(20, totalCorrect);
        }
        AppMethodBeat.o(27375);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * overloads must keep identical indexes and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewTopic entity) {
        AppMethodBeat.i(27387);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTopicId());
        stmt.bindString(3, entity.getParentId());
        stmt.bindLong(4, entity.getParentType());
        stmt.bindLong(5, entity.getSelfRevise() ? 1L: 0L);
 
        String listenTime = entity.getListenTime();
        if (listenTime != null) {
            stmt.bindString(6, listenTime);
        }
        stmt.bindLong(7, entity.getTopicState());
        stmt.bindLong(8, entity.getResetRevise() ? 1L: 0L);
        stmt.bindLong(9, entity.getProofType());
        stmt.bindLong(10, entity.getUpdate() ? 1L: 0L);
        stmt.bindLong(11, entity.getHelp() ? 1L: 0L);
        stmt.bindLong(12, entity.getListenExplain());
        stmt.bindLong(13, entity.getRightCount());
        stmt.bindLong(14, entity.getWrongCount());
        stmt.bindLong(15, entity.getStudentUnReviseCount());
        stmt.bindLong(16, entity.getTeacherUnReviseCount());
 
        String studentUnReviseStatistical = entity.getStudentUnReviseStatistical();
        if (studentUnReviseStatistical != null) {
            stmt.bindString(17, studentUnReviseStatistical);
        }
        stmt.bindLong(18, entity.getScore());
        stmt.bindLong(19, entity.getLectureState());
 
        String totalCorrect = entity.getTotalCorrect();
        if (totalCorrect != null) {
            stmt.bindString(20, totalCorrect);
        }
        AppMethodBeat.o(27387);
    }

    /**
     * offset is the column where this entity starts in the cursor, which is not zero when several
     * entities share one row. For offset 20, the key comes from column 20, or is null if that
     * column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27390);
        int result;
        result = offset + 0;
        Long key = cursor.isNull(result) ? null : cursor.getLong(result);
        AppMethodBeat.o(27390);
        return key;
    }

    /** @inheritdoc */
    @Override
    public NewTopic readEntity(Cursor cursor, int offset) {
        // Creates an empty NewTopic and fills it through the three-argument readEntity, so both
        // read paths share one column mapping.
        AppMethodBeat.i(27392);
        NewTopic entity = new NewTopic();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27392);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewTopic entity, int offset) {
        AppMethodBeat.i(27404);
        // Only the columns declared nullable are checked with isNull; NOT NULL columns are read
        // directly. With offset 0, a row holding 1 in column 4 and NULL in column 5 gives
        // selfRevise true and listenTime null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.getString(offset + 1));
        entity.setParentId(cursor.getString(offset + 2));
        entity.setParentType(cursor.getInt(offset + 3));
        entity.setSelfRevise(cursor.getShort(offset + 4) != 0);
        entity.setListenTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTopicState(cursor.getInt(offset + 6));
        entity.setResetRevise(cursor.getShort(offset + 7) != 0);
        entity.setProofType(cursor.getInt(offset + 8));
        entity.setUpdate(cursor.getShort(offset + 9) != 0);
        entity.setHelp(cursor.getShort(offset + 10) != 0);
        entity.setListenExplain(cursor.getInt(offset + 11));
        entity.setRightCount(cursor.getInt(offset + 12));
        entity.setWrongCount(cursor.getInt(offset + 13));
        entity.setStudentUnReviseCount(cursor.getInt(offset + 14));
        entity.setTeacherUnReviseCount(cursor.getInt(offset + 15));
        entity.setStudentUnReviseStatistical(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setScore(cursor.getInt(offset + 17));
        entity.setLectureState(cursor.getInt(offset + 18));
        entity.setTotalCorrect(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        AppMethodBeat.o(27404);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewTopic entity, long rowId) {
        AppMethodBeat.i(27409);
        // "_id" is an INTEGER PRIMARY KEY, so the SQLite row id is the key itself. For rowId 42,
        // the entity's id becomes 42 and 42 is returned.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27409);
        return key;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewTopic entity) {
        AppMethodBeat.i(27415);
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            Long key = entity.getId();
            AppMethodBeat.o(27415);
            return key;
        } else {
            AppMethodBeat.o(27415);
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewTopic entity) {
        AppMethodBeat.i(27418);
        // Unlike getKey, this dereferences entity without a check, so it must not be null. The
        // result is false whenever id is null.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27418);
        return hasKey;
    }

    /**
     * Returning true lets the base class run update operations on NewTopic rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

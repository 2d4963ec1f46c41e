/*
 * Maps NewStudentWork objects to rows of the NEW_STUDENT_WORK SQLite table for greenDAO's
 * AbstractDao, keyed by a String id. Writes go from the entity through bindValues, which places
 * each field at a 1-based statement index. Reads go from a cursor through readEntity, which takes
 * each field from a 0-based column offset. Both follow the 23 Property ordinals in Properties and
 * the column order in createTable, so these lists must change together. Most method bodies are
 * wrapped in AppMethodBeat.i and AppMethodBeat.o calls sharing one id, and each wrapped method
 * calls o before every return.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.NewStudentWork;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_STUDENT_WORK".
 */
public class NewStudentWorkDao extends AbstractDao<NewStudentWork, String> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "NEW_STUDENT_WORK";

    /**
     * Builds a fresh entity from the row starting at column i by delegating to createEntity, which
     * calls the three-argument readEntity to fill every field.
     */
    public NewStudentWork readEntity(Cursor cursor, int i) {
        AppMethodBeat.i(27380);
        NewStudentWork entity = createEntity(cursor, i);
        AppMethodBeat.o(27380);
        return entity;
    }

    /**
     * Returns the primary key of the row at offset i through readKeyString, or null when the
     * STUDENT_WORK_ID column is SQL NULL.
     */
    public String readKey(Cursor cursor, int i) {
        AppMethodBeat.i(27379);
        String key = readKeyString(cursor, i);
        AppMethodBeat.o(27379);
        return key;
    }

    /**
     * Properties of entity NewStudentWork.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each field is assigned once in the static block below; its ordinal is the cursor offset
         * readEntity uses and one less than the index bindValues uses.
         */
        public final static Property StudentWorkId;
        public final static Property WorkId;
        public final static Property StudentId;
        public final static Property StudentName;
        public final static Property Note;
        public final static Property State;
        public final static Property Attention;
        public final static Property CheckWrongScore;
        public final static Property Score;
        public final static Property Update;
        public final static Property NotePath;
        public final static Property StuDoingPath;
        public final static Property StuRevisePath;
        public final static Property TchCorrectPath;
        public final static Property TchRevisePath;
        public final static Property NoteUrl;
        public final static Property StuDoingUrl;
        public final static Property StuReviseUrl;
        public final static Property TchCorrectUrl;
        public final static Property TchReviseUrl;
        public final static Property WorkSource;
        public final static Property TopicIds;
        public final static Property ContentUrl;

        static {
            AppMethodBeat.i(27345);
            // The arguments are ordinal, Java type, property name, primary-key flag and column
            // name; only StudentWorkId passes true, which makes the String id the table's key.
            StudentWorkId = new Property(0, String.class, "studentWorkId", true, "STUDENT_WORK_ID");
            WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
            StudentId = new Property(2, long.class, "studentId", false, "STUDENT_ID");
            StudentName = new Property(3, String.class, "studentName", false, "STUDENT_NAME");
            Note = new Property(4, String.class, "note", false, "NOTE");
            State = new Property(5, int.class, "state", false, "STATE");
            Attention = new Property(6, boolean.class, "attention", false, "ATTENTION");
            CheckWrongScore = new Property(7, int.class, "checkWrongScore", false, "CHECK_WRONG_SCORE");
            Score = new Property(8, double.class, "score", false, "SCORE");
            // The column name here is "mUpdate", which breaks the upper-case pattern of the other
            // columns; createTable quotes that exact name, and any query built from this property
            // uses it too.
            Update = new Property(9, boolean.class, "update", false, "mUpdate");
            NotePath = new Property(10, String.class, "notePath", false, "NOTE_PATH");
            StuDoingPath = new Property(11, String.class, "stuDoingPath", false, "STU_DOING_PATH");
            StuRevisePath = new Property(12, String.class, "stuRevisePath", false, "STU_REVISE_PATH");
            TchCorrectPath = new Property(13, String.class, "tchCorrectPath", false, "TCH_CORRECT_PATH");
            TchRevisePath = new Property(14, String.class, "tchRevisePath", false, "TCH_REVISE_PATH");
            NoteUrl = new Property(15, String.class, "noteUrl", false, "NOTE_URL");
            StuDoingUrl = new Property(16, String.class, "stuDoingUrl", false, "STU_DOING_URL");
            StuReviseUrl = new Property(17, String.class, "stuReviseUrl", false, "STU_REVISE_URL");
            TchCorrectUrl = new Property(18, String.class, "tchCorrectUrl", false, "TCH_CORRECT_URL");
            TchReviseUrl = new Property(19, String.class, "tchReviseUrl", false, "TCH_REVISE_URL");
            WorkSource = new Property(20, int.class, "workSource", false, "WORK_SOURCE");
            TopicIds = new Property(21, String.class, "topicIds", false, "TOPIC_IDS");
            ContentUrl = new Property(22, String.class, "contentUrl", false, "CONTENT_URL");
            AppMethodBeat.o(27345);
        }
    }


    /**
     * Both constructors only forward to AbstractDao; the two-argument one also passes the
     * DaoSession that owns this DAO.
     */
    public NewStudentWorkDao(DaoConfig config) {
        super(config);
    }

    public NewStudentWorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27272);
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "NEW_STUDENT_WORK"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order. Primitive fields get NOT NULL and nullable String
        // fields are plain TEXT, except WORK_ID, which is NOT NULL, so workId must not be null on
        // a stored entity. Booleans are INTEGER columns holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_STUDENT_WORK\" (" +
                "\"STUDENT_WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: studentWorkId
                "\"WORK_ID\" TEXT NOT NULL ," + // 1: workId
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 2: studentId
                "\"STUDENT_NAME\" TEXT," + // 3: studentName
                "\"NOTE\" TEXT," + // 4: note
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"ATTENTION\" INTEGER NOT NULL ," + // 6: attention
                "\"CHECK_WRONG_SCORE\" INTEGER NOT NULL ," + // 7: checkWrongScore
                "\"SCORE\" REAL NOT NULL ," + // 8: score
                "\"mUpdate\" INTEGER NOT NULL ," + // 9: update
                "\"NOTE_PATH\" TEXT," + // 10: notePath
                "\"STU_DOING_PATH\" TEXT," + // 11: stuDoingPath
                "\"STU_REVISE_PATH\" TEXT," + // 12: stuRevisePath
                "\"TCH_CORRECT_PATH\" TEXT," + // 13: tchCorrectPath
                "\"TCH_REVISE_PATH\" TEXT," + // 14: tchRevisePath
                "\"NOTE_URL\" TEXT," + // 15: noteUrl
                "\"STU_DOING_URL\" TEXT," + // 16: stuDoingUrl
                "\"STU_REVISE_URL\" TEXT," + // 17: stuReviseUrl
                "\"TCH_CORRECT_URL\" TEXT," + // 18: tchCorrectUrl
                "\"TCH_REVISE_URL\" TEXT," + // 19: tchReviseUrl
                "\"WORK_SOURCE\" INTEGER NOT NULL ," + // 20: workSource
                "\"TOPIC_IDS\" TEXT," + // 21: topicIds
                "\"CONTENT_URL\" TEXT);"); // 22: contentUrl
        AppMethodBeat.o(27272);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27275);
        // With ifExists false, dropping a table that does not exist makes execSQL fail with an SQL
        // error; true produces DROP TABLE IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_STUDENT_WORK\"";
        db.execSQL(sql);
        AppMethodBeat.o(27275);
    }

    /**
     * Serves greenDAO's generic Database statements, and the SQLiteStatement overload below binds
     * the same way. Indices are 1-based, so property ordinal n goes to index n+1; for example
     * State, ordinal 5, binds at index 6.
     */
    protected final void bindValues(DatabaseStatement stmt, NewStudentWork entity) {
        AppMethodBeat.i(27305);
        // Statements are reused, and a null String is skipped rather than bound. Without this
        // reset the previous entity's value would stay at that index instead of becoming NULL.
        stmt.clearBindings();

        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(1, studentWorkId);
        }
        // This value is bound without a null check. WORK_ID is NOT NULL, so callers must set
        // workId before an insert or update.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getStudentId());

        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
        stmt.bindLong(6, entity.getState());
        // Booleans are stored as 1 or 0. readEntity turns them back with getShort != 0, so any
        // nonzero stored value reads as true.
        stmt.bindLong(7, entity.getAttention() ? 1L : 0L);
        stmt.bindLong(8, entity.getCheckWrongScore());
        stmt.bindDouble(9, entity.getScore());
        stmt.bindLong(10, entity.getUpdate() ? 1L : 0L);

        String notePath = entity.getNotePath();
        if (notePath != null) {
            stmt.bindString(11, notePath);
        }

        String stuDoingPath = entity.getStuDoingPath();
        if (stuDoingPath != null) {
            stmt.bindString(12, stuDoingPath);
        }

        String stuRevisePath = entity.getStuRevisePath();
        if (stuRevisePath != null) {
            stmt.bindString(13, stuRevisePath);
        }

        String tchCorrectPath = entity.getTchCorrectPath();
        if (tchCorrectPath != null) {
            stmt.bindString(14, tchCorrectPath);
        }

        String tchRevisePath = entity.getTchRevisePath();
        if (tchRevisePath != null) {
            stmt.bindString(15, tchRevisePath);
        }

        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(16, noteUrl);
        }

        String stuDoingUrl = entity.getStuDoingUrl();
        if (stuDoingUrl != null) {
            stmt.bindString(17, stuDoingUrl);
        }

        String stuReviseUrl = entity.getStuReviseUrl();
        if (stuReviseUrl != null) {
            stmt.bindString(18, stuReviseUrl);
        }

        String tchCorrectUrl = entity.getTchCorrectUrl();
        if (tchCorrectUrl != null) {
            stmt.bindString(19, tchCorrectUrl);
        }

        String tchReviseUrl = entity.getTchReviseUrl();
        if (tchReviseUrl != null) {
            stmt.bindString(20, tchReviseUrl);
        }
        // Primitive fields (studentId, state, checkWrongScore, score, workSource) are always
        // bound, so an int field that was never set is stored as 0.
        stmt.bindLong(21, entity.getWorkSource());

        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(22, topicIds);
        }

        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(23, contentUrl);
        }
        AppMethodBeat.o(27305);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement. A
     * column added to one must be added to the other at the same index.
     */
    protected final void bindValues(SQLiteStatement stmt, NewStudentWork entity) {
        AppMethodBeat.i(27321);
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

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getAttention() ? 1L : 0L);
        stmt.bindLong(8, entity.getCheckWrongScore());
        stmt.bindDouble(9, entity.getScore());
        stmt.bindLong(10, entity.getUpdate() ? 1L : 0L);

        String notePath = entity.getNotePath();
        if (notePath != null) {
            stmt.bindString(11, notePath);
        }

        String stuDoingPath = entity.getStuDoingPath();
        if (stuDoingPath != null) {
            stmt.bindString(12, stuDoingPath);
        }

        String stuRevisePath = entity.getStuRevisePath();
        if (stuRevisePath != null) {
            stmt.bindString(13, stuRevisePath);
        }

        String tchCorrectPath = entity.getTchCorrectPath();
        if (tchCorrectPath != null) {
            stmt.bindString(14, tchCorrectPath);
        }

        String tchRevisePath = entity.getTchRevisePath();
        if (tchRevisePath != null) {
            stmt.bindString(15, tchRevisePath);
        }

        String noteUrl = entity.getNoteUrl();
        if (noteUrl != null) {
            stmt.bindString(16, noteUrl);
        }

        String stuDoingUrl = entity.getStuDoingUrl();
        if (stuDoingUrl != null) {
            stmt.bindString(17, stuDoingUrl);
        }

        String stuReviseUrl = entity.getStuReviseUrl();
        if (stuReviseUrl != null) {
            stmt.bindString(18, stuReviseUrl);
        }

        String tchCorrectUrl = entity.getTchCorrectUrl();
        if (tchCorrectUrl != null) {
            stmt.bindString(19, tchCorrectUrl);
        }

        String tchReviseUrl = entity.getTchReviseUrl();
        if (tchReviseUrl != null) {
            stmt.bindString(20, tchReviseUrl);
        }
        stmt.bindLong(21, entity.getWorkSource());

        String topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(22, topicIds);
        }

        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(23, contentUrl);
        }
        AppMethodBeat.o(27321);
    }

    /**
     * offset is the cursor index of the row's first entity column, so the key is at offset+0; with
     * offset 0 it reads column 0.
     */
    public String readKeyString(Cursor cursor, int offset) {
        AppMethodBeat.i(27330);
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(27330);
        return key;
    }

    /**
     * Creates an empty entity with the no-argument constructor, then fills all 23 fields in place.
     */
    public NewStudentWork createEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27335);
        NewStudentWork entity = new NewStudentWork();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27335);
        return entity;
    }

    /**
     * Copies cursor columns offset+0 through offset+22 into the given entity and overwrites every
     * field, so an existing entity can be refreshed without allocating a new one.
     */
    public void readEntity(Cursor cursor, NewStudentWork entity, int offset) {
        AppMethodBeat.i(27349);
        // Nullable columns are checked with isNull first, so SQL NULL becomes Java null rather
        // than whatever getString would return.
        entity.setStudentWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // WORK_ID and the numeric columns are read without isNull checks, which depends on their
        // NOT NULL constraints.
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setStudentId(cursor.getLong(offset + 2));
        entity.setStudentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        // A stored 0 reads as false and 1 reads as true, matching the 1L/0L written by bindValues.
        entity.setAttention(cursor.getShort(offset + 6) != 0);
        entity.setCheckWrongScore(cursor.getInt(offset + 7));
        entity.setScore(cursor.getDouble(offset + 8));
        entity.setUpdate(cursor.getShort(offset + 9) != 0);
        entity.setNotePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStuDoingPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStuRevisePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTchCorrectPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTchRevisePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNoteUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStuDoingUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStuReviseUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTchCorrectUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTchReviseUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWorkSource(cursor.getInt(offset + 20));
        entity.setTopicIds(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setContentUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        AppMethodBeat.o(27349);
    }

    /**
     * The key is the String id the caller supplied, so the SQLite rowId from the insert is ignored
     * and the entity's existing id is returned unchanged.
     */
    protected final String updateKeyAfterInsert(NewStudentWork entity, long rowId) {
        AppMethodBeat.i(27352);
        String studentWorkId;
        studentWorkId = entity.getStudentWorkId();
        AppMethodBeat.o(27352);
        return studentWorkId;
    }

    /**
     * Returns null both for a null entity and for an entity whose studentWorkId is unset.
     */
    public String getKey(NewStudentWork entity) {
        AppMethodBeat.i(27356);
        if (entity != null) {
            String studentWorkId;
            studentWorkId = entity.getStudentWorkId();
            AppMethodBeat.o(27356);
            return studentWorkId;
        } else {
            AppMethodBeat.o(27356);
            return null;
        }
    }

    /**
     * Unlike getKey, this reads from entity without a null check, so entity must be non-null; an
     * entity without a studentWorkId returns false.
     */
    public boolean hasKey(NewStudentWork entity) {
        AppMethodBeat.i(27359);
        boolean hasKey = entity.getStudentWorkId() != null;
        AppMethodBeat.o(27359);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update operations on this entity type.
        return true;
    }

}

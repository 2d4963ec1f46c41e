/*
 * Maps LectureBean objects to rows of the "Lecture" SQLite table and back, as greenDAO's
 * AbstractDao requires. Properties fixes each field's column index and column name. createTable
 * builds the schema in that same column order. bindValues writes an entity into a prepared
 * statement at parameter position index plus one, and readEntity reads a cursor row back at offset
 * plus index. The "_id" row id is the key: after an insert it is stored on the entity by
 * updateKeyAfterInsert. Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o
 * calls that share one number, and the o call runs on every return path.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.LectureBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Lecture".
 */
public class LectureBeanDao extends AbstractDao<LectureBean, Long> {

    /**
     * The same table name is written literally inside the SQL of createTable and dropTable, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "Lecture";

    /**
     * Properties of entity LectureBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column index used by readEntity (offset plus index)
         * and by bindValues (index plus one), so these indexes must follow the column order in
         * createTable.
         */
        public final static Property Id;
        public final static Property LectureId;
        public final static Property CreateUserId;
        public final static Property QuestionId;
        public final static Property LectureLength;
        public final static Property LectureUrl;
        public final static Property LecturePath;
        public final static Property PublicType;
        public final static Property CreateTime;
        public final static Property UserName;
        public final static Property HaveWatchNum;
        public final static Property StudentTotalNum;
        public final static Property DefaultType;
        public final static Property DeleteType;
        public final static Property TotalPlayTimes;
        public final static Property SchoolId;
        public final static Property SchoolName;
        public final static Property LectureName;
        public final static Property ModifyTime;

        static {
            AppMethodBeat.i(27221);
            // The true flag marks id as the primary key, stored in the "_id" column.
            Id = new Property(0, Long.class, "id", true, "_id");
            LectureId = new Property(1, String.class, "lectureId", false, "LECTURE_ID");
            CreateUserId = new Property(2, Long.class, "createUserId", false, "CREATE_USER_ID");
            QuestionId = new Property(3, String.class, "questionId", false, "QUESTION_ID");
            // Primitive types (int, long) pair with NOT NULL columns and are always bound. Boxed
            // types and String pair with nullable columns and are bound only when non-null.
            LectureLength = new Property(4, int.class, "lectureLength", false, "LECTURE_LENGTH");
            LectureUrl = new Property(5, String.class, "lectureUrl", false, "LECTURE_URL");
            LecturePath = new Property(6, String.class, "lecturePath", false, "LECTURE_PATH");
            PublicType = new Property(7, int.class, "publicType", false, "PUBLIC_TYPE");
            CreateTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
            UserName = new Property(9, String.class, "userName", false, "USER_NAME");
            HaveWatchNum = new Property(10, int.class, "haveWatchNum", false, "HAVE_WATCH_NUM");
            StudentTotalNum = new Property(11, int.class, "studentTotalNum", false, "STUDENT_TOTAL_NUM");
            DefaultType = new Property(12, int.class, "defaultType", false, "DEFAULT_TYPE");
            DeleteType = new Property(13, int.class, "deleteType", false, "DELETE_TYPE");
            TotalPlayTimes = new Property(14, long.class, "totalPlayTimes", false, "TOTAL_PLAY_TIMES");
            SchoolId = new Property(15, int.class, "schoolId", false, "SCHOOL_ID");
            SchoolName = new Property(16, String.class, "schoolName", false, "SCHOOL_NAME");
            LectureName = new Property(17, String.class, "lectureName", false, "LECTURE_NAME");
            ModifyTime = new Property(18, long.class, "modifyTime", false, "MODIFY_TIME");
            AppMethodBeat.o(27221);
        }
    }


    public LectureBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but the session is also passed to the base class.
     */
    public LectureBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27219);
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so calling it
        // when the table already exists leaves the table unchanged instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because LECTURE_ID is UNIQUE, a plain insert of a second row with the same non-null
        // lectureId fails; SQLite still allows several rows whose LECTURE_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Lecture\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LECTURE_ID\" TEXT UNIQUE ," + // 1: lectureId
                "\"CREATE_USER_ID\" INTEGER," + // 2: createUserId
                "\"QUESTION_ID\" TEXT," + // 3: questionId
                "\"LECTURE_LENGTH\" INTEGER NOT NULL ," + // 4: lectureLength
                "\"LECTURE_URL\" TEXT," + // 5: lectureUrl
                "\"LECTURE_PATH\" TEXT," + // 6: lecturePath
                "\"PUBLIC_TYPE\" INTEGER NOT NULL ," + // 7: publicType
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"USER_NAME\" TEXT," + // 9: userName
                "\"HAVE_WATCH_NUM\" INTEGER NOT NULL ," + // 10: haveWatchNum
                "\"STUDENT_TOTAL_NUM\" INTEGER NOT NULL ," + // 11: studentTotalNum
                "\"DEFAULT_TYPE\" INTEGER NOT NULL ," + // 12: defaultType
                "\"DELETE_TYPE\" INTEGER NOT NULL ," + // 13: deleteType
                "\"TOTAL_PLAY_TIMES\" INTEGER NOT NULL ," + // 14: totalPlayTimes
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 15: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 16: schoolName
                "\"LECTURE_NAME\" TEXT," + // 17: lectureName
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 18: modifyTime
        AppMethodBeat.o(27219);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27223);
        // With ifExists false, dropping a table that does not exist raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Lecture\"";
        db.execSQL(sql);
        AppMethodBeat.o(27223);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LectureBean entity) {
        AppMethodBeat.i(27246);
        // Statements are reused between entities, and a null field skips its bind. Without
        // clearing, that slot would keep the previous entity's value; after clearing it is sent as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If id is null, parameter 1 stays NULL. On insert, SQLite then assigns a new rowid to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(2, lectureId);
        }
 
        Long createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindLong(3, createUserId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }
        // Primitive getters cannot return null, so these are bound with no check, which matches
        // the NOT NULL columns.
        stmt.bindLong(5, entity.getLectureLength());
 
        String lectureUrl = entity.getLectureUrl();
        if (lectureUrl != null) {
            stmt.bindString(6, lectureUrl);
        }
 
        String lecturePath = entity.getLecturePath();
        if (lecturePath != null) {
            stmt.bindString(7, lecturePath);
        }
        stmt.bindLong(8, entity.getPublicType());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        stmt.bindLong(11, entity.getHaveWatchNum());
        stmt.bindLong(12, entity.getStudentTotalNum());
        stmt.bindLong(13, entity.getDefaultType());
        stmt.bindLong(14, entity.getDeleteType());
        stmt.bindLong(15, entity.getTotalPlayTimes());
        stmt.bindLong(16, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(17, schoolName);
        }
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(18, lectureName);
        }
        // Position 19 holds modifyTime, column index 18. For example, lectureName (index 17) is
        // bound at position 18.
        stmt.bindLong(19, entity.getModifyTime());
        AppMethodBeat.o(27246);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LectureBean entity) {
        AppMethodBeat.i(27257);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(2, lectureId);
        }
 
        Long createUserId = entity.getCreateUserId();
        if (createUserId != null) {
            stmt.bindLong(3, createUserId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }
        stmt.bindLong(5, entity.getLectureLength());
 
        String lectureUrl = entity.getLectureUrl();
        if (lectureUrl != null) {
            stmt.bindString(6, lectureUrl);
        }
 
        String lecturePath = entity.getLecturePath();
        if (lecturePath != null) {
            stmt.bindString(7, lecturePath);
        }
        stmt.bindLong(8, entity.getPublicType());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        stmt.bindLong(11, entity.getHaveWatchNum());
        stmt.bindLong(12, entity.getStudentTotalNum());
        stmt.bindLong(13, entity.getDefaultType());
        stmt.bindLong(14, entity.getDeleteType());
        stmt.bindLong(15, entity.getTotalPlayTimes());
        stmt.bindLong(16, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(17, schoolName);
        }
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(18, lectureName);
        }
        stmt.bindLong(19, entity.getModifyTime());
        AppMethodBeat.o(27257);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27260);
        // The offset is where this entity's columns start in the cursor row, so the key is read at
        // offset plus 0 and is null when "_id" is NULL.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27260);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public LectureBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27263);
        // Creates an empty entity and fills it with the three-argument readEntity, so both
        // overloads read columns the same way.
        LectureBean entity = new LectureBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27263);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LectureBean entity, int offset) {
        // Each column is read at offset plus its Property index. With offset 0, lectureName comes
        // from column 17; with offset 5, it comes from column 22.
        AppMethodBeat.i(27281);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLectureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NOT NULL columns are read without an isNull check. Nullable columns are checked first,
        // so SQL NULL becomes Java null rather than 0 or an empty value.
        entity.setLectureLength(cursor.getInt(offset + 4));
        entity.setLectureUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLecturePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublicType(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHaveWatchNum(cursor.getInt(offset + 10));
        entity.setStudentTotalNum(cursor.getInt(offset + 11));
        entity.setDefaultType(cursor.getInt(offset + 12));
        entity.setDeleteType(cursor.getInt(offset + 13));
        entity.setTotalPlayTimes(cursor.getLong(offset + 14));
        entity.setSchoolId(cursor.getInt(offset + 15));
        entity.setSchoolName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLectureName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setModifyTime(cursor.getLong(offset + 18));
        AppMethodBeat.o(27281);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LectureBean entity, long rowId) {
        AppMethodBeat.i(27284);
        // Copies the rowid returned by the insert into the entity, so later updates and deletes of
        // this object can find its row. The same value is returned as the key.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27284);
        return key;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LectureBean entity) {
        AppMethodBeat.i(27287);
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27287);
            return id;
        } else {
            AppMethodBeat.o(27287);
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LectureBean entity) {
        AppMethodBeat.i(27291);
        // True once an id is set, for example after updateKeyAfterInsert, or after readEntity read
        // a non-null "_id".
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27291);
        return hasKey;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on LectureBean rows.
        return true;
    }
    
}

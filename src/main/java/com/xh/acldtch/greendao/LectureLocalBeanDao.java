/*
 * Maps LectureLocalBean objects to rows of the LectureLocal SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies an entity's fields
 * into the 13 parameters of a write statement, and readEntity copies a cursor row back into an
 * entity, both in the column order fixed by the Properties ordinals. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey read it back for
 * the base class's key handling. Each method body is bracketed by AppMethodBeat.i and
 * AppMethodBeat.o calls with one shared number, and each return path calls o.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.LectureLocalBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LectureLocal".
*/
public class LectureLocalBeanDao extends AbstractDao<LectureLocalBean, Long> {
    /**
     * The same table name is also written out in the SQL strings of createTable and dropTable, so
     * a rename has to change all three places.
     */
    public static final String TABLENAME = "LectureLocal";

    /**
     * Properties of entity LectureLocalBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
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
        public final static Property SchoolId;
        public final static Property SchoolName;
        public final static Property LectureName;

        static {
            // The ordinal given to each Property (0 to 12) is its column position: it matches the
            // column order in createTable and the cursor offset used in readEntity, and ordinal
            // plus one is the parameter index used in bindValues.
            AppMethodBeat.i(27234);
            // Only Id is marked as the primary key, and it maps to the column _id rather than an
            // upper-cased name like the others.
            Id = new Property(0, Long.class, "id", true, "_id");
            LectureId = new Property(1, String.class, "lectureId", false, "LECTURE_ID");
            CreateUserId = new Property(2, Long.class, "createUserId", false, "CREATE_USER_ID");
            QuestionId = new Property(3, String.class, "questionId", false, "QUESTION_ID");
            LectureLength = new Property(4, Integer.class, "lectureLength", false, "LECTURE_LENGTH");
            LectureUrl = new Property(5, String.class, "lectureUrl", false, "LECTURE_URL");
            LecturePath = new Property(6, String.class, "lecturePath", false, "LECTURE_PATH");
            PublicType = new Property(7, Integer.class, "publicType", false, "PUBLIC_TYPE");
            CreateTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
            UserName = new Property(9, String.class, "userName", false, "USER_NAME");
            SchoolId = new Property(10, Integer.class, "schoolId", false, "SCHOOL_ID");
            SchoolName = new Property(11, String.class, "schoolName", false, "SCHOOL_NAME");
            LectureName = new Property(12, String.class, "lectureName", false, "LECTURE_NAME");
            AppMethodBeat.o(27234);
        }
    }


    /**
     * Builds a DAO with no session; the second constructor also passes a DaoSession to the base
     * class.
     */
    public LectureLocalBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LectureLocalBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27240);
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose the _id when the bound id is NULL. UNIQUE on LECTURE_ID
        // makes a plain insert of a second row with the same non-null lectureId fail, though
        // several rows may hold a NULL lectureId. All other columns accept NULL, which matches the
        // null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"LectureLocal\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LECTURE_ID\" TEXT UNIQUE ," + // 1: lectureId
                "\"CREATE_USER_ID\" INTEGER," + // 2: createUserId
                "\"QUESTION_ID\" TEXT," + // 3: questionId
                "\"LECTURE_LENGTH\" INTEGER," + // 4: lectureLength
                "\"LECTURE_URL\" TEXT," + // 5: lectureUrl
                "\"LECTURE_PATH\" TEXT," + // 6: lecturePath
                "\"PUBLIC_TYPE\" INTEGER," + // 7: publicType
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"USER_NAME\" TEXT," + // 9: userName
                "\"SCHOOL_ID\" INTEGER," + // 10: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 11: schoolName
                "\"LECTURE_NAME\" TEXT);"); // 12: lectureName
        AppMethodBeat.o(27240);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27244);
        // With ifExists false, dropping a table that does not exist is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LectureLocal\"";
        db.execSQL(sql);
        AppMethodBeat.o(27244);
    }

    /**
     * Fills parameters 1 to 13 of a write statement, one per column in Properties order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LectureLocalBean entity) {
        AppMethodBeat.i(27249);
        // Clearing first makes every parameter start as NULL, so a field skipped below because it
        // is null is written as NULL and not as a value left bound from an earlier call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id.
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
 
        Integer lectureLength = entity.getLectureLength();
        if (lectureLength != null) {
            // Integer fields go through bindLong by widening; for example, a lectureLength of 90
            // binds as 90L into an INTEGER column.
            stmt.bindLong(5, lectureLength);
        }
 
        String lectureUrl = entity.getLectureUrl();
        if (lectureUrl != null) {
            stmt.bindString(6, lectureUrl);
        }
 
        String lecturePath = entity.getLecturePath();
        if (lecturePath != null) {
            stmt.bindString(7, lecturePath);
        }
 
        Integer publicType = entity.getPublicType();
        if (publicType != null) {
            stmt.bindLong(8, publicType);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
 
        Integer schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(11, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(12, schoolName);
        }
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(13, lectureName);
        }
        AppMethodBeat.o(27249);
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for a plain Android
     * SQLiteStatement. Both overloads must list the same columns and indexes, or writes made
     * through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LectureLocalBean entity) {
        AppMethodBeat.i(27266);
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
 
        Integer lectureLength = entity.getLectureLength();
        if (lectureLength != null) {
            stmt.bindLong(5, lectureLength);
        }
 
        String lectureUrl = entity.getLectureUrl();
        if (lectureUrl != null) {
            stmt.bindString(6, lectureUrl);
        }
 
        String lecturePath = entity.getLecturePath();
        if (lecturePath != null) {
            stmt.bindString(7, lecturePath);
        }
 
        Integer publicType = entity.getPublicType();
        if (publicType != null) {
            stmt.bindLong(8, publicType);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
 
        Integer schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(11, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(12, schoolName);
        }
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(13, lectureName);
        }
        AppMethodBeat.o(27266);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27269);
        int i;
        // The key is the first column of this entity's slice of the row, so readKey(c, 0) reads
        // _id, and a NULL there gives a null key.
        Long key = cursor.isNull(i = offset + 0) ? null : cursor.getLong(i);
        AppMethodBeat.o(27269);
        return key;
    }    
    @Override
    public LectureLocalBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it in place through the three-argument readEntity.
        AppMethodBeat.i(27271);
        LectureLocalBean entity = new LectureLocalBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27271);
        return entity;
    }
     
    /**
     * offset is the cursor index of this entity's first column, so table column i is read at
     * offset + i. For example, with offset 13 the id comes from column 13 and lectureName from
     * column 25. Each column is checked with isNull first, so nullable fields come back as null
     * rather than as a default number or string.
     */
    @Override
    public void readEntity(Cursor cursor, LectureLocalBean entity, int offset) {
        AppMethodBeat.i(27285);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLectureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLectureLength(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLectureUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLecturePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublicType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchoolId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSchoolName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLectureName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        AppMethodBeat.o(27285);
    }
    
    /**
     * Receives the row id that SQLite returned for the insert. Writing it into the entity keeps
     * the object's id equal to its row's _id, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LectureLocalBean entity, long rowId) {
        AppMethodBeat.i(27288);
        entity.setId(rowId);
        Long result = rowId;
        AppMethodBeat.o(27288);
        return result;
    }
    
    @Override
    public Long getKey(LectureLocalBean entity) {
        AppMethodBeat.i(27292);
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            Long result = entity.getId();
            AppMethodBeat.o(27292);
            return result;
        } else {
            AppMethodBeat.o(27292);
            return null;
        }
    }

    @Override
    public boolean hasKey(LectureLocalBean entity) {
        AppMethodBeat.i(27295);
        // True only once an id is present, either set by the caller or written by
        // updateKeyAfterInsert.
        boolean result = entity.getId() != null;
        AppMethodBeat.o(27295);
        return result;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps NewResult entities to rows of the NEW_RESULT SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods write an entity into a prepared
 * statement, and readEntity fills an entity back from a cursor. One column order is shared by the
 * Properties ordinals, the CREATE statement, the bind positions (ordinal plus one) and the cursor
 * offsets (ordinal plus offset), so a change to one must be made in all. The id column is the key,
 * and after an insert updateKeyAfterInsert copies SQLite's row id into the entity.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.NewResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_RESULT".
*/
public class NewResultDao extends AbstractDao<NewResult, Long> {

    public static final String TABLENAME = "NEW_RESULT";

    /**
     * Properties of entity NewResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored in the "_id" column; its type is Long
         * so it can be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentWorkId = new Property(1, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        public final static Property Score = new Property(4, long.class, "score", false, "SCORE");
        public final static Property Area = new Property(5, int.class, "area", false, "AREA");
        public final static Property StudentProof = new Property(6, int.class, "studentProof", false, "STUDENT_PROOF");
        public final static Property TeacherProof = new Property(7, int.class, "teacherProof", false, "TEACHER_PROOF");
        /**
         * Stored as an INTEGER column holding 1 for true and 0 for false.
         */
        public final static Property ShowImage = new Property(8, boolean.class, "showImage", false, "SHOW_IMAGE");
        public final static Property InputType = new Property(9, int.class, "inputType", false, "INPUT_TYPE");
        public final static Property TchCorrect = new Property(10, String.class, "tchCorrect", false, "TCH_CORRECT");
        public final static Property TchRevise = new Property(11, String.class, "tchRevise", false, "TCH_REVISE");
    }


    public NewResultDao(DaoConfig config) {
        super(config);
    }
    
    public NewResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so with ifNotExists true both
        // statements can run on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns, and String and Long fields to nullable ones.
        // The following unique index over STUDENT_WORK_ID, TOPIC_ID, NUM and AREA makes a second
        // insert with the same four values fail. Because SQLite treats NULLs as distinct in unique
        // indexes, rows with a null id string never conflict with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STUDENT_WORK_ID\" TEXT," + // 1: studentWorkId
                "\"TOPIC_ID\" TEXT," + // 2: topicId
                "\"NUM\" INTEGER NOT NULL ," + // 3: num
                "\"SCORE\" INTEGER NOT NULL ," + // 4: score
                "\"AREA\" INTEGER NOT NULL ," + // 5: area
                "\"STUDENT_PROOF\" INTEGER NOT NULL ," + // 6: studentProof
                "\"TEACHER_PROOF\" INTEGER NOT NULL ," + // 7: teacherProof
                "\"SHOW_IMAGE\" INTEGER NOT NULL ," + // 8: showImage
                "\"INPUT_TYPE\" INTEGER NOT NULL ," + // 9: inputType
                "\"TCH_CORRECT\" TEXT," + // 10: tchCorrect
                "\"TCH_REVISE\" TEXT);"); // 11: tchRevise
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEW_RESULT_STUDENT_WORK_ID_TOPIC_ID_NUM_AREA ON \"NEW_RESULT\"" +
                " (\"STUDENT_WORK_ID\" ASC,\"TOPIC_ID\" ASC,\"NUM\" ASC,\"AREA\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewResult entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes every skipped position NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so on insert AUTOINCREMENT assigns a new _id.
            stmt.bindLong(1, id);
        }
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(2, studentWorkId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getArea());
        stmt.bindLong(7, entity.getStudentProof());
        stmt.bindLong(8, entity.getTeacherProof());
        // For example, showImage true binds 1 and false binds 0; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(9, entity.getShowImage() ? 1L: 0L);
        stmt.bindLong(10, entity.getInputType());
 
        String tchCorrect = entity.getTchCorrect();
        if (tchCorrect != null) {
            stmt.bindString(11, tchCorrect);
        }
 
        String tchRevise = entity.getTchRevise();
        if (tchRevise != null) {
            stmt.bindString(12, tchRevise);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewResult entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(2, studentWorkId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getScore());
        stmt.bindLong(6, entity.getArea());
        stmt.bindLong(7, entity.getStudentProof());
        stmt.bindLong(8, entity.getTeacherProof());
        stmt.bindLong(9, entity.getShowImage() ? 1L: 0L);
        stmt.bindLong(10, entity.getInputType());
 
        String tchCorrect = entity.getTchCorrect();
        if (tchCorrect != null) {
            stmt.bindString(11, tchCorrect);
        }
 
        String tchRevise = entity.getTchRevise();
        if (tchRevise != null) {
            stmt.bindString(12, tchRevise);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0, the same place readEntity reads id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewResult readEntity(Cursor cursor, int offset) {
        NewResult entity = new NewResult();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewResult entity, int offset) {
        // The offset lets the entity's columns start anywhere in the row. For example, with offset
        // 3 the id is read from column 3 and tchRevise from column 14.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive columns are read without a null check because the schema declares them NOT
        // NULL.
        entity.setNum(cursor.getInt(offset + 3));
        entity.setScore(cursor.getLong(offset + 4));
        entity.setArea(cursor.getInt(offset + 5));
        entity.setStudentProof(cursor.getInt(offset + 6));
        entity.setTeacherProof(cursor.getInt(offset + 7));
        entity.setShowImage(cursor.getShort(offset + 8) != 0);
        entity.setInputType(cursor.getInt(offset + 9));
        entity.setTchCorrect(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTchRevise(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewResult entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, SQLite's row id is the new _id value, so the
        // entity and the row now share the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewResult entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewResult entity) {
        // A null id means the entity has not yet been given a row id by an insert. Unlike getKey,
        // this dereferences the entity directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update rows in place for entities that already have a key.
        return true;
    }
    
}

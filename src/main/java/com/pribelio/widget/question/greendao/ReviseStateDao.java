/*
 * Maps ReviseState objects to rows of the REVISE_STATE table through greenDAO's AbstractDao. The
 * table has no key column, so the key type is Void. createTable builds the table and a unique
 * index over student work id, question id and index. The two bindValues methods write an entity's
 * fields into statement parameters 1 to 3 in column order, and readEntity reads a cursor row back
 * by column offset. The key methods return null or false, so rows are told apart only by those
 * three column values.
 */
package com.pribelio.widget.question.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribelio.widget.question.bean.ReviseState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REVISE_STATE" (no primary key; one row per studentWorkId, questionId, index).
 */
public class ReviseStateDao extends AbstractDao<ReviseState, Void> {

    public static final String TABLENAME = "REVISE_STATE";

    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets used in readEntity; the bind positions are the
         * ordinal plus one.
         */
        public final static Property StudentWorkId = new Property(0, String.class, "studentWorkId", false, "STUDENT_WORK_ID");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
    }

    public ReviseStateDao(DaoConfig config) {
        super(config);
    }

    public ReviseStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so a call with ifNotExists true
        // can be repeated without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REVISE_STATE\" (" +
                "\"STUDENT_WORK_ID\" TEXT," +
                "\"QUESTION_ID\" TEXT," +
                "\"INDEX\" INTEGER NOT NULL);");
        // A second row with the same three values fails the unique constraint, but SQLite treats
        // NULLs as distinct, so rows with a null id never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_REVISE_STATE_KEY ON \"REVISE_STATE\" (\"STUDENT_WORK_ID\" ASC,\"QUESTION_ID\" ASC,\"INDEX\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVISE_STATE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReviseState entity) {
        // Null strings skip binding, so without clearing, a reused statement would keep the
        // previous entity's value in that slot.
        stmt.clearBindings();
        {
            String v = entity.getStudentWorkId();
            // A parameter left unbound is stored as NULL by SQLite.
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            // The index is a primitive and is always bound, which matches its NOT NULL column.
            int v = entity.getIndex();
            stmt.bindLong(3, v);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReviseState entity) {
        stmt.clearBindings();
        {
            String v = entity.getStudentWorkId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            int v = entity.getIndex();
            stmt.bindLong(3, v);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }

    @Override
    public ReviseState readEntity(Cursor cursor, int offset) {
        ReviseState entity = new ReviseState();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReviseState entity, int offset) {
        // The offset lets the same reader work when this entity's columns start later in a wider
        // cursor; the TEXT columns are nullable, so they are checked first.
        entity.setStudentWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check is needed because INDEX is declared NOT NULL.
        entity.setIndex(cursor.getInt(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(ReviseState entity, long rowId) {
        // The SQLite row id is dropped because the entity has no field to hold it.
        return null;
    }

    @Override
    public Void getKey(ReviseState entity) {
        return null;
    }

    @Override
    public boolean hasKey(ReviseState entity) {
        // No entity ever counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

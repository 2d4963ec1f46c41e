/*
 * Maps ChangeTopicsBean objects to the change_topics table, where a caller-supplied String id is
 * the primary key and a single long count is stored beside it. bindValues writes the id and count
 * in ordinal order, and readEntity and readKey read them back from a cursor offset. Because the
 * key is text, the SQLite row id returned on insert is not used as the key.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.ChangeTopicsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type String is the value of the ID column.
 */
public class ChangeTopicsBeanDao extends AbstractDao<ChangeTopicsBean, String> {

    public static final String TABLENAME = "change_topics";

    /**
     * Properties of entity ChangeTopicsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property GroupQuestionNum;

        static {
            AppMethodBeat.i(28227);
            Id = new Property(0, String.class, "id", true, "ID");
            // The long is stored in an INTEGER column and read back with getLong, so values past
            // the int range survive.
            GroupQuestionNum = new Property(1, long.class, "groupQuestionNum", false, "GROUP_QUESTION_NUM");
            AppMethodBeat.o(28227);
        }
    }


    public ChangeTopicsBeanDao(DaoConfig config) {
        super(config);
    }

    public ChangeTopicsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28319);
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"change_topics\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_QUESTION_NUM\" INTEGER NOT NULL );"); // 1: groupQuestionNum
        AppMethodBeat.o(28319);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28323);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"change_topics\"";
        db.execSQL(sql);
        AppMethodBeat.o(28323);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChangeTopicsBean entity) {
        AppMethodBeat.i(28328);
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so the insert is rejected by the NOT NULL primary key. The
        // caller must set the id first.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getGroupQuestionNum());
        AppMethodBeat.o(28328);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChangeTopicsBean entity) {
        AppMethodBeat.i(28333);
        stmt.clearBindings();

        // This mirrors the DatabaseStatement overload for the platform statement.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getGroupQuestionNum());
        AppMethodBeat.o(28333);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28340);
        // A NULL ID column gives a null key; otherwise the string is returned.
        String cursorString = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        AppMethodBeat.o(28340);
        return cursorString;
    }

    @Override
    public ChangeTopicsBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28343);
        ChangeTopicsBean entity = new ChangeTopicsBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28343);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChangeTopicsBean entity, int offset) {
        AppMethodBeat.i(28348);
        // The id uses the same isNull guard as readKey, so both methods agree on a missing id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupQuestionNum(cursor.getLong(offset + 1));
        AppMethodBeat.o(28348);
    }

    @Override
    protected final String updateKeyAfterInsert(ChangeTopicsBean entity, long rowId) {
        AppMethodBeat.i(28353);
        String id = entity.getId();
        AppMethodBeat.o(28353);
        return id;
    }

    @Override
    public String getKey(ChangeTopicsBean entity) {
        AppMethodBeat.i(28357);
        if (entity != null) {
            String id = entity.getId();
            AppMethodBeat.o(28357);
            return id;
        } else {
            AppMethodBeat.o(28357);
            return null;
        }
    }

    @Override
    public boolean hasKey(ChangeTopicsBean entity) {
        AppMethodBeat.i(28362);
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28362);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

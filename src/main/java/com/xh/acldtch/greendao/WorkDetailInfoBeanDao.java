/*
 * Maps WorkDetailInfoBean objects to the work_detail_info_data SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long _id. createTable builds the table plus a unique
 * index over WORK_ID, CLASS_ID and DATA_TYPE, so at most one row may exist for each combination of
 * those three values. bindValues writes entity fields into statement parameters, readEntity fills
 * entities from cursor rows, and updateKeyAfterInsert copies the new row id back into an inserted
 * entity. Property ordinals, column order, bind indices and cursor offsets must stay aligned.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.work.bean.WorkDetailInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkDetailInfoBeanDao extends AbstractDao<WorkDetailInfoBean, Long> {

    public static final String TABLENAME = "work_detail_info_data";

    /**
     * Ordinals 0 to 4 match the table's column order and the cursor offsets used below; Id is the
     * only primary key and maps to the _id column.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property WorkId;
        public final static Property ClassId;
        public final static Property DataType;
        public final static Property JsonContent;

        static {
            AppMethodBeat.i(28746);
            Id = new Property(0, Long.class, "id", true, "_id");
            WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
            // ClassId and DataType are primitives backed by NOT NULL columns, while Id is a boxed
            // Long so a new entity can carry no id before it is inserted.
            ClassId = new Property(2, long.class, "classId", false, "CLASS_ID");
            DataType = new Property(3, int.class, "dataType", false, "DATA_TYPE");
            JsonContent = new Property(4, String.class, "jsonContent", false, "JSON_CONTENT");
            AppMethodBeat.o(28746);
        }
    }


    public WorkDetailInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WorkDetailInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28622);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The INTEGER PRIMARY KEY _id column is SQLite's rowid, and AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again. The unique index that follows rejects an
        // insert whose WORK_ID, CLASS_ID and DATA_TYPE all equal an existing row's, and the same
        // IF NOT EXISTS prefix guards the index when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"work_detail_info_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_ID\" TEXT NOT NULL ," + // 1: workId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 2: classId
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 3: dataType
                "\"JSON_CONTENT\" TEXT);"); // 4: jsonContent
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_work_detail_info_data_WORK_ID_CLASS_ID_DATA_TYPE" +
                " ON \"work_detail_info_data\"" +
                " (\"WORK_ID\" ASC,\"CLASS_ID\" ASC,\"DATA_TYPE\" ASC);");
        AppMethodBeat.o(28622);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28628);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"work_detail_info_data\"";
        db.execSQL(sql);
        AppMethodBeat.o(28628);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkDetailInfoBean entity) {
        AppMethodBeat.i(28637);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // workId, classId and dataType are bound without null checks, matching their NOT NULL
        // columns.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getDataType());
 
        String jsonContent = entity.getJsonContent();
        if (jsonContent != null) {
            stmt.bindString(5, jsonContent);
        }
        AppMethodBeat.o(28637);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkDetailInfoBean entity) {
        AppMethodBeat.i(28645);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getDataType());
 
        String jsonContent = entity.getJsonContent();
        if (jsonContent != null) {
            stmt.bindString(5, jsonContent);
        }
        AppMethodBeat.o(28645);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28650);
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28650);
        return key;
    }    

    @Override
    public WorkDetailInfoBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28654);
        WorkDetailInfoBean bean = new WorkDetailInfoBean();
        readEntity(cursor, bean, offset);
        AppMethodBeat.o(28654);
        return  bean;
    }
    @Override
    public void readEntity(Cursor cursor, WorkDetailInfoBean entity, int offset) {
        AppMethodBeat.i(28660);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setClassId(cursor.getLong(offset + 2));
        entity.setDataType(cursor.getInt(offset + 3));
        entity.setJsonContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        AppMethodBeat.o(28660);
    }
     
    @Override
    protected final Long updateKeyAfterInsert(WorkDetailInfoBean entity, long rowId) {
        AppMethodBeat.i(28665);
        entity.setId(rowId);
        Long id = rowId;
        AppMethodBeat.o(28665);
        return id;
    }
    @Override
    public Long getKey(WorkDetailInfoBean entity) {
        AppMethodBeat.i(28668);
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(28668);
            return id;
        } else {
            AppMethodBeat.o(28668);
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkDetailInfoBean entity) {
        AppMethodBeat.i(28671);
        boolean hasKey  = entity.getId() != null;
        AppMethodBeat.o(28671);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

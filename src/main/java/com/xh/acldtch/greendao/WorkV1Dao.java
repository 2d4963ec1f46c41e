/*
 * Stores WorkV1 entities in the Work_V1 table through greenDAO's AbstractDao, keyed by a text work
 * id that the caller sets. There are four nullable text columns, three non-null integer columns
 * and a STATICS text column. bindValues writes them and readEntity reads them back in the same
 * fixed order, ordinals 0 to 7. The WorkQuestionStatistic list is the one value that is not a
 * plain column: the staticsConverter field turns it into a single string on write and back into a
 * list on read. An insert leaves the key unchanged, since the work id is not the SQLite row id.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.bean.WorkQuestionStatisticListToStringConvert;
import java.util.List;
import com.xh.acldtch.module.work.bean.WorkQuestionStatistic;

/**
 * DAO for table "Work_V1".
*/
public class WorkV1Dao extends AbstractDao<WorkV1, String> {

    public static final String TABLENAME = "Work_V1";

    /**
     * One converter instance per DAO, used by both bindValues overloads and by readEntity, so
     * writing and reading the list go through the same conversion.
     */
    private final WorkQuestionStatisticListToStringConvert staticsConverter = new WorkQuestionStatisticListToStringConvert();

    /**
     * Properties of entity WorkV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals are also column positions: ordinal n is bound at statement index n + 1
         * and read at cursor offset + n.
         */
        public final static Property WorkId = new Property(0, String.class, "workId", true, "WORK_ID");
        public final static Property HeadnoteUrl = new Property(1, String.class, "headnoteUrl", false, "HEADNOTE_URL");
        public final static Property HeadnotePath = new Property(2, String.class, "headnotePath", false, "HEADNOTE_PATH");
        public final static Property DataPackUrl = new Property(3, String.class, "dataPackUrl", false, "DATA_PACK_URL");
        /**
         * The three long properties are primitives, so their columns are NOT NULL and are bound
         * and read without null checks.
         */
        public final static Property CorrectUpdateTime = new Property(4, long.class, "correctUpdateTime", false, "CORRECT_UPDATE_TIME");
        public final static Property NoCorrectUpdateTime = new Property(5, long.class, "noCorrectUpdateTime", false, "NO_CORRECT_UPDATE_TIME");
        public final static Property LastUserId = new Property(6, long.class, "lastUserId", false, "LAST_USER_ID");
        /**
         * Typed String because the column holds the converted text, while the entity's getter and
         * setter deal in a List.
         */
        public final static Property Statics = new Property(7, String.class, "statics", false, "STATICS");
    }


    public WorkV1Dao(DaoConfig config) {
        super(config);
    }
    
    public WorkV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties ordinals 0 to 7, which is the order bindValues
        // and readEntity use by position.
        db.execSQL("CREATE TABLE " + constraint + "\"Work_V1\" (" + //
                "\"WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: workId
                "\"HEADNOTE_URL\" TEXT ," + // 1: headnoteUrl
                "\"HEADNOTE_PATH\" TEXT ," + // 2: headnotePath
                "\"DATA_PACK_URL\" TEXT ," + // 3: dataPackUrl
                "\"CORRECT_UPDATE_TIME\" INTEGER NOT NULL ," + // 4: correctUpdateTime
                "\"NO_CORRECT_UPDATE_TIME\" INTEGER NOT NULL ," + // 5: noCorrectUpdateTime
                "\"LAST_USER_ID\" INTEGER NOT NULL ," + // 6: lastUserId
                "\"STATICS\" TEXT );"); // 7: statics
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Work_V1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkV1 entity) {
        // Cleared so that each null field skipped below is stored as SQL NULL instead of a value
        // still bound for an earlier entity.
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
 
        String headnoteUrl = entity.getHeadnoteUrl();
        if (headnoteUrl != null) {
            stmt.bindString(2, headnoteUrl);
        }
 
        String headnotePath = entity.getHeadnotePath();
        if (headnotePath != null) {
            stmt.bindString(3, headnotePath);
        }
 
        String dataPackUrl = entity.getDataPackUrl();
        if (dataPackUrl != null) {
            stmt.bindString(4, dataPackUrl);
        }
        // Indexes 5 to 7 take the primitive long columns and are bound every time; a
        // correctUpdateTime of 0, for example, is stored as 0, not NULL.
        stmt.bindLong(5, entity.getCorrectUpdateTime());
        stmt.bindLong(6, entity.getNoCorrectUpdateTime());
        stmt.bindLong(7, entity.getLastUserId());
 
        // A null list leaves index 8 unbound, so it is stored as NULL; any non-null list, even an
        // empty one, is stored as the string the converter returns for it.
        List<WorkQuestionStatistic> statics = entity.getStatics();
        if (statics != null) {
            stmt.bindString(8, staticsConverter.convertToDatabaseValue(statics));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkV1 entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; a
        // column change must be made in both.
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
 
        String headnoteUrl = entity.getHeadnoteUrl();
        if (headnoteUrl != null) {
            stmt.bindString(2, headnoteUrl);
        }
 
        String headnotePath = entity.getHeadnotePath();
        if (headnotePath != null) {
            stmt.bindString(3, headnotePath);
        }
 
        String dataPackUrl = entity.getDataPackUrl();
        if (dataPackUrl != null) {
            stmt.bindString(4, dataPackUrl);
        }
        stmt.bindLong(5, entity.getCorrectUpdateTime());
        stmt.bindLong(6, entity.getNoCorrectUpdateTime());
        stmt.bindLong(7, entity.getLastUserId());
 
        List<WorkQuestionStatistic> statics = entity.getStatics();
        if (statics != null) {
            stmt.bindString(8, staticsConverter.convertToDatabaseValue(statics));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key text from the first column of this entity's part of the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WorkV1 readEntity(Cursor cursor, int offset) {
        WorkV1 entity = new WorkV1();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkV1 entity, int offset) {
        // Each read uses offset + ordinal, so with offset 0 the workId comes from column 0 and the
        // statics from column 7.
        entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeadnoteUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadnotePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataPackUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The long columns are read with getLong directly, since the schema makes them NOT NULL.
        entity.setCorrectUpdateTime(cursor.getLong(offset + 4));
        entity.setNoCorrectUpdateTime(cursor.getLong(offset + 5));
        entity.setLastUserId(cursor.getLong(offset + 6));
        // NULL in the STATICS column gives a null list; only non-null text is passed to the
        // converter's convertToEntityProperty.
        entity.setStatics(cursor.isNull(offset + 7) ? null : staticsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(WorkV1 entity, long rowId) {
        // The SQLite row id is not used, because the work id is already the key, so it is returned
        // unchanged.
        return entity.getWorkId();
    }
    
    @Override
    public String getKey(WorkV1 entity) {
        if(entity != null) {
            return entity.getWorkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkV1 entity) {
        return entity.getWorkId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps WorkKeyVersionTagBean objects to the work_key_version_tag SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when saving and loading rows. Rows are keyed by a Long _id
 * that SQLite generates on insert, and updateKeyAfterInsert copies that id back into the entity.
 * The Properties ordinals, the createTable column order, the bind positions minus one and the
 * cursor offsets share one order and must change together. The unique index allows each WORK_KEY
 * and VERSION_TAG pair in at most one row.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.work.v4.bean.WorkKeyVersionTagBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkKeyVersionTagBeanDao extends AbstractDao<WorkKeyVersionTagBean, Long> {

    public static final String TABLENAME = "work_key_version_tag";

    /**
     * Properties of entity WorkKeyVersionTagBean.<br/>
     */
    public static class Properties {
        /**
         * Id maps to the _id column and is the sole primary key, so the DAO's key type is Long.
         */
        public final static Property Id;
        public final static Property WorkKey;
        public final static Property VersionTag;
        public final static Property WorkId;

        static {
            AppMethodBeat.i(28766);
            Id = new Property(0, Long.class, "id", true, "_id");
            WorkKey = new Property(1, String.class, "workKey", false, "WORK_KEY");
            VersionTag = new Property(2, String.class, "versionTag", false, "VERSION_TAG");
            WorkId = new Property(3, String.class, "workId", false, "WORK_ID");
            AppMethodBeat.o(28766);
        }
    };


    public WorkKeyVersionTagBeanDao(DaoConfig config) {
        super(config);
    }

    public WorkKeyVersionTagBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28739);
        // IF NOT EXISTS covers the table and both indexes, so calling with true on an existing
        // schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign the id when none is bound.
        // Inserting a second row with an existing WORK_KEY and VERSION_TAG pair fails on the
        // unique index, while the plain WORK_ID index allows duplicates and NULLs and speeds
        // queries filtered on WORK_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"work_key_version_tag\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_KEY\" TEXT NOT NULL ," + // 1: workKey
                "\"VERSION_TAG\" TEXT NOT NULL ," + // 2: versionTag
                "\"WORK_ID\" TEXT);"); // 3: workId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_work_key_version_tag_WORK_KEY_VERSION_TAG " +
                "ON \"work_key_version_tag\"" +
                " (\"WORK_KEY\" ASC,\"VERSION_TAG\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_work_key_version_tag_WORK_ID " +
                "ON \"work_key_version_tag\"" +
                " (\"WORK_ID\" ASC);");
        AppMethodBeat.o(28739);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28747);
        // With ifExists false, dropping a table that does not exist makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"work_key_version_tag\"";
        db.execSQL(sql);
        AppMethodBeat.o(28747);
    }

    protected final void bindValues(DatabaseStatement stmt, WorkKeyVersionTagBean entity) {
        AppMethodBeat.i(28754);
        // Clearing the bindings lets a null id stay NULL at position 1, so SQLite generates the
        // id; a null workId likewise stores NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // WORK_KEY and VERSION_TAG are bound without null checks, so both must be non-null, as
        // their NOT NULL columns require.
        stmt.bindString(2, entity.getWorkKey());
        stmt.bindString(3, entity.getVersionTag());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(4, workId);
        }
        AppMethodBeat.o(28754);
    }

    /**
     * This variant mirrors the DatabaseStatement variant for the platform SQLiteStatement; keep
     * both in step.
     */
    protected final void bindValues(SQLiteStatement stmt, WorkKeyVersionTagBean entity) {
        AppMethodBeat.i(28761);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getWorkKey());
        stmt.bindString(3, entity.getVersionTag());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(4, workId);
        }
        AppMethodBeat.o(28761);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28802);
        Long key = readTypedKey(cursor, offset);
        AppMethodBeat.o(28802);
        return key;
    }

    public Long readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28764);
        // A NULL _id at offset + 0 gives a null key rather than 0.
        Long key = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        AppMethodBeat.o(28764);
        return key;
    }

    @Override
    public WorkKeyVersionTagBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28804);
        WorkKeyVersionTagBean typedEntity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(28804);
        return typedEntity;
    }

    public WorkKeyVersionTagBean readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28769);
        WorkKeyVersionTagBean workKeyVersionTagBean = new WorkKeyVersionTagBean();
        readEntity(cursor, workKeyVersionTagBean, offset);
        AppMethodBeat.o(28769);
        return workKeyVersionTagBean;
    }

    /**
     * offset is this entity's first column in the row. With offset 0, workId comes from column 3
     * and is null when that column is NULL.
     */
    public void readEntity(Cursor cursor, WorkKeyVersionTagBean entity, int offset) {
        AppMethodBeat.i(28774);
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setWorkKey(cursor.getString(offset + 1));
        entity.setVersionTag(cursor.getString(offset + 2));
        entity.setWorkId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        AppMethodBeat.o(28774);
    }

    /**
     * rowId is the value SQLite returned for the insert, and because _id aliases the rowid,
     * storing it on the entity keeps the object matched to its row. Example: the first insert into
     * an empty table yields rowId 1, so getId() then returns 1.
     */
    protected final Long updateKeyAfterInsert(WorkKeyVersionTagBean entity, long rowId) {
        AppMethodBeat.i(28778);
        entity.setId(rowId);
        Long key = Long.valueOf(rowId);
        AppMethodBeat.o(28778);
        return key;
    }

    /**
     * A null entity yields null instead of throwing.
     */
    public Long getKey(WorkKeyVersionTagBean entity) {
        AppMethodBeat.i(28783);
        Long id = entity != null ? entity.getId() : null;
        AppMethodBeat.o(28783);
        return id;
    }

    /**
     * entity must be non-null; a false result means the bean has no id yet.
     */
    public boolean hasKey(WorkKeyVersionTagBean entity) {
        AppMethodBeat.i(28788);
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28788);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

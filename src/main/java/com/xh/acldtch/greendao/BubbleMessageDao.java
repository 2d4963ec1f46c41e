/*
 * Maps BubbleMessage objects to the bubble_message SQLite table for greenDAO's AbstractDao, which
 * calls the hooks here to build entities from cursors, bind them into insert and update
 * statements, and track their keys. The key is a nullable Long id stored in an AUTOINCREMENT _id
 * column. A new entity can therefore be inserted without an id and receive the generated row id
 * afterwards through updateKeyAfterInsert. Field ordinals in Properties, column order in
 * createTable, bind positions in bindValues and cursor offsets in readEntity all follow the same
 * ten-column order.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.BubbleMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bubble_message"
*/
public class BubbleMessageDao extends AbstractDao<BubbleMessage, Long> {

    public static final String TABLENAME = "bubble_message";

    /**
     * Ordinals 0 to 9 equal the cursor offsets in readEntity, and each bind position is the
     * ordinal plus one. For example, TeacherName (ordinal 3) is bound at position 4.
     */
    public static class Properties{
        public final static Property Id;
        public final static Property CatalogId;
        public final static Property TeacherId;
        public final static Property TeacherName;
        public final static Property Avatar;
        public final static Property SchoolName;
        public final static Property SchoolId;
        public final static Property OperateType;
        public final static Property SystemCatalogId;
        public final static Property BookId;

        static {
            AppMethodBeat.i(28222);
            Id = new Property(0, Long.class, "id", true, "_id");
            CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
            TeacherId = new Property(2, long.class, "teacherId", false, "TEACHER_ID");
            TeacherName = new Property(3, String.class, "teacherName", false, "TEACHER_NAME");
            Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
            SchoolName = new Property(5, String.class, "schoolName", false, "SCHOOL_NAME");
            SchoolId = new Property(6, int.class, "schoolId", false, "SCHOOL_ID");
            OperateType = new Property(7, int.class, "operateType", false, "OPERATE_TYPE");
            SystemCatalogId = new Property(8, String.class, "systemCatalogId", false, "SYSTEM_CATALOG_ID");
            BookId = new Property(9, String.class, "bookId", false, "BOOK_ID");
            AppMethodBeat.o(28222);
        }
    }


    @Override
    public BubbleMessage readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28220);
        BubbleMessage entity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(28220);
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28217);
        Long key = readTypedKey(cursor, offset);
        AppMethodBeat.o(28217);
        return key;
    }

    public BubbleMessageDao(DaoConfig config) {
        super(config);
    }

    public BubbleMessageDao(DaoConfig config, DaoSession daoSession ) {
        super(config, daoSession);
    }

    /** Creates the underlying data store artifacts, e.g. tables and indexes. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28129);
        // The same constraint text is used for both the table and the index, so IF NOT EXISTS
        // applies to both statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before in this table, so
        // ids of deleted rows are not reused. The unique index created right after rejects a
        // second row with the same CATALOG_ID, TEACHER_ID and OPERATE_TYPE. Only the combination
        // must be unique, so one teacher can have several rows for a catalog with different
        // operation types.
        db.execSQL("CREATE TABLE " + constraint + "\"bubble_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATALOG_ID\" TEXT NOT NULL ," + // 1: catalogId
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 2: teacherId
                "\"TEACHER_NAME\" TEXT NOT NULL ," + // 3: teacherName
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"SCHOOL_NAME\" TEXT NOT NULL ," + // 5: schoolName
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 6: schoolId
                "\"OPERATE_TYPE\" INTEGER NOT NULL ," + // 7: operateType
                "\"SYSTEM_CATALOG_ID\" TEXT," + // 8: systemCatalogId
                "\"BOOK_ID\" TEXT);"); // 9: bookId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_bubble_message_CATALOG_ID_TEACHER_ID_OPERATE_TYPE " +
                "ON \"bubble_message\"" +
                " (\"CATALOG_ID\" ASC,\"TEACHER_ID\" ASC,\"OPERATE_TYPE\" ASC);");
        AppMethodBeat.o(28129);
    }

    /** Drops the underlying data store artifacts, e.g. tables and indexes. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28132);
        // Only the table is named, but SQLite drops a table's indexes along with it, so the unique
        // index goes too.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bubble_message\"";
        db.execSQL(sql);
        AppMethodBeat.o(28132);
    }

    protected final void bindValues(DatabaseStatement stmt, BubbleMessage entity) {
        AppMethodBeat.i(28140);
        // Clearing resets all ten parameters to NULL, which is how the optional fields skipped
        // below end up stored as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert passes NULL for _id and SQLite generates the
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // catalogId, teacherName and schoolName are bound without null checks, matching their NOT
        // NULL columns. Android's bindString rejects a null argument with
        // IllegalArgumentException, so these fields must be set before the entity is inserted or
        // updated.
        stmt.bindString(2, entity.getCatalogId());
        stmt.bindLong(3, entity.getTeacherId());
        stmt.bindString(4, entity.getTeacherName());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        stmt.bindString(6, entity.getSchoolName());
        stmt.bindLong(7, entity.getSchoolId());
        stmt.bindLong(8, entity.getOperateType());
 
        String systemCatalogId = entity.getSystemCatalogId();
        if (systemCatalogId != null) {
            stmt.bindString(9, systemCatalogId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        AppMethodBeat.o(28140);
    }

    /**
     * Mirrors the DatabaseStatement overload for the plain Android statement; any column change
     * must be made in both.
     */
    protected final void bindValues(SQLiteStatement stmt, BubbleMessage entity) {
        AppMethodBeat.i(28149);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCatalogId());
        stmt.bindLong(3, entity.getTeacherId());
        stmt.bindString(4, entity.getTeacherName());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        stmt.bindString(6, entity.getSchoolName());
        stmt.bindLong(7, entity.getSchoolId());
        stmt.bindLong(8, entity.getOperateType());
 
        String systemCatalogId = entity.getSystemCatalogId();
        if (systemCatalogId != null) {
            stmt.bindString(9, systemCatalogId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        AppMethodBeat.o(28149);
    }

    public Long readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28152);
        // getLong returns 0 for a NULL column, so the check keeps a missing key distinct from an
        // id of 0.
        Long key = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        AppMethodBeat.o(28152);
        return key;
    }    

    public BubbleMessage readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28156);
        BubbleMessage entity = new BubbleMessage();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28156);
        return entity;
    }
     
    public void readEntity(Cursor cursor, BubbleMessage entity, int offset) {
        AppMethodBeat.i(28170);
        // For offset 0, columns 0 to 9 fill id through bookId in Properties order. The four
        // nullable columns (id, avatar, systemCatalogId and bookId) are null-checked, while the
        // NOT NULL text columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setCatalogId(cursor.getString(offset + 1));
        entity.setTeacherId(cursor.getLong(offset + 2));
        entity.setTeacherName(cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchoolName(cursor.getString(offset + 5));
        entity.setSchoolId(cursor.getInt(offset + 6));
        entity.setOperateType(cursor.getInt(offset + 7));
        entity.setSystemCatalogId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBookId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        AppMethodBeat.o(28170);
     }
    
    protected final Long updateKeyAfterInsert(BubbleMessage entity, long rowId) {
        AppMethodBeat.i(28174);
        // The row id from the insert becomes the entity's id. A bean inserted with a null id that
        // SQLite stores as row 42, for example, afterwards holds id 42.
        entity.setId(rowId);
        AppMethodBeat.o(28174);
        return rowId;
    }
    
    public Long getKey(BubbleMessage entity) {
        AppMethodBeat.i(28178);
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(28178);
            return id;
        } else {
            AppMethodBeat.o(28178);
            return null;
        }
    }

    public boolean hasKey(BubbleMessage entity) {
        AppMethodBeat.i(28186);
        // An id counts as assigned whenever it is non-null. Unlike getKey, this method expects a
        // non-null entity.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28186);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps GradeTextBookVersionBean objects to rows of the GradeTextBookVersion SQLite table through
 * greenDAO's AbstractDao, which calls the bind and read methods here when it inserts, updates and
 * loads entities. Column positions come from the Properties ordinals 0 to 4: bindValues uses
 * ordinal plus one as the parameter index, and readEntity uses offset plus ordinal as the cursor
 * index. SQLite assigns the long _id key on insert, and updateKeyAfterInsert copies it back into
 * the entity. Each method brackets its work with AppMethodBeat.i and AppMethodBeat.o calls that
 * use one matching id.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.GradeTextBookVersionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GradeTextBookVersion".
*/
public class GradeTextBookVersionBeanDao extends AbstractDao<GradeTextBookVersionBean, Long> {

    public static final String TABLENAME = "GradeTextBookVersion";

    /**
     * Properties of entity GradeTextBookVersionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property BookId;
        public final static Property GradeId;
        public final static Property TextBookVersion;
        public final static Property SubjectId;

        static {
            // The ordinals must stay in the same order as the CREATE TABLE columns, because
            // bindValues and readEntity address columns only by that position.
            AppMethodBeat.i(28233);
            // Only Id is flagged as the primary key (fourth argument true), and it maps to "_id"
            // rather than an upper-case column name.
            Id = new Property(0, Long.class, "id", true, "_id");
            BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
            GradeId = new Property(2, int.class, "gradeId", false, "GRADE_ID");
            TextBookVersion = new Property(3, int.class, "textBookVersion", false, "TEXT_BOOK_VERSION");
            SubjectId = new Property(4, int.class, "subjectId", false, "SUBJECT_ID");
            AppMethodBeat.o(28233);
        }
    }


    public GradeTextBookVersionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GradeTextBookVersionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28414);
        // With ifNotExists true, both the table and its unique index get IF NOT EXISTS, so running
        // this on an existing schema changes nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index built next covers BOOK_ID, GRADE_ID, TEXT_BOOK_VERSION and SUBJECT_ID,
        // so a second row with the same four values fails to insert; SQLite treats NULLs as
        // distinct in a unique index, so rows with a null BOOK_ID never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"GradeTextBookVersion\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 2: gradeId
                "\"TEXT_BOOK_VERSION\" INTEGER NOT NULL ," + // 3: textBookVersion
                "\"SUBJECT_ID\" INTEGER NOT NULL );"); // 4: subjectId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GradeTextBookVersion_BOOK_ID_GRADE_ID_TEXT_BOOK_VERSION_SUBJECT_ID " +
                "ON \"GradeTextBookVersion\"" +
                " (\"BOOK_ID\" ASC,\"GRADE_ID\" ASC,\"TEXT_BOOK_VERSION\" ASC,\"SUBJECT_ID\" ASC);");
        AppMethodBeat.o(28414);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28420);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GradeTextBookVersion\"";
        db.execSQL(sql);
        AppMethodBeat.o(28420);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeTextBookVersionBean entity) {
        AppMethodBeat.i(28424);
        // The statement is reused, so old values are cleared first; a null id or bookId then stays
        // unbound and is stored as NULL, and a NULL id lets SQLite pick the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // The three int fields are bound without a null check, which matches their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getGradeId());
        stmt.bindLong(4, entity.getTextBookVersion());
        stmt.bindLong(5, entity.getSubjectId());
        AppMethodBeat.o(28424);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeTextBookVersionBean entity) {
        // Binds exactly as the DatabaseStatement overload does, for the SQLiteStatement path; a
        // column change must be made in both.
        AppMethodBeat.i(28429);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getGradeId());
        stmt.bindLong(4, entity.getTextBookVersion());
        stmt.bindLong(5, entity.getSubjectId());
        AppMethodBeat.o(28429);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28436);
        // offset is the cursor index of this entity's first column, so offset + 0 is _id, and a
        // NULL there gives a null key.
        Long value=cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28436);
        return value;
    }    

    /** @inheritdoc */
    @Override
    public GradeTextBookVersionBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28441);
        GradeTextBookVersionBean entity = new GradeTextBookVersionBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28441);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GradeTextBookVersionBean entity, int offset) {
        AppMethodBeat.i(28446);
        // Reads columns in Properties order from offset; for example, with offset 5 the bookId
        // comes from cursor column 6. The int columns skip the isNull check because the table
        // declares them NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGradeId(cursor.getInt(offset + 2));
        entity.setTextBookVersion(cursor.getInt(offset + 3));
        entity.setSubjectId(cursor.getInt(offset + 4));
        AppMethodBeat.o(28446);
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GradeTextBookVersionBean entity, long rowId) {
        AppMethodBeat.i(28448);
        // For an INTEGER PRIMARY KEY column, the rowId SQLite returns is the key itself, so it
        // becomes the entity's id.
        entity.setId(rowId);
        AppMethodBeat.o(28448);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GradeTextBookVersionBean entity) {
        AppMethodBeat.i(28453);
        // A null entity yields a null key instead of an exception; hasKey below has no such guard.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(28453);
            return id;
        } else {
            AppMethodBeat.o(28453);
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GradeTextBookVersionBean entity) {
        AppMethodBeat.i(28456);
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28456);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

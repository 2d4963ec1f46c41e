/*
 * Maps HandwritingBean objects to the HANDWRITING_BEAN table through greenDAO, keyed by an
 * auto-assigned _id. A unique index allows one row per work key, question, blank index, area and
 * handwriting type. The two bindValues overloads copy 17 entity fields into statement parameters 1
 * to 17, and readEntity copies cursor columns offset to offset+16 back in the same order, all
 * following the Properties ordinals. Every field is a plain string or number, so the only
 * conversion is int-to-long widening. After an insert, updateKeyAfterInsert gives the entity its
 * new row id.
 */
package com.pribelio.widget.question.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribelio.widget.question.bean.HandwritingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HANDWRITING_BEAN".
 */
public class HandwritingBeanDao extends AbstractDao<HandwritingBean, Long> {

    public static final String TABLENAME = "HANDWRITING_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 16 fix each field's cursor column relative to offset, and ordinal plus one
         * is its bind parameter. Inserting a property means shifting every later index in
         * bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkKey = new Property(1, String.class, "workKey", false, "WORK_KEY");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        public final static Property EmptyIndex = new Property(3, int.class, "emptyIndex", false, "EMPTY_INDEX");
        public final static Property Area = new Property(4, int.class, "area", false, "AREA");
        /**
         * Part of the unique key, so one blank and area may hold several rows as long as each has
         * a different handwriting type.
         */
        public final static Property HandwritingType = new Property(5, int.class, "handwritingType", false, "HANDWRITING_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property ModifyTime = new Property(7, long.class, "modifyTime", false, "MODIFY_TIME");
        /**
         * Integer rather than int, so a missing content type is stored as NULL and read back as
         * null instead of 0.
         */
        public final static Property ContentType = new Property(8, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ContentUrl = new Property(9, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property HandwritingBgUrl = new Property(10, String.class, "handwritingBgUrl", false, "HANDWRITING_BG_URL");
        public final static Property ContentWidth = new Property(11, Integer.class, "contentWidth", false, "CONTENT_WIDTH");
        public final static Property ContentHeight = new Property(12, Integer.class, "contentHeight", false, "CONTENT_HEIGHT");
        public final static Property VersionTag = new Property(13, String.class, "versionTag", false, "VERSION_TAG");
        public final static Property UserId = new Property(14, String.class, "userId", false, "USER_ID");
        public final static Property WorkId = new Property(15, String.class, "workId", false, "WORK_ID");
        /**
         * Stored as plain text; unlike the JSON field in EmptyDataBeanDao, nothing in this DAO
         * parses it.
         */
        public final static Property OcrResult = new Property(16, String.class, "ocrResult", false, "OCR_RESULT");
    }

    public HandwritingBeanDao(DaoConfig config) {
        super(config);
    }

    public HandwritingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HANDWRITING_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"WORK_KEY\" TEXT," +
                "\"QUESTION_ID\" TEXT," +
                "\"EMPTY_INDEX\" INTEGER NOT NULL," +
                "\"AREA\" INTEGER NOT NULL," +
                "\"HANDWRITING_TYPE\" INTEGER NOT NULL," +
                "\"CONTENT\" TEXT," +
                "\"MODIFY_TIME\" INTEGER NOT NULL," +
                "\"CONTENT_TYPE\" INTEGER," +
                "\"CONTENT_URL\" TEXT," +
                "\"HANDWRITING_BG_URL\" TEXT," +
                "\"CONTENT_WIDTH\" INTEGER," +
                "\"CONTENT_HEIGHT\" INTEGER," +
                "\"VERSION_TAG\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"WORK_ID\" TEXT," +
                "\"OCR_RESULT\" TEXT);");
        // A row whose work key or question id is NULL never conflicts, since SQLite treats NULLs
        // in a unique index as distinct. A second insert with the same five non-null values fails.
        // greenDAO's insertOrReplace instead removes the old row, and a new entity with a null id
        // then gets a fresh _id.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HANDWRITING_BEAN_KEY ON \"HANDWRITING_BEAN\" (\"WORK_KEY\" ASC,\"QUESTION_ID\" ASC,\"EMPTY_INDEX\" ASC,\"AREA\" ASC,\"HANDWRITING_TYPE\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with its index; with ifExists false, a missing table makes
        // this throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HANDWRITING_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HandwritingBean entity) {
        // Clearing resets all 17 parameters. A null string such as content or OCR result then
        // binds as NULL, even when the previous entity on this statement had a value.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            // Leaving a null id unbound lets AUTOINCREMENT choose it. AUTOINCREMENT also keeps
            // SQLite from handing out the ids of deleted rows again.
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getWorkKey();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            int v = entity.getEmptyIndex();
            stmt.bindLong(4, v);
        }
        {
            int v = entity.getArea();
            stmt.bindLong(5, v);
        }
        {
            int v = entity.getHandwritingType();
            // Always bound, because it is a primitive with a NOT NULL column that is part of the
            // unique index.
            stmt.bindLong(6, v);
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            long v = entity.getModifyTime();
            // modifyTime is a primitive long and is always written. Nothing here sets it, so it
            // holds whatever value the caller put in the entity.
            stmt.bindLong(8, v);
        }
        {
            Integer v = entity.getContentType();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            String v = entity.getContentUrl();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        {
            String v = entity.getHandwritingBgUrl();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
        {
            Integer v = entity.getContentWidth();
            if (v != null) {
                stmt.bindLong(12, v);
            }
        }
        {
            Integer v = entity.getContentHeight();
            if (v != null) {
                stmt.bindLong(13, v);
            }
        }
        {
            String v = entity.getVersionTag();
            if (v != null) {
                stmt.bindString(14, v);
            }
        }
        {
            String v = entity.getUserId();
            if (v != null) {
                stmt.bindString(15, v);
            }
        }
        {
            String v = entity.getWorkId();
            if (v != null) {
                stmt.bindString(16, v);
            }
        }
        {
            String v = entity.getOcrResult();
            if (v != null) {
                stmt.bindString(17, v);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HandwritingBean entity) {
        // Same parameter layout as the DatabaseStatement overload; keep both in step when a column
        // changes.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getWorkKey();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getQuestionId();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            int v = entity.getEmptyIndex();
            stmt.bindLong(4, v);
        }
        {
            int v = entity.getArea();
            stmt.bindLong(5, v);
        }
        {
            int v = entity.getHandwritingType();
            stmt.bindLong(6, v);
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            long v = entity.getModifyTime();
            stmt.bindLong(8, v);
        }
        {
            Integer v = entity.getContentType();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            String v = entity.getContentUrl();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        {
            String v = entity.getHandwritingBgUrl();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
        {
            Integer v = entity.getContentWidth();
            if (v != null) {
                stmt.bindLong(12, v);
            }
        }
        {
            Integer v = entity.getContentHeight();
            if (v != null) {
                stmt.bindLong(13, v);
            }
        }
        {
            String v = entity.getVersionTag();
            if (v != null) {
                stmt.bindString(14, v);
            }
        }
        {
            String v = entity.getUserId();
            if (v != null) {
                stmt.bindString(15, v);
            }
        }
        {
            String v = entity.getWorkId();
            if (v != null) {
                stmt.bindString(16, v);
            }
        }
        {
            String v = entity.getOcrResult();
            if (v != null) {
                stmt.bindString(17, v);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset holds _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HandwritingBean readEntity(Cursor cursor, int offset) {
        // Creates a blank bean and delegates to the three-argument readEntity. The base class can
        // also call that method to refresh an existing instance in place.
        HandwritingBean entity = new HandwritingBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HandwritingBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The NOT NULL integer columns EMPTY_INDEX, AREA and HANDWRITING_TYPE, and MODIFY_TIME
        // below, are read without isNull checks.
        entity.setEmptyIndex(cursor.getInt(offset + 3));
        entity.setArea(cursor.getInt(offset + 4));
        entity.setHandwritingType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifyTime(cursor.getLong(offset + 7));
        entity.setContentType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setContentUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHandwritingBgUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentWidth(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setContentHeight(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setVersionTag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWorkId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // With offset 2, OCR_RESULT is read from column 18, the last of this entity's 17 columns.
        entity.setOcrResult(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(HandwritingBean entity, long rowId) {
        // Writes the assigned row id back, so the entity can be updated or deleted by key right
        // after insert. An insert into a table that has never held rows gets id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HandwritingBean entity) {
        // Accepts a null entity and returns null for it, so a caller may pass an unchecked
        // reference here but not to hasKey.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HandwritingBean entity) {
        // A non-null id marks the entity as already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

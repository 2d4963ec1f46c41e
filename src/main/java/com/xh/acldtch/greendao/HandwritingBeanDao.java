/*
 * Maps HandwritingBean objects to the handwriting table through greenDAO's AbstractDao, with a
 * Long id as key stored in the _id column. The seventeen columns are the key, four NOT NULL
 * numbers (emptyIndex, area, handwritingType, modifyTime) and twelve nullable ones, of which nine
 * are text and three Integer. bindValues writes each field to position ordinal+1 and skips nulls;
 * readEntity restores each field from offset+ordinal and turns NULL back into null. After an
 * insert, updateKeyAfterInsert copies the SQLite row id into the entity, so a bean inserted
 * without an id comes back with one.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.module.work.v4.bean.HandwritingBean;

/**
 * DAO for table "handwriting".
*/
public class HandwritingBeanDao extends AbstractDao<HandwritingBean, Long> {

    /**
     * Must match the quoted name used in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "handwriting";

    /**
     * Properties of entity HandwritingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long rather than long, so an entity can exist without an id until SQLite assigns one on
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkKey = new Property(1, String.class, "workKey", false, "WORK_KEY");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        /**
         * emptyIndex, area and handwritingType are int fields, so their columns are NOT NULL and
         * always bound.
         */
        public final static Property EmptyIndex = new Property(3, int.class, "emptyIndex", false, "EMPTY_INDEX");
        public final static Property Area = new Property(4, int.class, "area", false, "AREA");
        public final static Property HandwritingType = new Property(5, int.class, "handwritingType", false, "HANDWRITING_TYPE");
        /**
         * Text fields such as content are nullable, and a null value is stored as SQL NULL.
         */
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property ModifyTime = new Property(7, long.class, "modifyTime", false, "MODIFY_TIME");
        /**
         * Integer rather than int, so CONTENT_TYPE may be NULL and a missing type stays distinct
         * from 0; the same holds for ContentWidth and ContentHeight.
         */
        public final static Property ContentType = new Property(8, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ContentUrl = new Property(9, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property HandwritingBgUrl = new Property(10, String.class, "handwritingBgUrl", false, "HANDWRITING_BG_URL");
        public final static Property ContentWidth = new Property(11, Integer.class, "contentWidth", false, "CONTENT_WIDTH");
        public final static Property ContentHeight = new Property(12, Integer.class, "contentHeight", false, "CONTENT_HEIGHT");
        public final static Property VersionTag = new Property(13, String.class, "versionTag", false, "VERSION_TAG");
        public final static Property UserId = new Property(14, String.class, "userId", false, "USER_ID");
        public final static Property WorkId = new Property(15, String.class, "workId", false, "WORK_ID");
        public final static Property OcrResult = new Property(16, String.class, "ocrResult", false, "OCR_RESULT");
    }


    public HandwritingBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HandwritingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY has no NOT NULL and acts as SQLite's rowid alias, so an insert
        // that leaves it NULL is assigned the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"handwriting\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORK_KEY\" TEXT ," + // 1: workKey
                "\"QUESTION_ID\" TEXT ," + // 2: questionId
                "\"EMPTY_INDEX\" INTEGER NOT NULL ," + // 3: emptyIndex
                "\"AREA\" INTEGER NOT NULL ," + // 4: area
                "\"HANDWRITING_TYPE\" INTEGER NOT NULL ," + // 5: handwritingType
                "\"CONTENT\" TEXT ," + // 6: content
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 7: modifyTime
                "\"CONTENT_TYPE\" INTEGER ," + // 8: contentType
                "\"CONTENT_URL\" TEXT ," + // 9: contentUrl
                "\"HANDWRITING_BG_URL\" TEXT ," + // 10: handwritingBgUrl
                "\"CONTENT_WIDTH\" INTEGER ," + // 11: contentWidth
                "\"CONTENT_HEIGHT\" INTEGER ," + // 12: contentHeight
                "\"VERSION_TAG\" TEXT ," + // 13: versionTag
                "\"USER_ID\" TEXT ," + // 14: userId
                "\"WORK_ID\" TEXT ," + // 15: workId
                "\"OCR_RESULT\" TEXT );"); // 16: ocrResult
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DROP TABLE without IF EXISTS fails when the table is absent, so pass true when that case
        // can occur.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"handwriting\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HandwritingBean entity) {
        // With seventeen positions and many nullable fields, clearing is what keeps a skipped
        // field from inheriting the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving position 1 unbound when id is null lets SQLite choose the key; an id that is
            // set is stored as given.
            stmt.bindLong(1, id);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(2, workKey);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        // Positions 4 to 6 and 8 hold the primitive fields and are bound unconditionally.
        stmt.bindLong(4, entity.getEmptyIndex());
        stmt.bindLong(5, entity.getArea());
        stmt.bindLong(6, entity.getHandwritingType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getModifyTime());
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            // contentType is unboxed for bindLong only after the null check, so a null value never
            // causes an unboxing exception.
            stmt.bindLong(9, contentType);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(10, contentUrl);
        }
 
        String handwritingBgUrl = entity.getHandwritingBgUrl();
        if (handwritingBgUrl != null) {
            stmt.bindString(11, handwritingBgUrl);
        }
 
        // Width and height are checked separately, so either one may be stored while the other
        // stays NULL.
        Integer contentWidth = entity.getContentWidth();
        if (contentWidth != null) {
            stmt.bindLong(12, contentWidth);
        }
 
        Integer contentHeight = entity.getContentHeight();
        if (contentHeight != null) {
            stmt.bindLong(13, contentHeight);
        }
 
        String versionTag = entity.getVersionTag();
        if (versionTag != null) {
            stmt.bindString(14, versionTag);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(16, workId);
        }
 
        String ocrResult = entity.getOcrResult();
        if (ocrResult != null) {
            // Position 17 is the last placeholder, matching the seventeenth column, OCR_RESULT.
            stmt.bindString(17, ocrResult);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HandwritingBean entity) {
        // Same sequence as the DatabaseStatement overload; both must change together when a column
        // is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(2, workKey);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        stmt.bindLong(4, entity.getEmptyIndex());
        stmt.bindLong(5, entity.getArea());
        stmt.bindLong(6, entity.getHandwritingType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getModifyTime());
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(9, contentType);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(10, contentUrl);
        }
 
        String handwritingBgUrl = entity.getHandwritingBgUrl();
        if (handwritingBgUrl != null) {
            stmt.bindString(11, handwritingBgUrl);
        }
 
        Integer contentWidth = entity.getContentWidth();
        if (contentWidth != null) {
            stmt.bindLong(12, contentWidth);
        }
 
        Integer contentHeight = entity.getContentHeight();
        if (contentHeight != null) {
            stmt.bindLong(13, contentHeight);
        }
 
        String versionTag = entity.getVersionTag();
        if (versionTag != null) {
            stmt.bindString(14, versionTag);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(16, workId);
        }
 
        String ocrResult = entity.getOcrResult();
        if (ocrResult != null) {
            stmt.bindString(17, ocrResult);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is read as a Long, and a NULL there yields null, which hasKey reports as
        // no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HandwritingBean readEntity(Cursor cursor, int offset) {
        HandwritingBean entity = new HandwritingBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HandwritingBean entity, int offset) {
        // Each nullable column is checked with isNull first, so NULL is restored as null instead
        // of depending on what getString, getInt or getLong return for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The NOT NULL columns at offsets 3, 4, 5 and 7 are read directly.
        entity.setEmptyIndex(cursor.getInt(offset + 3));
        entity.setArea(cursor.getInt(offset + 4));
        entity.setHandwritingType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifyTime(cursor.getLong(offset + 7));
        // The value is boxed into an Integer when not NULL, so a stored 0 and a missing value stay
        // different after reading.
        entity.setContentType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setContentUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHandwritingBgUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentWidth(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setContentHeight(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setVersionTag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWorkId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOcrResult(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HandwritingBean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity. For example, inserting with a
        // null id into a table whose largest _id is 41 normally gives rowId 42, so the bean's id
        // becomes 42 and matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HandwritingBean entity) {
        if(entity != null) {
            // Returns null both for a null entity and for an entity whose id is unset.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HandwritingBean entity) {
        // entity must be non-null here; a null id means no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities may be updated by their id once they have one.
        return true;
    }
    
}

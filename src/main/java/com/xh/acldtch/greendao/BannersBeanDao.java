/*
 * Maps BannersBean objects to the SQLite table "banners_bean". Here the key is the primitive long
 * bannerId, stored in "_id" as INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT. Because the
 * field can never be null, bindValues always binds it, so every row takes the id the entity
 * already carries, and readKey reads it without a null check. hasKey always throws, since a
 * primitive key cannot tell new entities from stored ones. The other columns follow the Properties
 * ordinals 0 to 5, in statement slots ordinal plus one and cursor columns offset plus ordinal.
 * Each method wraps its body in AppMethodBeat.i and AppMethodBeat.o with one number.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.bean.BannersBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "banners_bean".
*/
public class BannersBeanDao extends AbstractDao<BannersBean, Long> {

    /**
     * This name is repeated literally in createTable and dropTable.
     */
    public static final String TABLENAME = "banners_bean";

    /**
     * Properties of entity BannersBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * BannerId uses the primitive long type, so an unset id is 0, not null.
         */
        public final static Property BannerId = new Property(0, long.class, "bannerId", true, "_id");
        public final static Property LinkUrl = new Property(1, String.class, "linkUrl", false, "LINK_URL");
        public final static Property PictureUrl = new Property(2, String.class, "pictureUrl", false, "PICTURE_URL");
        /**
         * SortNumber and Status are ints tied to NOT NULL columns; LinkUrl, PictureUrl and Title
         * may be null.
         */
        public final static Property SortNumber = new Property(3, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
    }


    public BannersBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BannersBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28032);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No AUTOINCREMENT is used, because the id is always supplied by the entity. Inserting a
        // second entity with an id already in the table therefore violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"banners_bean\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: bannerId
                "\"LINK_URL\" TEXT," + // 1: linkUrl
                "\"PICTURE_URL\" TEXT," + // 2: pictureUrl
                "\"SORT_NUMBER\" INTEGER NOT NULL ," + // 3: sortNumber
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"TITLE\" TEXT);"); // 5: title
        AppMethodBeat.o(28032);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28034);
        // With ifExists true, a missing table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"banners_bean\"";
        db.execSQL(sql);
        AppMethodBeat.o(28034);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannersBean entity) {
        AppMethodBeat.i(28037);
        // Clearing first keeps a null string field from reusing the value bound for the previous
        // entity.
        stmt.clearBindings();
        // The key is bound unconditionally, so an entity whose bannerId was never set is written
        // with id 0.
        stmt.bindLong(1, entity.getBannerId());
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(2, linkUrl);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(3, pictureUrl);
        }
        // The two int columns are always bound, with 0 for unset values.
        stmt.bindLong(4, entity.getSortNumber());
        stmt.bindLong(5, entity.getStatus());
 
        // Title is ordinal 5, so it goes to slot 6 after the two int slots; a null title leaves
        // that slot NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        AppMethodBeat.o(28037);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannersBean entity) {
        AppMethodBeat.i(28042);
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBannerId());
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(2, linkUrl);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(3, pictureUrl);
        }
        stmt.bindLong(4, entity.getSortNumber());
        stmt.bindLong(5, entity.getStatus());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        AppMethodBeat.o(28042);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28045);
        // No isNull check is needed, because _id is NOT NULL; the long is boxed into the returned
        // Long.
        Long key = cursor.getLong(offset + 0);
        AppMethodBeat.o(28045);
        return key;
    }    

    @Override
    public BannersBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28049);
        // This needs a no-argument BannersBean constructor; the three-argument overload then sets
        // every field.
        BannersBean entity = new BannersBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28049);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BannersBean entity, int offset) {
        AppMethodBeat.i(28056);
        // Columns are read at offset plus ordinal. With offset 6, for example, TITLE comes from
        // column 11.
        entity.setBannerId(cursor.getLong(offset + 0));
        entity.setLinkUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPictureUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortNumber(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        // As the last column, TITLE sits at offset + 5; a NULL value becomes a null title.
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        AppMethodBeat.o(28056);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BannersBean entity, long rowId) {
        AppMethodBeat.i(28061);
        // After an insert the row id equals the bound bannerId, and it is written back and
        // returned as the key.
        entity.setBannerId(rowId);
        Long key = rowId;
        AppMethodBeat.o(28061);
        return key;
    }
    
    @Override
    public Long getKey(BannersBean entity) {
        AppMethodBeat.i(28066);
        // A null entity gives a null key; otherwise the primitive id is boxed, so the result is
        // never null.
        if(entity != null) {
            Long bannerId = entity.getBannerId();
            AppMethodBeat.o(28066);
            return bannerId;
        } else {
            AppMethodBeat.o(28066);
            return null;
        }
    }

    @Override
    public boolean hasKey(BannersBean entity) {
        AppMethodBeat.i(28071);
        // This always throws. With a primitive key that is never null, there is no way to tell
        // whether an entity has already been stored.
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(28071);
        throw unsupportedOperationException;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that BannersBean entities may be updated in place.
        return true;
    }
    
}

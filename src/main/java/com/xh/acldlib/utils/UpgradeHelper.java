/*
 * Each DAO class is handled in turn and on its own. The table name comes from the DAO's config,
 * and the table is created through the DAO's static createTable. Shared columns are found by
 * comparing the column names of the old and new tables, and tables that did not exist are only
 * created.
 */
package com.xh.acldlib.utils;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves greenDAO tables to a new schema version keeping their rows: each table is renamed aside,
 * created again by its DAO, the columns both versions share are copied back, and the old table is
 * dropped.
 */
public final class UpgradeHelper {

    private UpgradeHelper() {
    }

    @SafeVarargs
    public static void upgrade(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            boolean existed = tableExists(db, table);
            if (existed) {
                // Drops a temp table left by an earlier run that stopped midway, so the rename
                // cannot collide with it.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // createTable is the static method greenDAO generates on each DAO. Passing true
                // asks for IF NOT EXISTS, and the rename above has freed the name.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new RuntimeException("createTable failed for " + table, e);
            }
            if (!existed) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            for (String column : columns(db, table)) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                }
            }
            // With no column in common nothing is copied, and the old rows go when the temp table
            // is dropped.
            if (!shared.isEmpty()) {
                List<String> values = new ArrayList<>(shared);
                for (Property property : config.properties) {
                    // Primitive properties added in the new schema get 0 instead of no value. With
                    // old columns ID and NAME and a new int AGE, the statement is INSERT INTO T
                    // ("ID","NAME","AGE") SELECT "ID","NAME",0 FROM T_TEMP.
                    if (property.type.isPrimitive() && !oldColumns.contains(property.columnName)) {
                        shared.add("\"" + property.columnName + "\"");
                        values.add("0");
                    }
                }
                String list = String.join(",", shared);
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + String.join(",", values)
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, only the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}

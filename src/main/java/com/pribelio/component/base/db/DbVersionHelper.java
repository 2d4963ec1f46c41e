package com.pribelio.component.base.db;

import android.database.Cursor;

import com.pribelio.component.base.utils.LogUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Brings a module's tables to the schema of its DAO classes when the database version changes,
 * keeping the rows: each table is copied aside, dropped and created anew, and the columns the old
 * and new table share are copied back. A column new in the schema starts empty; a dropped column's
 * values go.
 */
public class DbVersionHelper {

    private static final String TAG = "DbVersionHelper";
    private static final String TEMP_SUFFIX = "_TEMP_UPDATE";

    public static void update(Database db, List<Class<? extends AbstractDao<?, ?>>> daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        for (String table : tables) {
            // A leftover backup of the same name is dropped first so CREATE TABLE AS cannot fail
            // on an existing name.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            if (tableExists(db, table)) {
                // Only tables that already exist are backed up; a table new in this schema has no
                // backup and is skipped by the restore pass.
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // dropTable gets ifExists=true and createTable gets ifNotExists=false, so a missing
            // table is no error and the create builds a fresh table.
            invokeStatic(daoClass, "dropTable", db, true);
            invokeStatic(daoClass, "createTable", db, false);
        }
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            List<String> targets = new ArrayList<>();
            List<String> values = new ArrayList<>();
            Map<String, String> fillers = notNullFillers(db, table);
            // Example: old columns A,B and new columns A,B,C, where C is NOT NULL INTEGER without
            // a default, give targets A,B,C and values A,B,0; a nullable C is left out and becomes
            // NULL.
            for (String column : columns(db, table)) {
                String quoted = "\"" + column + "\"";
                if (oldColumns.contains(column)) {
                    shared.add(quoted);
                    targets.add(quoted);
                    values.add(quoted);
                } else if (fillers.containsKey(column)) {
                    targets.add(quoted);
                    values.add(fillers.get(column));
                }
            }
            // With no shared column there is nothing to copy, so the old rows are not restored and
            // only the backup is dropped.
            if (!shared.isEmpty()) {
                String list = String.join(",", targets);
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + String.join(",", values) + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
        LogUtils.INSTANCE.i(TAG, "数据库表升级完成：" + tables);
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        }
        return columns;
    }

    /** Empty values for NOT NULL columns that have no default, keyed by column name. */
    private static Map<String, String> notNullFillers(Database db, String table) {
        Map<String, String> fillers = new HashMap<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                // Only NOT NULL columns without a default need a filler; nullable or defaulted
                // columns take NULL or their default when left out of the INSERT.
                if (cursor.getInt(notNullIndex) != 0 && cursor.isNull(defaultIndex)) {
                    String type = cursor.isNull(typeIndex) ? "" : cursor.getString(typeIndex).toUpperCase(Locale.ROOT);
                    // Text-like types get '', BLOB gets the empty blob X'', and every other type,
                    // including a missing one, gets 0.
                    String filler = type.contains("CHAR") || type.contains("TEXT") || type.contains("CLOB") ? "''"
                            : type.contains("BLOB") ? "X''" : "0";
                    fillers.put(cursor.getString(nameIndex), filler);
                }
            }
        }
        return fillers;
    }

    /** greenDAO's generated DAOs have static createTable/dropTable(Database, boolean). */
    private static void invokeStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            // Any reflection failure, such as a DAO lacking the method, is rethrown unchecked with
            // the class and method named, which stops the upgrade.
            throw new IllegalStateException(daoClass.getName() + "." + name + " failed", e);
        }
    }
}

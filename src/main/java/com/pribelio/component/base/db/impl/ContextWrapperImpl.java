package com.pribelio.component.base.db.impl;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Puts a module's database file in a folder of its choosing instead of the app's private
 * database folder: the wrapped context answers getDatabasePath with getCustomDatabasePath, which
 * subclasses may override (e.g. to watch the file).
 */
public class ContextWrapperImpl {

    public ContextWrapper getContextWrapper(Context context, String dir) {
        return new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String name) {
                return getCustomDatabasePath(dir, name);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                // The platform's own method resolves the name by its own rule, so the custom
                // path is opened here.
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
            }
        };
    }

    /** The file [fileName] in [dir], the folder made when missing. */
    public File getCustomDatabasePath(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }
}

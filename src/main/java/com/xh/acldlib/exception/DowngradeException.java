/*
 * Unchecked SQLiteException subtype that carries only a message and adds no fields or behaviour.
 */
package com.xh.acldlib.exception;

import android.database.sqlite.SQLiteException;

public class DowngradeException extends SQLiteException {

    private static final long serialVersionUID = 8329441070280252974L;

    public DowngradeException(String error) {
        super(error);
    }

}

package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

import android.database.Cursor;

import java.util.HashMap;

/**
 * Reads a cursor's rows by column name; the cursor is closed once the last row has been passed.
 */
public class CursorHelper {
    private final Cursor cursor;

    public CursorHelper(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() {
        if (cursor.isClosed()) {
            return false;
        }
        if (cursor.moveToNext()) {
            return true;
        }
        // Reaching the end closes the cursor; later calls return false without moving it.
        cursor.close();
        return false;
    }

    public int getCount() {
        return cursor.getCount();
    }

    public String getString(String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column or an SQL NULL reads as an empty string.
        return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
    }

    public double getDouble(String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column reads as 0.
        return index < 0 ? 0 : cursor.getDouble(index);
    }

    /**
     * The current row as column name to text.
     */
    public HashMap<String, String> getRow() {
        HashMap<String, String> row = new HashMap<String, String>();
        for (String column : cursor.getColumnNames()) {
            row.put(column, getString(column));
        }
        return row;
    }

    public void close() {
        cursor.close();
    }
}

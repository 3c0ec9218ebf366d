// Stand-in for DBFlow 5's FlowCursor: a Cursor with the by-name readers the *_Table adapters call.
package com.dbflow5.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int present(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? index : -1;
    }

    /** String column, or null when missing or NULL. */
    public String j(String column) {
        int index = present(column);
        return index == -1 ? null : getString(index);
    }

    /** int column, or 0 when missing or NULL. */
    public int d(String column) {
        int index = present(column);
        return index == -1 ? 0 : getInt(index);
    }

    /** long column, or 0 when missing or NULL. */
    public long f(String column) {
        int index = present(column);
        return index == -1 ? 0L : getLong(index);
    }

    /** boolean stored as an integer. */
    public boolean a(int index) {
        return getInt(index) != 0;
    }
}

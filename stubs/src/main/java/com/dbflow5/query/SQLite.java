// Stand-in for DBFlow 5's SQLite: entry point of the select and delete chains.
package com.dbflow5.query;

public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(table, true);
    }
}

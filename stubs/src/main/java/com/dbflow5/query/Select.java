// Stand-in for DBFlow 5's Select: SELECT * of whole model rows.
package com.dbflow5.query;

public class Select {
    public <T> From<T> from(Class<T> table) {
        return new From<>(table, false);
    }
}

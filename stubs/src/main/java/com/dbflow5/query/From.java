// Stand-in for DBFlow 5's From: the table of a select or delete chain.
package com.dbflow5.query;

import com.dbflow5.database.DatabaseWrapper;

public class From<T> {
    final Class<T> table;
    final boolean delete;

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public Where<T> where(SQLOperator condition) {
        return new Where<>(this, condition);
    }

    /** Runs the statement on every row of the table (a delete without WHERE). */
    public void execute(DatabaseWrapper db) {
        new Where<>(this, null).execute(db);
    }
}

// Stand-in for DBFlow 5's DatabaseWrapper: what queries, adapters and transactions run their SQL on.
package com.dbflow5.database;

public interface DatabaseWrapper {
    void execSQL(String sql);

    DatabaseStatement compileStatement(String sql);

    /** Runs a query with its values bound as parameters (String, Number, Boolean or null). */
    FlowCursor rawQuery(String sql, Object[] args);
}

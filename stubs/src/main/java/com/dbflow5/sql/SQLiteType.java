// Stand-in for DBFlow 5's SQLiteType: column types that migrations add.
package com.dbflow5.sql;

public enum SQLiteType {
    INTEGER,
    TEXT
}

// Stand-in for DBFlow 5's AlterTableMigration: adds the columns named in onPreMigrate() to a model's table.
package com.dbflow5.migration;

import android.util.Log;

import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.sql.SQLiteType;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> {
    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String name) {
        columns.add("`" + name + "` " + type.name());
        return this;
    }

    /** Runs one ALTER TABLE ... ADD COLUMN per column; a column that cannot be added is logged and skipped. */
    public void migrate(DBFlowDatabase database) {
        columns.clear();
        onPreMigrate();
        String tableName = database.getModelAdapterForTable(table).getName();
        for (String column : columns) {
            try {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
            } catch (RuntimeException e) {
                Log.w("DBFlow", "migration of " + tableName + " failed: " + e.getMessage());
            }
        }
    }
}

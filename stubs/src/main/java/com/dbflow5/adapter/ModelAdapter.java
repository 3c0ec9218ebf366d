// Stand-in for DBFlow 5's ModelAdapter: the SQL and bindings of one table (written per model in its *_Table class),
// plus save/update/delete of a model through them.
package com.dbflow5.adapter;

import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

public abstract class ModelAdapter<T> {
    /** The database registers the adapter itself (see DBFlowDatabase.addModelAdapter). */
    public ModelAdapter(DBFlowDatabase database) {
    }

    public abstract Class<T> getTable();

    /** The backtick-quoted table name. */
    public abstract String getName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    /** INSERT OR REPLACE with the insert statement's column order. */
    public abstract String getSaveStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract T loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper);

    /** Inserts the row, or replaces the row with the same primary key. */
    public boolean save(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getSaveStatementQuery());
        try {
            bindToInsertStatement(statement, model);
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    /** Rewrites the row with the model's primary key; false when there is none. */
    public boolean update(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    /** Deletes the row with the model's primary key; false when there is none. */
    public boolean delete(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}

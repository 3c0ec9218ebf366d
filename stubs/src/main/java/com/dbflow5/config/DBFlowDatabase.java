// Stand-in for DBFlow 5's DBFlowDatabase: one SQLite database holding the tables of its ModelAdapters;
// creates them on first open and runs the registered migrations on upgrade.
package com.dbflow5.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.migration.AlterTableMigration;
import com.dbflow5.transaction.ITransaction;
import com.dbflow5.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class DBFlowDatabase implements DatabaseWrapper {
    private final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<AlterTableMigration<?>>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private volatile SQLiteDatabase db;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getTable(), adapter);
    }

    /** The migration runs when the database is upgraded from below {@code version} to at least it. */
    protected void addMigration(int version, AlterTableMigration<?> migration) {
        List<AlterTableMigration<?>> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) adapters.get(table);
    }

    /** Opens (creating or upgrading) the database file. */
    synchronized void open(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onConfigure(SQLiteDatabase database) {
                db = database;
            }

            @Override
            public void onCreate(SQLiteDatabase database) {
                createTables();
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                createTables();
                for (List<AlterTableMigration<?>> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                    for (AlterTableMigration<?> migration : list) {
                        migration.migrate(DBFlowDatabase.this);
                    }
                }
            }
        };
        db = helper.getWritableDatabase();
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            db = null;
        }
    }

    private void createTables() {
        for (ModelAdapter<?> adapter : adapters.values()) {
            execSQL(adapter.getCreationQuery());
        }
    }

    private SQLiteDatabase database() {
        if (db == null) {
            throw new IllegalStateException(getDatabaseName() + " is not open; call FlowManager.init(context) first");
        }
        return db;
    }

    @Override
    public void execSQL(String sql) {
        database().execSQL(sql);
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database().compileStatement(sql));
    }

    @Override
    public FlowCursor rawQuery(String sql, final Object[] args) {
        Cursor cursor = database().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                DatabaseStatement.bindValues(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        return new FlowCursor(cursor);
    }

    /** Runs the work in one SQLite transaction on the calling thread; it commits unless the work throws. */
    public <R> R executeTransaction(ITransaction<R> work) {
        SQLiteDatabase database = database();
        database.beginTransaction();
        try {
            R result = work.a(this);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    public <R> Transaction.Builder<R> beginTransactionAsync(ITransaction<R> work) {
        return new Transaction.Builder<>(work, this);
    }
}

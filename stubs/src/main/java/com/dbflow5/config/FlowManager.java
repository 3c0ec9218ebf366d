// Stand-in for DBFlow 5's FlowManager: opens the app's databases and finds a database or a table's ModelAdapter.
package com.dbflow5.config;

import android.content.Context;

import com.dbflow5.adapter.ModelAdapter;
import com.dornezo.lagenio.dbflow.AppDataBase;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FlowManager {
    private static final Map<Class<?>, DBFlowDatabase> DATABASES = new LinkedHashMap<>();

    private FlowManager() {
    }

    /**
     * Opens every database of the app, creating its tables on first open. The list stands in for the
     * holder DBFlow's annotation processor generates; each database registers its own tables.
     */
    public static synchronized void init(Context context) {
        for (DBFlowDatabase old : DATABASES.values()) {
            old.close();
        }
        DATABASES.clear();
        DATABASES.put(AppDataBase.class, new AppDataBase() {
        });
        for (DBFlowDatabase database : DATABASES.values()) {
            database.open(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends DBFlowDatabase> T getDatabase(Class<T> databaseClass) {
        DBFlowDatabase database = DATABASES.get(databaseClass);
        if (database == null) {
            throw new IllegalStateException("Database " + databaseClass.getSimpleName() + " is not initialized; call FlowManager.init(context)");
        }
        return (T) database;
    }

    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        for (DBFlowDatabase database : DATABASES.values()) {
            ModelAdapter<T> adapter = database.getModelAdapterForTable(table);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No table registered for " + table.getName());
    }
}

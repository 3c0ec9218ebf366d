// Stand-in for DBFlow 5's BaseModel: a model that saves, updates and deletes itself through its table's ModelAdapter.
package com.dbflow5.structure;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.database.DatabaseWrapper;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save(DatabaseWrapper db) {
        return adapter().save(this, db);
    }

    public boolean update(DatabaseWrapper db) {
        return adapter().update(this, db);
    }

    public boolean delete(DatabaseWrapper db) {
        return adapter().delete(this, db);
    }
}

// Stand-in for DBFlow 5's Where: condition, ordering and limit of a chain, run as real SQL with bound values.
package com.dbflow5.query;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final SQLOperator condition;
    private final List<String> orders = new ArrayList<>();
    private long limit = -1;

    Where(From<T> from, SQLOperator condition) {
        this.from = from;
        this.condition = condition;
    }

    /** ORDER BY the column, ascending when true. */
    public Where<T> x(IProperty property, boolean ascending) {
        orders.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /** LIMIT */
    public Where<T> w(long count) {
        limit = count;
        return this;
    }

    private String build(List<Object> args, long rowLimit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        StringBuilder sql = new StringBuilder(from.delete ? "DELETE FROM " : "SELECT * FROM ");
        sql.append(adapter.getName());
        if (condition != null) {
            sql.append(" WHERE ");
            condition.appendConditionToQuery(sql, args);
        }
        if (!from.delete) {
            for (int i = 0; i < orders.size(); i++) {
                sql.append(i == 0 ? " ORDER BY " : ",").append(orders.get(i));
            }
            if (rowLimit >= 0) {
                sql.append(" LIMIT ").append(rowLimit);
            }
        }
        return sql.toString();
    }

    public List<T> queryList(DatabaseWrapper db) {
        return query(db, limit);
    }

    /** The first matching row, or null. */
    public T querySingle(DatabaseWrapper db) {
        List<T> rows = query(db, limit >= 0 ? Math.min(limit, 1) : 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<T> query(DatabaseWrapper db, long rowLimit) {
        List<Object> args = new ArrayList<>();
        String sql = build(args, rowLimit);
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> rows = new ArrayList<>();
        FlowCursor cursor = db.rawQuery(sql, args.toArray());
        try {
            while (cursor.moveToNext()) {
                rows.add(adapter.loadFromCursor(cursor, db));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** Runs a delete chain. */
    public void execute(DatabaseWrapper db) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = db.compileStatement(build(args, -1));
        try {
            statement.bindAll(args.toArray());
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}

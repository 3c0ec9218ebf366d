// Stand-in for DBFlow 5's Operator: one comparison of a column with a value bound as a parameter.
package com.dbflow5.query;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column);
        if (value == null && "=".equals(operation)) {
            sql.append(" IS NULL");
        } else if (value == null && "!=".equals(operation)) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(operation).append('?');
            args.add(value);
        }
    }
}

// Stand-in for DBFlow 5's OperatorGroup: conditions joined with AND (t) or OR (C), in parentheses.
package com.dbflow5.query;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    /** A new, empty group. */
    public static OperatorGroup w() {
        return new OperatorGroup();
    }

    /** A new group holding the given conditions, joined with AND. */
    public static OperatorGroup y(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) {
            group.t(condition);
        }
        return group;
    }

    /** Adds a condition joined with AND. */
    public OperatorGroup t(SQLOperator condition) {
        return add(" AND ", condition);
    }

    /** Adds a condition joined with OR. */
    public OperatorGroup C(SQLOperator condition) {
        return add(" OR ", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        separators.add(separator);
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        if (conditions.isEmpty()) {
            sql.append("1");
            return;
        }
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(separators.get(i));
            }
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        sql.append(')');
    }
}

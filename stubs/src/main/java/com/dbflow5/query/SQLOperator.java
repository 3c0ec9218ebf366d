// Stand-in for DBFlow 5's SQLOperator: a condition that writes its SQL and collects its bound values.
package com.dbflow5.query;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}

// Stand-in for DBFlow 5's Property: a typed column of a table, making conditions on it.
package com.dbflow5.query.property;

import com.dbflow5.StringUtils;
import com.dbflow5.query.Operator;

public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String name) {
        this.name = name;
    }

    @Override
    public String getQuery() {
        return StringUtils.i(name);
    }

    /** column = value */
    public Operator<T> i(T value) {
        return new Operator<>(getQuery(), "=", value);
    }

    /** column != value */
    public Operator<T> p(T value) {
        return new Operator<>(getQuery(), "!=", value);
    }

    /** column < value */
    public Operator<T> n(T value) {
        return new Operator<>(getQuery(), "<", value);
    }
}

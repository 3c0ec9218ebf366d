// Stand-in for DBFlow 5's ObjectType: the kind of object a ModelAdapter maps.
package com.dbflow5.adapter;

public enum ObjectType {
    Table
}

/*
 * Maps HealthRecordModel objects to a five-column SQLite table. Each row is identified by the
 * combination of imei, type and updateTime, so one imei can hold many records that differ in type
 * or update time. It follows the same pattern as HealthModel_Table: Property constants, a
 * name-to-property switch, query strings paired with bind methods whose indexes follow the column
 * order, and a loader that reads by column name. The three key columns appear together in the
 * creation query's PRIMARY KEY, the update and delete WHERE clauses, the delete binding and
 * getPrimaryConditionClause, and these must stay in step.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.StringUtils;
import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.adapter.ObjectType;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

public final class HealthRecordModel_Table extends ModelAdapter<HealthRecordModel> {
  public static final Property<String> imei = new Property<String>(HealthRecordModel.class, "imei");

  public static final Property<Integer> type = new Property<Integer>(HealthRecordModel.class, "type");

  public static final Property<Long> updateTime = new Property<Long>(HealthRecordModel.class, "updateTime");

  public static final Property<String> msg = new Property<String>(HealthRecordModel.class, "msg");

  /**
   * Here time is a String property stored as TEXT, while in HealthModel_Table time is an Integer
   * property; the numeric value in this table's key is updateTime.
   */
  public static final Property<String> time = new Property<String>(HealthRecordModel.class, "time");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,type,updateTime,msg,time};

  @Override
  public final Property getProperty(String name) {
    final String columnName = StringUtils.i(name);
    switch (columnName) {
      case "`imei`": {
        return imei;
      }
      case "`type`": {
        return type;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`msg`": {
        return msg;
      }
      case "`time`": {
        return time;
      }
      // Any name other than the five backtick-wrapped columns above throws here, including
      // HealthModel-only columns such as heart_rate.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public HealthRecordModel_Table(final DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getName() {
    return "`HealthRecordModel`";
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getCreationQuery() {
    // Two records clash only when imei, type and updateTime are all equal. The same imei and type
    // with a different updateTime gives a new row.
    return "CREATE TABLE IF NOT EXISTS `HealthRecordModel`(`imei` TEXT, `type` INTEGER, `updateTime` INTEGER, `msg` TEXT, `time` TEXT, PRIMARY KEY(`imei`, `type`, `updateTime`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HealthRecordModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getType());
    statement.bindLong(3, model.getUpdateTime());
    statement.a0(4, model.getMsg());
    statement.a0(5, model.getTime());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HealthRecordModel model) {
    // Indexes 1 to 5 fill the SET list. Indexes 6 to 8 fill the three WHERE conditions in the
    // order imei, type, updateTime. That makes 8 bindings for the 8 placeholders in
    // getUpdateStatementQuery.
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getType());
    statement.bindLong(3, model.getUpdateTime());
    statement.a0(4, model.getMsg());
    statement.a0(5, model.getTime());
    // The WHERE values come from the same getters as the SET values, so an update can only rewrite
    // msg and time of an existing key; the key columns stay as they were.
    statement.a0(6, model.getImei());
    statement.bindLong(7, model.getType());
    statement.bindLong(8, model.getUpdateTime());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HealthRecordModel model) {
    // These three bindings follow the WHERE order of getDeleteStatementQuery; swapping type and
    // updateTime would match the wrong row or no row.
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getType());
    statement.bindLong(3, model.getUpdateTime());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HealthRecordModel`(`imei`,`type`,`updateTime`,`msg`,`time`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HealthRecordModel` SET `imei`=?,`type`=?,`updateTime`=?,`msg`=?,`time`=? WHERE `imei`=? AND `type`=? AND `updateTime`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HealthRecordModel` WHERE `imei`=? AND `type`=? AND `updateTime`=?";
  }

  @Override
  public final String getSaveStatementQuery() {
    // With the composite key, a save replaces only the row whose imei, type and updateTime all
    // match; otherwise it adds a new row.
    return "INSERT OR REPLACE INTO `HealthRecordModel`(`imei`,`type`,`updateTime`,`msg`,`time`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final Class<HealthRecordModel> getTable() {
    return HealthRecordModel.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HealthRecordModel model) {
    // One condition is added for each primary-key column, three in all, the same columns as in the
    // delete and update WHERE clauses.
    final OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(type.i(model.getType()));
    clause.t(updateTime.i(model.getUpdateTime()));
    return clause;
  }

  @Override
  public final HealthRecordModel loadFromCursor(FlowCursor cursor, DatabaseWrapper databaseWrapper) {
    // Values are read by column name into a new model, so the loader does not rely on the column
    // order of the query that produced the cursor.
    HealthRecordModel model = new HealthRecordModel();
    model.setImei(cursor.j("imei"));
    model.setType(cursor.d("type"));
    model.setUpdateTime(cursor.f("updateTime"));
    model.setMsg(cursor.j("msg"));
    model.setTime(cursor.j("time"));
    return model;
  }
}

/*
 * Maps HealthDayModel objects to and from the HealthDayModel table. It supplies the table's SQL
 * strings, binds model fields to their ? placeholders and rebuilds models from cursor rows. Rows
 * are keyed by imei, type and time together, so delete, update and the primary condition all use
 * those three columns, while msg is only carried as data. Each bind method must fill indexes in
 * the exact order of its matching query string, so a change to a column list has to be made in
 * both places.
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

public final class HealthDayModel_Table extends ModelAdapter<HealthDayModel> {
  public static final Property<String> imei = new Property<String>(HealthDayModel.class, "imei");

  public static final Property<Integer> type = new Property<Integer>(HealthDayModel.class, "type");

  public static final Property<String> time = new Property<String>(HealthDayModel.class, "time");

  public static final Property<String> msg = new Property<String>(HealthDayModel.class, "msg");

  /**
   * Column properties in table column order, the same order used by the insert and save column
   * lists.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,type,time,msg};

  /**
   * Matches the normalized name against the backquoted column names; any name outside the four
   * columns throws IllegalArgumentException.
   */
  public final Property getProperty(String columnName) {
    columnName = StringUtils.i(columnName);
    switch(columnName) {
      case "`imei`": {
        return imei;
      }
      case "`time`": {
        return time;
      }
      case "`type`": {
        return type;
      }
      case "`msg`": {
        return msg;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Fills the three placeholders of the delete query in the order imei, type, time; msg is not
   * bound because it is not part of the key.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, HealthDayModel model) {
    statement.a0(1, model.getImei());
    // The int type is widened to long for binding, so no value is lost.
    statement.bindLong(2, (long) model.getType());
    statement.a0(3, model.getTime());
  }

  /**
   * Indexes 1 to 4 follow the column order of both the insert and the save query, so one binding
   * fits either.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, HealthDayModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, (long) model.getType());
    statement.a0(3, model.getTime());
    statement.a0(4, model.getMsg());
  }

  /**
   * Indexes 1 to 4 fill the SET list and 5 to 7 the WHERE key. Both come from the model's current
   * values, so the update finds only a row whose key already equals the model's key.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, HealthDayModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, (long) model.getType());
    statement.a0(3, model.getTime());
    statement.a0(4, model.getMsg());
    statement.a0(5, model.getImei());
    statement.bindLong(6, (long) model.getType());
    statement.a0(7, model.getTime());
  }

  /**
   * Adds one condition per key column, covering the same three columns as the update and delete
   * WHERE clauses.
   */
  public final OperatorGroup getPrimaryConditionClause(HealthDayModel model) {
    OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(type.i(model.getType()));
    clause.t(time.i(model.getTime()));
    return clause;
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  /**
   * IF NOT EXISTS lets this run against an existing table; with the composite key, two rows may
   * share imei and type as long as their time differs.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `HealthDayModel`(`imei` TEXT, `type` INTEGER, `time` TEXT, `msg` TEXT, PRIMARY KEY(`imei`, `type`, `time`))";
  }

  public final String getName() {
    return "`HealthDayModel`";
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public final String getInsertStatementQuery() {
    return "INSERT INTO `HealthDayModel`(`imei`,`type`,`time`,`msg`) VALUES (?,?,?,?)";
  }

  /**
   * A plain insert fails on a duplicate key, while INSERT OR REPLACE overwrites the existing row
   * with the same imei, type and time.
   */
  public final String getSaveStatementQuery() {
    return "INSERT OR REPLACE INTO `HealthDayModel`(`imei`,`type`,`time`,`msg`) VALUES (?,?,?,?)";
  }

  public final String getUpdateStatementQuery() {
    return "UPDATE `HealthDayModel` SET `imei`=?,`type`=?,`time`=?,`msg`=? WHERE `imei`=? AND `type`=? AND `time`=?";
  }

  public final Class<HealthDayModel> getTable() {
    return HealthDayModel.class;
  }

  /**
   * Reads each column by name, so the result's column order does not matter; databaseWrapper is
   * not used.
   */
  public final HealthDayModel loadFromCursor(FlowCursor cursor, DatabaseWrapper databaseWrapper) {
    HealthDayModel model = new HealthDayModel();
    model.setImei(cursor.j("imei"));
    model.setType(cursor.d("type"));
    model.setTime(cursor.j("time"));
    model.setMsg(cursor.j("msg"));
    return model;
  }

  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HealthDayModel` WHERE `imei`=? AND `type`=? AND `time`=?";
  }

  public HealthDayModel_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }
}

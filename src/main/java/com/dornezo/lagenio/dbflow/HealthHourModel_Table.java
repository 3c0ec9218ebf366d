/*
 * Maps HealthHourModel objects to and from the HealthHourModel table. It gives the create, insert,
 * save, update and delete SQL, binds model fields to their placeholders and builds models from
 * cursor rows. It works like the day table but adds a date column, so the key is imei, type, date
 * and time, and msg is the only non-key column. Placeholder indexes in each bind method must line
 * up with the column order of the matching query string.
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

public final class HealthHourModel_Table extends ModelAdapter<HealthHourModel> {
  public static final Property<String> imei = new Property<String>(HealthHourModel.class, "imei");

  public static final Property<Integer> type = new Property<Integer>(HealthHourModel.class, "type");

  public static final Property<String> date = new Property<String>(HealthHourModel.class, "date");

  public static final Property<String> time = new Property<String>(HealthHourModel.class, "time");

  public static final Property<String> msg = new Property<String>(HealthHourModel.class, "msg");

  /**
   * Lists the five columns in the same order as the insert and save column lists.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,type,date,time,msg};

  /**
   * Matches the normalized name against the five backquoted column names; an unknown name throws
   * IllegalArgumentException instead of returning null.
   */
  public final Property getProperty(String columnName) {
    columnName = StringUtils.i(columnName);
    switch(columnName) {
      case "`imei`": {
        return imei;
      }
      case "`date`": {
        return date;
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
   * Binds the four key values in the delete query's WHERE order, imei, type, date, time; msg is
   * left out.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, HealthHourModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, (long) model.getType());
    statement.a0(3, model.getDate());
    statement.a0(4, model.getTime());
  }

  /**
   * Five values in column order; the same layout serves the plain insert and the INSERT OR REPLACE
   * save query.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, HealthHourModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, (long) model.getType());
    statement.a0(3, model.getDate());
    statement.a0(4, model.getTime());
    statement.a0(5, model.getMsg());
  }

  /**
   * The update has nine placeholders: 5 SET values (indexes 1 to 5) then 4 WHERE key values (6 to
   * 9). The key parts are taken from the model's current fields, so only a row whose key already
   * matches those values is changed.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, HealthHourModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, (long) model.getType());
    statement.a0(3, model.getDate());
    statement.a0(4, model.getTime());
    statement.a0(5, model.getMsg());
    statement.a0(6, model.getImei());
    statement.bindLong(7, (long) model.getType());
    statement.a0(8, model.getDate());
    statement.a0(9, model.getTime());
  }

  /**
   * Adds one condition for each of the four key columns, matching the update and delete WHERE
   * clauses.
   */
  public final OperatorGroup getPrimaryConditionClause(HealthHourModel model) {
    OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(type.i(model.getType()));
    clause.t(date.i(model.getDate()));
    clause.t(time.i(model.getTime()));
    return clause;
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  public final String getCreationQuery() {
    // Two rows may share imei, type and date if their time differs. On a duplicate key, a plain
    // insert fails while the save query replaces the existing row.
    return "CREATE TABLE IF NOT EXISTS `HealthHourModel`(`imei` TEXT, `type` INTEGER, `date` TEXT, `time` TEXT, `msg` TEXT, PRIMARY KEY(`imei`, `type`, `date`, `time`))";
  }

  public final String getName() {
    return "`HealthHourModel`";
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public final String getInsertStatementQuery() {
    return "INSERT INTO `HealthHourModel`(`imei`,`type`,`date`,`time`,`msg`) VALUES (?,?,?,?,?)";
  }

  public final String getSaveStatementQuery() {
    return "INSERT OR REPLACE INTO `HealthHourModel`(`imei`,`type`,`date`,`time`,`msg`) VALUES (?,?,?,?,?)";
  }

  public final String getUpdateStatementQuery() {
    return "UPDATE `HealthHourModel` SET `imei`=?,`type`=?,`date`=?,`time`=?,`msg`=? WHERE `imei`=? AND `type`=? AND `date`=? AND `time`=?";
  }

  public final Class<HealthHourModel> getTable() {
    return HealthHourModel.class;
  }

  /**
   * Reads every column by name into a new model; the databaseWrapper argument is not used.
   */
  public final HealthHourModel loadFromCursor(FlowCursor cursor, DatabaseWrapper databaseWrapper) {
    HealthHourModel model = new HealthHourModel();
    model.setImei(cursor.j("imei"));
    model.setType(cursor.d("type"));
    model.setDate(cursor.j("date"));
    model.setTime(cursor.j("time"));
    model.setMsg(cursor.j("msg"));
    return model;
  }

  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HealthHourModel` WHERE `imei`=? AND `type`=? AND `date`=? AND `time`=?";
  }

  public HealthHourModel_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }
}

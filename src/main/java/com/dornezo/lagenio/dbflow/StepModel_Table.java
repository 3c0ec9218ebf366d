/*
 * Maps StepModel objects to rows of a six-column SQL table keyed by imei and date together, so
 * each imei has at most one row per date value. It provides the table's create, insert,
 * insert-or-replace, update and delete SQL. Bind methods fill placeholders in the order each SQL
 * string lists its columns, and loadFromCursor builds a new model from a result row.
 * getPrimaryConditionClause builds the two-column key condition for one model.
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

/**
 * Referencing table: StepModel
 */
public final class StepModel_Table extends ModelAdapter<StepModel> {
  /**
   * Primary Key containing: imei, date
   */
  public static final Property<String> imei = new Property<>(StepModel.class, "imei");

  /**
   * Primary Key containing: imei, date
   */
  public static final Property<String> date = new Property<>(StepModel.class, "date");

  public static final Property<Long> step = new Property<>(StepModel.class, "step");

  public static final Property<Long> createtime = new Property<>(StepModel.class, "createtime");

  public static final Property<String> new_test_time = new Property<>(StepModel.class, "new_test_time");

  public static final Property<String> device_upload_time = new Property<>(StepModel.class, "device_upload_time");

  /**
   * Order matches the column lists in the SQL strings. getAllColumnProperties returns this array
   * as is, so all callers share it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,date,step,createtime,new_test_time,device_upload_time};

  @Override
  public final Class<StepModel> getTable() {
    return StepModel.class;
  }

  public StepModel_Table(DBFlowDatabase database) {
    super(database);
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getName() {
    return "`StepModel`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `StepModel`(`imei`,`date`,`step`,`createtime`,`new_test_time`,`device_upload_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // Saving a model whose imei and date already exist replaces that whole row through SQLite's OR
    // REPLACE, so step and the other columns take the new values.
    return "INSERT OR REPLACE INTO `StepModel`(`imei`,`date`,`step`,`createtime`,`new_test_time`,`device_upload_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // step and createtime are long values stored as INTEGER. Because of the two-column key, the
    // plain insert fails on an existing imei and date, while the save query replaces the row.
    return "CREATE TABLE IF NOT EXISTS `StepModel`(`imei` TEXT, `date` TEXT, `step` INTEGER, `createtime` INTEGER, `new_test_time` TEXT, `device_upload_time` TEXT, PRIMARY KEY(`imei`, `date`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StepModel` WHERE `imei`=? AND `date`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Unknown names, after StringUtils.i, fall through to the IllegalArgumentException. The case
    // labels must keep the backtick-quoted form.
    String quotedName = StringUtils.i(columnName);
    switch (quotedName) {
      case "`imei`":  {
        return imei;
      }
      case "`date`":  {
        return date;
      }
      case "`step`":  {
        return step;
      }
      case "`createtime`":  {
        return createtime;
      }
      case "`new_test_time`":  {
        return new_test_time;
      }
      case "`device_upload_time`":  {
        return device_upload_time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StepModel model) {
    // Example: imei X and date D give a group of two conditions that matches only the row keyed by
    // X and D.
    OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(date.i(model.getDate()));
    return clause;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StepModel model) {
    // Indices 1 to 6 follow the insert query's column order, so adding a column means updating
    // both the SQL and these bindings.
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getDate());
    statement.bindLong(3,  model.getStep());
    statement.bindLong(4,  model.getCreatetime());
    statement.a0(5,  model.getNew_test_time());
    statement.a0(6,  model.getDevice_upload_time());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, StepModel model) {
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getDate());
    statement.bindLong(3,  model.getStep());
    statement.bindLong(4,  model.getCreatetime());
    statement.a0(5,  model.getNew_test_time());
    statement.a0(6,  model.getDevice_upload_time());
    // Indices 7 and 8 are the WHERE values, taken from the model's current imei and date, so the
    // update targets the row with those key values.
    statement.a0(7,  model.getImei());
    statement.a0(8,  model.getDate());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StepModel` SET `imei`=?,`date`=?,`step`=?,`createtime`=?,`new_test_time`=?,`device_upload_time`=? WHERE `imei`=? AND `date`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, StepModel model) {
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getDate());
  }

  @Override
  public final StepModel loadFromCursor(FlowCursor cursor, DatabaseWrapper databaseWrapper) {
    // Every column is read by name with no presence or null check in this method, unlike the
    // isSelect handling in SmsModel_Table.
    StepModel model = new StepModel();
    model.setImei(cursor.j("imei"));
    model.setDate(cursor.j("date"));
    model.setStep(cursor.f("step"));
    model.setCreatetime(cursor.f("createtime"));
    model.setNew_test_time(cursor.j("new_test_time"));
    model.setDevice_upload_time(cursor.j("device_upload_time"));
    return model;
  }
}

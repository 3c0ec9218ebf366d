/*
 * Maps HealthModel objects to one SQLite table of 26 columns whose rows are keyed by imei alone.
 * Static Property constants name each column. getProperty turns a column name back into its
 * constant, and ALL_COLUMN_PROPERTIES lists the constants in table order. Each bind method fills
 * the numbered placeholders of its query string in that same column order. So adding, removing or
 * moving a column means changing the creation, insert, update and save queries, both bind methods
 * and loadFromCursor together. loadFromCursor rebuilds a model from a result row by column name,
 * and getPrimaryConditionClause gives the imei condition that picks out one row.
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

public final class HealthModel_Table extends ModelAdapter<HealthModel> {
  /**
   * imei is the table's only primary-key column (see PRIMARY KEY in getCreationQuery), so it is
   * the one value the delete and update WHERE clauses and the primary condition clause use.
   */
  public static final Property<String> imei = new Property<String>(HealthModel.class, "imei");

  public static final Property<String> body_temperature = new Property<String>(HealthModel.class, "body_temperature");

  public static final Property<Integer> blood_oxygen = new Property<Integer>(HealthModel.class, "blood_oxygen");

  public static final Property<Integer> heart_rate = new Property<Integer>(HealthModel.class, "heart_rate");

  public static final Property<Integer> ersi_heart_rate = new Property<Integer>(HealthModel.class, "ersi_heart_rate");

  public static final Property<String> blood_pressure = new Property<String>(HealthModel.class, "blood_pressure");

  public static final Property<String> heart_rate_upload_time = new Property<String>(HealthModel.class, "heart_rate_upload_time");

  /**
   * Long properties such as this one and the Integer properties all become INTEGER columns in the
   * creation query; String properties become TEXT.
   */
  public static final Property<Long> heart_rate_system_time = new Property<Long>(HealthModel.class, "heart_rate_system_time");

  public static final Property<String> blood_oxygen_upload_time = new Property<String>(HealthModel.class, "blood_oxygen_upload_time");

  public static final Property<Long> blood_oxygen_system_time = new Property<Long>(HealthModel.class, "blood_oxygen_system_time");

  public static final Property<String> body_temperature_test_time = new Property<String>(HealthModel.class, "body_temperature_test_time");

  public static final Property<Long> body_temperature_system_time = new Property<Long>(HealthModel.class, "body_temperature_system_time");

  public static final Property<Integer> calories = new Property<Integer>(HealthModel.class, "calories");

  public static final Property<String> km = new Property<String>(HealthModel.class, "km");

  public static final Property<Long> step_time = new Property<Long>(HealthModel.class, "step_time");

  public static final Property<String> heartRateTest = new Property<String>(HealthModel.class, "heartRateTest");

  public static final Property<String> fallOff = new Property<String>(HealthModel.class, "fallOff");

  public static final Property<Integer> fallRemiderStatus = new Property<Integer>(HealthModel.class, "fallRemiderStatus");

  public static final Property<Integer> open_status = new Property<Integer>(HealthModel.class, "open_status");

  public static final Property<Integer> time = new Property<Integer>(HealthModel.class, "time");

  public static final Property<Integer> max_heart = new Property<Integer>(HealthModel.class, "max_heart");

  public static final Property<Integer> min_heart = new Property<Integer>(HealthModel.class, "min_heart");

  public static final Property<Integer> high_status = new Property<Integer>(HealthModel.class, "high_status");

  public static final Property<Integer> low_status = new Property<Integer>(HealthModel.class, "low_status");

  public static final Property<String> device_upload_time = new Property<String>(HealthModel.class, "device_upload_time");

  public static final Property<String> devicestep = new Property<String>(HealthModel.class, "devicestep");

  /**
   * The order here is the column order of the creation, insert and save queries.
   * getAllColumnProperties hands out this same static array on every call.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,body_temperature,blood_oxygen,heart_rate,ersi_heart_rate,blood_pressure,heart_rate_upload_time,heart_rate_system_time,blood_oxygen_upload_time,blood_oxygen_system_time,body_temperature_test_time,body_temperature_system_time,calories,km,step_time,heartRateTest,fallOff,fallRemiderStatus,open_status,time,max_heart,min_heart,high_status,low_status,device_upload_time,devicestep};

  @Override
  public final Property getProperty(String name) {
    // Every case label below is wrapped in backticks, so only a name that comes out of
    // StringUtils.i in that exact form, with matching case, finds its property.
    final String columnName = StringUtils.i(name);
    switch (columnName) {
      case "`imei`": {
        return imei;
      }
      case "`body_temperature`": {
        return body_temperature;
      }
      case "`blood_oxygen`": {
        return blood_oxygen;
      }
      case "`heart_rate`": {
        return heart_rate;
      }
      case "`ersi_heart_rate`": {
        return ersi_heart_rate;
      }
      case "`blood_pressure`": {
        return blood_pressure;
      }
      case "`heart_rate_upload_time`": {
        return heart_rate_upload_time;
      }
      case "`heart_rate_system_time`": {
        return heart_rate_system_time;
      }
      case "`blood_oxygen_upload_time`": {
        return blood_oxygen_upload_time;
      }
      case "`blood_oxygen_system_time`": {
        return blood_oxygen_system_time;
      }
      case "`body_temperature_test_time`": {
        return body_temperature_test_time;
      }
      case "`body_temperature_system_time`": {
        return body_temperature_system_time;
      }
      case "`calories`": {
        return calories;
      }
      case "`km`": {
        return km;
      }
      case "`step_time`": {
        return step_time;
      }
      case "`heartRateTest`": {
        return heartRateTest;
      }
      case "`fallOff`": {
        return fallOff;
      }
      case "`fallRemiderStatus`": {
        return fallRemiderStatus;
      }
      case "`open_status`": {
        return open_status;
      }
      case "`time`": {
        return time;
      }
      case "`max_heart`": {
        return max_heart;
      }
      case "`min_heart`": {
        return min_heart;
      }
      case "`high_status`": {
        return high_status;
      }
      case "`low_status`": {
        return low_status;
      }
      case "`device_upload_time`": {
        return device_upload_time;
      }
      case "`devicestep`": {
        return devicestep;
      }
      // Any name outside these 26 columns ends up here, including a column that exists only in
      // another table, such as updateTime from HealthRecordModel.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * The adapter is tied to the database definition passed in; the whole table description is held
   * in the static fields and fixed strings of this class.
   */
  public HealthModel_Table(final DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getName() {
    return "`HealthModel`";
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table is already there, so running it against an
    // older database does not add columns that were introduced later.
    return "CREATE TABLE IF NOT EXISTS `HealthModel`(`imei` TEXT, `body_temperature` TEXT, `blood_oxygen` INTEGER, `heart_rate` INTEGER, `ersi_heart_rate` INTEGER, `blood_pressure` TEXT, `heart_rate_upload_time` TEXT, `heart_rate_system_time` INTEGER, `blood_oxygen_upload_time` TEXT, `blood_oxygen_system_time` INTEGER, `body_temperature_test_time` TEXT, `body_temperature_system_time` INTEGER, `calories` INTEGER, `km` TEXT, `step_time` INTEGER, `heartRateTest` TEXT, `fallOff` TEXT, `fallRemiderStatus` INTEGER, `open_status` INTEGER, `time` INTEGER, `max_heart` INTEGER, `min_heart` INTEGER, `high_status` INTEGER, `low_status` INTEGER, `device_upload_time` TEXT, `devicestep` TEXT, PRIMARY KEY(`imei`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HealthModel model) {
    // Indexes 1 to 26 follow the column list in getInsertStatementQuery exactly; a shift of one
    // index would write every later value into the wrong column.
    statement.a0(1, model.getImei());
    statement.a0(2, model.getBody_temperature());
    // Integer-typed columns go through bindLong just like the Long time columns, since SQLite
    // stores both as INTEGER.
    statement.bindLong(3, model.getBlood_oxygen());
    statement.bindLong(4, model.getHeart_rate());
    statement.bindLong(5, model.getErsi_heart_rate());
    statement.a0(6, model.getBlood_pressure());
    statement.a0(7, model.getHeart_rate_upload_time());
    statement.bindLong(8, model.getHeart_rate_system_time());
    statement.a0(9, model.getBlood_oxygen_upload_time());
    statement.bindLong(10, model.getBlood_oxygen_system_time());
    statement.a0(11, model.getBody_temperature_test_time());
    statement.bindLong(12, model.getBody_temperature_system_time());
    statement.bindLong(13, model.getCalories());
    statement.a0(14, model.getKm());
    statement.bindLong(15, model.getStep_time());
    statement.a0(16, model.getHeartRateTest());
    statement.a0(17, model.getFallOff());
    statement.bindLong(18, model.getFallRemiderStatus());
    statement.bindLong(19, model.getOpen_status());
    statement.bindLong(20, model.getTime());
    statement.bindLong(21, model.getMax_heart());
    statement.bindLong(22, model.getMin_heart());
    statement.bindLong(23, model.getHigh_status());
    statement.bindLong(24, model.getLow_status());
    statement.a0(25, model.getDevice_upload_time());
    statement.a0(26, model.getDevicestep());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HealthModel model) {
    // Indexes 1 to 26 fill the SET list of getUpdateStatementQuery in the same order as the insert
    // binding.
    statement.a0(1, model.getImei());
    statement.a0(2, model.getBody_temperature());
    statement.bindLong(3, model.getBlood_oxygen());
    statement.bindLong(4, model.getHeart_rate());
    statement.bindLong(5, model.getErsi_heart_rate());
    statement.a0(6, model.getBlood_pressure());
    statement.a0(7, model.getHeart_rate_upload_time());
    statement.bindLong(8, model.getHeart_rate_system_time());
    statement.a0(9, model.getBlood_oxygen_upload_time());
    statement.bindLong(10, model.getBlood_oxygen_system_time());
    statement.a0(11, model.getBody_temperature_test_time());
    statement.bindLong(12, model.getBody_temperature_system_time());
    statement.bindLong(13, model.getCalories());
    statement.a0(14, model.getKm());
    statement.bindLong(15, model.getStep_time());
    statement.a0(16, model.getHeartRateTest());
    statement.a0(17, model.getFallOff());
    statement.bindLong(18, model.getFallRemiderStatus());
    statement.bindLong(19, model.getOpen_status());
    statement.bindLong(20, model.getTime());
    statement.bindLong(21, model.getMax_heart());
    statement.bindLong(22, model.getMin_heart());
    statement.bindLong(23, model.getHigh_status());
    statement.bindLong(24, model.getLow_status());
    statement.a0(25, model.getDevice_upload_time());
    statement.a0(26, model.getDevicestep());
    // Index 27 fills WHERE `imei`=?. Because SET `imei` gets the same getImei value, an update
    // never changes a row's key. A model with imei "A" rewrites only the row whose imei is "A",
    // and if there is no such row it changes nothing.
    statement.a0(27, model.getImei());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HealthModel model) {
    // Only the key is needed, because the delete query matches on imei alone.
    statement.a0(1, model.getImei());
  }

  @Override
  public final String getInsertStatementQuery() {
    // The statement has 26 placeholders, one per column, filled by bindToInsertStatement. A second
    // insert with an existing imei breaks the primary-key constraint.
    return "INSERT INTO `HealthModel`(`imei`,`body_temperature`,`blood_oxygen`,`heart_rate`,`ersi_heart_rate`,`blood_pressure`,`heart_rate_upload_time`,`heart_rate_system_time`,`blood_oxygen_upload_time`,`blood_oxygen_system_time`,`body_temperature_test_time`,`body_temperature_system_time`,`calories`,`km`,`step_time`,`heartRateTest`,`fallOff`,`fallRemiderStatus`,`open_status`,`time`,`max_heart`,`min_heart`,`high_status`,`low_status`,`device_upload_time`,`devicestep`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // This gives 27 placeholders: 26 in SET and 1 in WHERE, matching the 27 indexes that
    // bindToUpdateStatement fills.
    return "UPDATE `HealthModel` SET `imei`=?,`body_temperature`=?,`blood_oxygen`=?,`heart_rate`=?,`ersi_heart_rate`=?,`blood_pressure`=?,`heart_rate_upload_time`=?,`heart_rate_system_time`=?,`blood_oxygen_upload_time`=?,`blood_oxygen_system_time`=?,`body_temperature_test_time`=?,`body_temperature_system_time`=?,`calories`=?,`km`=?,`step_time`=?,`heartRateTest`=?,`fallOff`=?,`fallRemiderStatus`=?,`open_status`=?,`time`=?,`max_heart`=?,`min_heart`=?,`high_status`=?,`low_status`=?,`device_upload_time`=?,`devicestep`=? WHERE `imei`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HealthModel` WHERE `imei`=?";
  }

  @Override
  public final String getSaveStatementQuery() {
    // INSERT OR REPLACE deletes any row with the same imei and then inserts this one. All 26
    // columns take the model's values, and there is no merge with the old row.
    return "INSERT OR REPLACE INTO `HealthModel`(`imei`,`body_temperature`,`blood_oxygen`,`heart_rate`,`ersi_heart_rate`,`blood_pressure`,`heart_rate_upload_time`,`heart_rate_system_time`,`blood_oxygen_upload_time`,`blood_oxygen_system_time`,`body_temperature_test_time`,`body_temperature_system_time`,`calories`,`km`,`step_time`,`heartRateTest`,`fallOff`,`fallRemiderStatus`,`open_status`,`time`,`max_heart`,`min_heart`,`high_status`,`low_status`,`device_upload_time`,`devicestep`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<HealthModel> getTable() {
    return HealthModel.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HealthModel model) {
    // The clause holds a single condition on imei, matching the one-column primary key.
    final OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    return clause;
  }

  @Override
  public final HealthModel loadFromCursor(FlowCursor cursor, DatabaseWrapper databaseWrapper) {
    // The model is built with its no-argument constructor and filled field by field. Each value is
    // looked up by column name, so the column order in the cursor does not matter.
    HealthModel model = new HealthModel();
    model.setImei(cursor.j("imei"));
    model.setBody_temperature(cursor.j("body_temperature"));
    model.setBlood_oxygen(cursor.d("blood_oxygen"));
    model.setHeart_rate(cursor.d("heart_rate"));
    model.setErsi_heart_rate(cursor.d("ersi_heart_rate"));
    model.setBlood_pressure(cursor.j("blood_pressure"));
    model.setHeart_rate_upload_time(cursor.j("heart_rate_upload_time"));
    model.setHeart_rate_system_time(cursor.f("heart_rate_system_time"));
    model.setBlood_oxygen_upload_time(cursor.j("blood_oxygen_upload_time"));
    model.setBlood_oxygen_system_time(cursor.f("blood_oxygen_system_time"));
    model.setBody_temperature_test_time(cursor.j("body_temperature_test_time"));
    model.setBody_temperature_system_time(cursor.f("body_temperature_system_time"));
    model.setCalories(cursor.d("calories"));
    model.setKm(cursor.j("km"));
    model.setStep_time(cursor.f("step_time"));
    model.setHeartRateTest(cursor.j("heartRateTest"));
    model.setFallOff(cursor.j("fallOff"));
    model.setFallRemiderStatus(cursor.d("fallRemiderStatus"));
    model.setOpen_status(cursor.d("open_status"));
    model.setTime(cursor.d("time"));
    model.setMax_heart(cursor.d("max_heart"));
    model.setMin_heart(cursor.d("min_heart"));
    model.setHigh_status(cursor.d("high_status"));
    model.setLow_status(cursor.d("low_status"));
    model.setDevice_upload_time(cursor.j("device_upload_time"));
    // If a column is added to the table but not read here, it keeps the HealthModel field's
    // default value after loading.
    model.setDevicestep(cursor.j("devicestep"));
    return model;
  }
}

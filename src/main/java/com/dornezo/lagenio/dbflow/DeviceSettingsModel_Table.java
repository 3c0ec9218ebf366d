/*
 * Maps DeviceSettingsModel objects to rows of the DeviceSettingsModel table and back, through the
 * DBFlow ModelAdapter contract. The static Property fields name the 26 columns. getProperty
 * resolves a column name to one of them, and getAllColumnProperties hands out the shared array of
 * all of them. Each write SQL string at the bottom is paired with a bind method that fills its
 * placeholders by position, so each bind method must follow the column order of its string. Rows
 * are keyed by the pair imei and u_id, which the delete, update and primary-condition code all
 * use, while loadFromCursor rebuilds a model by column name.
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

public final class DeviceSettingsModel_Table extends ModelAdapter<DeviceSettingsModel> {
  /**
   * Each Property pairs the model class with a column name; that string must match the column in
   * getCreationQuery, the other SQL strings and the name read in loadFromCursor.
   */
  public static final Property<String> imei = new Property<String>(DeviceSettingsModel.class, "imei");

  /**
   * Second half of the composite key, after imei; every key-based method binds or reads it right
   * after imei.
   */
  public static final Property<Long> u_id = new Property<Long>(DeviceSettingsModel.class, "u_id");

  public static final Property<String> ip = new Property<String>(DeviceSettingsModel.class, "ip");

  public static final Property<String> locationMode = new Property<String>(DeviceSettingsModel.class, "locationMode");

  public static final Property<String> wifi = new Property<String>(DeviceSettingsModel.class, "wifi");

  public static final Property<Integer> wifiType = new Property<Integer>(DeviceSettingsModel.class, "wifiType");

  public static final Property<String> disabledInClass = new Property<String>(DeviceSettingsModel.class, "disabledInClass");

  public static final Property<String> automaticAnswer = new Property<String>(DeviceSettingsModel.class, "automaticAnswer");

  public static final Property<String> other = new Property<String>(DeviceSettingsModel.class, "other");

  public static final Property<String> loss = new Property<String>(DeviceSettingsModel.class, "loss");

  public static final Property<String> dial_pad = new Property<String>(DeviceSettingsModel.class, "dial_pad");

  public static final Property<String> alarm_clock = new Property<String>(DeviceSettingsModel.class, "alarm_clock");

  public static final Property<String> step = new Property<String>(DeviceSettingsModel.class, "step");

  public static final Property<String> devicestep = new Property<String>(DeviceSettingsModel.class, "devicestep");

  public static final Property<String> wifiStatus = new Property<String>(DeviceSettingsModel.class, "wifiStatus");

  public static final Property<String> webTraffic = new Property<String>(DeviceSettingsModel.class, "webTraffic");

  public static final Property<String> phonebook = new Property<String>(DeviceSettingsModel.class, "phonebook");

  public static final Property<String> wificorrect = new Property<String>(DeviceSettingsModel.class, "wificorrect");

  public static final Property<Integer> zone = new Property<Integer>(DeviceSettingsModel.class, "zone");

  public static final Property<Integer> summerzone = new Property<Integer>(DeviceSettingsModel.class, "summerzone");

  public static final Property<String> body_temperature = new Property<String>(DeviceSettingsModel.class, "body_temperature");

  public static final Property<String> device_upload_time = new Property<String>(DeviceSettingsModel.class, "device_upload_time");

  public static final Property<String> sys_time = new Property<String>(DeviceSettingsModel.class, "sys_time");

  public static final Property<String> timetable_time = new Property<String>(DeviceSettingsModel.class, "timetable_time");

  public static final Property<String> timetable_course = new Property<String>(DeviceSettingsModel.class, "timetable_course");

  public static final Property<String> timetable = new Property<String>(DeviceSettingsModel.class, "timetable");

  /**
   * Lists the columns in the same order as the INSERT, save and UPDATE column lists. The array is
   * static and getAllColumnProperties returns it as is, so writing into it changes it for every
   * caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,u_id,ip,locationMode,wifi,wifiType,disabledInClass,automaticAnswer,other,loss,dial_pad,alarm_clock,step,devicestep,wifiStatus,webTraffic,phonebook,wificorrect,zone,summerzone,body_temperature,device_upload_time,sys_time,timetable_time,timetable_course,timetable};

  @Override
  public final Property getProperty(String name) {
    // The switch compares the value returned by StringUtils.i(name) with backtick-wrapped column
    // names, so a match depends on that returned form, not on the raw argument; if that value were
    // null, the String switch itself would throw NullPointerException before any case.
    final String columnName = StringUtils.i(name);
    switch (columnName) {
      case "`device_upload_time`":{
        return device_upload_time;
      }
      case "`devicestep`":{
        return devicestep;
      }
      case "`webTraffic`":{
        return webTraffic;
      }
      case "`other`":{
        return other;
      }
      case "`imei`":{
        return imei;
      }
      case "`loss`":{
        return loss;
      }
      case "`step`":{
        return step;
      }
      case "`u_id`":{
        return u_id;
      }
      case "`wifi`":{
        return wifi;
      }
      case "`zone`":{
        return zone;
      }
      case "`timetable_time`":{
        return timetable_time;
      }
      case "`sys_time`":{
        return sys_time;
      }
      case "`dial_pad`":{
        return dial_pad;
      }
      case "`wifiStatus`":{
        return wifiStatus;
      }
      case "`wifiType`":{
        return wifiType;
      }
      case "`disabledInClass`":{
        return disabledInClass;
      }
      case "`ip`":{
        return ip;
      }
      case "`body_temperature`":{
        return body_temperature;
      }
      case "`automaticAnswer`":{
        return automaticAnswer;
      }
      case "`wificorrect`":{
        return wificorrect;
      }
      case "`timetable`":{
        return timetable;
      }
      case "`locationMode`":{
        return locationMode;
      }
      case "`alarm_clock`":{
        return alarm_clock;
      }
      case "`phonebook`":{
        return phonebook;
      }
      case "`summerzone`":{
        return summerzone;
      }
      case "`timetable_course`":{
        return timetable_course;
      }
      default:
        // Any name with no case here, such as a column of another table, ends in this exception
        // rather than a null return.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Fills the two placeholders of getDeleteStatementQuery in the order of its WHERE clause: imei
   * at 1, u_id at 2.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DeviceSettingsModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getU_id());
  }

  /**
   * Fills placeholders 1 to 26 in the exact column order of getInsertStatementQuery, which
   * getSaveStatementQuery lists in the same order. Adding a column anywhere but the end means
   * renumbering every later index here and in bindToUpdateStatement.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      DeviceSettingsModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getU_id());
    statement.a0(3, model.getIp());
    statement.a0(4, model.getLocationMode());
    statement.a0(5, model.getWifi());
    statement.bindLong(6, model.getWifiType());
    statement.a0(7, model.getDisabledInClass());
    statement.a0(8, model.getAutomaticAnswer());
    statement.a0(9, model.getOther());
    statement.a0(10, model.getLoss());
    statement.a0(11, model.getDial_pad());
    statement.a0(12, model.getAlarm_clock());
    statement.a0(13, model.getStep());
    statement.a0(14, model.getDevicestep());
    statement.a0(15, model.getWifiStatus());
    statement.a0(16, model.getWebTraffic());
    statement.a0(17, model.getPhonebook());
    statement.a0(18, model.getWificorrect());
    statement.bindLong(19, model.getZone());
    // summerzone is read straight from the model's field, not through a getter, so that field must
    // stay reachable from this package.
    statement.bindLong(20, model.summerzone);
    statement.a0(21, model.getBody_temperature());
    statement.a0(22, model.getDevice_upload_time());
    statement.a0(23, model.getSys_time());
    statement.a0(24, model.getTimetable_time());
    statement.a0(25, model.getTimetable_course());
    statement.a0(26, model.getTimetable());
  }

  /**
   * Binds the 26 SET values with the same indexes as the insert, then binds imei and u_id again
   * for the WHERE clause. For a model with u_id 7, both position 2 and position 28 get 7, so the
   * row is found by the model's current key and its key columns are written back with the same
   * values.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DeviceSettingsModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getU_id());
    statement.a0(3, model.getIp());
    statement.a0(4, model.getLocationMode());
    statement.a0(5, model.getWifi());
    statement.bindLong(6, model.getWifiType());
    statement.a0(7, model.getDisabledInClass());
    statement.a0(8, model.getAutomaticAnswer());
    statement.a0(9, model.getOther());
    statement.a0(10, model.getLoss());
    statement.a0(11, model.getDial_pad());
    statement.a0(12, model.getAlarm_clock());
    statement.a0(13, model.getStep());
    statement.a0(14, model.getDevicestep());
    statement.a0(15, model.getWifiStatus());
    statement.a0(16, model.getWebTraffic());
    statement.a0(17, model.getPhonebook());
    statement.a0(18, model.getWificorrect());
    statement.bindLong(19, model.getZone());
    // Same direct field read of summerzone as in the insert binding.
    statement.bindLong(20, model.summerzone);
    statement.a0(21, model.getBody_temperature());
    statement.a0(22, model.getDevice_upload_time());
    statement.a0(23, model.getSys_time());
    statement.a0(24, model.getTimetable_time());
    statement.a0(25, model.getTimetable_course());
    statement.a0(26, model.getTimetable());
    // Positions 27 and 28 belong to WHERE `imei`=? AND `u_id`=?; they come after all SET values
    // because placeholders are numbered left to right through the whole statement.
    statement.a0(27, model.getImei());
    statement.bindLong(28, model.getU_id());
  }

  /**
   * Returns the OperatorGroup that serves as this model's primary-key condition. It gets one entry
   * built from imei and one from u_id, the two columns of PRIMARY KEY(imei, u_id), the same pair
   * the delete and update WHERE clauses use.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(DeviceSettingsModel model) {
    final OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(u_id.i(model.getU_id()));
    return clause;
  }

  /**
   * Creates a fresh model and fills each field by looking its column up by name, so the column
   * order of the cursor does not matter here, unlike in the bind methods.
   */
  @Override
  public final DeviceSettingsModel loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    DeviceSettingsModel model = new DeviceSettingsModel();
    model.setImei(cursor.j("imei"));
    model.setU_id(cursor.f("u_id"));
    model.setIp(cursor.j("ip"));
    model.setLocationMode(cursor.j("locationMode"));
    model.setWifi(cursor.j("wifi"));
    model.setWifiType(cursor.d("wifiType"));
    model.setDisabledInClass(cursor.j("disabledInClass"));
    model.setAutomaticAnswer(cursor.j("automaticAnswer"));
    model.setOther(cursor.j("other"));
    model.setLoss(cursor.j("loss"));
    model.setDial_pad(cursor.j("dial_pad"));
    model.setAlarm_clock(cursor.j("alarm_clock"));
    model.setStep(cursor.j("step"));
    model.setDevicestep(cursor.j("devicestep"));
    model.setWifiStatus(cursor.j("wifiStatus"));
    model.setWebTraffic(cursor.j("webTraffic"));
    model.setPhonebook(cursor.j("phonebook"));
    model.setWificorrect(cursor.j("wificorrect"));
    model.setZone(cursor.d("zone"));
    // summerzone is assigned as a field directly, matching how the bind methods read it.
    model.summerzone = cursor.d("summerzone");
    model.setBody_temperature(cursor.j("body_temperature"));
    model.setDevice_upload_time(cursor.j("device_upload_time"));
    model.setSys_time(cursor.j("sys_time"));
    model.setTimetable_time(cursor.j("timetable_time"));
    model.setTimetable_course(cursor.j("timetable_course"));
    model.setTimetable(cursor.j("timetable"));
    return model;
  }

  public DeviceSettingsModel_Table(DBFlowDatabase database) {
    super(database);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * IF NOT EXISTS means a changed column list here does not alter a table already present in an
   * existing database. With the composite key, two rows may share an imei as long as their u_id
   * differs, for example (same imei, u_id 1) and (same imei, u_id 2).
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DeviceSettingsModel`(`imei` TEXT, `u_id` INTEGER, `ip` TEXT, `locationMode` TEXT, `wifi` TEXT, `wifiType` INTEGER, `disabledInClass` TEXT, `automaticAnswer` TEXT, `other` TEXT, `loss` TEXT, `dial_pad` TEXT, `alarm_clock` TEXT, `step` TEXT, `devicestep` TEXT, `wifiStatus` TEXT, `webTraffic` TEXT, `phonebook` TEXT, `wificorrect` TEXT, `zone` INTEGER, `summerzone` INTEGER, `body_temperature` TEXT, `device_upload_time` TEXT, `sys_time` TEXT, `timetable_time` TEXT, `timetable_course` TEXT, `timetable` TEXT, PRIMARY KEY(`imei`, `u_id`))";
  }

  /**
   * Matches on both key columns, so it removes at most one row; bindToDeleteStatement fills its
   * two placeholders.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DeviceSettingsModel` WHERE `imei`=? AND `u_id`=?";
  }

  /**
   * A plain INSERT: a row whose (imei, u_id) pair already exists violates the primary key, and the
   * statement fails instead of overwriting.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DeviceSettingsModel`(`imei`,`u_id`,`ip`,`locationMode`,`wifi`,`wifiType`,`disabledInClass`,`automaticAnswer`,`other`,`loss`,`dial_pad`,`alarm_clock`,`step`,`devicestep`,`wifiStatus`,`webTraffic`,`phonebook`,`wificorrect`,`zone`,`summerzone`,`body_temperature`,`device_upload_time`,`sys_time`,`timetable_time`,`timetable_course`,`timetable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getName() {
    return "`DeviceSettingsModel`";
  }

  /**
   * INSERT OR REPLACE removes any row with the same (imei, u_id) and inserts the new one. Every
   * column is listed, so the stored row ends up with exactly this model's values in all 26
   * columns.
   */
  @Override
  public final String getSaveStatementQuery() {
    return "INSERT OR REPLACE INTO `DeviceSettingsModel`(`imei`,`u_id`,`ip`,`locationMode`,`wifi`,`wifiType`,`disabledInClass`,`automaticAnswer`,`other`,`loss`,`dial_pad`,`alarm_clock`,`step`,`devicestep`,`wifiStatus`,`webTraffic`,`phonebook`,`wificorrect`,`zone`,`summerzone`,`body_temperature`,`device_upload_time`,`sys_time`,`timetable_time`,`timetable_course`,`timetable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<DeviceSettingsModel> getTable() {
    return DeviceSettingsModel.class;
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  /**
   * Its 28 placeholders are the 26 SET columns followed by the two WHERE keys, matching the
   * indexes in bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DeviceSettingsModel` SET `imei`=?,`u_id`=?,`ip`=?,`locationMode`=?,`wifi`=?,`wifiType`=?,`disabledInClass`=?,`automaticAnswer`=?,`other`=?,`loss`=?,`dial_pad`=?,`alarm_clock`=?,`step`=?,`devicestep`=?,`wifiStatus`=?,`webTraffic`=?,`phonebook`=?,`wificorrect`=?,`zone`=?,`summerzone`=?,`body_temperature`=?,`device_upload_time`=?,`sys_time`=?,`timetable_time`=?,`timetable_course`=?,`timetable`=? WHERE `imei`=? AND `u_id`=?";
  }
}

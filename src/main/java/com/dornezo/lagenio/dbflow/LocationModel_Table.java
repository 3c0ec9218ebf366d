/*
 * Maps LocationModel to the `LocationModel` table, whose twelve columns follow the model's fields
 * and whose primary key is the pair (imei, u_id). Insert and save share one twelve-placeholder
 * layout; update appends the two key values for its WHERE clause, and delete binds only those two.
 * Text and numeric fields go through different bind calls, and loadFromCursor reads each column by
 * name into a new model. Adding a column means changing the Property fields,
 * ALL_COLUMN_PROPERTIES, getProperty, every SQL string, each bind method and loadFromCursor
 * together.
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

public final class LocationModel_Table extends ModelAdapter<LocationModel> {
  public static final Property<String> imei = new Property<>(LocationModel.class, "imei");

  public static final Property<Long> u_id = new Property<>(LocationModel.class, "u_id");

  /**
   * The column name keeps the capital E of the model field and must be spelled that way wherever
   * the column is named.
   */
  public static final Property<Integer> Electricity = new Property<>(LocationModel.class, "Electricity");

  public static final Property<String> lng = new Property<>(LocationModel.class, "lng");

  public static final Property<String> lat = new Property<>(LocationModel.class, "lat");

  public static final Property<Integer> locationType = new Property<>(LocationModel.class, "locationType");

  public static final Property<Long> uploadtime = new Property<>(LocationModel.class, "uploadtime");

  public static final Property<String> step = new Property<>(LocationModel.class, "step");

  public static final Property<Integer> accuracy = new Property<>(LocationModel.class, "accuracy");

  public static final Property<String> desc = new Property<>(LocationModel.class, "desc");

  public static final Property<String> wifi_info = new Property<>(LocationModel.class, "wifi_info");

  public static final Property<String> lbs_info = new Property<>(LocationModel.class, "lbs_info");

  /**
   * Order matches the column lists of the insert, save and update queries; getAllColumnProperties
   * returns this same array instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,u_id,Electricity,lng,lat,locationType,uploadtime,step,accuracy,desc,wifi_info,lbs_info};

  @Override
  public final Property getProperty(String columnName) {
    // Java string switches are case-sensitive, so "`electricity`" falls to the default branch and
    // throws, while "`Electricity`" returns the property.
    columnName = StringUtils.i(columnName);
    switch (columnName) {
      case "`imei`": {
        return imei;
      }
      case "`u_id`": {
        return u_id;
      }
      case "`Electricity`": {
        return Electricity;
      }
      case "`lng`": {
        return lng;
      }
      case "`lat`": {
        return lat;
      }
      case "`locationType`": {
        return locationType;
      }
      case "`uploadtime`": {
        return uploadtime;
      }
      case "`step`": {
        return step;
      }
      case "`accuracy`": {
        return accuracy;
      }
      case "`desc`": {
        return desc;
      }
      case "`wifi_info`": {
        return wifi_info;
      }
      case "`lbs_info`": {
        return lbs_info;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      LocationModel model) {
    // Indices 1 and 2 fill the two placeholders of getDeleteStatementQuery, in key order imei then
    // u_id.
    databaseStatement.a0(1, model.getImei());
    databaseStatement.bindLong(2, model.getU_id());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      LocationModel model) {
    databaseStatement.a0(1, model.getImei());
    databaseStatement.bindLong(2, model.getU_id());
    // The int getters widen to long here, so Electricity, locationType and accuracy go through the
    // same call as u_id and uploadtime.
    databaseStatement.bindLong(3, model.getElectricity());
    databaseStatement.a0(4, model.getLng());
    databaseStatement.a0(5, model.getLat());
    databaseStatement.bindLong(6, model.getLocationType());
    databaseStatement.bindLong(7, model.getUploadtime());
    databaseStatement.a0(8, model.getStep());
    databaseStatement.bindLong(9, model.getAccuracy());
    databaseStatement.a0(10, model.getDesc());
    databaseStatement.a0(11, model.getWifi_info());
    databaseStatement.a0(12, model.getLbs_info());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      LocationModel model) {
    databaseStatement.a0(1, model.getImei());
    databaseStatement.bindLong(2, model.getU_id());
    databaseStatement.bindLong(3, model.getElectricity());
    databaseStatement.a0(4, model.getLng());
    databaseStatement.a0(5, model.getLat());
    databaseStatement.bindLong(6, model.getLocationType());
    databaseStatement.bindLong(7, model.getUploadtime());
    databaseStatement.a0(8, model.getStep());
    databaseStatement.bindLong(9, model.getAccuracy());
    databaseStatement.a0(10, model.getDesc());
    databaseStatement.a0(11, model.getWifi_info());
    databaseStatement.a0(12, model.getLbs_info());
    // Indices 13 and 14 repeat the key for the WHERE clause from the model's present imei and
    // u_id, so the row addressed is the one holding that exact pair.
    databaseStatement.a0(13, model.getImei());
    databaseStatement.bindLong(14, model.getU_id());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LocationModel model) {
    final OperatorGroup clause = OperatorGroup.w();
    // Both key columns are combined, mirroring PRIMARY KEY(`imei`, `u_id`) in the creation query.
    clause.t(imei.i(model.getImei()));
    clause.t(u_id.i(model.getU_id()));
    return clause;
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getName() {
    return "`LocationModel`";
  }

  @Override
  public final Class<LocationModel> getTable() {
    return LocationModel.class;
  }

  @Override
  public final LocationModel loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    LocationModel model = new LocationModel();
    model.setImei(cursor.j("imei"));
    // Column names here must match the creation query exactly; the long, int and text fields each
    // use their own cursor call, following the field's Java type.
    model.setU_id(cursor.f("u_id"));
    model.setElectricity(cursor.d("Electricity"));
    model.setLng(cursor.j("lng"));
    model.setLat(cursor.j("lat"));
    model.setLocationType(cursor.d("locationType"));
    model.setUploadtime(cursor.f("uploadtime"));
    model.setStep(cursor.j("step"));
    model.setAccuracy(cursor.d("accuracy"));
    model.setDesc(cursor.j("desc"));
    model.setWifi_info(cursor.j("wifi_info"));
    model.setLbs_info(cursor.j("lbs_info"));
    return model;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `LocationModel`(`imei` TEXT, `u_id` INTEGER, `Electricity` INTEGER, `lng` TEXT, `lat` TEXT, `locationType` INTEGER, `uploadtime` INTEGER, `step` TEXT, `accuracy` INTEGER, `desc` TEXT, `wifi_info` TEXT, `lbs_info` TEXT, PRIMARY KEY(`imei`, `u_id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LocationModel` WHERE `imei`=? AND `u_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `LocationModel`(`imei`,`u_id`,`Electricity`,`lng`,`lat`,`locationType`,`uploadtime`,`step`,`accuracy`,`desc`,`wifi_info`,`lbs_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // With the composite key, saving a record whose imei and u_id pair already exists replaces
    // that row, while the same imei with a different u_id adds a new row.
    return "INSERT OR REPLACE INTO `LocationModel`(`imei`,`u_id`,`Electricity`,`lng`,`lat`,`locationType`,`uploadtime`,`step`,`accuracy`,`desc`,`wifi_info`,`lbs_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LocationModel` SET `imei`=?,`u_id`=?,`Electricity`=?,`lng`=?,`lat`=?,`locationType`=?,`uploadtime`=?,`step`=?,`accuracy`=?,`desc`=?,`wifi_info`=?,`lbs_info`=? WHERE `imei`=? AND `u_id`=?";
  }

  public LocationModel_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }
}

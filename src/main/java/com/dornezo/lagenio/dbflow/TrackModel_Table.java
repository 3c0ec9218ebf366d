/*
 * Maps TrackModel objects to rows of a six-column SQL table keyed by imei, date and uploadtime
 * together, so one imei and date can hold many rows that differ in uploadtime. It supplies create,
 * insert, insert-or-replace, update and delete SQL. Bind methods fill placeholders in the order
 * each SQL string names its columns, and loadFromCursor builds a new model from a result row.
 * getPrimaryConditionClause turns the three key values of one model into a row condition.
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
 * Referencing table: TrackModel
 */
public final class TrackModel_Table extends ModelAdapter<TrackModel> {
  /**
   * Primary Key containing: imei, date, uploadtime
   */
  public static final Property<String> imei = new Property<>(TrackModel.class, "imei");

  /**
   * Primary Key containing: imei, date, uploadtime
   */
  public static final Property<String> date = new Property<>(TrackModel.class, "date");

  /**
   * Primary Key containing: imei, date, uploadtime
   */
  public static final Property<Long> uploadtime = new Property<>(TrackModel.class, "uploadtime");

  /**
   * lng and lat are declared as String properties and TEXT columns, not numeric ones.
   */
  public static final Property<String> lng = new Property<>(TrackModel.class, "lng");

  public static final Property<String> lat = new Property<>(TrackModel.class, "lat");

  public static final Property<Integer> locationType = new Property<>(TrackModel.class, "locationType");

  /**
   * Order matches every column list in the SQL below. getAllColumnProperties returns this shared
   * array itself.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,date,uploadtime,lng,lat,locationType};

  @Override
  public final Class<TrackModel> getTable() {
    return TrackModel.class;
  }

  public TrackModel_Table(DBFlowDatabase database) {
    super(database);
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getName() {
    return "`TrackModel`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TrackModel`(`imei`,`date`,`uploadtime`,`lng`,`lat`,`locationType`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // A model with an existing imei, date and uploadtime replaces that row through SQLite's OR
    // REPLACE, instead of failing as the plain insert would.
    return "INSERT OR REPLACE INTO `TrackModel`(`imei`,`date`,`uploadtime`,`lng`,`lat`,`locationType`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // uploadtime is a Long property in an INTEGER column and part of the key, unlike the TEXT date
    // column beside it.
    return "CREATE TABLE IF NOT EXISTS `TrackModel`(`imei` TEXT, `date` TEXT, `uploadtime` INTEGER, `lng` TEXT, `lat` TEXT, `locationType` INTEGER, PRIMARY KEY(`imei`, `date`, `uploadtime`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrackModel` WHERE `imei`=? AND `date`=? AND `uploadtime`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are matched after StringUtils.i in backtick-quoted form, and anything else reaches the
    // IllegalArgumentException.
    String quotedName = StringUtils.i(columnName);
    switch (quotedName) {
      case "`imei`":  {
        return imei;
      }
      case "`date`":  {
        return date;
      }
      case "`uploadtime`":  {
        return uploadtime;
      }
      case "`lng`":  {
        return lng;
      }
      case "`lat`":  {
        return lat;
      }
      case "`locationType`":  {
        return locationType;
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
  public final OperatorGroup getPrimaryConditionClause(TrackModel model) {
    // Three equalities on the model's current key values, so two models that differ only in
    // uploadtime select different rows.
    OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(date.i(model.getDate()));
    clause.t(uploadtime.i(model.getUploadtime()));
    return clause;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrackModel model) {
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getDate());
    // uploadtime and locationType are numeric and go through bindLong. The other four columns take
    // positions 1, 2, 4 and 5.
    statement.bindLong(3,  model.getUploadtime());
    statement.a0(4,  model.getLng());
    statement.a0(5,  model.getLat());
    statement.bindLong(6,  model.getLocationType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TrackModel model) {
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getDate());
    statement.bindLong(3,  model.getUploadtime());
    statement.a0(4,  model.getLng());
    statement.a0(5,  model.getLat());
    statement.bindLong(6,  model.getLocationType());
    // Indices 7 to 9 supply the WHERE key from the same model as the SET values, so the update
    // targets the row matching the model's current key.
    statement.a0(7,  model.getImei());
    statement.a0(8,  model.getDate());
    statement.bindLong(9,  model.getUploadtime());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TrackModel` SET `imei`=?,`date`=?,`uploadtime`=?,`lng`=?,`lat`=?,`locationType`=? WHERE `imei`=? AND `date`=? AND `uploadtime`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TrackModel model) {
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getDate());
    statement.bindLong(3,  model.getUploadtime());
  }

  @Override
  public final TrackModel loadFromCursor(FlowCursor cursor, DatabaseWrapper databaseWrapper) {
    TrackModel model = new TrackModel();
    model.setImei(cursor.j("imei"));
    model.setDate(cursor.j("date"));
    model.setUploadtime(cursor.f("uploadtime"));
    model.setLng(cursor.j("lng"));
    model.setLat(cursor.j("lat"));
    model.setLocationType(cursor.d("locationType"));
    return model;
  }
}

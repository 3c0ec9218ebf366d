/*
 * Maps DeviceModel objects to the DeviceModel table through DBFlow. It declares each of the twelve
 * columns as a Property and holds the SQL text for creating the table and for inserting, saving,
 * updating and deleting rows. It fills the positional placeholders of those statements from the
 * model's getters. The bind methods and the SQL strings must agree column for column, because each
 * placeholder is filled only by its index. Rows are keyed by the pair imei and u_id, which the
 * delete, update and primary-condition code all rely on, while loadFromCursor builds fresh models
 * from query rows.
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

public final class DeviceModel_Table extends ModelAdapter<DeviceModel> {
  public static final Property<String> imei = new Property<String>(DeviceModel.class, "imei");

  public static final Property<Long> u_id = new Property<Long>(DeviceModel.class, "u_id");

  public static final Property<String> name = new Property<String>(DeviceModel.class, "name");

  public static final Property<Long> id = new Property<Long>(DeviceModel.class, "id");

  public static final Property<Integer> status = new Property<Integer>(DeviceModel.class, "status");

  public static final Property<Long> timestamp = new Property<Long>(DeviceModel.class, "timestamp");

  public static final Property<Long> d_id = new Property<Long>(DeviceModel.class, "d_id");

  public static final Property<String> activeCode = new Property<String>(DeviceModel.class, "activeCode");

  public static final Property<Integer> device_type = new Property<Integer>(DeviceModel.class, "device_type");

  public static final Property<String> ip = new Property<String>(DeviceModel.class, "ip");

  public static final Property<String> dv = new Property<String>(DeviceModel.class, "dv");

  public static final Property<Integer> device_step_is_upload_local_time = new Property<Integer>(DeviceModel.class, "device_step_is_upload_local_time");

  /**
   * Keeps the same column order as the column lists in the insert and save SQL, so adding or
   * moving a column means changing this array, both SQL strings and the bind methods together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,u_id,name,id,status,timestamp,d_id,activeCode,device_type,ip,dv,device_step_is_upload_local_time};

  @Override
  public final Property getProperty(String columnName) {
    // Each case below compares against a column name wrapped in backticks, so lookup succeeds only
    // when quotedName holds that form.
    String quotedName = StringUtils.i(columnName);
    switch(quotedName) {
      case "`status`": {
        return status;
      }
      case "`activeCode`": {
        return activeCode;
      }
      case "`d_id`": {
        return d_id;
      }
      case "`imei`": {
        return imei;
      }
      case "`name`": {
        return name;
      }
      case "`u_id`": {
        return u_id;
      }
      case "`dv`": {
        return dv;
      }
      case "`id`": {
        return id;
      }
      case "`ip`": {
        return ip;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`device_type`": {
        return device_type;
      }
      case "`device_step_is_upload_local_time`": {
        return device_step_is_upload_local_time;
      }
      default: {
        // Any name outside these twelve columns, such as a column of another table, ends here
        // rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * The adapter does no work of its own at construction and hands the database straight to
   * ModelAdapter.
   */
  public DeviceModel_Table(DBFlowDatabase database) {
    super(database);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DeviceModel model) {
    // Indices 1 and 2 fill the two placeholders in the WHERE clause of getDeleteStatementQuery, in
    // the order imei then u_id.
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getU_id());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DeviceModel model) {
    // Indices 1 to 12 follow the column list of both getInsertStatementQuery and
    // getSaveStatementQuery, so this one method serves both statements.
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getU_id());
    statement.a0(3, model.getName());
    statement.bindLong(4, model.getId());
    statement.bindLong(5, model.getStatus());
    statement.bindLong(6, model.getTimestamp());
    statement.bindLong(7, model.getD_id());
    statement.a0(8, model.getActiveCode());
    statement.bindLong(9, model.getDevice_type());
    statement.a0(10, model.getIp());
    statement.a0(11, model.getDv());
    statement.bindLong(12, model.getDevice_step_is_upload_local_time());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DeviceModel model) {
    statement.a0(1, model.getImei());
    statement.bindLong(2, model.getU_id());
    statement.a0(3, model.getName());
    statement.bindLong(4, model.getId());
    statement.bindLong(5, model.getStatus());
    statement.bindLong(6, model.getTimestamp());
    statement.bindLong(7, model.getD_id());
    statement.a0(8, model.getActiveCode());
    statement.bindLong(9, model.getDevice_type());
    statement.a0(10, model.getIp());
    statement.a0(11, model.getDv());
    statement.bindLong(12, model.getDevice_step_is_upload_local_time());
    // Indices 13 and 14 fill the WHERE clause of getUpdateStatementQuery. Because SET also writes
    // imei and u_id from the same model, the row is matched and rewritten with the same key
    // values.
    statement.a0(13, model.getImei());
    statement.bindLong(14, model.getU_id());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DeviceModel model) {
    // Joins the two key conditions so that a caller can find the single row matching this model's
    // imei and u_id pair.
    OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(u_id.i(model.getU_id()));
    return clause;
  }

  @Override
  public final DeviceModel loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
    // A new model is built on every call, and each value is fetched by column name rather than by
    // position, so the select's column order does not matter here.
    DeviceModel model = new DeviceModel();
    model.setImei(cursor.j("imei"));
    model.setU_id(cursor.f("u_id"));
    model.setName(cursor.j("name"));
    model.setId(cursor.f("id"));
    model.setStatus(cursor.d("status"));
    model.setTimestamp(cursor.f("timestamp"));
    model.setD_id(cursor.f("d_id"));
    model.setActiveCode(cursor.j("activeCode"));
    model.setDevice_type(cursor.d("device_type"));
    model.setIp(cursor.j("ip"));
    model.setDv(cursor.j("dv"));
    model.setDevice_step_is_upload_local_time(cursor.d("device_step_is_upload_local_time"));
    return model;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Reports this adapter as a table adapter.
   */
  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DeviceModel`(`imei`,`u_id`,`name`,`id`,`status`,`timestamp`,`d_id`,`activeCode`,`device_type`,`ip`,`dv`,`device_step_is_upload_local_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DeviceModel` SET `imei`=?,`u_id`=?,`name`=?,`id`=?,`status`=?,`timestamp`=?,`d_id`=?,`activeCode`=?,`device_type`=?,`ip`=?,`dv`=?,`device_step_is_upload_local_time`=? WHERE `imei`=? AND `u_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table. The composite key
    // allows one row per imei and u_id pair.
    return "CREATE TABLE IF NOT EXISTS `DeviceModel`(`imei` TEXT, `u_id` INTEGER, `name` TEXT, `id` INTEGER, `status` INTEGER, `timestamp` INTEGER, `d_id` INTEGER, `activeCode` TEXT, `device_type` INTEGER, `ip` TEXT, `dv` TEXT, `device_step_is_upload_local_time` INTEGER, PRIMARY KEY(`imei`, `u_id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DeviceModel` WHERE `imei`=? AND `u_id`=?";
  }

  @Override
  public final String getSaveStatementQuery() {
    // On a clash of the composite key, INSERT OR REPLACE drops the old row and writes the new one.
    // For example, saving two models that both have imei "A" and u_id 5 leaves one row holding the
    // second model's values.
    return "INSERT OR REPLACE INTO `DeviceModel`(`imei`,`u_id`,`name`,`id`,`status`,`timestamp`,`d_id`,`activeCode`,`device_type`,`ip`,`dv`,`device_step_is_upload_local_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<DeviceModel> getTable() {
    return DeviceModel.class;
  }

  @Override
  public final String getName() {
    // Returned wrapped in backticks, matching how the table name is quoted in every SQL string
    // above.
    return "`DeviceModel`";
  }
}

/*
 * Maps AppMsgModel objects to the AppMsgModel table. It declares the column properties and the SQL
 * text for create, insert, save, update and delete, and it binds the model's getters into those
 * statements by position. The primary key is the pair u_id and id: update and delete find rows by
 * that pair, and the save query replaces any row that shares it. Loading a row creates a new
 * AppMsgModel and sets all seven fields from the columns of the same names.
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

public final class AppMsgModel_Table extends ModelAdapter<AppMsgModel> {
  /**
   * Type {@link Long}
   *
   * Primary Key
   */
  public static final Property<Long> u_id = new Property<Long>(AppMsgModel.class, "u_id");

  /**
   * Type {@link Integer}
   *
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(AppMsgModel.class, "id");

  /**
   * Type {@link String}
   */
  public static final Property<String> imei = new Property<String>(AppMsgModel.class, "imei");

  /**
   * Type {@link Long}
   */
  public static final Property<Long> createtime = new Property<Long>(AppMsgModel.class, "createtime");

  /**
   * Type {@link Integer}
   */
  public static final Property<Integer> type = new Property<Integer>(AppMsgModel.class, "type");

  /**
   * Type {@link Long}
   */
  public static final Property<Long> send_id = new Property<Long>(AppMsgModel.class, "send_id");

  /**
   * Type {@link String}
   */
  public static final Property<String> remark = new Property<String>(AppMsgModel.class, "remark");

  /**
   * The order matches the column lists of the insert and save queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{u_id,id,imei,createtime,type,send_id,remark};

  @Override
  public final Property getProperty(String $name) {
    $name = StringUtils.i($name);
    // Names are matched with their back-quotes; an unknown name throws IllegalArgumentException.
    switch ($name) {
      case "`u_id`": {
        return u_id;
      }
      case "`id`": {
        return id;
      }
      case "`imei`": {
        return imei;
      }
      case "`createtime`": {
        return createtime;
      }
      case "`type`": {
        return type;
      }
      case "`send_id`": {
        return send_id;
      }
      case "`remark`": {
        return remark;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }


  /**
   * AppDataBase builds this with itself when it registers its adapters.
   */
  public AppMsgModel_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppMsgModel> getTable() {
    return AppMsgModel.class;
  }

  @Override
  public final String getName() {
    return "`AppMsgModel`";
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppMsgModel model) {
    // Positions 1-7 follow the column list of the insert and save queries.
    statement.bindLong(1, model.getU_id());
    // The int fields id and type are widened to long for bindLong without loss.
    statement.bindLong(2, model.getId());
    statement.a0(3, model.getImei());
    statement.bindLong(4, model.getCreatetime());
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getSend_id());
    statement.a0(7, model.getRemark());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppMsgModel model) {
    // Positions 1-7 fill the SET list in the same order as the insert binding.
    statement.bindLong(1, model.getU_id());
    statement.bindLong(2, model.getId());
    statement.a0(3, model.getImei());
    statement.bindLong(4, model.getCreatetime());
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getSend_id());
    statement.a0(7, model.getRemark());
    // Positions 8-9 fill the WHERE pair with the model's current key, e.g. u_id 3 and id 12 update
    // only the row (3, 12).
    statement.bindLong(8, model.getU_id());
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppMsgModel model) {
    // Only the key pair is bound, matching the two placeholders of the delete query.
    statement.bindLong(1, model.getU_id());
    statement.bindLong(2, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AppMsgModel`(`u_id`,`id`,`imei`,`createtime`,`type`,`send_id`,`remark`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Both key columns are INTEGER; a second plain insert with an existing (u_id, id) pair fails,
    // while the INSERT OR REPLACE save query overwrites that row.
    return "CREATE TABLE IF NOT EXISTS `AppMsgModel`(`u_id` INTEGER, `id` INTEGER, `imei` TEXT, `createtime` INTEGER, `type` INTEGER, `send_id` INTEGER, `remark` TEXT, PRIMARY KEY(`u_id`, `id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AppMsgModel` WHERE `u_id`=? AND `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AppMsgModel` SET `u_id`=?,`id`=?,`imei`=?,`createtime`=?,`type`=?,`send_id`=?,`remark`=? WHERE `u_id`=? AND `id`=?";
  }

  @Override
  public final String getSaveStatementQuery() {
    return "INSERT OR REPLACE INTO `AppMsgModel`(`u_id`,`id`,`imei`,`createtime`,`type`,`send_id`,`remark`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppMsgModel model) {
    // Built from the same two key getters that the delete binding uses.
    OperatorGroup clause = OperatorGroup.w();
    clause.t(u_id.i(model.getU_id()));
    clause.t(id.i(model.getId()));
    return clause;
  }

  @Override
  public final AppMsgModel loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
    // Each call creates a fresh model, so objects returned by separate loads are never the same
    // instance.
    AppMsgModel model = new AppMsgModel();
    model.setU_id(cursor.f("u_id"));
    model.setId(cursor.d("id"));
    model.setImei(cursor.j("imei"));
    model.setCreatetime(cursor.f("createtime"));
    model.setType(cursor.d("type"));
    model.setSend_id(cursor.f("send_id"));
    model.setRemark(cursor.j("remark"));
    return model;
  }
}

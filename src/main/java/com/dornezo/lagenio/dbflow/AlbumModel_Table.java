/*
 * Maps AlbumModel objects to the AlbumModel table. It declares the column properties and the SQL
 * text for creating the table and for inserting, saving, updating and deleting rows. It also binds
 * the model's getters into those statements by position. Rows are keyed by the combination of
 * imei, url and createtime, so the same url can be stored once for each imei and createtime pair.
 * Loading a row builds a new AlbumModel from the four columns.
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

public final class AlbumModel_Table extends ModelAdapter<AlbumModel> {
  /**
   * Type {@link String}
   *
   * Primary Key
   */
  public static final Property<String> imei = new Property<String>(AlbumModel.class, "imei");

  /**
   * Type {@link String}
   *
   * Primary Key
   */
  public static final Property<String> url = new Property<String>(AlbumModel.class, "url");

  /**
   * Type {@link Long}
   *
   * Primary Key
   */
  public static final Property<Long> createtime = new Property<Long>(AlbumModel.class, "createtime");

  /**
   * Type {@link String}
   */
  public static final Property<String> name = new Property<String>(AlbumModel.class, "name");

  /**
   * The order matches the column lists of the insert and save queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,url,createtime,name};

  @Override
  public final Property getProperty(String $name) {
    $name = StringUtils.i($name);
    // Names are matched with their back-quotes; any name that is not one of the four columns
    // throws IllegalArgumentException.
    switch ($name) {
      case "`imei`": {
        return imei;
      }
      case "`url`": {
        return url;
      }
      case "`createtime`": {
        return createtime;
      }
      case "`name`": {
        return name;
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
   * AppDataBase builds one of these with itself and registers it through addModelAdapter.
   */
  public AlbumModel_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AlbumModel> getTable() {
    return AlbumModel.class;
  }

  @Override
  public final String getName() {
    return "`AlbumModel`";
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AlbumModel model) {
    // Positions 1-4 follow the column list of the insert and save queries: imei, url, createtime,
    // name.
    statement.a0(1, model.getImei());
    statement.a0(2, model.getUrl());
    statement.bindLong(3, model.getCreatetime());
    statement.a0(4, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AlbumModel model) {
    // Positions 1-4 fill the SET list in the same order as the insert binding.
    statement.a0(1, model.getImei());
    statement.a0(2, model.getUrl());
    statement.bindLong(3, model.getCreatetime());
    statement.a0(4, model.getName());
    // Positions 5-7 fill the WHERE clause with the model's current key, e.g. imei "x", url "y" and
    // createtime 100 update only that one row.
    statement.a0(5, model.getImei());
    statement.a0(6, model.getUrl());
    statement.bindLong(7, model.getCreatetime());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AlbumModel model) {
    // Only the three key columns are bound, matching the three placeholders of the delete query.
    statement.a0(1, model.getImei());
    statement.a0(2, model.getUrl());
    statement.bindLong(3, model.getCreatetime());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AlbumModel`(`imei`,`url`,`createtime`,`name`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // With the composite primary key, a plain insert of an existing imei, url and createtime
    // triple fails, while the INSERT OR REPLACE save query overwrites that row.
    return "CREATE TABLE IF NOT EXISTS `AlbumModel`(`imei` TEXT, `url` TEXT, `createtime` INTEGER, `name` TEXT, PRIMARY KEY(`imei`, `url`, `createtime`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AlbumModel` WHERE `imei`=? AND `url`=? AND `createtime`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AlbumModel` SET `imei`=?,`url`=?,`createtime`=?,`name`=? WHERE `imei`=? AND `url`=? AND `createtime`=?";
  }

  @Override
  public final String getSaveStatementQuery() {
    return "INSERT OR REPLACE INTO `AlbumModel`(`imei`,`url`,`createtime`,`name`) VALUES (?,?,?,?)";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AlbumModel model) {
    // Built from the same three key getters that the delete binding uses.
    OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(url.i(model.getUrl()));
    clause.t(createtime.i(model.getCreatetime()));
    return clause;
  }

  @Override
  public final AlbumModel loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
    // Each call creates a fresh model, so objects returned by separate loads are never the same
    // instance.
    AlbumModel model = new AlbumModel();
    model.setImei(cursor.j("imei"));
    model.setUrl(cursor.j("url"));
    model.setCreatetime(cursor.f("createtime"));
    model.setName(cursor.j("name"));
    return model;
  }
}

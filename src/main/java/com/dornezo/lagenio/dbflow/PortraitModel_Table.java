/*
 * Maps PortraitModel to the `PortraitModel` table of four TEXT columns keyed on the pair (imei,
 * userId). The query getters return fixed SQL, and the bind methods fill placeholders from the
 * model's getters in column order. loadFromCursor copies each column by name into a new model.
 * Every value is text, so all bindings go through one call, and unlike LocationModel_Table the
 * second key column, userId, is a String.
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

public final class PortraitModel_Table extends ModelAdapter<PortraitModel> {
  public static final Property<String> imei = new Property<>(PortraitModel.class, "imei");

  public static final Property<String> userId = new Property<>(PortraitModel.class, "userId");

  public static final Property<String> url = new Property<>(PortraitModel.class, "url");

  public static final Property<String> name = new Property<>(PortraitModel.class, "name");

  /**
   * Same order as the INSERT and UPDATE column lists; getAllColumnProperties hands out this very
   * array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,userId,url,name};

  @Override
  public final Property getProperty(String columnName) {
    // Only backtick-wrapped names match the case labels after this call; an unknown column, or one
    // from another table, reaches the exception.
    columnName = StringUtils.i(columnName);
    switch (columnName) {
      case "`imei`": {
        return imei;
      }
      case "`userId`": {
        return userId;
      }
      case "`url`": {
        return url;
      }
      case "`name`": {
        return name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      PortraitModel model) {
    // Two indices, imei then userId, for the two key placeholders of getDeleteStatementQuery; url
    // and name play no part in finding the row.
    databaseStatement.a0(1, model.getImei());
    databaseStatement.a0(2, model.getUserId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      PortraitModel model) {
    databaseStatement.a0(1, model.getImei());
    databaseStatement.a0(2, model.getUserId());
    databaseStatement.a0(3, model.getUrl());
    databaseStatement.a0(4, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      PortraitModel model) {
    databaseStatement.a0(1, model.getImei());
    databaseStatement.a0(2, model.getUserId());
    databaseStatement.a0(3, model.getUrl());
    databaseStatement.a0(4, model.getName());
    // Indices 5 and 6 feed the WHERE clause with the model's present key, after indices 1 to 4
    // have set all four columns.
    databaseStatement.a0(5, model.getImei());
    databaseStatement.a0(6, model.getUserId());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PortraitModel model) {
    final OperatorGroup clause = OperatorGroup.w();
    // Both parts of the composite key are combined, as in PRIMARY KEY(`imei`, `userId`).
    clause.t(imei.i(model.getImei()));
    clause.t(userId.i(model.getUserId()));
    return clause;
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getName() {
    return "`PortraitModel`";
  }

  @Override
  public final Class<PortraitModel> getTable() {
    return PortraitModel.class;
  }

  @Override
  public final PortraitModel loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    PortraitModel model = new PortraitModel();
    model.setImei(cursor.j("imei"));
    model.setUserId(cursor.j("userId"));
    model.setUrl(cursor.j("url"));
    model.setName(cursor.j("name"));
    return model;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PortraitModel`(`imei` TEXT, `userId` TEXT, `url` TEXT, `name` TEXT, PRIMARY KEY(`imei`, `userId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PortraitModel` WHERE `imei`=? AND `userId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PortraitModel`(`imei`,`userId`,`url`,`name`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // Example: saving imei A with userId 1 twice leaves one row carrying the later url and name,
    // whereas getInsertStatementQuery would hit the primary key constraint on the second call.
    return "INSERT OR REPLACE INTO `PortraitModel`(`imei`,`userId`,`url`,`name`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PortraitModel` SET `imei`=?,`userId`=?,`url`=?,`name`=? WHERE `imei`=? AND `userId`=?";
  }

  /**
   * Passes the database definition to ModelAdapter; this class keeps no instance fields of its own
   * beyond what the superclass holds.
   */
  public PortraitModel_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }
}

/*
 * Maps ImageModel objects to the `ImageModel` table of two TEXT columns, url and localUrl, keyed
 * on url. The query getters return fixed SQL. The bind methods fill its placeholders from the
 * model's getters in matching order, and loadFromCursor builds a fresh model from a row by column
 * name. Any SQL string and its bind method must be edited together, since each index only means
 * something relative to its query.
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

public final class ImageModel_Table extends ModelAdapter<ImageModel> {
  public static final Property<String> url = new Property<>(ImageModel.class, "url");

  public static final Property<String> localUrl = new Property<>(ImageModel.class, "localUrl");

  /**
   * Same order as the INSERT column list; getAllColumnProperties hands out this one array, so
   * every caller shares it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{url,localUrl};

  @Override
  public final Property getProperty(String columnName) {
    // The case labels carry backticks, so only names in that form after this call match; anything
    // else, including a column of another table, reaches the exception.
    columnName = StringUtils.i(columnName);
    switch (columnName) {
      case "`url`": {
        return url;
      }
      case "`localUrl`": {
        return localUrl;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      ImageModel model) {
    // Only the key is needed, since index 1 is the lone placeholder in getDeleteStatementQuery.
    databaseStatement.a0(1, model.getUrl());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      ImageModel model) {
    databaseStatement.a0(1, model.getUrl());
    databaseStatement.a0(2, model.getLocalUrl());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      ImageModel model) {
    databaseStatement.a0(1, model.getUrl());
    databaseStatement.a0(2, model.getLocalUrl());
    // Index 3 feeds the WHERE clause with the same current url as index 1, so the update addresses
    // the row whose key equals the model's present url.
    databaseStatement.a0(3, model.getUrl());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ImageModel model) {
    final OperatorGroup clause = OperatorGroup.w();
    // url alone forms the condition, matching PRIMARY KEY(`url`) in the creation query.
    clause.t(url.i(model.getUrl()));
    return clause;
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getName() {
    return "`ImageModel`";
  }

  @Override
  public final Class<ImageModel> getTable() {
    return ImageModel.class;
  }

  @Override
  public final ImageModel loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    ImageModel model = new ImageModel();
    model.setUrl(cursor.j("url"));
    model.setLocalUrl(cursor.j("localUrl"));
    return model;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ImageModel`(`url` TEXT, `localUrl` TEXT, PRIMARY KEY(`url`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ImageModel` WHERE `url`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ImageModel`(`url`,`localUrl`) VALUES (?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // Unlike the plain insert, a row whose url already exists is replaced rather than rejected by
    // the key; both use the two-placeholder layout of bindToInsertStatement.
    return "INSERT OR REPLACE INTO `ImageModel`(`url`,`localUrl`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ImageModel` SET `url`=?,`localUrl`=? WHERE `url`=?";
  }

  public ImageModel_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }
}

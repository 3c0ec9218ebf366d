/*
 * Maps SmsModel objects to rows of a seven-column SQL table keyed by the combination of imei,
 * phone and get_time. It supplies the create, insert, insert-or-replace, update and delete SQL.
 * Bind methods fill each statement's placeholders in the order the SQL lists the columns, and
 * loadFromCursor rebuilds a fresh model from a result row. getPrimaryConditionClause uses the
 * three key properties to pick out one model's row.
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
 * Referencing table: SmsModel
 */
public final class SmsModel_Table extends ModelAdapter<SmsModel> {
  /**
   * Primary Key containing: imei, phone, get_time
   */
  public static final Property<String> imei = new Property<>(SmsModel.class, "imei");

  /**
   * Primary Key containing: imei, phone, get_time
   */
  public static final Property<String> phone = new Property<>(SmsModel.class, "phone");

  /**
   * Primary Key containing: imei, phone, get_time
   */
  public static final Property<String> get_time = new Property<>(SmsModel.class, "get_time");

  public static final Property<String> rmsg = new Property<>(SmsModel.class, "rmsg");

  public static final Property<Integer> type = new Property<>(SmsModel.class, "type");

  public static final Property<Integer> bgDrawable = new Property<>(SmsModel.class, "bgDrawable");

  public static final Property<Boolean> isSelect = new Property<>(SmsModel.class, "isSelect");

  /**
   * Same order as the column lists in the SQL strings below. getAllColumnProperties returns this
   * shared array itself, not a copy, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei,phone,get_time,rmsg,type,bgDrawable,isSelect};

  @Override
  public final Class<SmsModel> getTable() {
    return SmsModel.class;
  }

  public SmsModel_Table(DBFlowDatabase database) {
    super(database);
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getName() {
    return "`SmsModel`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SmsModel`(`imei`,`phone`,`get_time`,`rmsg`,`type`,`bgDrawable`,`isSelect`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // With SQLite's OR REPLACE, a row that already holds the same imei, phone and get_time is
    // replaced rather than causing a key conflict. The placeholders match the insert query, so
    // bindToInsertStatement can fill both.
    return "INSERT OR REPLACE INTO `SmsModel`(`imei`,`phone`,`get_time`,`rmsg`,`type`,`bgDrawable`,`isSelect`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run repeatedly without error. The Boolean isSelect has no SQL
    // boolean type and is stored as INTEGER 0 or 1.
    return "CREATE TABLE IF NOT EXISTS `SmsModel`(`imei` TEXT, `phone` TEXT, `get_time` TEXT, `rmsg` TEXT, `type` INTEGER, `bgDrawable` INTEGER, `isSelect` INTEGER, PRIMARY KEY(`imei`, `phone`, `get_time`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SmsModel` WHERE `imei`=? AND `phone`=? AND `get_time`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // The switch compares StringUtils.i's result against backtick-quoted names, so the case labels
    // must keep that form. Any other name, such as another table's column, falls through to the
    // IllegalArgumentException.
    String quotedName = StringUtils.i(columnName);
    switch (quotedName) {
      case "`imei`":  {
        return imei;
      }
      case "`phone`":  {
        return phone;
      }
      case "`get_time`":  {
        return get_time;
      }
      case "`rmsg`":  {
        return rmsg;
      }
      case "`type`":  {
        return type;
      }
      case "`bgDrawable`":  {
        return bgDrawable;
      }
      case "`isSelect`":  {
        return isSelect;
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
  public final OperatorGroup getPrimaryConditionClause(SmsModel model) {
    // One equality per key column, taken from the model's current values. For example, imei A,
    // phone B and get_time C select only the row holding all three.
    OperatorGroup clause = OperatorGroup.w();
    clause.t(imei.i(model.getImei()));
    clause.t(phone.i(model.getPhone()));
    clause.t(get_time.i(model.getGet_time()));
    return clause;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SmsModel model) {
    // Indices 1 to 7 follow the insert query's column list, so reordering either side means
    // reordering both.
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getPhone());
    statement.a0(3,  model.getGet_time());
    statement.a0(4,  model.getRmsg());
    statement.bindLong(5,  model.getType());
    statement.bindLong(6,  model.getBgDrawable());
    // true is bound as 1 and false as 0, which is the form loadFromCursor reads back.
    statement.bindLong(7,  model.isSelect() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SmsModel model) {
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getPhone());
    statement.a0(3,  model.getGet_time());
    statement.a0(4,  model.getRmsg());
    statement.bindLong(5,  model.getType());
    statement.bindLong(6,  model.getBgDrawable());
    statement.bindLong(7,  model.isSelect() ? 1L : 0L);
    // Indices 8 to 10 fill the WHERE clause from the same model as the SET values. The update
    // therefore hits the row whose key equals the model's current key fields.
    statement.a0(8,  model.getImei());
    statement.a0(9,  model.getPhone());
    statement.a0(10,  model.getGet_time());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SmsModel` SET `imei`=?,`phone`=?,`get_time`=?,`rmsg`=?,`type`=?,`bgDrawable`=?,`isSelect`=? WHERE `imei`=? AND `phone`=? AND `get_time`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SmsModel model) {
    statement.a0(1,  model.getImei());
    statement.a0(2,  model.getPhone());
    statement.a0(3,  model.getGet_time());
  }

  @Override
  public final SmsModel loadFromCursor(FlowCursor cursor, DatabaseWrapper databaseWrapper) {
    SmsModel model = new SmsModel();
    model.setImei(cursor.j("imei"));
    model.setPhone(cursor.j("phone"));
    model.setGet_time(cursor.j("get_time"));
    model.setRmsg(cursor.j("rmsg"));
    model.setType(cursor.d("type"));
    model.setBgDrawable(cursor.d("bgDrawable"));
    // getColumnIndex returns -1 when the row has no isSelect column, as after a query that selects
    // fewer columns. That case and a NULL value both give false.
    int index_isSelect = cursor.getColumnIndex("isSelect");
    if (index_isSelect != -1  && !cursor.isNull(index_isSelect)) {
      model.setSelect(cursor.a(index_isSelect));
    } else {
      model.setSelect(false);
    }
    return model;
  }
}

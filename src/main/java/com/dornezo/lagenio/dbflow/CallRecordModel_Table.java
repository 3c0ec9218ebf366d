/*
 * Maps CallRecordModel objects to and from the `CallRecordModel` SQL table for DBFlow. The static
 * Property fields name the ten columns. Each fixed SQL string is paired with a bind method that
 * fills its ? placeholders by position, so a query and its bind method must change together. The
 * composite key imei, createtime and phone is shared by the delete and update WHERE clauses,
 * getPrimaryConditionClause and the table's PRIMARY KEY. loadFromCursor turns one result row back
 * into a new model.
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

public final class CallRecordModel_Table extends ModelAdapter<CallRecordModel> {
    /**
     * Each Property ties a column name to CallRecordModel, and that name must match the one used
     * in the SQL strings and in loadFromCursor.
     */
    public static final Property<String> imei = new Property<>(CallRecordModel.class, "imei");

    public static final Property<Long> createtime = new Property<>(CallRecordModel.class, "createtime");

    public static final Property<String> phone = new Property<>(CallRecordModel.class, "phone");

    public static final Property<Integer> phone_type = new Property<>(CallRecordModel.class, "phone_type");

    public static final Property<Integer> phone_status = new Property<>(CallRecordModel.class, "phone_status");

    public static final Property<Long> call_duration = new Property<>(CallRecordModel.class, "call_duration");

    public static final Property<String> nick_name = new Property<>(CallRecordModel.class, "nick_name");

    public static final Property<String> phone_time = new Property<>(CallRecordModel.class, "phone_time");

    public static final Property<Integer> cmdType = new Property<>(CallRecordModel.class, "cmdType");

    public static final Property<Integer> bgDrawable = new Property<>(CallRecordModel.class, "bgDrawable");

    /**
     * The order here matches the column lists of the CREATE, INSERT and save queries, and
     * getAllColumnProperties returns this same static array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei, createtime, phone, phone_type, phone_status, call_duration, nick_name, phone_time, cmdType, bgDrawable};

    @Override
    public final Property getProperty(String columnName) {
        // The switch compares what StringUtils.i returns with backtick-quoted names. A name that
        // matches none of the ten cases throws IllegalArgumentException instead of returning null.
        columnName = StringUtils.i(columnName);
        switch (columnName) {
            case "`imei`":
                return imei;
            case "`createtime`":
                return createtime;
            case "`phone`":
                return phone;
            case "`phone_type`":
                return phone_type;
            case "`phone_status`":
                return phone_status;
            case "`call_duration`":
                return call_duration;
            case "`nick_name`":
                return nick_name;
            case "`phone_time`":
                return phone_time;
            case "`cmdType`":
                return cmdType;
            case "`bgDrawable`":
                return bgDrawable;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CallRecordModel model) {
        // Positions 1 to 3 follow the WHERE clause of getDeleteStatementQuery: imei, then
        // createtime, then phone.
        databaseStatement.a0(1, model.getImei());
        databaseStatement.bindLong(2, model.getCreatetime());
        databaseStatement.a0(3, model.getPhone());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CallRecordModel model) {
        // Positions 1 to 10 follow the column order of getInsertStatementQuery, which has the same
        // column list as getSaveStatementQuery. Int fields such as phone_type are bound through
        // bindLong as widened longs.
        databaseStatement.a0(1, model.getImei());
        databaseStatement.bindLong(2, model.getCreatetime());
        databaseStatement.a0(3, model.getPhone());
        databaseStatement.bindLong(4, model.getPhone_type());
        databaseStatement.bindLong(5, model.getPhone_status());
        databaseStatement.bindLong(6, model.getCall_duration());
        databaseStatement.a0(7, model.getNick_name());
        databaseStatement.a0(8, model.getPhone_time());
        databaseStatement.bindLong(9, model.getCmdType());
        databaseStatement.bindLong(10, model.getBgDrawable());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CallRecordModel model) {
        // Positions 1 to 10 fill the SET list and 11 to 13 fill the WHERE key. Both halves read
        // the model's current key, so if imei, createtime or phone changes on a loaded model, the
        // update looks for a row with the new key and matches nothing if no such row exists.
        databaseStatement.a0(1, model.getImei());
        databaseStatement.bindLong(2, model.getCreatetime());
        databaseStatement.a0(3, model.getPhone());
        databaseStatement.bindLong(4, model.getPhone_type());
        databaseStatement.bindLong(5, model.getPhone_status());
        databaseStatement.bindLong(6, model.getCall_duration());
        databaseStatement.a0(7, model.getNick_name());
        databaseStatement.a0(8, model.getPhone_time());
        databaseStatement.bindLong(9, model.getCmdType());
        databaseStatement.bindLong(10, model.getBgDrawable());
        databaseStatement.a0(11, model.getImei());
        databaseStatement.bindLong(12, model.getCreatetime());
        databaseStatement.a0(13, model.getPhone());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CallRecordModel model) {
        // Adds one entry for each key column, built from that column's Property and the model's
        // current value, so it covers the same three columns as the delete and update WHERE
        // clauses.
        OperatorGroup $conditionGroup$ = OperatorGroup.w();
        $conditionGroup$.t(imei.i(model.getImei()));
        $conditionGroup$.t(createtime.i(model.getCreatetime()));
        $conditionGroup$.t(phone.i(model.getPhone()));
        return $conditionGroup$;
    }

    @Override
    public final CallRecordModel loadFromCursor(FlowCursor flowCursor, DatabaseWrapper wrapper) {
        // Each call builds a new model and reads all ten columns by their plain, unquoted names.
        CallRecordModel model = new CallRecordModel();
        model.setImei(flowCursor.j("imei"));
        model.setCreatetime(flowCursor.f("createtime"));
        model.setPhone(flowCursor.j("phone"));
        model.setPhone_type(flowCursor.d("phone_type"));
        model.setPhone_status(flowCursor.d("phone_status"));
        model.setCall_duration(flowCursor.f("call_duration"));
        model.setNick_name(flowCursor.j("nick_name"));
        model.setPhone_time(flowCursor.j("phone_time"));
        model.setCmdType(flowCursor.d("cmdType"));
        model.setBgDrawable(flowCursor.d("bgDrawable"));
        return model;
    }

    public CallRecordModel_Table(DBFlowDatabase database) {
        super(database);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final ObjectType getType() {
        return ObjectType.Table;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CallRecordModel` SET `imei`=?,`createtime`=?,`phone`=?,`phone_type`=?,`phone_status`=?,`call_duration`=?,`nick_name`=?,`phone_time`=?,`cmdType`=?,`bgDrawable`=? WHERE `imei`=? AND `createtime`=? AND `phone`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on a database that already has the table. The key allows one
        // row for each imei, createtime and phone triple: two calls with the same imei and phone
        // at createtime 1000 and 1001 are two rows.
        return "CREATE TABLE IF NOT EXISTS `CallRecordModel`(`imei` TEXT, `createtime` INTEGER, `phone` TEXT, `phone_type` INTEGER, `phone_status` INTEGER, `call_duration` INTEGER, `nick_name` TEXT, `phone_time` TEXT, `cmdType` INTEGER, `bgDrawable` INTEGER, PRIMARY KEY(`imei`, `createtime`, `phone`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CallRecordModel` WHERE `imei`=? AND `createtime`=? AND `phone`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // A plain INSERT fails when a row with the same imei, createtime and phone already exists.
        return "INSERT INTO `CallRecordModel`(`imei`,`createtime`,`phone`,`phone_type`,`phone_status`,`call_duration`,`nick_name`,`phone_time`,`cmdType`,`bgDrawable`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Class<CallRecordModel> getTable() {
        return CallRecordModel.class;
    }

    @Override
    public final String getName() {
        return "`CallRecordModel`";
    }

    @Override
    public final String getSaveStatementQuery() {
        // INSERT OR REPLACE replaces any row with the same key triple, so saving a model twice
        // leaves one row that holds the latest values.
        return "INSERT OR REPLACE INTO `CallRecordModel`(`imei`,`createtime`,`phone`,`phone_type`,`phone_status`,`call_duration`,`nick_name`,`phone_time`,`cmdType`,`bgDrawable`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}

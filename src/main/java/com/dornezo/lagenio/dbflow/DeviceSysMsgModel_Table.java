/*
 * Maps DeviceSysMsgModel objects to rows of the DeviceSysMsgModel table and back for DBFlow. Eight
 * Property fields name the columns, and getProperty resolves a name to one of them or throws on
 * any other. Each write SQL string is paired with a bind method that fills its placeholders by
 * position, and rows are keyed by imei plus id in the delete, update and primary-condition code.
 * loadFromCursor reads columns by name, so it does not depend on that order.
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

public final class DeviceSysMsgModel_Table extends ModelAdapter<DeviceSysMsgModel> {
    /**
     * imei comes first here and in every column list, ahead of id, matching PRIMARY KEY(imei, id);
     * the bind indexes follow this order.
     */
    public static final Property<String> imei = new Property<String>(DeviceSysMsgModel.class, "imei");

    public static final Property<Long> id = new Property<Long>(DeviceSysMsgModel.class, "id");

    public static final Property<Integer> type = new Property<Integer>(DeviceSysMsgModel.class, "type");

    public static final Property<Long> createtime = new Property<Long>(DeviceSysMsgModel.class, "createtime");

    public static final Property<Integer> msg_type = new Property<Integer>(DeviceSysMsgModel.class, "msg_type");

    public static final Property<String> msg = new Property<String>(DeviceSysMsgModel.class, "msg");

    public static final Property<String> time = new Property<String>(DeviceSysMsgModel.class, "time");

    public static final Property<String> introduction = new Property<String>(DeviceSysMsgModel.class, "introduction");

    /**
     * The same order as the INSERT column list. getAllColumnProperties returns this shared static
     * array as is, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei, id, type, createtime, msg_type, msg, time, introduction};

    @Override
    public final Property getProperty(String name) {
        // The cases compare the value returned by StringUtils.i(name) with backtick-wrapped names,
        // not the raw argument.
        final String columnName = StringUtils.i(name);
        switch (columnName) {
            case "`imei`": {
                return imei;
            }
            case "`time`": {
                return time;
            }
            case "`type`": {
                return type;
            }
            case "`createtime`": {
                return createtime;
            }
            case "`introduction`": {
                return introduction;
            }
            case "`id`": {
                return id;
            }
            case "`msg`": {
                return msg;
            }
            case "`msg_type`": {
                return msg_type;
            }
            default:
                // An unknown name, such as a column of another table, throws rather than returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Fills the WHERE placeholders of getDeleteStatementQuery: imei at 1, id at 2.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                                            DeviceSysMsgModel model) {
        statement.a0(1, model.getImei());
        statement.bindLong(2, model.getId());
    }

    /**
     * Positions 1 to 8 follow the column list shared by getInsertStatementQuery and
     * getSaveStatementQuery. The int getters for type and msg_type widen to long for bindLong.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                            DeviceSysMsgModel model) {
        statement.a0(1, model.getImei());
        statement.bindLong(2, model.getId());
        statement.bindLong(3, model.getType());
        statement.bindLong(4, model.getCreatetime());
        statement.bindLong(5, model.getMsg_type());
        statement.a0(6, model.getMsg());
        statement.a0(7, model.getTime());
        statement.a0(8, model.getIntroduction());
    }

    /**
     * Binds the eight SET values, then imei and id again at 9 and 10 for the WHERE clause. A model
     * with id 42 puts 42 at both position 2 and position 10, so the key columns are rewritten with
     * their own values.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                                            DeviceSysMsgModel model) {
        statement.a0(1, model.getImei());
        statement.bindLong(2, model.getId());
        statement.bindLong(3, model.getType());
        statement.bindLong(4, model.getCreatetime());
        statement.bindLong(5, model.getMsg_type());
        statement.a0(6, model.getMsg());
        statement.a0(7, model.getTime());
        statement.a0(8, model.getIntroduction());
        statement.a0(9, model.getImei());
        statement.bindLong(10, model.getId());
    }

    /**
     * Returns the primary-key condition for this model, one entry from imei and one from id, the
     * same pair the delete and update statements match on.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(DeviceSysMsgModel model) {
        final OperatorGroup clause = OperatorGroup.w();
        clause.t(imei.i(model.getImei()));
        clause.t(id.i(model.getId()));
        return clause;
    }

    /**
     * Creates a new model and sets every field from the column of the same name, so a renamed
     * column must change here too.
     */
    @Override
    public final DeviceSysMsgModel loadFromCursor(FlowCursor cursor,
                                                  DatabaseWrapper wrapper) {
        DeviceSysMsgModel model = new DeviceSysMsgModel();
        model.setImei(cursor.j("imei"));
        model.setId(cursor.f("id"));
        model.setType(cursor.d("type"));
        model.setCreatetime(cursor.f("createtime"));
        model.setMsg_type(cursor.d("msg_type"));
        model.setMsg(cursor.j("msg"));
        model.setTime(cursor.j("time"));
        model.setIntroduction(cursor.j("introduction"));
        return model;
    }

    public DeviceSysMsgModel_Table(DBFlowDatabase database) {
        super(database);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Composite key (imei, id): the same id may appear under two different imei values as separate
     * rows. IF NOT EXISTS leaves an existing table unchanged.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DeviceSysMsgModel`(`imei` TEXT, `id` INTEGER, `type` INTEGER, `createtime` INTEGER, `msg_type` INTEGER, `msg` TEXT, `time` TEXT, `introduction` TEXT, PRIMARY KEY(`imei`, `id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DeviceSysMsgModel` WHERE `imei`=? AND `id`=?";
    }

    /**
     * Plain INSERT, which fails when the (imei, id) pair is already stored.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DeviceSysMsgModel`(`imei`,`id`,`type`,`createtime`,`msg_type`,`msg`,`time`,`introduction`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getName() {
        return "`DeviceSysMsgModel`";
    }

    /**
     * INSERT OR REPLACE swaps out any row with the same (imei, id) for this model's full set of
     * values.
     */
    @Override
    public final String getSaveStatementQuery() {
        return "INSERT OR REPLACE INTO `DeviceSysMsgModel`(`imei`,`id`,`type`,`createtime`,`msg_type`,`msg`,`time`,`introduction`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Class<DeviceSysMsgModel> getTable() {
        return DeviceSysMsgModel.class;
    }

    public final ObjectType getType() {
        return ObjectType.Table;
    }

    /**
     * Ten placeholders: eight SET columns, then the two WHERE keys, in the order
     * bindToUpdateStatement uses.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `DeviceSysMsgModel` SET `imei`=?,`id`=?,`type`=?,`createtime`=?,`msg_type`=?,`msg`=?,`time`=?,`introduction`=? WHERE `imei`=? AND `id`=?";
    }
}

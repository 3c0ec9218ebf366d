/*
 * Maps DeviceInfoModel objects to and from the `DeviceInfoModel` SQL table for DBFlow, covering
 * seventeen columns. The row key is the pair imei and u_id. That pair is shared by the delete and
 * update WHERE clauses, getPrimaryConditionClause and the PRIMARY KEY. Each SQL string fills its ?
 * placeholders through a bind method that binds by position, so a column added to one query must
 * be added at the same position in the matching bind method and in loadFromCursor. loadFromCursor
 * reads a row back into a new model by column name.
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

public final class DeviceInfoModel_Table extends ModelAdapter<DeviceInfoModel> {
    /**
     * The column strings given to these Property fields, including birday and dv, are the exact
     * names used in the SQL and in loadFromCursor. Renaming one means changing every place that
     * uses it.
     */
    public static final Property<String> imei = new Property<>(DeviceInfoModel.class, "imei");

    public static final Property<Long> u_id = new Property<>(DeviceInfoModel.class, "u_id");

    public static final Property<Long> d_id = new Property<>(DeviceInfoModel.class, "d_id");

    public static final Property<Long> createtime = new Property<>(DeviceInfoModel.class, "createtime");

    public static final Property<String> birday = new Property<>(DeviceInfoModel.class, "birday");

    /**
     * sex is the only int-typed column. u_id, d_id and createtime are longs, and every other
     * column is text, as in the CREATE statement.
     */
    public static final Property<Integer> sex = new Property<>(DeviceInfoModel.class, "sex");

    public static final Property<String> weight = new Property<>(DeviceInfoModel.class, "weight");

    public static final Property<String> height = new Property<>(DeviceInfoModel.class, "height");

    public static final Property<String> head = new Property<>(DeviceInfoModel.class, "head");

    public static final Property<String> nickname = new Property<>(DeviceInfoModel.class, "nickname");

    public static final Property<String> school_age = new Property<>(DeviceInfoModel.class, "school_age");

    public static final Property<String> phone = new Property<>(DeviceInfoModel.class, "phone");

    public static final Property<String> shortNumber = new Property<>(DeviceInfoModel.class, "shortNumber");

    public static final Property<String> familyNumber = new Property<>(DeviceInfoModel.class, "familyNumber");

    public static final Property<String> school_info = new Property<>(DeviceInfoModel.class, "school_info");

    public static final Property<String> home_info = new Property<>(DeviceInfoModel.class, "home_info");

    public static final Property<String> dv = new Property<>(DeviceInfoModel.class, "dv");

    /**
     * The seventeen entries follow the column order of the CREATE, INSERT and save queries, and
     * getAllColumnProperties returns this same static array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imei, u_id, d_id, createtime, birday, sex, weight, height, head, nickname, school_age, phone, shortNumber, familyNumber, school_info, home_info, dv};

    @Override
    public final Property getProperty(String columnName) {
        // The switch compares what StringUtils.i returns with backtick-quoted names. An unknown
        // name, or a column name from another table, throws IllegalArgumentException.
        columnName = StringUtils.i(columnName);
        switch (columnName) {
            case "`imei`":
                return imei;
            case "`u_id`":
                return u_id;
            case "`d_id`":
                return d_id;
            case "`createtime`":
                return createtime;
            case "`birday`":
                return birday;
            case "`sex`":
                return sex;
            case "`weight`":
                return weight;
            case "`height`":
                return height;
            case "`head`":
                return head;
            case "`nickname`":
                return nickname;
            case "`school_age`":
                return school_age;
            case "`phone`":
                return phone;
            case "`shortNumber`":
                return shortNumber;
            case "`familyNumber`":
                return familyNumber;
            case "`school_info`":
                return school_info;
            case "`home_info`":
                return home_info;
            case "`dv`":
                return dv;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, DeviceInfoModel model) {
        // Only the two key columns are bound, in the order of the delete WHERE clause: imei at 1
        // and u_id at 2.
        databaseStatement.a0(1, model.getImei());
        databaseStatement.bindLong(2, model.getU_id());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, DeviceInfoModel model) {
        // Positions 1 to 17 follow the column order of getInsertStatementQuery, which has the same
        // column list as getSaveStatementQuery. sex is an int widened through bindLong. weight and
        // height are bound as text, like the other string columns.
        databaseStatement.a0(1, model.getImei());
        databaseStatement.bindLong(2, model.getU_id());
        databaseStatement.bindLong(3, model.getD_id());
        databaseStatement.bindLong(4, model.getCreatetime());
        databaseStatement.a0(5, model.getBirday());
        databaseStatement.bindLong(6, model.getSex());
        databaseStatement.a0(7, model.getWeight());
        databaseStatement.a0(8, model.getHeight());
        databaseStatement.a0(9, model.getHead());
        databaseStatement.a0(10, model.getNickname());
        databaseStatement.a0(11, model.getSchool_age());
        databaseStatement.a0(12, model.getPhone());
        databaseStatement.a0(13, model.getShortNumber());
        databaseStatement.a0(14, model.getFamilyNumber());
        databaseStatement.a0(15, model.getSchool_info());
        databaseStatement.a0(16, model.getHome_info());
        databaseStatement.a0(17, model.getDv());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, DeviceInfoModel model) {
        // The first 17 positions fill the SET list. Positions 18 and 19 repeat imei and u_id for
        // the WHERE clause, and both take the model's current values. So after u_id changes from 5
        // to 6 on a loaded model, the update looks for the row with u_id 6, not the stored row
        // with u_id 5.
        databaseStatement.a0(1, model.getImei());
        databaseStatement.bindLong(2, model.getU_id());
        databaseStatement.bindLong(3, model.getD_id());
        databaseStatement.bindLong(4, model.getCreatetime());
        databaseStatement.a0(5, model.getBirday());
        databaseStatement.bindLong(6, model.getSex());
        databaseStatement.a0(7, model.getWeight());
        databaseStatement.a0(8, model.getHeight());
        databaseStatement.a0(9, model.getHead());
        databaseStatement.a0(10, model.getNickname());
        databaseStatement.a0(11, model.getSchool_age());
        databaseStatement.a0(12, model.getPhone());
        databaseStatement.a0(13, model.getShortNumber());
        databaseStatement.a0(14, model.getFamilyNumber());
        databaseStatement.a0(15, model.getSchool_info());
        databaseStatement.a0(16, model.getHome_info());
        databaseStatement.a0(17, model.getDv());
        databaseStatement.a0(18, model.getImei());
        databaseStatement.bindLong(19, model.getU_id());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DeviceInfoModel model) {
        // Adds one entry for each key column, imei and u_id, built from the Property and the
        // model's current value. createtime is not part of it, unlike in CallRecordModel_Table.
        OperatorGroup $conditionGroup$ = OperatorGroup.w();
        $conditionGroup$.t(imei.i(model.getImei()));
        $conditionGroup$.t(u_id.i(model.getU_id()));
        return $conditionGroup$;
    }

    @Override
    public final DeviceInfoModel loadFromCursor(FlowCursor flowCursor, DatabaseWrapper wrapper) {
        // Each call builds a new model and fills all seventeen setters from the row, reading each
        // column by its unquoted name.
        DeviceInfoModel model = new DeviceInfoModel();
        model.setImei(flowCursor.j("imei"));
        model.setU_id(flowCursor.f("u_id"));
        model.setD_id(flowCursor.f("d_id"));
        model.setCreatetime(flowCursor.f("createtime"));
        model.setBirday(flowCursor.j("birday"));
        model.setSex(flowCursor.d("sex"));
        model.setWeight(flowCursor.j("weight"));
        model.setHeight(flowCursor.j("height"));
        model.setHead(flowCursor.j("head"));
        model.setNickname(flowCursor.j("nickname"));
        model.setSchool_age(flowCursor.j("school_age"));
        model.setPhone(flowCursor.j("phone"));
        model.setShortNumber(flowCursor.j("shortNumber"));
        model.setFamilyNumber(flowCursor.j("familyNumber"));
        model.setSchool_info(flowCursor.j("school_info"));
        model.setHome_info(flowCursor.j("home_info"));
        model.setDv(flowCursor.j("dv"));
        return model;
    }

    public DeviceInfoModel_Table(DBFlowDatabase database) {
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
        // The WHERE clause uses only imei and u_id, so this statement matches at most one row
        // under the PRIMARY KEY.
        return "UPDATE `DeviceInfoModel` SET `imei`=?,`u_id`=?,`d_id`=?,`createtime`=?,`birday`=?,`sex`=?,`weight`=?,`height`=?,`head`=?,`nickname`=?,`school_age`=?,`phone`=?,`shortNumber`=?,`familyNumber`=?,`school_info`=?,`home_info`=?,`dv`=? WHERE `imei`=? AND `u_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table already exists. The PRIMARY KEY on imei
        // and u_id allows one row for each pair, so two models with the same pair but createtime
        // 1000 and 2000 compete for the same row.
        return "CREATE TABLE IF NOT EXISTS `DeviceInfoModel`(`imei` TEXT, `u_id` INTEGER, `d_id` INTEGER, `createtime` INTEGER, `birday` TEXT, `sex` INTEGER, `weight` TEXT, `height` TEXT, `head` TEXT, `nickname` TEXT, `school_age` TEXT, `phone` TEXT, `shortNumber` TEXT, `familyNumber` TEXT, `school_info` TEXT, `home_info` TEXT, `dv` TEXT, PRIMARY KEY(`imei`, `u_id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DeviceInfoModel` WHERE `imei`=? AND `u_id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // A plain INSERT fails when a row with the same imei and u_id already exists.
        return "INSERT INTO `DeviceInfoModel`(`imei`,`u_id`,`d_id`,`createtime`,`birday`,`sex`,`weight`,`height`,`head`,`nickname`,`school_age`,`phone`,`shortNumber`,`familyNumber`,`school_info`,`home_info`,`dv`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Class<DeviceInfoModel> getTable() {
        return DeviceInfoModel.class;
    }

    @Override
    public final String getName() {
        return "`DeviceInfoModel`";
    }

    @Override
    public final String getSaveStatementQuery() {
        // INSERT OR REPLACE replaces any existing row with the same imei and u_id. A repeated save
        // therefore overwrites all seventeen columns, including d_id and createtime, with the
        // model's current values.
        return "INSERT OR REPLACE INTO `DeviceInfoModel`(`imei`,`u_id`,`d_id`,`createtime`,`birday`,`sex`,`weight`,`height`,`head`,`nickname`,`school_age`,`phone`,`shortNumber`,`familyNumber`,`school_info`,`home_info`,`dv`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}

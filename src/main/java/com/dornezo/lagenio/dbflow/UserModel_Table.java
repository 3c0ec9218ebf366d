/*
 * Maps UserModel objects to and from the `UserModel` table through DBFlow's ModelAdapter. Seven
 * static Property fields name the columns and back getProperty and ALL_COLUMN_PROPERTIES, and the
 * creation, insert, save, update and delete strings list those columns in one order. Each bind
 * method fills its query's placeholders by position, and loadFromCursor reads the same columns by
 * name, so a column change must touch all of them together. u_id alone identifies a row.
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

public final class UserModel_Table extends ModelAdapter<UserModel> {
    /**
     * Primary key column, typed Long to pair with the INTEGER column and its bindLong calls.
     */
    public static final Property<Long> u_id;

    public static final Property<String> token;

    public static final Property<String> rongyun_token;

    public static final Property<String> head;

    public static final Property<String> id;

    public static final Property<String> selectImei;

    public static final Property<String> name;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public UserModel_Table(DBFlowDatabase databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Cases match only backtick-quoted names such as "`token`"; any other form, or a column
        // only another table has, falls to the default branch and throws.
        switch (StringUtils.i(columnName)) {
            case "`u_id`": {
                return u_id;
            }
            case "`token`": {
                return token;
            }
            case "`rongyun_token`": {
                return rongyun_token;
            }
            case "`head`": {
                return head;
            }
            case "`id`": {
                return id;
            }
            case "`selectImei`": {
                return selectImei;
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
    public final IProperty[] getAllColumnProperties() {
        // Returns the one static array on every call, so a caller that writes into it changes what
        // every later caller sees.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<UserModel> getTable() {
        return UserModel.class;
    }

    @Override
    public final String getName() {
        return "`UserModel`";
    }

    public final ObjectType getType() {
        return ObjectType.Table;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table already exists, so editing the column
        // list here does not change an existing table.
        return "CREATE TABLE IF NOT EXISTS `UserModel`(`u_id` INTEGER, `token` TEXT, `rongyun_token` TEXT, `head` TEXT, `id` TEXT, `selectImei` TEXT, `name` TEXT, PRIMARY KEY(`u_id`))";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
            UserModel userModel) {
        // Positions 1 to 7 follow the column list of getInsertStatementQuery, which
        // getSaveStatementQuery repeats in the same order.
        sqLiteStatement.bindLong(1, userModel.getU_id());
        sqLiteStatement.a0(2, userModel.getToken());
        sqLiteStatement.a0(3, userModel.getRongyun_token());
        sqLiteStatement.a0(4, userModel.getHead());
        sqLiteStatement.a0(5, userModel.getId());
        sqLiteStatement.a0(6, userModel.getSelectImei());
        sqLiteStatement.a0(7, userModel.getName());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
            UserModel userModel) {
        sqLiteStatement.bindLong(1, userModel.getU_id());
        sqLiteStatement.a0(2, userModel.getToken());
        sqLiteStatement.a0(3, userModel.getRongyun_token());
        sqLiteStatement.a0(4, userModel.getHead());
        sqLiteStatement.a0(5, userModel.getId());
        sqLiteStatement.a0(6, userModel.getSelectImei());
        sqLiteStatement.a0(7, userModel.getName());
        // Position 8 fills the WHERE placeholder; for u_id 42 both position 1 and position 8 get
        // 42, so the key keeps its value, and a u_id changed in memory would not match the stored
        // row.
        sqLiteStatement.bindLong(8, userModel.getU_id());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
            UserModel userModel) {
        sqLiteStatement.bindLong(1, userModel.getU_id());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserModel userModel) {
        OperatorGroup clause = OperatorGroup.w();
        // Only the model's u_id feeds this condition, the same column the update and delete WHERE
        // clauses use.
        clause.t(u_id.i(userModel.getU_id()));
        return clause;
    }

    @Override
    public final String getSaveStatementQuery() {
        // INSERT OR REPLACE removes an existing row with the same u_id before inserting, so a save
        // does not fail on a duplicate key, whereas getInsertStatementQuery does.
        return "INSERT OR REPLACE INTO `UserModel`(`u_id`,`token`,`rongyun_token`,`head`,`id`,`selectImei`,`name`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserModel`(`u_id`,`token`,`rongyun_token`,`head`,`id`,`selectImei`,`name`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserModel` SET `u_id`=?,`token`=?,`rongyun_token`=?,`head`=?,`id`=?,`selectImei`=?,`name`=? WHERE `u_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserModel` WHERE `u_id`=?";
    }

    @Override
    public final UserModel loadFromCursor(FlowCursor cursor,
            DatabaseWrapper databaseWrapper) {
        // A new UserModel is built for each row; each read gets the bare column name without
        // backticks, which must match getCreationQuery.
        UserModel userModel = new UserModel();
        userModel.setU_id(cursor.f("u_id"));
        userModel.setToken(cursor.j("token"));
        userModel.setRongyun_token(cursor.j("rongyun_token"));
        userModel.setHead(cursor.j("head"));
        userModel.setId(cursor.j("id"));
        userModel.setSelectImei(cursor.j("selectImei"));
        userModel.setName(cursor.j("name"));
        return userModel;
    }

    static {
        u_id = new Property<Long>(UserModel.class, "u_id");
        token = new Property<String>(UserModel.class, "token");
        rongyun_token = new Property<String>(UserModel.class, "rongyun_token");
        head = new Property<String>(UserModel.class, "head");
        id = new Property<String>(UserModel.class, "id");
        selectImei = new Property<String>(UserModel.class, "selectImei");
        name = new Property<String>(UserModel.class, "name");
        ALL_COLUMN_PROPERTIES = new IProperty[]{u_id,token,rongyun_token,head,id,selectImei,name};
    }
}

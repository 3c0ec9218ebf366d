/*
 * Maps VerificationCodeModel objects to and from the `VerificationCodeModel` table. The four
 * Property fields are assigned in the static block and back getProperty and ALL_COLUMN_PROPERTIES.
 * The SQL strings, bind methods and loadFromCursor share the column order username,
 * verificationCode, createtime, count. Every WHERE clause and getPrimaryConditionClause use the
 * text key username alone.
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

public final class VerificationCodeModel_Table extends ModelAdapter<VerificationCodeModel> {
    /**
     * Primary key; being a String, it goes through the same bind call as verificationCode rather
     * than bindLong.
     */
    public static final Property<String> username;

    public static final Property<String> verificationCode;

    public static final Property<Long> createtime;

    public static final Property<Integer> count;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public VerificationCodeModel_Table(DBFlowDatabase databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Only backtick-quoted names such as "`count`" match; anything else throws from the
        // default branch instead of returning null.
        switch (StringUtils.i(columnName)) {
            case "`username`": {
                return username;
            }
            case "`verificationCode`": {
                return verificationCode;
            }
            case "`createtime`": {
                return createtime;
            }
            case "`count`": {
                return count;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the single static array, not a fresh one, so writes to it reach every caller.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<VerificationCodeModel> getTable() {
        return VerificationCodeModel.class;
    }

    @Override
    public final String getName() {
        return "`VerificationCodeModel`";
    }

    public final ObjectType getType() {
        return ObjectType.Table;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op for an existing table, so edits to this column list do
        // not reach it.
        return "CREATE TABLE IF NOT EXISTS `VerificationCodeModel`(`username` TEXT, `verificationCode` TEXT, `createtime` INTEGER, `count` INTEGER, PRIMARY KEY(`username`))";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
            VerificationCodeModel verificationCodeModel) {
        // Order username, verificationCode, createtime, count matches the column list of
        // getInsertStatementQuery and getSaveStatementQuery.
        sqLiteStatement.a0(1, verificationCodeModel.getUsername());
        sqLiteStatement.a0(2, verificationCodeModel.getVerificationCode());
        sqLiteStatement.bindLong(3, verificationCodeModel.getCreatetime());
        // count is bound with bindLong; an int such as 3 widens to 3L.
        sqLiteStatement.bindLong(4, verificationCodeModel.getCount());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
            VerificationCodeModel verificationCodeModel) {
        sqLiteStatement.a0(1, verificationCodeModel.getUsername());
        sqLiteStatement.a0(2, verificationCodeModel.getVerificationCode());
        sqLiteStatement.bindLong(3, verificationCodeModel.getCreatetime());
        sqLiteStatement.bindLong(4, verificationCodeModel.getCount());
        // Position 5 is the WHERE placeholder; saving a model with username "user1" binds "user1"
        // at positions 1 and 5, so the row keeps its key, and a username renamed in memory would
        // not match the stored row.
        sqLiteStatement.a0(5, verificationCodeModel.getUsername());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
            VerificationCodeModel verificationCodeModel) {
        sqLiteStatement.a0(1, verificationCodeModel.getUsername());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VerificationCodeModel verificationCodeModel) {
        OperatorGroup clause = OperatorGroup.w();
        // The condition uses username alone, the same key the update and delete WHERE clauses
        // test.
        clause.t(username.i(verificationCodeModel.getUsername()));
        return clause;
    }

    @Override
    public final String getSaveStatementQuery() {
        // INSERT OR REPLACE means saving a new code for a username already stored replaces the
        // earlier row, its createtime and count included.
        return "INSERT OR REPLACE INTO `VerificationCodeModel`(`username`,`verificationCode`,`createtime`,`count`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Plain INSERT fails when the username is already stored.
        return "INSERT INTO `VerificationCodeModel`(`username`,`verificationCode`,`createtime`,`count`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `VerificationCodeModel` SET `username`=?,`verificationCode`=?,`createtime`=?,`count`=? WHERE `username`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `VerificationCodeModel` WHERE `username`=?";
    }

    @Override
    public final VerificationCodeModel loadFromCursor(FlowCursor cursor,
            DatabaseWrapper databaseWrapper) {
        // A new model is built per row; the bare column names passed here must match those in
        // getCreationQuery.
        VerificationCodeModel verificationCodeModel = new VerificationCodeModel();
        verificationCodeModel.setUsername(cursor.j("username"));
        verificationCodeModel.setVerificationCode(cursor.j("verificationCode"));
        verificationCodeModel.setCreatetime(cursor.f("createtime"));
        verificationCodeModel.setCount(cursor.d("count"));
        return verificationCodeModel;
    }

    static {
        username = new Property<String>(VerificationCodeModel.class, "username");
        verificationCode = new Property<String>(VerificationCodeModel.class, "verificationCode");
        createtime = new Property<Long>(VerificationCodeModel.class, "createtime");
        count = new Property<Integer>(VerificationCodeModel.class, "count");
        ALL_COLUMN_PROPERTIES = new IProperty[]{username,verificationCode,createtime,count};
    }
}

/*
 * Maps UserSettingsModel objects to and from the `UserSettingsModel` table, which holds the u_id
 * key and twelve setting columns, all stored as INTEGER. The static Property fields are assigned
 * in the static block and back both getProperty and ALL_COLUMN_PROPERTIES. The SQL strings, the
 * bind methods and loadFromCursor share one column order, u_id first and phoneVibration last, so
 * adding or moving a column means editing all of them together. Every WHERE clause and
 * getPrimaryConditionClause use u_id alone. The creation query declares no foreign key, so a
 * settings row can exist without a `UserModel` row of the same u_id.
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

public final class UserSettingsModel_Table extends ModelAdapter<UserSettingsModel> {
    /**
     * Key column, a Long property to match the INTEGER key and its bindLong calls; the twelve
     * setting columns below use Integer properties.
     */
    public static final Property<Long> u_id;

    public static final Property<Integer> arriveHome;

    public static final Property<Integer> sos;

    public static final Property<Integer> location;

    public static final Property<Integer> addFriend;

    public static final Property<Integer> step;

    public static final Property<Integer> uploadPhoto;

    public static final Property<Integer> phoneLog;

    public static final Property<Integer> cost;

    public static final Property<Integer> upgrade;

    public static final Property<Integer> fence;

    public static final Property<Integer> phoneVoice;

    public static final Property<Integer> phoneVibration;

    /**
     * Holds all thirteen properties in table column order; it is assigned last in the static
     * block, after every field it lists.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public UserSettingsModel_Table(DBFlowDatabase databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Matching uses the backtick-quoted name alone, so "`u_id`" returns this table's u_id
        // property even though the UserModel adapter has a column of the same name.
        switch (StringUtils.i(columnName)) {
            case "`u_id`": {
                return u_id;
            }
            case "`arriveHome`": {
                return arriveHome;
            }
            case "`sos`": {
                return sos;
            }
            case "`location`": {
                return location;
            }
            case "`addFriend`": {
                return addFriend;
            }
            case "`step`": {
                return step;
            }
            case "`uploadPhoto`": {
                return uploadPhoto;
            }
            case "`phoneLog`": {
                return phoneLog;
            }
            case "`cost`": {
                return cost;
            }
            case "`upgrade`": {
                return upgrade;
            }
            case "`fence`": {
                return fence;
            }
            case "`phoneVoice`": {
                return phoneVoice;
            }
            case "`phoneVibration`": {
                return phoneVibration;
            }
            // A misspelled or unlisted name ends here with IllegalArgumentException, so the method
            // never returns null.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // The same static array is handed out on each call, so changes a caller makes to it are
        // shared.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<UserSettingsModel> getTable() {
        return UserSettingsModel.class;
    }

    @Override
    public final String getName() {
        return "`UserSettingsModel`";
    }

    public final ObjectType getType() {
        return ObjectType.Table;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a column added to this string does
        // not reach a table created earlier.
        return "CREATE TABLE IF NOT EXISTS `UserSettingsModel`(`u_id` INTEGER, `arriveHome` INTEGER, `sos` INTEGER, `location` INTEGER, `addFriend` INTEGER, `step` INTEGER, `uploadPhoto` INTEGER, `phoneLog` INTEGER, `cost` INTEGER, `upgrade` INTEGER, `fence` INTEGER, `phoneVoice` INTEGER, `phoneVibration` INTEGER, PRIMARY KEY(`u_id`))";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
            UserSettingsModel userSettingsModel) {
        // Positions 1 to 13 follow the column list of getInsertStatementQuery: u_id, then the
        // twelve settings in declaration order.
        sqLiteStatement.bindLong(1, userSettingsModel.getU_id());
        // An int result such as 1 widens to 1L for bindLong without loss.
        sqLiteStatement.bindLong(2, userSettingsModel.getArriveHome());
        sqLiteStatement.bindLong(3, userSettingsModel.getSos());
        sqLiteStatement.bindLong(4, userSettingsModel.getLocation());
        sqLiteStatement.bindLong(5, userSettingsModel.getAddFriend());
        sqLiteStatement.bindLong(6, userSettingsModel.getStep());
        sqLiteStatement.bindLong(7, userSettingsModel.getUploadPhoto());
        sqLiteStatement.bindLong(8, userSettingsModel.getPhoneLog());
        sqLiteStatement.bindLong(9, userSettingsModel.getCost());
        sqLiteStatement.bindLong(10, userSettingsModel.getUpgrade());
        sqLiteStatement.bindLong(11, userSettingsModel.getFence());
        sqLiteStatement.bindLong(12, userSettingsModel.getPhoneVoice());
        sqLiteStatement.bindLong(13, userSettingsModel.getPhoneVibration());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
            UserSettingsModel userSettingsModel) {
        sqLiteStatement.bindLong(1, userSettingsModel.getU_id());
        sqLiteStatement.bindLong(2, userSettingsModel.getArriveHome());
        sqLiteStatement.bindLong(3, userSettingsModel.getSos());
        sqLiteStatement.bindLong(4, userSettingsModel.getLocation());
        sqLiteStatement.bindLong(5, userSettingsModel.getAddFriend());
        sqLiteStatement.bindLong(6, userSettingsModel.getStep());
        sqLiteStatement.bindLong(7, userSettingsModel.getUploadPhoto());
        sqLiteStatement.bindLong(8, userSettingsModel.getPhoneLog());
        sqLiteStatement.bindLong(9, userSettingsModel.getCost());
        sqLiteStatement.bindLong(10, userSettingsModel.getUpgrade());
        sqLiteStatement.bindLong(11, userSettingsModel.getFence());
        sqLiteStatement.bindLong(12, userSettingsModel.getPhoneVoice());
        sqLiteStatement.bindLong(13, userSettingsModel.getPhoneVibration());
        // Position 14 is the WHERE placeholder; for u_id 7 both position 1 and position 14 receive
        // 7, so the key keeps its value, and a u_id changed in memory would miss the stored row.
        sqLiteStatement.bindLong(14, userSettingsModel.getU_id());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
            UserSettingsModel userSettingsModel) {
        // Only the key is needed, matching the single placeholder of getDeleteStatementQuery.
        sqLiteStatement.bindLong(1, userSettingsModel.getU_id());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserSettingsModel userSettingsModel) {
        OperatorGroup clause = OperatorGroup.w();
        // Only the model's u_id feeds this condition, the same column the update and delete WHERE
        // clauses test.
        clause.t(u_id.i(userSettingsModel.getU_id()));
        return clause;
    }

    @Override
    public final String getSaveStatementQuery() {
        // INSERT OR REPLACE replaces the whole row on a u_id conflict, so all twelve settings are
        // overwritten with the model's values, not only the ones that changed.
        return "INSERT OR REPLACE INTO `UserSettingsModel`(`u_id`,`arriveHome`,`sos`,`location`,`addFriend`,`step`,`uploadPhoto`,`phoneLog`,`cost`,`upgrade`,`fence`,`phoneVoice`,`phoneVibration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Plain INSERT fails with a constraint error when a row with the same u_id already exists.
        return "INSERT INTO `UserSettingsModel`(`u_id`,`arriveHome`,`sos`,`location`,`addFriend`,`step`,`uploadPhoto`,`phoneLog`,`cost`,`upgrade`,`fence`,`phoneVoice`,`phoneVibration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Writes every column back, so a setting the caller did not touch is still rewritten with
        // its in-memory value.
        return "UPDATE `UserSettingsModel` SET `u_id`=?,`arriveHome`=?,`sos`=?,`location`=?,`addFriend`=?,`step`=?,`uploadPhoto`=?,`phoneLog`=?,`cost`=?,`upgrade`=?,`fence`=?,`phoneVoice`=?,`phoneVibration`=? WHERE `u_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserSettingsModel` WHERE `u_id`=?";
    }

    @Override
    public final UserSettingsModel loadFromCursor(FlowCursor cursor,
            DatabaseWrapper databaseWrapper) {
        // Builds a fresh model per row; each read is passed the bare column name, which must stay
        // in step with getCreationQuery and the Property fields.
        UserSettingsModel userSettingsModel = new UserSettingsModel();
        userSettingsModel.setU_id(cursor.f("u_id"));
        userSettingsModel.setArriveHome(cursor.d("arriveHome"));
        userSettingsModel.setSos(cursor.d("sos"));
        userSettingsModel.setLocation(cursor.d("location"));
        userSettingsModel.setAddFriend(cursor.d("addFriend"));
        userSettingsModel.setStep(cursor.d("step"));
        userSettingsModel.setUploadPhoto(cursor.d("uploadPhoto"));
        userSettingsModel.setPhoneLog(cursor.d("phoneLog"));
        userSettingsModel.setCost(cursor.d("cost"));
        userSettingsModel.setUpgrade(cursor.d("upgrade"));
        userSettingsModel.setFence(cursor.d("fence"));
        userSettingsModel.setPhoneVoice(cursor.d("phoneVoice"));
        userSettingsModel.setPhoneVibration(cursor.d("phoneVibration"));
        return userSettingsModel;
    }

    static {
        // Each Property is built from the model class and the bare column name; the diamond form
        // on the later lines takes Integer from the field declarations.
        u_id = new Property<Long>(UserSettingsModel.class, "u_id");
        arriveHome = new Property<Integer>(UserSettingsModel.class, "arriveHome");
        sos = new Property<>(UserSettingsModel.class, "sos");
        location = new Property<>(UserSettingsModel.class, "location");
        addFriend = new Property<>(UserSettingsModel.class, "addFriend");
        step = new Property<>(UserSettingsModel.class, "step");
        uploadPhoto = new Property<>(UserSettingsModel.class, "uploadPhoto");
        phoneLog = new Property<>(UserSettingsModel.class, "phoneLog");
        cost = new Property<>(UserSettingsModel.class, "cost");
        upgrade = new Property<>(UserSettingsModel.class, "upgrade");
        fence = new Property<>(UserSettingsModel.class, "fence");
        phoneVoice = new Property<>(UserSettingsModel.class, "phoneVoice");
        phoneVibration = new Property<>(UserSettingsModel.class, "phoneVibration");
        ALL_COLUMN_PROPERTIES = new IProperty[]{u_id,arriveHome,sos,location,addFriend,step,uploadPhoto,phoneLog,cost,upgrade,fence,phoneVoice,phoneVibration};
    }
}

/*
 * Defines the app's database: its name, its version, one model adapter per table and schema
 * migrations keyed by version number. The constructor registers 21 table adapters, one of them
 * from a separate package, and then pairs each version from 5 to 13 with a migration. Each
 * migration subclass adds fixed, typed columns to one model's table in onPreMigrate. The column
 * name device_upload_time is added by three migrations, each to a different table.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.migration.AlterTableMigration;
import com.dbflow5.sql.SQLiteType;
import com.wechat.dbflow.WeChatMsgModel_Table;

public abstract class AppDataBase extends DBFlowDatabase {
    final static int VERSION = 7;

    /**
     * Every table of the database and the version each migration belongs to (its number).
     */
    public AppDataBase() {
        // Each adapter is given this database and added before any migration is registered.
        addModelAdapter(new AlbumModel_Table(this));
        addModelAdapter(new AppMsgModel_Table(this));
        addModelAdapter(new CallRecordModel_Table(this));
        addModelAdapter(new DeviceInfoModel_Table(this));
        addModelAdapter(new DeviceModel_Table(this));
        addModelAdapter(new DeviceSettingsModel_Table(this));
        addModelAdapter(new DeviceSysMsgModel_Table(this));
        addModelAdapter(new HealthDayModel_Table(this));
        addModelAdapter(new HealthHourModel_Table(this));
        addModelAdapter(new HealthModel_Table(this));
        addModelAdapter(new HealthRecordModel_Table(this));
        addModelAdapter(new ImageModel_Table(this));
        addModelAdapter(new LocationModel_Table(this));
        addModelAdapter(new PortraitModel_Table(this));
        addModelAdapter(new SmsModel_Table(this));
        addModelAdapter(new StepModel_Table(this));
        addModelAdapter(new TrackModel_Table(this));
        addModelAdapter(new UserModel_Table(this));
        addModelAdapter(new UserSettingsModel_Table(this));
        addModelAdapter(new VerificationCodeModel_Table(this));
        addModelAdapter(new WeChatMsgModel_Table(this));
        // The first argument is the version the migration belongs to; the class passed in picks
        // the table that the migration alters.
        addMigration(5, new Migration5(HealthModel.class));
        addMigration(6, new Migration6(DeviceSettingsModel.class));
        addMigration(7, new Migration7(HealthModel.class));
        addMigration(8, new Migration8(DeviceSettingsModel.class));
        addMigration(9, new Migration9(DeviceModel.class));
        addMigration(10, new Migration10(DeviceSettingsModel.class));
        addMigration(11, new Migration11(HealthModel.class));
        addMigration(12, new Migration12(StepModel.class));
        addMigration(13, new Migration13(DeviceSettingsModel.class));
    }

    @Override
    public String getDatabaseName() {
        return "AppDataBase";
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }

    /**
     * Registered for version 5, the lowest version here; the HealthModel table is altered again at
     * 7 and at 11.
     */
    public static class Migration5 extends AlterTableMigration<HealthModel> {
        public Migration5(Class<HealthModel> healthModel) {
            super(healthModel);
        }

        @Override
        public void onPreMigrate() {
            // SQLite's ALTER TABLE ADD COLUMN fails on a name the table already has, so every
            // column added here must be new to its table.
            addColumn(SQLiteType.INTEGER, "body_temperature_system_time");
            addColumn(SQLiteType.TEXT, "body_temperature_test_time");
            addColumn(SQLiteType.INTEGER, "fallRemiderStatus");
        }
    }

    /**
     * Registered for version 6, the first of four migrations on DeviceSettingsModel; the others
     * follow at 8, 10 and 13.
     */
    public static class Migration6 extends AlterTableMigration<DeviceSettingsModel> {
        public Migration6(Class<DeviceSettingsModel> deviceSettingsModel) {
            super(deviceSettingsModel);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "body_temperature");
        }
    }

    /**
     * Registered for version 7; device_upload_time is also added to the settings table at 8 and to
     * the step table at 12.
     */
    public static class Migration7 extends AlterTableMigration<HealthModel> {
        public Migration7(Class<HealthModel> healthModel) {
            super(healthModel);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "device_upload_time");
        }
    }

    /**
     * Registered for version 8; it uses the same column name as Migration7, but on
     * DeviceSettingsModel's separate table.
     */
    public static class Migration8 extends AlterTableMigration<DeviceSettingsModel> {
        public Migration8(Class<DeviceSettingsModel> deviceSettingsModel) {
            super(deviceSettingsModel);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "device_upload_time");
        }
    }
    /**
     * Registered for version 9, the only migration on DeviceModel.
     */
    public static class Migration9 extends AlterTableMigration<DeviceModel> {
        public Migration9(Class<DeviceModel> deviceModel) {
            super(deviceModel);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "device_step_is_upload_local_time");
        }
    }

    /**
     * Registered for version 10, the third of the four migrations on DeviceSettingsModel.
     */
    public static class Migration10 extends AlterTableMigration<DeviceSettingsModel> {
        public Migration10(Class<DeviceSettingsModel> deviceSettingsModel) {
            super(deviceSettingsModel);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "sys_time");

        }
    }

    /**
     * Registered for version 11; through the shared local, all six new health columns are
     * integers.
     */
    public static class Migration11 extends AlterTableMigration<HealthModel> {
        public Migration11(Class<HealthModel> healthModel) {
            super(healthModel);
        }

        @Override
        public void onPreMigrate() {
            SQLiteType columnType = SQLiteType.INTEGER;
            addColumn(columnType, "open_status");
            addColumn(columnType, "time");
            addColumn(columnType, "max_heart");
            addColumn(columnType, "min_heart");
            addColumn(columnType, "high_status");
            addColumn(columnType, "low_status");
        }

    }


    /**
     * Registered for version 12, the only migration on StepModel; both of its new columns are
     * text.
     */
    public static class Migration12 extends AlterTableMigration<StepModel> {
        public Migration12(Class<StepModel> stepModelClass) {
            super(stepModelClass);
        }

        @Override
        public void onPreMigrate() {
            SQLiteType columnType = SQLiteType.TEXT;
            addColumn(columnType, "new_test_time");
            addColumn(columnType, "device_upload_time");
        }

    }

    /**
     * Registered for version 13, the highest version any migration here is keyed to.
     */
    public static class Migration13 extends AlterTableMigration<DeviceSettingsModel> {
        public Migration13(Class<DeviceSettingsModel> settingsModelClass) {
            super(settingsModelClass);
        }

        @Override
        public void onPreMigrate() {
            SQLiteType columnType = SQLiteType.TEXT;
            addColumn(columnType, "timetable_time");
            addColumn(columnType, "timetable_course");
            addColumn(columnType, "timetable");

        }

    }
}

/*
 * Implements AlarmDatabase as a version 2 Room schema with one table, shield_table, keyed by
 * alarmExpiryTime. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and
 * validates the schema. The delegate also forwards create and open events to the registered
 * callbacks, such as SeedCallback. The identity hash written into room_master_table is the value
 * Room checks on open to detect a schema that differs from this one. alarmDao lazily builds one
 * ShieldDaoImpl per database, and clearAllTables empties the table inside a transaction.
 */
package com.telmenex.lordsmobileshieldreminder.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.alarm.data.ShieldDao;
import app.alarm.data.ShieldDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AlarmDatabase_Impl extends AlarmDatabase {
    /**
     * Cached DAO. It is volatile so the unlocked fast-path read in alarmDao sees an instance that
     * was published under the lock.
     */
    public volatile ShieldDao alarmDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 2 must equal MIGRATION_1_2's target version, so a file at version 1 is
        // migrated to this schema before onValidateSchema checks it.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column set here must match onValidateSchema exactly. Because alarmExpiryTime
                // is the primary key, two rows with the same expiry value cannot both be stored.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `shield_table` (`alarmExpiryTime` INTEGER NOT NULL, `vibrationEnabled` INTEGER NOT NULL, `vibrationPatternId` INTEGER NOT NULL, `alarmSoundEnabled` INTEGER NOT NULL, `alarmSoundUri` TEXT NOT NULL, `alarmReps` INTEGER NOT NULL, `currentAlarmRepsCount` INTEGER NOT NULL, `alarmLengthMillis` INTEGER NOT NULL, `snoozeEnabled` INTEGER NOT NULL, `snoozeMillis` INTEGER NOT NULL, PRIMARY KEY(`alarmExpiryTime`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // With the fixed id 42, INSERT OR REPLACE keeps a single identity row: running
                // this again overwrites that row instead of adding another.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ab45e9db563a821d8714a8d7e3271da')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `shield_table`");
                // After the table is dropped, this loop only reads each callback's class and
                // invokes none of the callbacks' methods.
                List<RoomDatabase.Callback> list = AlarmDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int _i = 0; _i < size; _i++) {
                        // fails on a null callback entry
                        AlarmDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only right after createAllTables on a brand-new file. This is the point
                // where SeedCallback inserts its default alarm, so the seed is not repeated on
                // later opens.
                List<RoomDatabase.Callback> list = AlarmDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int _i = 0; _i < size; _i++) {
                        AlarmDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database and starts change tracking before the callbacks run, so
                // each callback works against a database that is already set up.
                AlarmDatabase_Impl.this.mDatabase = _db;
                AlarmDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> list = AlarmDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int _i = 0; _i < size; _i++) {
                        AlarmDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes the sync triggers Room uses for full-text-search tables that a migration
                // may have left behind; this schema declares no such tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected shape of each column: its name, type affinity and
                // not-null flag, no default value, and its primary-key position, which is 1 only
                // for alarmExpiryTime and 0 for every other column.
                HashMap<String, TableInfo.Column> _columnsshield_table = new HashMap<>(10);
                _columnsshield_table.put("alarmExpiryTime", new TableInfo.Column("alarmExpiryTime", "INTEGER", true, 1, null, 1));
                _columnsshield_table.put("vibrationEnabled", new TableInfo.Column("vibrationEnabled", "INTEGER", true, 0, null, 1));
                _columnsshield_table.put("vibrationPatternId", new TableInfo.Column("vibrationPatternId", "INTEGER", true, 0, null, 1));
                _columnsshield_table.put("alarmSoundEnabled", new TableInfo.Column("alarmSoundEnabled", "INTEGER", true, 0, null, 1));
                _columnsshield_table.put("alarmSoundUri", new TableInfo.Column("alarmSoundUri", "TEXT", true, 0, null, 1));
                _columnsshield_table.put("alarmReps", new TableInfo.Column("alarmReps", "INTEGER", true, 0, null, 1));
                _columnsshield_table.put("currentAlarmRepsCount", new TableInfo.Column("currentAlarmRepsCount", "INTEGER", true, 0, null, 1));
                _columnsshield_table.put("alarmLengthMillis", new TableInfo.Column("alarmLengthMillis", "INTEGER", true, 0, null, 1));
                _columnsshield_table.put("snoozeEnabled", new TableInfo.Column("snoozeEnabled", "INTEGER", true, 0, null, 1));
                _columnsshield_table.put("snoozeMillis", new TableInfo.Column("snoozeMillis", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysshield_table = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesshield_table = new HashSet<>(0);
                TableInfo _infoshield_table = new TableInfo("shield_table", _columnsshield_table, _foreignKeysshield_table, _indicesshield_table);
                // Reads the columns actually present in the file. Any difference in name, type,
                // nullability or key position makes equals return false.
                TableInfo _existingshield_table = TableInfo.read(_db, "shield_table");
                if (_infoshield_table.equals(_existingshield_table)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A false result makes Room refuse to open the database and report this
                // Expected/Found text, for example after a migration leaves a column with a
                // different type.
                return new RoomOpenHelper.ValidationResult(false, "shield_table(com.telmenex.lordsmobileshieldreminder.room.AlarmDetails).\n Expected:\n" + _infoshield_table + "\n Found:\n" + _existingshield_table);
            }
        }, "8ab45e9db563a821d8714a8d7e3271da", "fd009ae0af45599c736faeea80f567e2");
        Context _context = configuration.context;
        String name = configuration.name;
        // A configuration with a null context is rejected here, before any open helper is created.
        if (_context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(name).callback(_openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes the rows but keeps the table. If this statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
            _db.execSQL("DELETE FROM `shield_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Registers shield_table as the only observed table, so writes to it notify observers. The
        // two empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "shield_table");
    }

    @Override
    public ShieldDao alarmDao() {
        ShieldDao shieldDao;
        // Double-checked initialisation: once the DAO is set, the unlocked read returns at once,
        // and the second check under the lock stops two threads from each building a
        // ShieldDaoImpl.
        if (this.alarmDao != null) {
            return this.alarmDao;
        }
        synchronized (this) {
            if (this.alarmDao == null) {
                this.alarmDao = new ShieldDaoImpl(this);
            }
            shieldDao = this.alarmDao;
        }
        return shieldDao;
    }
}

/*
 * Implements DatabaseCastles as a version 1 Room schema with one table, castle_table, whose
 * castleId is assigned automatically. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops, opens and validates the schema, and forwards create and open events to callbacks
 * such as CastleSeedCallback. The identity hash stored in room_master_table lets Room detect a
 * file whose schema differs from this one. castleDao lazily builds one CastleDaoImpl per database,
 * and clearAllTables empties the table in a transaction.
 */
package com.telmenex.lordsmobileshieldreminder.room.castle;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.castle.data.CastleDao;
import app.castle.data.CastleDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class DatabaseCastles_Impl extends DatabaseCastles {
    /**
     * Cached DAO. It is volatile so the unlocked read in castleDao sees an instance that was
     * published under the lock.
     */
    public volatile CastleDao castleDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the version Room compares against the version stored in the file when
        // deciding whether a migration is needed.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Because castleId is AUTOINCREMENT, SQLite hands out ids that keep increasing and
                // never reuses the id of a deleted row. The columns here must match
                // onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `castle_table` (`castleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `castleName` TEXT NOT NULL, `expiryTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Using the fixed id 42 with INSERT OR REPLACE keeps a single identity row even if
                // this statement runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5b91412a2dbe28231db400d821241d9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `castle_table`");
                List<RoomDatabase.Callback> list = DatabaseCastles_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int _i = 0; _i < size; _i++) {
                        // fails on a null callback entry
                        DatabaseCastles_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only on a newly created file, right after the tables exist; this is when
                // CastleSeedCallback inserts the default castle.
                List<RoomDatabase.Callback> list = DatabaseCastles_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int _i = 0; _i < size; _i++) {
                        DatabaseCastles_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database and starts change tracking before any callback runs, so
                // the callbacks work against a database that is already set up.
                DatabaseCastles_Impl.this.mDatabase = _db;
                DatabaseCastles_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> list = DatabaseCastles_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int _i = 0; _i < size; _i++) {
                        DatabaseCastles_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes leftover full-text-search sync triggers after a migration; this schema
                // has no full-text-search tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Only castleId has primary-key position 1; the other two columns have position 0,
                // and all three columns are non-null with no default.
                HashMap<String, TableInfo.Column> _columnscastle_table = new HashMap<>(3);
                _columnscastle_table.put("castleId", new TableInfo.Column("castleId", "INTEGER", true, 1, null, 1));
                _columnscastle_table.put("castleName", new TableInfo.Column("castleName", "TEXT", true, 0, null, 1));
                _columnscastle_table.put("expiryTime", new TableInfo.Column("expiryTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeyscastle_table = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicescastle_table = new HashSet<>(0);
                TableInfo _infocastle_table = new TableInfo("castle_table", _columnscastle_table, _foreignKeyscastle_table, _indicescastle_table);
                // Reads the columns actually in the file; a mismatch in any column's name, type,
                // nullability or key position makes the comparison fail.
                TableInfo _existingcastle_table = TableInfo.read(_db, "castle_table");
                if (_infocastle_table.equals(_existingcastle_table)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Returning false makes Room refuse to open the database, reporting both the
                // expected and the found table descriptions.
                return new RoomOpenHelper.ValidationResult(false, "castle_table(com.telmenex.lordsmobileshieldreminder.room.castle.DetailsCastle).\n Expected:\n" + _infocastle_table + "\n Found:\n" + _existingcastle_table);
            }
        }, "f5b91412a2dbe28231db400d821241d9", "b8aec0f055455ec02b9121609ba8082d");
        Context _context = configuration.context;
        String name = configuration.name;
        // A configuration with a null context is rejected here, before the open helper is created.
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
            // Removes every row but keeps the table. The AUTOINCREMENT counter is not reset, so
            // castles inserted afterwards receive ids above the highest id used before the delete.
            _db.execSQL("DELETE FROM `castle_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // castle_table is the only observed table, so changes to it notify observers. The empty
        // maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "castle_table");
    }

    @Override
    public CastleDao castleDao() {
        CastleDao castleDao;
        // The fast unlocked return applies once the DAO is set. The re-check under the lock stops
        // two threads from each creating a CastleDaoImpl.
        if (this.castleDao != null) {
            return this.castleDao;
        }
        synchronized (this) {
            if (this.castleDao == null) {
                this.castleDao = new CastleDaoImpl(this);
            }
            castleDao = this.castleDao;
        }
        return castleDao;
    }
}

/*
 * Provides one Room database per process, stored as "shield_database", for alarm rows. Callers go
 * through getInstance, which hands off to the nested Companion. On the first call the Companion
 * builds the database with SeedCallback, so a newly created file gets seeded, and with
 * MIGRATION_1_2, so a version 1 file is upgraded rather than refused. Later calls return the
 * stored instance.
 */
package com.telmenex.lordsmobileshieldreminder.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.alarm.data.ShieldDao;

public abstract class AlarmDatabase extends RoomDatabase {

    /**
     * Holds the built database. It is volatile so a value written under the Companion's lock is
     * visible to every thread that reads it.
     */
    public static volatile AlarmDatabase instance;

    public static final Companion Companion = new Companion();

    /**
     * Adds currentAlarmRepsCount with a default of 0, so rows that already exist at version 1
     * satisfy NOT NULL after the upgrade to version 2.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'shield_table' ADD COLUMN 'currentAlarmRepsCount' INT NOT NULL DEFAULT 0");
        }
    };

    public abstract ShieldDao alarmDao();

    public static AlarmDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {

        /**
         * Every call takes the Companion's lock, so two threads racing on first use build only one
         * database. The builder gets the application context, while SeedCallback keeps the context
         * exactly as passed in.
         */
        public final AlarmDatabase getInstance(Context context) {
            AlarmDatabase newInstance;
            synchronized (this) {
                newInstance = AlarmDatabase.instance;
                if (newInstance == null) {
                    SeedCallback callback = new SeedCallback(context);
                    newInstance = Room.databaseBuilder(context.getApplicationContext(),
                            AlarmDatabase.class,
                            "shield_database"
                    )
                            .addCallback(callback)
                            .addMigrations(MIGRATION_1_2)
                            .build();
                    AlarmDatabase.instance = newInstance;
                }
            }
            return newInstance;
        }
    }
}

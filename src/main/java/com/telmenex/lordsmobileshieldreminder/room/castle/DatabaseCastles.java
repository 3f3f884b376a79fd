/*
 * Provides one Room database per process, stored as "castle_database", for castle rows. On the
 * first getInstance call it is built with CastleSeedCallback, so a new file gets a default castle.
 * No migrations are registered, so this builder has no upgrade path for a file saved at a
 * different schema version.
 */
package com.telmenex.lordsmobileshieldreminder.room.castle;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.castle.data.CastleDao;

public abstract class DatabaseCastles extends RoomDatabase {

    /**
     * Holds the built database. It is volatile so a value written under the Companion's lock is
     * visible to every thread that reads it.
     */
    public static volatile DatabaseCastles instance;

    public static final Companion Companion = new Companion();

    public abstract CastleDao castleDao();

    public static DatabaseCastles getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {

        /**
         * Every call takes the Companion's lock, so concurrent first calls build only one
         * database. The builder receives the application context, while the seed callback keeps
         * the caller's context as given.
         */
        public final DatabaseCastles getInstance(Context context) {
            DatabaseCastles newInstance;
            synchronized (this) {
                newInstance = DatabaseCastles.instance;
                if (newInstance == null) {
                    CastleSeedCallback callback = new CastleSeedCallback(context);
                    newInstance = Room.databaseBuilder(context.getApplicationContext(),
                            DatabaseCastles.class,
                            "castle_database"
                    )
                            .addCallback(callback)
                            .build();
                    DatabaseCastles.instance = newInstance;
                }
            }
            return newInstance;
        }
    }
}

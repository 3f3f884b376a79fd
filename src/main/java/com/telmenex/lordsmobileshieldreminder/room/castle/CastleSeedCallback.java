/*
 * Seeds a new castle database with one default castle, whose name comes from string resources and
 * whose expiry lies just over four hours ahead. SetAlarmsService is not called straight away: the
 * request is made from the insert's completion callback. This ordering means the alarm is only
 * requested once the castle has been stored, and the request carries that castle's id.
 */
package com.telmenex.lordsmobileshieldreminder.room.castle;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.castle.data.CastleDetails;
import app.castle.data.RepoCastles;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CastleSeedCallback extends RoomDatabase.Callback {

    /**
     * Used to read the default name from resources and to enqueue the service work.
     */
    public final Context context;

    public CastleSeedCallback(@NonNull Context context) {
        this.context = context;
    }

    // Stores a default castle when the database is first created and schedules its alarm once inserted.
    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        Calendar calendar = Calendar.getInstance();
        // four hours and ten seconds from now
        long expiryTime = calendar.getTimeInMillis() + 14400000 + 10000;
        String castleName = context.getResources().getString(R.string.default_castle_name);
        final CastleDetails castle = new CastleDetails(castleName, expiryTime);
        // The completion lambda reads castle.castleId when it runs, after the insert, and not when
        // the CastleDetails object is built.
        RepoCastles.INSTANCE.insertCastle(context, castle, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Intent setAlarmIntent = new Intent(context, SetAlarmsService.class);
                // The singular action together with extra_alarm_id targets a single castle's
                // alarm, unlike the plural action used by SeedCallback.
                setAlarmIntent.setAction("action_set_alarm");
                setAlarmIntent.putExtra("extra_alarm_id", castle.castleId);
                SetAlarmsService.enqueueWork(context, setAlarmIntent);
                // Function0<Unit> must return a value, so Unit.INSTANCE stands for "no result".
                return Unit.INSTANCE;
            }
        });
    }
}

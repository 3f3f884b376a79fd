/*
 * Seeds a new alarm database with one default alarm, then asks SetAlarmsService to schedule
 * alarms. Room calls onCreate once, when the database file is first created, and not on later
 * opens.
 */
package com.telmenex.lordsmobileshieldreminder.room;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.alarm.control.VibrationPattern;
import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;

import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService;

public final class SeedCallback extends RoomDatabase.Callback {

    /**
     * Kept exactly as passed in; it is used both for the repository insert and for enqueuing the
     * service work.
     */
    public final Context context;

    public SeedCallback(Context context) {
        this.context = context;
    }

    // Stores a default alarm when the database is first created, then schedules the alarms.
    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        int vibrationPatternId = VibrationPattern.MEDIUM.value;
        String alarmSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
        // Read in the table's column order, the default is: expiry 300000 ms (5 min), vibration on
        // with the MEDIUM pattern, sound on with the system default alarm URI, 3 repetitions with
        // a current count of 0, length 60000 ms (1 min), and snooze on at 120000 ms (2 min).
        final AlarmDetails alarmDetails = new AlarmDetails(300000L,
                true, vibrationPatternId, true, alarmSoundUri,
                3, 0, 60000L,
                true, 120000L);
        AlarmRepo.INSTANCE.insertAlarm(context, alarmDetails);

        Intent setAlarmsIntent = new Intent(context, SetAlarmsService.class);
        // This plural action carries no alarm id extra, unlike the single-alarm request that
        // CastleSeedCallback sends.
        setAlarmsIntent.setAction("action_set_alarms");
        SetAlarmsService.enqueueWork(context, setAlarmsIntent);
    }
}

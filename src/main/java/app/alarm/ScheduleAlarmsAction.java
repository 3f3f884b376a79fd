/*
 * A Kotlin one-argument function that schedules one broadcast per alarm on the AlarmManager, timed
 * relative to the castle's expiry time. The intent, castle, context and alarm manager come in
 * through the constructor and are reused for every alarm in the list. In each loop pass the same
 * Intent object has its extras overwritten before it is wrapped in a PendingIntent. Alarms whose
 * fire time is already past are skipped without notice.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.alarm.data.AlarmDetails;
import app.castle.data.CastleDetails;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScheduleAlarmsAction extends Lambda<kotlin.Unit> implements Function1<List<? extends AlarmDetails>, kotlin.Unit> {

    public ScheduleAlarmsAction(final Intent inIntent, final CastleDetails inCastle
            , final Context inContext, final AlarmManager inAlarmManager) {
        super(1);
        this.intent = inIntent;
        this.castle = inCastle;
        this.context = inContext;
        this.alarmManager = inAlarmManager;
    }
    public final Intent intent;
    public final CastleDetails castle;
    public final Context context;
    public final AlarmManager alarmManager;

    @Override
    public kotlin.Unit invoke(final List<? extends AlarmDetails> alarms) {
        Intrinsics.checkNotNullParameter(alarms, "alarms");
        for (final AlarmDetails alarm : alarms) {
            intent.putExtra("extra_shield_id", alarm.alarmExpiryTime);
            intent.putExtra("extra_castle_name_alarm_warning", castle.castleId);


            // The request code is the sum cast to int, which keeps only its low 32 bits. Distinct
            // codes keep each alarm's PendingIntent separate. With FLAG_UPDATE_CURRENT, a code
            // that is already registered keeps its PendingIntent but has its extras replaced.
            final int id = (int) (alarm.alarmExpiryTime + castle.castleId);
            final PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final long fiveMinutesAhead = TimeUnit.MINUTES.toMillis(5);
            // Fire time equals expiry minus the alarm's offset minus five minutes; e.g. expiryTime
            // 10,000,000 ms and alarmExpiryTime 3,600,000 gives 10,000,000 − 3,600,000 − 300,000 =
            // 6,100,000.
            final long calculateTime = castle.expiryTime - alarm.alarmExpiryTime - fiveMinutesAhead;
            Calendar present = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(present, "Calendar.getInstance()");
            // Only times still in the future are scheduled.
            if (calculateTime > present.getTimeInMillis()) {
                // On API 23 and later an alarm-clock alarm is set; older devices get an exact
                // RTC_WAKEUP alarm, which uses wall-clock time and wakes the device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmManager.AlarmClockInfo alci =
                            new AlarmManager.AlarmClockInfo(calculateTime, pendingIntent);
                    alarmManager.setAlarmClock(alci, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calculateTime, pendingIntent);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

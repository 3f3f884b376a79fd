/*
 * Starts the rescheduling chain for one castle. When invoked with a list of alarm entries, it
 * wraps them in a ScheduleExpiryAlarmsAction, then fetches the stored alarms and hands them to
 * StopCastleAlarmsAction, which holds that scheduler as its onComplete. context and castle are
 * public so the scheduler can read them back through its environment reference.
 */
package app.alarm;

import android.content.Context;

import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;
import app.castle.data.CastleDetails;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RescheduleCastleAlarmsAction extends Lambda<kotlin.Unit> implements Function1<List<? extends AlarmDetails>, kotlin.Unit>{
    public RescheduleCastleAlarmsAction(final Context inContext,
                                        final CastleDetails inCastle){
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.context = inContext;
        this.castle = inCastle;
    }
    public final Context context;
    public final CastleDetails castle;


    @Override
    public kotlin.Unit invoke(final List<? extends AlarmDetails> alarmList) {
        Intrinsics.checkNotNullParameter(alarmList, "alarmList");
        // The incoming list is kept in ScheduleExpiryAlarmsAction, which becomes the onComplete of
        // StopCastleAlarmsAction.
        final ScheduleExpiryAlarmsAction scheduleExpiryAlarms = new ScheduleExpiryAlarmsAction(this, (List<AlarmDetails>) alarmList);
        // The alarms fetched from the repository, not alarmList, are the ones handed to
        // StopCastleAlarmsAction.
        AlarmRepo.INSTANCE.getAlarms(context,new StopCastleAlarmsAction(context, castle, scheduleExpiryAlarms));

        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Cancels each of a castle's stored alarms through ShieldAlarmStopper, making one call per alarm
 * with a new CancelAlarmAction as its callback. The action passes itself into every
 * CancelAlarmAction, which is how that class reaches the public context, castle and onComplete
 * fields. This class never calls onComplete itself.
 */
package app.alarm;

import android.content.Context;

import app.alarm.data.AlarmDetails;
import app.castle.data.CastleDetails;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StopCastleAlarmsAction extends Lambda<kotlin.Unit> implements Function1<List<? extends AlarmDetails>, kotlin.Unit> {


    public StopCastleAlarmsAction(final Context inContext, final CastleDetails inCastle,
                                  final kotlin.jvm.functions.Function0 onComplete) {
        // Arity 1, matching Function1 over the alarm list.
        super(1);
        this.context = inContext;
        this.castle = inCastle;
        this.onComplete = onComplete;
    }

    public final Context context;
    public final CastleDetails castle;
    public final kotlin.jvm.functions.Function0 onComplete;

    /**
     * Calls stopAlarm once per alarm, in list order. An empty list calls nothing.
     */
    @Override
    public kotlin.Unit invoke(final List<? extends AlarmDetails> alarms){
        Intrinsics.checkNotNullParameter(alarms, "alarms");
        for (final AlarmDetails alarm : alarms) {
            ShieldAlarmStopper.INSTANCE.stopAlarm(
                    context,
                    alarm.alarmExpiryTime,
                    castle,
                    new CancelAlarmAction(alarm, this));
        }
        return kotlin.Unit.INSTANCE;
    }
}

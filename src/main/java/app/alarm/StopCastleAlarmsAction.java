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
        int index = 0;
        for (final Object item : alarms) {
            int result = index + 1;
            // index only guards against counting past Integer.MAX_VALUE.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final AlarmDetails alarm = (AlarmDetails) item;
            ShieldAlarmStopper.INSTANCE.stopAlarm(
                    context,
                    alarm.alarmExpiryTime,
                    castle,
                    new CancelAlarmAction(alarm, this));
            index = result;
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.alarm;

import android.content.Context;

import app.alarm.data.AlarmDetails;
import app.castle.data.CastleDetails;

import java.util.List;

import m.q.b.l_2;
import m.q.c.h_2;
import m.q.c.i_2;

public final class AlarmAdAction extends i_2 implements l_2<List<? extends AlarmDetails>, m.l_2> {


    public AlarmAdAction(final Context inContext, final CastleDetails inAlarmSettings,
                                    final m.q.b.a onComplete) {
        super(1);
        this.context = inContext;
        this.alarmSettings = inAlarmSettings;
        this.onComplete = onComplete;
    }

    public final Context context;
    public final CastleDetails alarmSettings;
    public final m.q.b.a onComplete;

    /**
     * Calls stopAlarm once per alarm, in list order. An empty list calls nothing.
     */
    @Override
    public m.l_2 invoke(final List<? extends AlarmDetails> alarms){
        h_2.f(alarms, "alarms");
        int index = 0;
        for (final Object item : alarms) {
            int result = index + 1;
            // index only guards against counting past Integer.MAX_VALUE.
            if (index < 0) {
                m.n.b.m();
                throw null;
            }
            final AlarmDetails alarm = (AlarmDetails) item;
            ShieldAlarmStopper.INSTANCE.stopAlarm(
                    context,
                    alarm.alarmExpiryTime,
                    alarmSettings,
                    new CancelAlarmAction(alarm, this));
            index = result;
        }
        return m.l_2.a;
    }
}

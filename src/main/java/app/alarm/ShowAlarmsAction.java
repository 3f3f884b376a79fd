package app.alarm;

import android.content.Context;

import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;
import app.castle.data.CastleDetails;

import java.util.List;

import m.q.b.l_2;
import m.q.c.h_2;
import m.q.c.i_2;

public final class ShowAlarmsAction extends i_2 implements l_2<List<? extends AlarmDetails>, m.l_2>{
    public ShowAlarmsAction(final Context inContext,
                            final CastleDetails inCastleSettings){
        super(1);
        this.context = inContext;
        this.alarmSettings = inCastleSettings;
    }
    public final Context context;
    public final CastleDetails alarmSettings;


    @Override
    public m.l_2 invoke(final List<? extends AlarmDetails> alarmList) {
        h_2.f(alarmList, "alarmList");
        // The incoming list is kept in ScheduleAlarmsAction2, which becomes the onComplete of
        // AlarmAdAction.
        final ScheduleAlarmsAction2 action2 = new ScheduleAlarmsAction2(this, alarmList);
        // The alarms fetched from the repository, not alarmList, are the ones handed to
        // AlarmAdAction.
        AlarmRepo.INSTANCE.getAlarms(context,new AlarmAdAction(context, alarmSettings, action2));

        return m.l_2.a;
    }
}

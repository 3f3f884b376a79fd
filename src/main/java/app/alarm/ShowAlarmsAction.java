package app.alarm;

import android.content.Context;

import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;
import app.castle.data.CastleDetails;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowAlarmsAction extends Lambda<kotlin.Unit> implements Function1<List<? extends AlarmDetails>, kotlin.Unit>{
    public ShowAlarmsAction(final Context inContext,
                            final CastleDetails inCastleSettings){
        super(1);
        this.context = inContext;
        this.alarmSettings = inCastleSettings;
    }
    public final Context context;
    public final CastleDetails alarmSettings;


    @Override
    public kotlin.Unit invoke(final List<? extends AlarmDetails> alarmList) {
        Intrinsics.checkNotNullParameter(alarmList, "alarmList");
        // The incoming list is kept in ScheduleAlarmsAction2, which becomes the onComplete of
        // AlarmAdAction.
        final ScheduleAlarmsAction2 action2 = new ScheduleAlarmsAction2(this, (List<AlarmDetails>) alarmList);
        // The alarms fetched from the repository, not alarmList, are the ones handed to
        // AlarmAdAction.
        AlarmRepo.INSTANCE.getAlarms(context,new AlarmAdAction(context, alarmSettings, action2));

        return kotlin.Unit.INSTANCE;
    }
}

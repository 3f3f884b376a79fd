/*
 * Given an alarm list, cancels the alarms of one castle through SetAlarmsService and passes that
 * cancel call a ScheduleAllAlarmsAction built from this object and the list.
 */
package app.alarm.schedule;

import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService;

import java.util.List;

import app.alarm.data.AlarmDetails;
import app.castle.data.CastleDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CastleAlarmScheduler extends Lambda<Unit> implements Function1<List<? extends AlarmDetails>, Unit> {
    public final SetAlarmsService service;
    public final CastleDetails castle;

    public CastleAlarmScheduler(SetAlarmsService setAlarmsService, CastleDetails castleDetails) {
        super(1);
        this.service = setAlarmsService;
        this.castle = castleDetails;
    }

    @Override
    public Unit invoke(List<? extends AlarmDetails> obj) {
        // The unchecked cast only narrows the wildcard type; the same list object is passed on.
        List<AlarmDetails> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "alarmList");
        // Nothing is scheduled here directly; the list reaches scheduling only through the action.
        SetAlarmsService.cancelAlarmsForCastle(this.service, this.castle, new ScheduleAllAlarmsAction(this, list));
        return Unit.INSTANCE;
    }
}

/*
 * Stops each alarm in the list it is given, one ShieldAlarmStopper call per alarm, for the castle
 * and service held here. Each call gets its own CancelAlarmAction built from that alarm and this
 * object, so the service, castle and completion callback stored here can be reached from that
 * action.
 */
package app.alarm.schedule;

import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService;

import java.util.List;

import app.alarm.ShieldAlarmStopper;
import app.alarm.data.AlarmDetails;
import app.castle.data.CastleDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AllAlarmsRescheduler extends Lambda<Unit> implements Function1<List<? extends AlarmDetails>, Unit> {
    public final SetAlarmsService service;
    public final CastleDetails castle;
    public final Function0<Unit> onComplete;

    public AllAlarmsRescheduler(SetAlarmsService setAlarmsService, CastleDetails castleDetails, Function0<Unit> onComplete) {
        // Arity 1 matches the single list argument of invoke.
        super(1);
        this.service = setAlarmsService;
        this.castle = castleDetails;
        this.onComplete = onComplete;
    }

    @Override
    public Unit invoke(List<? extends AlarmDetails> alarms) {
        Intrinsics.checkNotNullParameter(alarms, "alarms");
        // An empty list makes no stop calls, so no CancelAlarmAction is created.
        for (AlarmDetails alarmDetails : alarms) {
            ShieldAlarmStopper.INSTANCE.stopAlarm(this.service, alarmDetails.alarmExpiryTime, this.castle, new CancelAlarmAction(alarmDetails, this));
        }
        return Unit.INSTANCE;
    }
}

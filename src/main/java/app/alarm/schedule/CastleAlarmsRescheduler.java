/*
 * For every castle in a list captured at construction, cancels that castle's alarms through the
 * service held by the owning AllCastlesCallback. Each cancel call gets a ScheduleCastleAlarmAction
 * carrying the castle, this object and the alarm list given to invoke.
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

public final class CastleAlarmsRescheduler extends Lambda<Unit> implements Function1<List<? extends AlarmDetails>, Unit> {
    public final SetAlarmsService.AllCastlesCallback owner;
    /**
     * Raw list; invoke casts each element to CastleDetails, so an element of another type fails
     * with ClassCastException.
     */
    public final List castles;

    public CastleAlarmsRescheduler(SetAlarmsService.AllCastlesCallback schedulerHost, List list) {
        super(1);
        this.owner = schedulerHost;
        this.castles = list;
    }

    @Override
    public Unit invoke(List<? extends AlarmDetails> obj) {
        List<AlarmDetails> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "alarmList");
        // An empty castle list makes no cancel calls.
        for (CastleDetails castleDetails : (List<CastleDetails>) this.castles) {
            SetAlarmsService.cancelAlarmsForCastle(this.owner.service, castleDetails, new ScheduleCastleAlarmAction(castleDetails, this, list));
        }
        return Unit.INSTANCE;
    }
}

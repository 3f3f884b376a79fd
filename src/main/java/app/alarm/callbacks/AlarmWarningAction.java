/*
 * Stops a shield alarm for a given castle. When invoked with a CastleDetails, it passes the
 * captured callback's context and shieldId, the castle and the do-nothing completion to
 * ShieldAlarmStopper.stopAlarm.
 */
package app.alarm.callbacks;

import app.castle.data.CastleDetails;
import app.alarm.ShieldAlarmStopper;
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmCheckCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlarmWarningAction extends Lambda<Unit> implements Function1<CastleDetails, Unit> {
  public final AlarmCheckCallback arguments;

  public AlarmWarningAction(AlarmCheckCallback arguments) {
    super(1);
    this.arguments = arguments;
  }

  @Override
  public Unit invoke(CastleDetails it) {
    // A null castle fails here with an exception before the alarm stopper is reached.
    Intrinsics.checkNotNullParameter(it, "it");
    ShieldAlarmStopper.INSTANCE.stopAlarm(
      arguments.context,
      arguments.shieldId,
      it,
      NoOpCallback.INSTANCE
    );
    return Unit.INSTANCE;
  }
}

package app.alarm.callbacks;

import app.castle.data.CastleDetails;
import app.alarm.ShieldAlarmStopper;
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the castle details and stops the alarm for the context and alarm time held in the
 * callback. It passes a callback that does nothing.
 */
public final class AlarmWarningAction extends Lambda implements Function1<CastleDetails, Unit> {
  public final AlarmWarningReceiver.AlarmCheckCallback arguments;

  public AlarmWarningAction(AlarmWarningReceiver.AlarmCheckCallback arguments) {
    // Arity 1 matches the single CastleDetails argument of Function1.
    super(1);
    this.arguments = arguments;
  }

  @Override
  public Unit invoke(CastleDetails it) {
    Intrinsics.f(it, "it");
    ShieldAlarmStopper.INSTANCE.stopAlarm(
      arguments.context,
      arguments.alarmTime,
      it,
      NoOpCallback.INSTANCE
    );
    return Unit.INSTANCE;
  }
}

/*
 * A zero-argument function that does nothing and returns Unit; its shared INSTANCE fills
 * completion-callback parameters.
 */
package app.alarm.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
  public static final NoOpCallback INSTANCE = new NoOpCallback();

  public NoOpCallback() {
    super(0);
  }

  @Override
  public Unit invoke() {
    // nothing
    return Unit.INSTANCE;
  }

}

/*
 * A no-argument Kotlin function object that returns Unit and has no other effect.
 */
package app.shield.motion.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda that does nothing and returns Unit.
 */
public final class UnitAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * One shared instance suffices, since the object holds no state.
     */
    public static final UnitAction INSTANCE = new UnitAction();
    public UnitAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}

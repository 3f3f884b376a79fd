/*
 * A Kotlin zero-argument function that ignores its context and returns Unit; the shared instance
 * serves as a ready-made no-op callback.
 */
package app.alarm;

import kotlin.jvm.internal.Lambda;

// No-op callback.
public final class EmptyAction extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public static final EmptyAction instance = new EmptyAction();

    public EmptyAction() {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
    }

    @Override
    public kotlin.Unit invoke() {
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Caches a value produced by an initializer for a Kotlin delegated property and drops it when a
 * lifecycle stops. getValue attaches itself as an observer the first time the owner turns out to
 * be a LifecycleOwner, builds the value whenever the slot holds the sentinel, and reports every
 * read to the optional listener. destroy puts the sentinel back, so the next read builds the value
 * afresh.
 */
package com.telmenex.lordsmobileshieldreminder.other;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Implementation of Lazy delegate that initializes its value lazily upon first usage and holds it only until the owner's lifecycle is stopped,
 * then value is released and will be initialized again next time it's accessed.
 */
public final class Lazy<T, V> implements ReadOnlyProperty<T, V>, LifecycleObserver {
    public final Function2<T, KProperty<?>, V> initializer;
    /**
     * Holds either the sentinel or the last built value; a null result from the initializer is
     * cached, because null does not equal the sentinel.
     */
    public Object value;
    /**
     * Set only after a successful registration, so a thisRef that is not a LifecycleOwner is
     * checked again on every read.
     */
    public boolean observing;

    /**
     * Called on every read, including reads that return a cached value.
     */
    public Function1<? super V, Unit> listener;

    public static final class Uninitialized {
        public static final Uninitialized UNINITIALIZED = new Uninitialized();
    }

    public Lazy(final Function2<? super T, ? super KProperty<?>, ? extends V> initializer) {

        this.initializer = (Function2<T, KProperty<?>, V>) (Function2) initializer;
        value = Uninitialized.UNINITIALIZED;
    }

    @Override
    public V getValue(final T thisRef, final KProperty<?> property) {

        if (!observing) {
            if (thisRef instanceof LifecycleOwner) {
                ((LifecycleOwner)thisRef).getLifecycle().addObserver(this);
                observing = true;
            }
        }
        if (Objects.equals(value, Uninitialized.UNINITIALIZED)) {
            value = initializer.invoke(thisRef, property);
        }
        final V currentValue = (V)value;
        if (this.listener != null) {
            this.listener.invoke(currentValue);
        }
        return currentValue;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void destroy() {
        value = Uninitialized.UNINITIALIZED;
    }
}

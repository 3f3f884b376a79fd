/*
 * Lets a ViewModelProvider build ShieldViewModel with the application and the two DAOs, which a
 * no-argument factory cannot supply; the factory keeps them and passes the same objects to every
 * model it creates.
 */
package app.shield.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.alarm.data.ShieldDao;
import app.castle.data.CastleDao;

import kotlin.jvm.internal.Intrinsics;

public final class ShieldViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final ShieldDao alarmDao;
    public final CastleDao castleDao;

    public ShieldViewModelFactory(Application application, ShieldDao alarmDao, CastleDao daoCastles) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(alarmDao, "alarmDao");
        Intrinsics.checkNotNullParameter(daoCastles, "daoCastles");
        this.application = application;
        this.alarmDao = alarmDao;
        this.castleDao = daoCastles;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts ShieldViewModel or any supertype of it, ViewModel itself for
        // example; any other class gets IllegalArgumentException.
        if (!modelClass.isAssignableFrom(ShieldViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new ShieldViewModel(this.application, this.alarmDao, this.castleDao);
    }
}

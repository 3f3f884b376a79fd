package app.shield.viewmodel;

import android.app.Application;

import j.p.b0;
import j.p.d0;

import app.alarm.data.ShieldDao;
import app.castle.data.CastleDao;

import m.q.c.h_2;

public final class ShieldViewModelFactory implements d0 {
    public final Application application;
    public final ShieldDao alarmDao;
    public final CastleDao castleDao;

    public ShieldViewModelFactory(Application application, ShieldDao alarmDao, CastleDao daoCastles) {
        h_2.f(application, "application");
        h_2.f(alarmDao, "alarmDao");
        h_2.f(daoCastles, "daoCastles");
        this.application = application;
        this.alarmDao = alarmDao;
        this.castleDao = daoCastles;
    }

    @Override
    public <T extends b0> T a(Class<T> modelClass) {
        h_2.f(modelClass, "modelClass");
        // Accepts ShieldViewModel or any of its supertypes; every other class is rejected.
        if (!modelClass.isAssignableFrom(ShieldViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // Every call builds a new instance from the same application and DAOs.
        return (T) new ShieldViewModel(this.application, this.alarmDao, this.castleDao);
    }
}

/*
 * Turns a vibrate broadcast into a scheduled vibration. The alarm id from the intent is looked up
 * in AlarmRepo, and VibrateCallback passes the loaded AlarmDetails to
 * AlarmVibrator.scheduleVibration.
 */
package com.telmenex.lordsmobileshieldreminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.control.AlarmVibrator;
import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.Timber;

public final class VibrateReceiver extends BroadcastReceiver {

    public enum VibrateAction {

        ACTION_VIBRATE                  ("action_vibrate");

        public final String actionName;

        VibrateAction(final String actionName) {
            this.actionName = actionName;
        }
    }

    private static final class VibrateCallback extends Lambda<Unit> implements Function1<AlarmDetails, Unit> {

        private final Context context;

        VibrateCallback(final Context context) {
            super(1);
            this.context = context;
        }

        @Override
        public Unit invoke(final AlarmDetails alarmDetails) {
            AlarmVibrator.scheduleVibration(this.context, alarmDetails);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // A null intent leaves the action null and the id -1; a null action matches no case, so
        // nothing is looked up.
        final String action = (intent != null ? intent.getAction() : null);
        final long shieldDetails = (intent != null ? intent.getLongExtra("extra_shield_details", -1) : -1);

        Timber.i("Action: " + action);
        // Only action_vibrate triggers the lookup, and the -1 default id is passed on unchanged
        // when the extra is missing.
        if (Objects.equals(action, VibrateAction.ACTION_VIBRATE.actionName)) {
            AlarmRepo.INSTANCE.getAlarmDetails(context, shieldDetails, new VibrateCallback(context));
        }
    }
}

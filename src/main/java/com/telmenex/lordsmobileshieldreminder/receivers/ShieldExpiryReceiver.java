/*
 * Decides, when a shield alarm broadcast arrives, whether it is on time. Inside a two-minute
 * window around the expiry time, shifted earlier by the extra_shield_details value, it loads that
 * alarm's details, and AlarmCallback starts LaunchAlarmService. Outside the window it loads the
 * castle, and ExpiryCallback hands it to the alarm repository with a RescheduleCastleAlarmsAction.
 * Both paths act through callbacks passed to the repositories.
 */
package com.telmenex.lordsmobileshieldreminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.telmenex.lordsmobileshieldreminder.services.LaunchAlarmService;
import com.telmenex.lordsmobileshieldreminder.ui.ActivityAlarm;

import app.alarm.RescheduleCastleAlarmsAction;
import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;
import app.castle.data.CastleDetails;
import app.castle.data.RepoCastles;
import app.logging.ReleaseLogTree;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.Timber;

public final class ShieldExpiryReceiver extends BroadcastReceiver {

    /**
     * ACTION_START_ALARM is the only value whose name the code compares; any other action still
     * launches the alarm but skips the snooze reset.
     */
    public enum ShieldAction {

        ACTION_START_ALARM                  ("shield_expiring"),
        ACTION_SPECIAL_FEATURE              ("action_special_function_notification");

        public final String actionName;

        ShieldAction(final String actionName) {
            this.actionName = actionName;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        ReleaseLogTree.plantOnce();
        Timber.d("Received: " + intent.getAction());

        String action = intent.getAction();
        // Each missing extra defaults to -1.
        long shieldDetails = intent.getLongExtra("extra_shield_details", -1);
        long expiryTime = intent.getLongExtra("extra_castle_expiry_time", -1);
        int castleName = intent.getIntExtra("extra_castle_name", -1);

        // Only fire the alarm within one minute around the expected expiry time
        long expiryRangeStart = expiryTime - TimeUnit.MINUTES.toMillis(1) - shieldDetails;
        long expiryRangeEnd = expiryTime + TimeUnit.MINUTES.toMillis(1) - shieldDetails;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // "start + 1 <= now" is the same as start < now, so the window is open at both ends.
        // Example: expiry 10,000,000 and shield value 120,000 give start 9,820,000 and end
        // 9,940,000, so a current time of 9,900,000 raises the alarm while 9,950,000 takes the
        // reschedule branch.
        if (!(expiryRangeStart + 1 <= currentTime && expiryRangeEnd > currentTime)) {
            // Outside the window, no alarm is raised. Instead the castle's alarms are shown
            // through RescheduleCastleAlarmsAction.
            RepoCastles.INSTANCE.getCastle(context, castleName, new ExpiryCallback(context));
        } else {
            // A negative shield value, including the -1 default, raises nothing even inside the
            // window.
            if (shieldDetails >= 0L) {
                AlarmRepo.INSTANCE.getAlarmDetails(context, shieldDetails, new AlarmCallback(action, context, shieldDetails, expiryTime, castleName));
            }
        }
    }

    /**
     * Carries the broadcast's extras forward, so the service intent it builds holds the same
     * values the broadcast held.
     */
    private static final class AlarmCallback extends Lambda<Unit> implements Function1<AlarmDetails, Unit> {

        private final String action;
        private final Context context;
        private final long shieldDetails;
        private final long expiryTime;
        private final int castleName;

        AlarmCallback(final String action, final Context context, final long shieldDetails, final long expiryTime, final int castleName) {
            super(1);
            this.action = action;
            this.context = context;
            this.shieldDetails = shieldDetails;
            this.expiryTime = expiryTime;
            this.castleName = castleName;
        }

        @Override
        public Unit invoke(final AlarmDetails alarmDetails) {
            if (Objects.equals(this.action, ShieldAction.ACTION_START_ALARM.actionName) && alarmDetails.snoozeEnabled) {
                AlarmRepo.INSTANCE.zeroAlarmSnoozeCount(this.context, alarmDetails);
            }

            Timber.d("Here");
            Context ctx = this.context;
            // The service starts only when this boolean preference is true, which is also the
            // result when it has never been set.
            if (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("disable_alerts_pref_key", true)) {
                Intent startServiceIntent = new Intent(context, LaunchAlarmService.class);
                startServiceIntent.setAction("action_normal_shield_alarm");
                startServiceIntent.putExtra("extra_shield_details", this.shieldDetails);
                // True only while snooze is enabled and fewer repetitions have run than allowed:
                // with alarmReps 3, a count of 2 gives true and a count of 3 gives false. The
                // result is stored under the ActivityAlarm.extraDisableSnooze key.
                boolean hasSnoozedCount = alarmDetails.snoozeEnabled && alarmDetails.currentAlarmRepsCount < alarmDetails.alarmReps;
                Timber.i("Snooze enabled: " + hasSnoozedCount + " Current count: " + alarmDetails.currentAlarmRepsCount + " Max Reps: " + alarmDetails.alarmReps);
                startServiceIntent.putExtra(ActivityAlarm.extraDisableSnooze, hasSnoozedCount);
                startServiceIntent.putExtra("extra_castle_expiry_time", this.expiryTime);
                startServiceIntent.putExtra("extra_castle_name", this.castleName);
                LaunchAlarmService.start(ctx, startServiceIntent);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Given the loaded castle, starts the alarm lookup with a RescheduleCastleAlarmsAction bound
     * to that castle as its callback.
     */
    private static final class ExpiryCallback extends Lambda<Unit> implements Function1<CastleDetails, Unit> {

        private final Context context;

        ExpiryCallback(final Context context) {
            super(1);
            this.context = context;
        }

        @Override
        public Unit invoke(final CastleDetails it) {
            AlarmRepo.INSTANCE.getAlarms(this.context, new RescheduleCastleAlarmsAction(this.context, it));
            return Unit.INSTANCE;
        }
    }
}

/*
 * Handles taps on a persistent notification's actions. Each shield duration action creates a
 * RenewShieldAction for a fixed span and hands it, with the castle id from the intent, to the
 * castle repository. The timer update action reloads all castles and rebuilds the notification
 * through TimerUpdateCallback. The next and previous actions move the notification between
 * castles.
 */
package com.telmenex.lordsmobileshieldreminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.control.RenewShieldAction;
import app.castle.data.CastleDetails;
import app.castle.data.RepoCastles;
import app.notification.perm.PermNotifications;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // A missing extra yields -1, which castleNameResetShieldCall treats as no castle, so the
        // duration actions then do nothing; the navigation and update actions ignore this value.
        int castleName = intent.getIntExtra("extra_castle_id", -1);
        String action = intent.getAction();
        // A null or unknown action matches no branch and the broadcast is ignored. Spans are
        // passed in milliseconds, e.g. four hours is 14,400,000 and three days is 259,200,000.
        if (Objects.equals(action, PermAction.FOUR_HOURS.actionName)) {
            castleNameResetShieldCall(RepoCastles.INSTANCE, context, castleName, new RenewShieldAction(TimeUnit.HOURS.toMillis(4), context));
        } else if (Objects.equals(action, PermAction.EIGHT_HOURS.actionName)) {
            castleNameResetShieldCall(RepoCastles.INSTANCE, context, castleName, new RenewShieldAction(TimeUnit.HOURS.toMillis(8), context));
        } else if (Objects.equals(action, PermAction.TWENTY_FOUR_HOURS.actionName)) {
            castleNameResetShieldCall(RepoCastles.INSTANCE, context, castleName, new RenewShieldAction(TimeUnit.HOURS.toMillis(24), context));
        } else if (Objects.equals(action, PermAction.THREE_DAYS.actionName)) {
            castleNameResetShieldCall(RepoCastles.INSTANCE, context, castleName, new RenewShieldAction(TimeUnit.DAYS.toMillis(3), context));
        } else if (Objects.equals(action, PermAction.SEVEN_DAYS.actionName)) {
            castleNameResetShieldCall(RepoCastles.INSTANCE, context, castleName, new RenewShieldAction(TimeUnit.DAYS.toMillis(7), context));
        } else if (Objects.equals(action, PermAction.FOURTEEN_DAYS.actionName)) {
            castleNameResetShieldCall(RepoCastles.INSTANCE, context, castleName, new RenewShieldAction(TimeUnit.DAYS.toMillis(14), context));
        } else if (Objects.equals(action, PermAction.PERM_TIMER_UPDATE.actionName)) {
            RepoCastles.INSTANCE.getCastles(context, new TimerUpdateCallback(context));
        } else if (Objects.equals(action, PermAction.ON_NEXT_CASTLE.actionName)) {
            PermNotifications.advanceCastle(context);
        } else if (Objects.equals(action, PermAction.ON_PREVIOUS_PREVIOUS.actionName)) {
            PermNotifications.rewindCastle(context);
        }
    }

    /**
     * Receives the full castle list loaded by RepoCastles.getCastles and passes it unchanged to
     * the notification builder; the 1 given to Lambda is the function's arity.
     */
    private final static class TimerUpdateCallback extends Lambda<Unit> implements Function1<List<? extends CastleDetails>, Unit> {

        private final Context context;

        TimerUpdateCallback(final Context context) {
            super(1);
            this.context = context;
        }

        @Override
        public Unit invoke(final List<? extends CastleDetails> it) {
            PermNotifications.buildNotification(this.context, it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Each actionName is the exact intent action string that onReceive compares, so an intent
     * reaches a branch only if its action equals one of these strings.
     */
    public enum PermAction {

        FOUR_HOURS                  ("action_four_hours"),
        EIGHT_HOURS                 ("action_eight_hours"),
        TWENTY_FOUR_HOURS           ("action_twenty_four_hours"),
        THREE_DAYS                  ("action_three_days"),
        SEVEN_DAYS                  ("action_seven_days"),
        FOURTEEN_DAYS               ("action_fourteen_days"),
        ON_PREVIOUS_PREVIOUS        ("on_previous_btn_click"),
        ON_NEXT_CASTLE              ("on_next_btn_click"),
        PERM_TIMER_UPDATE           ("perm_update");

        public final String actionName;

        PermAction(final String actionName) {
            this.actionName = actionName;
        }
    }

    /**
     * Any negative id stops here without touching the repository; otherwise the castle lookup is
     * started with the renew action passed along for it.
     */
    private void castleNameResetShieldCall(final RepoCastles repository, final Context context, final int castleName, final RenewShieldAction action) {
        if (castleName < 0) {
            return;
        }
        repository.getCastle(context, castleName, action);
    }
}

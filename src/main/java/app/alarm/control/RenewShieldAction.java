/*
 * Renews a castle's shield. invoke sets the castle's expiry to now plus the given duration and
 * saves it. It then hands the alarm list to two callbacks, cancels the notification whose id is
 * the castleId and refreshes the permanent notification.
 */
package app.alarm.control;

import android.content.Context;

import java.util.Calendar;

import androidx.core.app.NotificationManagerCompat;

import app.alarm.RescheduleCastleAlarmsAction;
import app.alarm.data.AlarmRepo;
import app.castle.data.CastleDetails;
import app.castle.data.RepoCastles;
import app.notification.perm.PermNotifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RenewShieldAction extends Lambda<Unit> implements Function1<CastleDetails, Unit> {

    public final long durationMillis;
    public final Context context;

    public RenewShieldAction(long durationMillis, Context ctx) {
        super(1);
        this.durationMillis = durationMillis;
        context = ctx;
    }

    public final Unit invoke(CastleDetails castleDetails) {
        Intrinsics.checkNotNullParameter(castleDetails, "it");
        // Calculate new expiry time using current time plus expiry duration and ten seconds.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        // The extra 10,000 ms goes on top of the duration. For example, now 1,000,000 and duration
        // 3,600,000 give 4,610,000.
        castleDetails.expiryTime = calendar.getTimeInMillis() + durationMillis + 10000;
        // Update castle.
        RepoCastles.INSTANCE.updateCastle(context, castleDetails);
        AlarmRepo.INSTANCE.getAlarms(context, new StopAlarmsAction(this));
        // Cancel the active notification when user has renewed their shield.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(null, castleDetails.castleId);
        // The castle is saved before this runs, and RescheduleCastleAlarmsAction receives the same
        // castleDetails object that holds the new expiry time.
        AlarmRepo.INSTANCE.getAlarms(context, new RescheduleCastleAlarmsAction(context, castleDetails));
        // Update perm notification.
        PermNotifications.showPermNotification(context);
        return Unit.INSTANCE;
    }

}

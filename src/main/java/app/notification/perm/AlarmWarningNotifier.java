/*
 * Posts a low-priority, auto-cancelling warning notification for a castle on the warning channel,
 * with a dismiss action. The manager, notification id, context and trigger time are fixed at
 * construction. invoke receives the castle and puts its name in the title and its id in the
 * dismiss intent. The dismiss action broadcasts action_cancel_alarm to AlarmWarningReceiver,
 * carrying the trigger time and castle id as extras.
 */
package app.notification.perm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.castle.data.CastleDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlarmWarningNotifier extends Lambda<Unit> implements Function1<CastleDetails, Unit> {

    public final Context context;
    public final long alarmTriggerTime;
    public final NotificationManagerCompat notificationManager;
    public final int notificationId;

    public AlarmWarningNotifier(NotificationManagerCompat manager, int id, Context ctx, long triggerTime) {
        super(1);
        notificationManager = manager;
        notificationId = id;
        context = ctx;
        alarmTriggerTime = triggerTime;
    }

    public final Unit invoke(CastleDetails castle) {
        Intrinsics.checkNotNullParameter(castle, "it");
        NotificationManagerCompat managerCompat = notificationManager;
        int id = notificationId;
        Context ctx = context;
        long triggerTime = alarmTriggerTime;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, NotificationChannelType.WARNING.channelId);
        builder.setSmallIcon(R.drawable.ic_alarm);
        builder.setColor(Color.BLUE);
        // The castle name fills the format argument of the title string.
        builder.setContentTitle(ctx.getString(R.string.notif_alarm_warning_title, castle.castleName));
        builder.setContentText(ctx.getString(R.string.notif_alarm_warning_content));
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setAutoCancel(true);
        // Public visibility lets the full content show on the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        int castleId = castle.castleId;
        String message = "create dismiss intent. castle: " + castleId + ". alarmTriggerTime: " + triggerTime;
        timber.Timber.i(message);
        Intent intent = new Intent(ctx, AlarmWarningReceiver.class);
        intent.setAction("action_cancel_alarm");
        // The trigger time goes under extra_shield_id and the castle id under
        // extra_castle_name_alarm_warning, so the receiver has to read them back with these same
        // keys.
        intent.putExtra("extra_shield_id", triggerTime);
        intent.putExtra("extra_castle_name_alarm_warning", castleId);
        // The request code is the sum cast to int, which keeps the low 32 bits; e.g. trigger 1,000
        // and castle 5 give 1,005. Another castle and time with the same sum reuse this
        // PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras.
        PendingIntent broadcast = PendingIntent.getBroadcast(ctx, (int) (triggerTime + castleId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action action = new NotificationCompat.Action(null, ctx.getString(R.string.notif_alarm_warning_dismiss_action), broadcast);
        builder.addAction(action);
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
        // The id comes from the constructor, not from the castle, so posting again with the same
        // id replaces the earlier warning.
        managerCompat.notify(id, notification);
        return Unit.INSTANCE;
    }

}

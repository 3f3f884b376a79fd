/*
 * Counts down the ringing time of an alarm screen owned by ActivityAlarm, restarting the host's
 * ringtone on any tick where it has stopped. When time runs out it posts one of three
 * notifications, chosen by whether repetitions remain with snooze on and whether the expiry value
 * is -3, and then calls the host's onSnooze with null. Posting happens only while the
 * disable_alerts_pref_key preference is true, its default; onSnooze is called either way.
 */
package app.alarm.view;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.os.CountDownTimer;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver;
import com.telmenex.lordsmobileshieldreminder.ui.ActivityAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import app.notification.perm.NotificationChannelType;

import kotlin.jvm.internal.Intrinsics;
import timber.Timber;

public final class MissedAlarmTimer extends CountDownTimer {
    public final ActivityAlarm host;

    /**
     * millisInFuture is the total ringing time, and countDownInterval sets how often onTick checks
     * the ringtone.
     */
    public MissedAlarmTimer(ActivityAlarm alarmTimerHost, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = alarmTimerHost;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        NotificationChannelType notificationChannelType = NotificationChannelType.MISSED;
        Timber.d("timer onFinish");
        // Snooze path when repetitions remain and snooze is enabled: for example
        // currentAlarmRepsCount 1 with alarmReps 3 lands here, while 3 with 3, or snooze off, goes
        // to the missed-alarm path.
        if (this.host.getAlarmDetails().currentAlarmRepsCount < this.host.getAlarmDetails().alarmReps && this.host.getAlarmDetails().snoozeEnabled) {
            // The activity itself serves as the Context for preferences, notifications and the
            // intent.
            Context context = this.host;
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            // Now plus the alarm's snooze length; for example 14:05 plus 300,000 ms is formatted
            // as 14:10 in the content text.
            long snoozeTime = calendar.getTimeInMillis() + this.host.getAlarmDetails().snoozeMillis;
            Intrinsics.checkNotNullParameter(context, "context");
            Timber.i("send()");
            Intrinsics.checkNotNullParameter(context, "context");
            // A missing preference counts as true, so the notification is posted unless the value
            // was stored as false.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disable_alerts_pref_key", true)) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(context)");
                // Every notification here uses the MISSED channel id, set once at the top of
                // onFinish.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelType.channelId);
                builder.setSmallIcon(R.drawable.ic_icon_trans);
                builder.setColor(Color.BLUE);
                builder.setContentTitle(context.getString(R.string.notif_alarm_missed_snooze_title));
                Object[] formatArgs = new Object[1];
                // 24-hour hours and minutes in the device's default locale.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                Calendar cal = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(cal, "cal");
                cal.setTimeInMillis(snoozeTime);
                String time = format.format(cal.getTime());
                Intrinsics.checkNotNullExpressionValue(time, "format.format(cal.time)");
                formatArgs[0] = time;
                builder.setContentText(context.getString(R.string.notif_alarm_missed_snooze_content, formatArgs));
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
                // Auto-cancel removes the notice once the user taps it.
                builder.setAutoCancel(true);
                // Public visibility shows the full content on the lock screen.
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                Intrinsics.checkNotNullParameter(context, "context");
                Intent intent = new Intent(context, SnoozeReceiver.class);
                // The dismiss button sends this broadcast to SnoozeReceiver with the cancel action
                // name.
                intent.setAction(SnoozeReceiver.ReceiverAction.ACTION_NOTIFICATION_CANCEL_ALARM.actionName);
                // The alarm's id, which SnoozeReceiver looks up to cancel the snooze.
                intent.putExtra("extra_shield_details", this.host.getAlarmDetails().alarmExpiryTime);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
                builder.addAction(new NotificationCompat.Action(0, context.getString(R.string.notif_alarm_warning_dismiss_action), broadcast));
                Notification notification = builder.build();
                Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
                // Id 754345 differs from the 325 used by both missed notices, so a snooze notice
                // never replaces them, though a later snooze notice replaces an earlier one.
                notificationManager.notify(754345, notification);
            }
        } else {
            // Missed-alarm path: no repetitions left, or snooze disabled.
            long alarmExpiryTime = this.host.getAlarmDetails().alarmExpiryTime;
            Context context = this.host;
            // -3 alarms use the notif_alarm_missed_title_ten_min title and all others use
            // notif_alarm_missed_title; apart from the title, the two branches are the same.
            if (alarmExpiryTime == -3) {
                Intrinsics.checkNotNullParameter(context, "context");
                Timber.i("send()");
                Intrinsics.checkNotNullParameter(context, "context");
                // Same preference gate as on the snooze path.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disable_alerts_pref_key", true)) {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(context)");
                    String title = context.getString(R.string.notif_alarm_missed_title_ten_min);
                    Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.stri\u2026arm_missed_title_ten_min)");
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelType.channelId);
                    builder.setSmallIcon(R.drawable.ic_icon_trans);
                    builder.setColor(Color.BLUE);
                    builder.setContentTitle(title);
                    // The content is the current time in HH:mm, the moment the countdown ran out.
                    Calendar calendar = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
                    long timeInMillis = calendar.getTimeInMillis();
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    Calendar cal = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(cal, "cal");
                    cal.setTimeInMillis(timeInMillis);
                    String time = format.format(cal.getTime());
                    Intrinsics.checkNotNullExpressionValue(time, "format.format(cal.time)");
                    builder.setContentText(time);
                    builder.setPriority(NotificationCompat.PRIORITY_LOW);
                    builder.setAutoCancel(true);
                    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    Notification notification = builder.build();
                    Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
                    // Both missed branches post under id 325, so a newer missed notice replaces an
                    // older one.
                    notificationManager.notify(325, notification);
                }
            } else {
                Intrinsics.checkNotNullParameter(context, "context");
                Timber.i("send()");
                Intrinsics.checkNotNullParameter(context, "context");
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disable_alerts_pref_key", true)) {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(context)");
                    String title = context.getString(R.string.notif_alarm_missed_title);
                    Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.stri\u2026notif_alarm_missed_title)");
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelType.channelId);
                    builder.setSmallIcon(R.drawable.ic_icon_trans);
                    builder.setColor(Color.BLUE);
                    builder.setContentTitle(title);
                    Calendar calendar = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
                    long timeInMillis = calendar.getTimeInMillis();
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    Calendar cal = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(cal, "cal");
                    cal.setTimeInMillis(timeInMillis);
                    String time = format.format(cal.getTime());
                    Intrinsics.checkNotNullExpressionValue(time, "format.format(cal.time)");
                    builder.setContentText(time);
                    builder.setPriority(NotificationCompat.PRIORITY_LOW);
                    builder.setAutoCancel(true);
                    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    Notification notification = builder.build();
                    Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
                    notificationManager.notify(325, notification);
                }
            }
        }
        // Runs on every path, including when the preference blocks the notification, so the host's
        // snooze handling always follows the end of the countdown.
        this.host.onSnooze(null);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        ActivityAlarm activityAlarm = this.host;
        // alarmDetails is tested as a field before the getters are used; with no details or no
        // ringtone, the tick does nothing.
        if (activityAlarm.alarmDetails != null && activityAlarm.getRingTone() != null) {
            Ringtone ringTone = this.host.getRingTone();
            Intrinsics.checkNotNullExpressionValue(ringTone, "ringTone");
            // A ringtone that has stopped, for example a short sound that played to its end, is
            // started again, so sound goes on until onFinish; the check repeats every
            // countDownInterval.
            if (!ringTone.isPlaying()) {
                Timber.d("ringtone not playing, start again");
                this.host.getRingTone().play();
            }
        }
    }
}

/*
 * Turns an absolute expiry timestamp in epoch milliseconds into a localized countdown label. The
 * timestamp is compared with the current clock, and a past time gives the expired label. Otherwise
 * the gap is split into days, hours and minutes and joined under the expires-in title. On API 26
 * and up the gap is split with Duration, on older devices with TimeUnit arithmetic, and both paths
 * build the same text. Zero parts are left out, and minutes appear only when the gap is under a
 * day.
 */
package app.alarm.control;

import android.content.Context;
import android.os.Build;

import com.telmenex.lordsmobileshieldreminder.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ExpiryTextFormatter {

    public static String formatExpiry(Context context, long millis) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Get difference between time now and expiry time.
        long diff = millis - timeInMillis;
        // Only strictly negative gaps take this branch. A diff of exactly 0 falls through to the
        // countdown path and ends up as the title followed by the expired text.
        if (diff < 0) {
            // Return label indicating it has already expired.
            string = context.getString(R.string.tv_shield_has_expired);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.tv_shield_has_expired)");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Use Java 8 Duration.
                Duration durationInMillis = Duration.ofMillis(diff);
                // Extract days, hours and minutes.
                long days = durationInMillis.toDays();
                // Days are subtracted first so the hour count is what remains within the last day.
                // For example, 26h 30m gives days 1, hours 2 and minutes 30, and the minutes are
                // then dropped because days is non-zero.
                durationInMillis = durationInMillis.minusDays(days);
                long hours = durationInMillis.toHours();
                // Once whole days are removed the remainder is below 24 hours, so this keeps hours
                // in the range 0 to 23.
                if (hours > 23) {
                    hours = 23;
                }
                durationInMillis = durationInMillis.minusHours(hours);
                long minutes = durationInMillis.toMinutes();
                // Format output.
                StringBuilder sb = new StringBuilder();
                if (days > 0) {
                    sb.append(context.getString(R.string.expires_days, String.valueOf(days)));
                }
                if (hours > 0) {
                    // A space goes in only when an earlier part was written, so the label never
                    // starts with a space.
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(context.getString(R.string.expires_hours, String.valueOf(hours)));
                }
                // If expiry less than a day show minutes too.
                if (minutes > 0 && days == 0) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(context.getString(R.string.expires_mins, String.valueOf(minutes)));
                }
                // If time formatting not successful show expired string.
                if (sb.length() != 0 && !kotlin.text.StringsKt.isBlank(sb))
                    return context.getString(R.string.tv_shield_expires_in_title) + " : " + sb.toString();
                // Reached when every part is zero, which means a gap under one minute. For
                // example, 30,000 ms gives days, hours and minutes all 0, so the expired text is
                // shown under the title.
                sb.append(context.getString(R.string.expired));
                return context.getString(R.string.tv_shield_expires_in_title) + " : " + sb.toString();
            } else {
                // For older devices need to do maths manually.
                long days = TimeUnit.MILLISECONDS.toDays(diff);
                // Same split as the Duration branch. For example, 90,000,000 ms gives days 1,
                // remaining 3,600,000 and hours 1, and diff then drops to 0, so minutes is 0.
                long remaining = diff - TimeUnit.DAYS.toMillis(days);
                long hours = TimeUnit.MILLISECONDS.toHours(remaining);
                diff = diff - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                // Format output.
                StringBuilder sb = new StringBuilder();
                if (days > 0) {
                    sb.append(context.getString(R.string.expires_days, String.valueOf(days)));
                }
                if (hours > 0) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(context.getString(R.string.expires_hours, String.valueOf(hours)));
                }
                // If expiry less than a day show minutes too.
                if (minutes > 0 && days == 0) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(context.getString(R.string.expires_mins, String.valueOf(minutes)));
                }
                // If time formatting not successful show expired string.
                if (sb.length() != 0 && !kotlin.text.StringsKt.isBlank(sb))
                    return context.getString(R.string.tv_shield_expires_in_title) + " : " + sb.toString();
                sb.append(context.getString(R.string.expired));
                return context.getString(R.string.tv_shield_expires_in_title) + " : " + sb.toString();
            }
        }
        // Only the negative-diff branch gets here, because both countdown branches return early.
        return string;
    }

}

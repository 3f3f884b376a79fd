/*
 * Shows alarms as rows in a RecyclerView, with row count and contents taken from displayedItems
 * alone. Each bind turns an alarm's expiry value into a days, hours and minutes label, or into a
 * fixed label for the value -3, and fills in the vibration and sound texts. For -3 alarms it also
 * reads the system's enabled notification listener setting and shows a warning when this app's
 * listener is not in it. Each bound row gets a new AlarmClickAnimator, which passes the chosen
 * alarm to the AlarmSelectListener.
 */
package app.alarm.view;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.services.NotificationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.alarm.control.RingtoneUtils;
import app.alarm.control.VibrationPattern;
import app.alarm.data.AlarmDetails;
import app.util.LogMessageBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.Timber;

public final class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Used by getItemCount and binding; items is kept separately, and this class never reads it.
     */
    public List<AlarmDetails> displayedItems;
    public final AlarmSelectListener listener;
    public List<AlarmDetails> items;

    public AlarmListAdapter(Context context, AlarmSelectListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "shieldListener");
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList();
        this.displayedItems = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.displayedItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder onBindViewHolder, int position) {
        AlarmViewHolder holder = (AlarmViewHolder) onBindViewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        AlarmDetails alarm = this.displayedItems.get(position);
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        long expiryTime = alarm.alarmExpiryTime;
        String str;
        // -3 gets a fixed label instead of a duration; the same value decides whether the listener
        // check below runs.
        if (expiryTime == -3) {
            Timber.i("notif shield expired id");
            str = context.getString(R.string.tv_your_shield_expires_alarm);
            Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.stri…our_shield_expires_alarm)");
        } else {
            // Splits the value, taken as milliseconds, into whole days, then the hours and minutes
            // of what is left, each truncated. Example: 95,400,000 gives 1 day, the remaining
            // 9,000,000 gives 2 hours, and the remaining 1,800,000 gives 30 minutes.
            long days = TimeUnit.MILLISECONDS.toDays(expiryTime);
            long hours = TimeUnit.MILLISECONDS.toHours(expiryTime - TimeUnit.DAYS.toMillis(days));
            long minutes = TimeUnit.MILLISECONDS.toMinutes((expiryTime - TimeUnit.DAYS.toMillis(days)) - TimeUnit.HOURS.toMillis(hours));
            StringBuilder append = new StringBuilder();
            // Exactly 1 picks the singular resource, above 1 picks the plural one, and 0 appends
            // nothing; hours and minutes follow the same rule.
            if (((int) days) == 1) {
                LogMessageBuilder.appendQuantity(append, days, context, R.string.item_day);
                Intrinsics.checkNotNullExpressionValue(append, "alertTimeString.append(d…y\n            )\n        )");
            } else if (days > 1) {
                LogMessageBuilder.appendQuantity(append, days, context, R.string.item_days);
            }
            if (((int) hours) == 1) {
                LogMessageBuilder.appendQuantity(append, hours, context, R.string.item_hour);
                Intrinsics.checkNotNullExpressionValue(append, "alertTimeString.append(h…r\n            )\n        )");
            } else if (hours > 1) {
                LogMessageBuilder.appendQuantity(append, hours, context, R.string.item_hours);
            }
            if (((int) minutes) == 1) {
                LogMessageBuilder.appendQuantity(append, minutes, context, R.string.item_min);
                Intrinsics.checkNotNullExpressionValue(append, "alertTimeString.append(m…n\n            )\n        )");
            } else if (minutes > 1) {
                LogMessageBuilder.appendQuantity(append, minutes, context, R.string.item_mins);
            }
            // When all three parts are 0, for example 30,000 ms, which truncates to 0 minutes, the
            // suffix is the when-expires text; otherwise the remaining text follows the appended
            // parts.
            str = append.append(context.getString(((int) days) == 0 && ((int) hours) == 0 && ((int) minutes) == 0 ? R.string.item_when_shield_expires : R.string.item_remain)).toString();
            Intrinsics.checkNotNullExpressionValue(str, "alertTimeString.toString()");
        }
        // Every text view is set on each bind, so a recycled holder never keeps the previous
        // alarm's values.
        holder.remainingText.setText(str);
        String vibrationText;
        if (!alarm.vibrationEnabled) {
            vibrationText = context.getString(R.string.disabled);
        } else {
            // An enabled alarm whose pattern id matches none of the three known patterns shows an
            // empty string.
            int patternId = alarm.vibrationPatternId;
            if (patternId == VibrationPattern.SHORT.value) {
                vibrationText = context.getString(R.string.vibrate_length_short);
            } else if (patternId == VibrationPattern.MEDIUM.value) {
                vibrationText = context.getString(R.string.vibrate_length_medium);
            } else if (patternId != VibrationPattern.LONG.value) {
                vibrationText = "";
            } else {
                vibrationText = context.getString(R.string.vibrate_length_long);
            }
        }
        holder.vibrationTypeText.setText(vibrationText);
        holder.soundTitleText.setText(context.getString(R.string.item_alarm_sound));
        holder.soundText.setText(RingtoneUtils.getRingtoneTitleForUriString(context, alarm.alarmSoundUri));
        // Stays false for every alarm other than -3, so those rows never show the warning.
        boolean listenerDisabled = false;
        if (alarm.alarmExpiryTime == -3) {
            Intrinsics.checkNotNullParameter(context, "context");
            ComponentName componentName = new ComponentName(context, NotificationListener.class);
            // The setting is a colon-separated list of flattened component names; a substring
            // match on this app's listener name counts as enabled.
            String string = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            String flattenToString = componentName.flattenToString();
            Intrinsics.checkNotNullExpressionValue(flattenToString, "name.flattenToString()");
            // No enabled listeners at all means ours is not enabled either
            listenerDisabled = string == null || !StringsKt.contains((CharSequence) string, (CharSequence) flattenToString, false);
        }
        // Every branch sets visibility explicitly because holders are recycled. The listener
        // warning takes precedence. Otherwise only the first row shows the text, and only when
        // swipe_to_delete_pref_key is true, which is the default.
        if (listenerDisabled) {
            holder.extraDetailsText.setVisibility(View.VISIBLE);
            holder.extraDetailsText.setText(context.getText(R.string.warning_notif_reader_service_content));
        } else if (position == 0) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Read on every bind of row 0, so a changed preference appears at the next rebind.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("swipe_to_delete_pref_key", true)) {
                holder.extraDetailsText.setVisibility(View.VISIBLE);
                holder.extraDetailsText.setText(context.getText(R.string.swipe_to_delete));
            } else {
                holder.extraDetailsText.setVisibility(View.GONE);
            }
        } else {
            holder.extraDetailsText.setVisibility(View.GONE);
        }
        // A new listener on each bind ties the click to the alarm now in this holder and replaces
        // the one set for its previous alarm.
        holder.itemView.setOnClickListener(new AlarmClickAnimator(this, holder, alarm));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself; the parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alarm_details, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…rent, false\n            )");
        return new AlarmViewHolder(inflate);
    }
}

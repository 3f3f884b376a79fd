/*
 * Copies the values of an alarm chosen for editing into the three pager tabs once the alarm view's
 * animation ends. The listener stores the alarm details on the shared tabs handler and returns the
 * pager to its first tab. It then fills the shield time tab, the sound and vibration tab and the
 * snooze tab in turn, each only when that fragment's view exists. The time tab work is done by a
 * static helper, which splits the stored duration into days, hours and minutes and sets up the
 * notification reader switch from the VIP preference.
 */
package app.shield.motion.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import app.alarm.control.RingtoneUtils;
import app.alarm.control.VibrationPattern;
import app.alarm.data.AlarmDetails;
import app.databinding.ViewIds;
import app.shield.times.PagerTabsHandler;
import app.shield.times.RingtoneFragment;
import app.shield.times.ShieldTimesFragment;
import app.shield.times.SnoozePageFragment;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;

import java.util.concurrent.TimeUnit;

/**
 * Fills the pager tabs with the values of the alarm being edited.
 * @param alarm Used to update notification reader, sfx, and snooze tabs.
 * @param alarmDetails Values shown in the tabs.
 */
public final class EditShieldListener implements ViewMotionCreateAlarm.AnimationEndListener {

    /**
     * View whose tabs handler is read when the animation ends.
     */
    public final ViewMotionCreateAlarm alarm;
    /**
     * Alarm whose stored values are written into every tab; it is also kept on the tabs handler as
     * the record being edited.
     */
    public final AlarmDetails alarmDetails;

    public EditShieldListener(ViewMotionCreateAlarm alarm, AlarmDetails alarmDetails) {
        this.alarm = alarm;
        this.alarmDetails = alarmDetails;
    }

    @Override
    public void onAnimationEnd() {
        PagerTabsHandler tabsHandler = ViewMotionCreateAlarm.tabsHandlerOf(alarm);
        AlarmDetails alarmDetails = this.alarmDetails;
        // Storing the details here lets SaveAlarmClickListener compare the edited expiry time
        // against this record and choose between an update and a delete followed by an insert.
        tabsHandler.alarmDetails = alarmDetails;
        tabsHandler.viewPager.setCurrentItem(0, true);

        PagerTabsHandler.PagerAdapter adapter = tabsHandler.adapter;
        // The pager reached through the adapter is also set to item 0, this time without smooth
        // scrolling.
        adapter.tabsHandler.viewPager.setCurrentItem(0);

        ShieldTimesFragment shieldTimesFragmentView = adapter.tabsHandler.shieldTimesFragment;
        View shieldTimesView = shieldTimesFragmentView.getView();
        // A fragment whose view is not created yet is skipped; the same getView() guard is used
        // for the sound and snooze tabs.
        if (shieldTimesView != null) {
            reload(shieldTimesFragmentView, alarmDetails);
        }

        RingtoneFragment ringtoneFragment = adapter.tabsHandler.ringtoneFragment;
        View ringtoneView = ringtoneFragment.getView();
        if (ringtoneView != null) {
            // Both the details and the sound URI are stored on the fragment, and the save listener
            // later reads alarmSoundUri from there.
            ringtoneFragment.alarmDetails = alarmDetails;
            String alarmSoundUri = alarmDetails.alarmSoundUri;
            ringtoneFragment.alarmSoundUri = alarmSoundUri;
            FragmentActivity requireActivity = ringtoneFragment.requireActivity();
            String soundUri = alarmDetails.alarmSoundUri;
            // The sound label shows the ringtone title looked up for the URI, not the URI text
            // itself.
            String uriTitle = RingtoneUtils.getRingtoneTitleForUriString(requireActivity, soundUri);
            TextView sfxContentTextView = (TextView) ringtoneFragment.findCachedView(ViewIds.tv_pager_other_sound_content);
            sfxContentTextView.setText(uriTitle);

            TextView vibrationTextView = (TextView) ringtoneFragment.findCachedView(ViewIds.tv_pager_other_vibration_content);
            VibrationPattern pattern;
            // Vibration ids 0 to 3 select NONE, SHORT, MEDIUM and LONG; any other id, for example
            // 7 or -1, shows the DISABLED label.
            switch (alarmDetails.vibrationPatternId) {
                case 0:
                    pattern = VibrationPattern.NONE;
                    break;
                case 1:
                    pattern = VibrationPattern.SHORT;
                    break;
                case 2:
                    pattern = VibrationPattern.MEDIUM;
                    break;
                case 3:
                    pattern = VibrationPattern.LONG;
                    break;
                default:
                    pattern = VibrationPattern.DISABLED;
            }
            String vibrationLabel = pattern.getLabel(ringtoneFragment.requireActivity());
            vibrationTextView.setText(vibrationLabel);

            // After the label changes, the dialog holder is asked to select the current vibration.
            RingtoneFragment.DialogHolder alertDialog = ringtoneFragment.alertDialog;
            if (alertDialog != null) {
                alertDialog.selectCurrentVibration();
            } else {
                throw null;
            }
        }

        SnoozePageFragment snoozeFragment = adapter.tabsHandler.snoozeFragment;
        View view = snoozeFragment.getView();
        // The snooze controls are set from the alarm's switch state, length and repetitions.
        if (view != null) {
            Switch snoozeSwitch = (Switch) snoozeFragment.findCachedView(ViewIds.switch_snooze);
            snoozeSwitch.setChecked(alarmDetails.snoozeEnabled);

            // The raw millisecond value is kept on the fragment; the save listener copies this
            // field into the AlarmDetails it builds.
            snoozeFragment.snoozeMillis = alarmDetails.snoozeMillis;

            TextView lengthLabel = (TextView) snoozeFragment.findCachedView(ViewIds.tv_snooze_length);

            // Length is shown in whole minutes, truncated: 90,000 ms gives 1 minute, and the same
            // minute count drives the seek bar below.
            String snoozeLabel = snoozeFragment.formatMinutes((int) TimeUnit.MILLISECONDS.toMinutes(alarmDetails.snoozeMillis));
            lengthLabel.setText(snoozeLabel);

            SeekBar lengthSeekbar = (SeekBar) snoozeFragment.findCachedView(ViewIds.seekBar_length);

            lengthSeekbar.setProgress((int) TimeUnit.MILLISECONDS.toMinutes(alarmDetails.snoozeMillis));

            TextView repsLabel = (TextView) snoozeFragment.findCachedView(ViewIds.tv_reps);
            int alarmReps = alarmDetails.alarmReps;
            String snoozeReps = String.valueOf(alarmReps);
            repsLabel.setText(snoozeReps);

            SeekBar repsSeekbar = (SeekBar) snoozeFragment.findCachedView(ViewIds.seekBar_reps);
            // Repetitions go to the label as text and to the seek bar as progress.
            alarmReps = alarmDetails.alarmReps;
            repsSeekbar.setProgress(alarmReps);

            // Called after all snooze controls hold the edited values.
            snoozeFragment.updateSnoozeViews();
        }
    }

    /**
     * Fills the shield time tab from the details. The stored expiry time is split into whole days,
     * then the leftover hours, then the leftover minutes, and seconds are dropped. For 93,784,000
     * ms this gives 1 day (86,400,000 ms), then 2 hours from the remaining 7,384,000 ms, then 3
     * minutes from the remaining 184,000 ms.
     */
    private static void reload(ShieldTimesFragment fragment, AlarmDetails alarmDetails) {
        timber.Timber.i("reload");
        long currentAlarmExpiryTimeMillis = alarmDetails.alarmExpiryTime;
        long days = TimeUnit.MILLISECONDS.toDays(currentAlarmExpiryTimeMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(currentAlarmExpiryTimeMillis - TimeUnit.DAYS.toMillis(days));

        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Minutes come from what remains after both the days and the hours are subtracted. A
        // stored value of -3 truncates to 0 days, 0 hours and 0 minutes.
        long minutes = unit.toMinutes(currentAlarmExpiryTimeMillis - (TimeUnit.HOURS.toMillis(hours) + TimeUnit.DAYS.toMillis(days)));
        EditText daysText = (EditText)fragment.findCachedView(ViewIds.et_create_shield_time_days);
        String daysString = String.valueOf(days);
        daysText.setText(daysString);

        EditText hoursText = (EditText)fragment.findCachedView(ViewIds.et_create_shield_time_hours);
        String hoursString = String.valueOf(hours);
        hoursText.setText(hoursString);

        EditText minsText = (EditText)fragment.findCachedView(ViewIds.et_create_shield_time_mins);
        String minutesString = String.valueOf(minutes);
        minsText.setText(minutesString);

        String reloadShield = "alarm id: " + alarmDetails.alarmExpiryTime;
        timber.Timber.i(reloadShield);

        SwitchCompat switchCompat= (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);

        android.content.Context reloadFragmentContext = fragment.requireActivity();
        // The VIP flag is read from the default shared preferences and counts as false when it has
        // never been stored.
        final String VIP_KEY = "is_vip_key";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(reloadFragmentContext);
        boolean isVIPEnabled = sharedPreferences.getBoolean(VIP_KEY, false);

        // Without the VIP flag, the notification reader switch cannot be toggled.
        switchCompat.setEnabled(isVIPEnabled);
        reloadFragmentContext = fragment.requireActivity();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(reloadFragmentContext);
        TextView tvNotificationReader;
        float viewAlpha = 0f;
        // Without VIP, the switch is forced off and the reader labels are dimmed to 0.55 alpha.
        // With VIP, they are fully opaque and the switch is on only when the stored expiry time is
        // -3.
        if (!sharedPreferences.getBoolean(VIP_KEY, false)) {
            SwitchCompat notificationSwitch = (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
            notificationSwitch.setChecked(false);

            tvNotificationReader = (TextView)fragment.findCachedView(ViewIds.tv_notif_reader_enable);
            viewAlpha = 0.55f;
            tvNotificationReader.setAlpha(viewAlpha);
        } else {
            SwitchCompat notificationSwitch = (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
            long expiryTime = alarmDetails.alarmExpiryTime;
            // -3 marks a shield driven by the notification reader
            boolean isNotificationReaderEnabled = (expiryTime == -3L);
            notificationSwitch.setChecked(isNotificationReaderEnabled);

            tvNotificationReader = (TextView)fragment.findCachedView(ViewIds.tv_notif_reader_enable);
            viewAlpha = 1.0f;
            tvNotificationReader.setAlpha(viewAlpha);
        }

        // The alpha chosen above is also applied to the description and the switch, so all three
        // reader views match.
        TextView tvNotificationReaderDescription = (TextView)fragment.findCachedView(ViewIds.tv_notif_reader_enable_description);
        tvNotificationReaderDescription.setAlpha(viewAlpha);

        SwitchCompat notificationSwitch = (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
        notificationSwitch.setAlpha(viewAlpha);

        SwitchCompat notificationReaderSwitchCompat = (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
        // Runs last, once the switch's checked and enabled state is final, and hands the switch to
        // the fragment's time input handling.
        fragment.setTimeInputsEnabled(notificationReaderSwitchCompat);
    }
}

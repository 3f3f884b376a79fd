/*
 * Resets the three pager tabs to default values once the alarm view's animation ends, so the user
 * starts a fresh shield. It sets newShield on the shared tabs handler, which the save click
 * listener reads to insert rather than update, and moves the pager to the first tab. Each tab is
 * reset only when its fragment's view exists. The time fields go to zero with the notification
 * reader switch off, the sound to the default alarm URI with vibration NONE, and snooze to off
 * with a one minute length and one repetition.
 */
package app.shield.motion.listeners;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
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
import app.databinding.ViewIds;
import app.shield.times.PagerTabsHandler;
import app.shield.times.RingtoneFragment;
import app.shield.times.ShieldTimesFragment;
import app.shield.times.SnoozePageFragment;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;

import java.util.concurrent.TimeUnit;

/**
 * Resets the pager tabs to their defaults so a new shield can be created.
 * @param alarm the view holding the pager tabs.
 */
public final class NewShieldListener implements ViewMotionCreateAlarm.AnimationEndListener {

    /**
     * View whose tabs handler is reset.
     */
    public final ViewMotionCreateAlarm alarm;
    public NewShieldListener(ViewMotionCreateAlarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public void onAnimationEnd() {
        PagerTabsHandler.PagerAdapter adapter = ViewMotionCreateAlarm.tabsHandlerOf(alarm).adapter;
        String createShieldText = "createNewShield";
        timber.Timber.i(createShieldText);

        PagerTabsHandler.PagerAdapter pagerAdapter = adapter;
        PagerTabsHandler tabsHandler = adapter.tabsHandler;
        // Set before the tabs are reset. SaveAlarmClickListener takes its insert branch while this
        // is true and sets it back to false after inserting.
        tabsHandler.newShield = true;
        tabsHandler.viewPager.setCurrentItem(0);

        ShieldTimesFragment createShieldFragment = pagerAdapter.tabsHandler.shieldTimesFragment;
        android.view.View createShieldView = createShieldFragment.getView();
        // Skipped when the fragment's view is not created; the same check guards the sound and
        // snooze tabs.
        if (createShieldView != null) {
            resetInputTimeValuesToDefaults(createShieldFragment);
        }

        RingtoneFragment sfxFragmentEditCreate = pagerAdapter.tabsHandler.ringtoneFragment;
        View sfxView = sfxFragmentEditCreate.getView();
        if (sfxView != null) {
            VibrationPattern vibrationPattern = VibrationPattern.NONE;
            // The default sound is the device's default alarm ringtone from
            // RingtoneManager.TYPE_ALARM. It is stored on the fragment, where the save listener
            // reads it, and its title is shown.
            String defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
            sfxFragmentEditCreate.alarmSoundUri = defaultSoundUri;
            TextView contentLabel = (TextView) sfxFragmentEditCreate.findCachedView(ViewIds.tv_pager_other_sound_content);
            FragmentActivity soundActivity = sfxFragmentEditCreate.requireActivity();
            String alarmSoundUri = sfxFragmentEditCreate.alarmSoundUri;
            contentLabel.setText(RingtoneUtils.getRingtoneTitleForUriString(soundActivity, alarmSoundUri));
            contentLabel = (TextView) sfxFragmentEditCreate.findCachedView(ViewIds.tv_pager_other_vibration_content);
            // map the pattern's stored value back to its constant
            switch (vibrationPattern.value) {
                // Value 0 keeps the starting constant; 1 to 3 pick SHORT, MEDIUM and LONG, and any
                // other value picks DISABLED.
                case 0:
                    break;
                case 1:
                    vibrationPattern = VibrationPattern.SHORT;
                    break;
                case 2:
                    vibrationPattern = VibrationPattern.MEDIUM;
                    break;
                case 3:
                    vibrationPattern = VibrationPattern.LONG;
                    break;
                default:
                    vibrationPattern = VibrationPattern.DISABLED;
            }
            FragmentActivity labelActivity = sfxFragmentEditCreate.requireActivity();
            contentLabel.setText(vibrationPattern.getLabel(labelActivity));

            // Once the label shows the pattern, the dialog holder is asked to select the current
            // vibration.
            RingtoneFragment.DialogHolder alertDialogHolder = sfxFragmentEditCreate.alertDialog;
            if (alertDialogHolder != null) {
                alertDialogHolder.selectCurrentVibration();
            } else {
                throw null;
            }
        }

        SnoozePageFragment snoozeFragment = adapter.tabsHandler.snoozeFragment;
        View snoozeView = snoozeFragment.getView();
        if (snoozeView != null) {
            Switch switchSnooze = (Switch) snoozeFragment.findCachedView(ViewIds.switch_snooze);
            // Snooze defaults are off, a length of 1 minute (60,000 ms in snoozeMillis) and one
            // repetition; the label texts and seek bar progress are set to match.
            switchSnooze.setChecked(false);
            snoozeFragment.snoozeMillis = TimeUnit.MINUTES.toMillis(1L);
            TextView lengthLabel = (TextView) snoozeFragment.findCachedView(ViewIds.tv_snooze_length);
            lengthLabel.setText(snoozeFragment.formatMinutes(1));
            SeekBar lengthSeekbar = (SeekBar) snoozeFragment.findCachedView(ViewIds.seekBar_length);
            lengthSeekbar.setProgress(1);
            TextView repsLabel = (TextView) snoozeFragment.findCachedView(ViewIds.tv_reps);
            repsLabel.setText("1");
            SeekBar repsSeekbar = (SeekBar) snoozeFragment.findCachedView(ViewIds.seekBar_reps);
            repsSeekbar.setProgress(1);
            // Called after every snooze control holds its default.
            snoozeFragment.updateSnoozeViews();
        }
    }

    /**
     * Resets all the duration time input views.
     * @param fragment fragment to modify.
     */
    private static void resetInputTimeValuesToDefaults(ShieldTimesFragment fragment) {
        timber.Timber.i("createNewShield()");
        // Starts at the dimmed value and is replaced below according to the VIP preference.
        float viewAlpha = 0.55f;
        android.view.View view = fragment.getView();
        if (view != null) {
            view.findViewById(R.id.et_create_shield_time_days);
        }

        ((EditText)fragment.findCachedView(ViewIds.et_create_shield_time_days)).setText("0");
        ((EditText)fragment.findCachedView(ViewIds.et_create_shield_time_hours)).setText("0");
        ((EditText)fragment.findCachedView(ViewIds.et_create_shield_time_mins)).setText("0");
        // The notification reader switch is always unchecked for a new shield, whatever the VIP
        // flag says.
        SwitchCompat switchCompat= (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
        switchCompat.setChecked(false);

        SwitchCompat tempSwitch = (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
        android.content.Context userContext = fragment.requireActivity();
        final String VIP_KEY = "is_vip_key";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(userContext);
        // This is the same VIP flag as in the edit path: read from the default shared preferences,
        // false when absent, and deciding whether the switch can be toggled.
        boolean isVIPEnabled = sharedPreferences.getBoolean(VIP_KEY, false);
        tempSwitch.setEnabled(isVIPEnabled);

        userContext = fragment.requireActivity();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(userContext);
        // Without VIP, the reader label uses 0.55 alpha; with VIP, it is fully opaque. The switch
        // stays unchecked in both cases.
        if (!sharedPreferences.getBoolean(VIP_KEY, false)) {
            TextView tvNotificationReader = (TextView)fragment.findCachedView(ViewIds.tv_notif_reader_enable);
            viewAlpha = 0.55f;
            tvNotificationReader.setAlpha(viewAlpha);
        } else {
            TextView tvNotificationReader = (TextView)fragment.findCachedView(ViewIds.tv_notif_reader_enable);
            viewAlpha = 1.0f;
            tvNotificationReader.setAlpha(viewAlpha);
        }

        // The chosen alpha is also applied to the description and the switch.
        TextView tvNotificationReaderDescription = (TextView)fragment.findCachedView(ViewIds.tv_notif_reader_enable_description);
        tvNotificationReaderDescription.setAlpha(viewAlpha);

        SwitchCompat notificationSwitch = (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
        notificationSwitch.setAlpha(viewAlpha);

        SwitchCompat notificationReaderSwitch = (SwitchCompat)fragment.findCachedView(ViewIds.switch_notif_reader);
        // Called last, once the switch's checked and enabled state is settled.
        fragment.setTimeInputsEnabled(notificationReaderSwitch);
    }
}

/*
 * Saves the settings from the pager tabs when the save button is clicked, then closes the settings
 * view. The newShield flag on the shared tabs handler picks the path. A new shield is inserted and
 * the flag is cleared. An edited shield is compared with the details stored on the handler when
 * editing began. The expiry time is -3 when the notification reader switch is checked, and
 * otherwise the total duration from the time tab.
 */
package app.shield.motion.listeners;

import android.content.Context;
import android.view.View;

import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;
import app.shield.times.PagerTabsHandler;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;

/**
 * Click listener for the save button: stores a new shield alarm or updates the edited one,
 * then closes the settings view.
 */
public final class SaveAlarmClickListener implements View.OnClickListener {

    /**
     * View that is closed after saving and whose tabs handler holds every value.
     */
    public final ViewMotionCreateAlarm alarm;
    public final Context context;

    public SaveAlarmClickListener(ViewMotionCreateAlarm alarm, Context context) {
        this.alarm = alarm;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        long newExpiryTime;
        PagerTabsHandler pagerTabsHandler = ViewMotionCreateAlarm.tabsHandlerOf(alarm);
        // Set by NewShieldListener and cleared below after the insert.
        if (pagerTabsHandler.newShield) {
            // -3 marks a shield driven by the notification reader instead of a duration
            newExpiryTime = (pagerTabsHandler.shieldTimesFragment.isNotificationReaderChecked()) ? -3L :
                    pagerTabsHandler.shieldTimesFragment.getTotalDurationMillis();

            if (pagerTabsHandler.shieldTimesFragment.isNotificationReaderChecked()) {
                newExpiryTime = -3L;
            }

            // Vibration, sound and URI come from the ringtone tab, and repetitions and snooze come
            // from the snooze tab; the 0 and 60000L arguments are the same in every branch.
            AlarmDetails newAlarmDetails = new AlarmDetails(newExpiryTime, pagerTabsHandler.ringtoneFragment.isVibrationEnabled(),
                    pagerTabsHandler.ringtoneFragment.getSelectedVibration(),
                    pagerTabsHandler.ringtoneFragment.getAlarmSoundEnabled(), pagerTabsHandler.ringtoneFragment.alarmSoundUri,
                    pagerTabsHandler.snoozeFragment.getRepsValue(),
                    0, 60000L,
                    pagerTabsHandler.snoozeFragment.isSnoozeEnabled(), pagerTabsHandler.snoozeFragment.snoozeMillis);
            AlarmRepo repo = AlarmRepo.INSTANCE;
            Context context = pagerTabsHandler.context;
            repo.insertAlarm(context, newAlarmDetails);

            // Cleared so that a later save goes down the edit path.
            pagerTabsHandler.newShield = false;

        } else {
            timber.Timber.d(new StringBuilder("Old Shield ID: ")
                    .append(pagerTabsHandler.alarmDetails.alarmExpiryTime)
                    .toString());

            String saveShieldID = "Save Shield ID: " + pagerTabsHandler.shieldTimesFragment.getTotalDurationMillis();
            timber.Timber.d(saveShieldID);
            newExpiryTime = (pagerTabsHandler.shieldTimesFragment.isNotificationReaderChecked())
                    ? -3L
                    : pagerTabsHandler.shieldTimesFragment.getTotalDurationMillis();

            // The logs label the expiry time as the shield ID, and a changed value is saved by
            // deleting the old record and inserting a new one. For example, changing 2 hours
            // (7,200,000 ms) to 3 hours (10,800,000 ms) takes this branch.
            if (pagerTabsHandler.alarmDetails.alarmExpiryTime != newExpiryTime) {
                timber.Timber.i("Delete Old");

                AlarmRepo repo = AlarmRepo.INSTANCE;
                Context context = pagerTabsHandler.context;
                repo.deleteAlarm(context, pagerTabsHandler.alarmDetails);

                AlarmDetails newAlarmDetails = new AlarmDetails(newExpiryTime, pagerTabsHandler.ringtoneFragment.isVibrationEnabled(),
                        pagerTabsHandler.ringtoneFragment.getSelectedVibration(),
                        pagerTabsHandler.ringtoneFragment.getAlarmSoundEnabled(), pagerTabsHandler.ringtoneFragment.alarmSoundUri,
                        pagerTabsHandler.snoozeFragment.getRepsValue(),
                        0, 60000L,
                        pagerTabsHandler.snoozeFragment.isSnoozeEnabled(), pagerTabsHandler.snoozeFragment.snoozeMillis);
                repo.insertAlarm(context, newAlarmDetails);
            } else {

                // With an unchanged expiry time, the record keeps its original value and is
                // updated in place with the other tab values.
                AlarmDetails newAlarmDetails = new AlarmDetails(pagerTabsHandler.alarmDetails.alarmExpiryTime, pagerTabsHandler.ringtoneFragment.isVibrationEnabled(),
                        pagerTabsHandler.ringtoneFragment.getSelectedVibration(),
                        pagerTabsHandler.ringtoneFragment.getAlarmSoundEnabled(), pagerTabsHandler.ringtoneFragment.alarmSoundUri,
                        pagerTabsHandler.snoozeFragment.getRepsValue(),
                        0, 60000L,
                        pagerTabsHandler.snoozeFragment.isSnoozeEnabled(), pagerTabsHandler.snoozeFragment.snoozeMillis);
                AlarmRepo repo = AlarmRepo.INSTANCE;
                Context context = pagerTabsHandler.context;
                repo.updateAlarm(context, newAlarmDetails);
            }
        }
        // Runs on every path, after the repository call.
        alarm.closeSettings();
    }
}

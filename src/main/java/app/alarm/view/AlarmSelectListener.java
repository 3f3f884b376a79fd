/*
 * Receives the alarm picked from the list once the row's click animation ends.
 */
package app.alarm.view;

import app.alarm.data.AlarmDetails;

public interface AlarmSelectListener {
    void onAlarmSelected(AlarmDetails alarmDetails);
}

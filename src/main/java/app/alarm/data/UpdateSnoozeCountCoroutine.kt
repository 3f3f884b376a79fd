package app.alarm.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// callable from repo
suspend fun updateAlarmSnoozeCount(shieldDao : ShieldDao, alarm: AlarmDetails) {
    // Stores the alarm's snooze count on the IO dispatcher.
    withContext(
            Dispatchers.IO) {
        alarm.let {
            shieldDao.apply {
                update(it)
            }
        }
    }
}

package app.alarm.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// callable from repo
suspend fun updateAlarmSnoozeCount(shieldDao : ShieldDao, alarm: AlarmDetails) {
    // Deletes the whole alarm row on the IO dispatcher.
    withContext(
            Dispatchers.IO) {
        alarm.let {
            shieldDao.apply {
                delete(it)
            }
        }
    }
}

package app.alarm.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateAlarm(shieldDao : ShieldDao, alarm: AlarmDetails) {
    // Deletes the alarm row on the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        shieldDao.apply {
            delete(alarm)
        }
    }
}

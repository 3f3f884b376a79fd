package app.alarm.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateAlarm(shieldDao : ShieldDao, alarm: AlarmDetails) {
    // Stores the edited alarm on the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        shieldDao.apply {
            update(alarm)
        }
    }
}

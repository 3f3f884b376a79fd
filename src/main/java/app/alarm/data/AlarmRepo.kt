/*
 * Wraps the Room alarm DAO in fire-and-forget calls: each method gets the DAO from the
 * AlarmDatabase singleton, launches on one shared Main-dispatcher scope and moves the database
 * work to Dispatchers.IO. Reads hand their results to callbacks run on the main thread instead of
 * returning them. The snooze-count methods change the passed AlarmDetails in memory first and then
 * save it, so callers see the new count at once. Writes are not awaited, so a caller cannot tell
 * when or whether they finished.
 */
package app.alarm.data

import android.content.Context
import com.telmenex.lordsmobileshieldreminder.room.AlarmDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.Timber

object AlarmRepo {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every later call made
     * through it.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun zeroAlarmSnoozeCount(context: Context, details: AlarmDetails){
        // Returns early to skip a database write when the count is already zero.
        if(details.currentAlarmRepsCount == 0){
            return
        }

        details.currentAlarmRepsCount = 0
        val alarmModelDB = AlarmDatabase.getInstance(context).alarmDao()

        scope.launch {
            withContext(Dispatchers.IO) {
                alarmModelDB.update(details)
            }
        }
    }

    fun incrementSnoozeCount(context: Context, details: AlarmDetails) {
        // The count changes on the caller's thread before saving: a count of 2 becomes 3, and that
        // object is what gets persisted.
        details.currentAlarmRepsCount++
        val alarmModelDB = AlarmDatabase.getInstance(context).alarmDao()

        scope.launch {
            updateAlarmSnoozeCount(alarmModelDB, details)
        }
    }

    fun updateAlarm(context: Context, alarmDetails: AlarmDetails) {
        val alarmModelDB = AlarmDatabase.getInstance(context).alarmDao()

        scope.launch {
            updateAlarm(alarmModelDB, alarmDetails)
        }
    }

    fun deleteAlarm(context: Context, alarmDetails: AlarmDetails) {
        val alarmModelDB = AlarmDatabase.getInstance(context).alarmDao()

        //delete Alarm
        scope.launch {
            withContext(Dispatchers.IO) {
                Timber.d("Delete shield ID: ${alarmDetails.alarmExpiryTime}")
                alarmModelDB.delete(alarmDetails = alarmDetails)
            }
        }
    }

    fun getAlarmDetails(context: Context, alarmExpiryTime: Long, callback: (AlarmDetails) -> Unit){
        val alarmModelDB = AlarmDatabase.getInstance(context).alarmDao()

        scope.launch {
            val alarmDetails = withContext(Dispatchers.IO) {
                alarmModelDB.getAlarmDetails(alarmExpiryTime = alarmExpiryTime)
            }

            // When no row matches the expiry time, the callback is never invoked.
            alarmDetails?.let {
                withContext(Dispatchers.Main) {
                    callback(alarmDetails)
                }
            }
        }
    }

    fun getAlarms(context: Context, callback: (List<AlarmDetails>) -> Unit) {
        val alarmModelDB = AlarmDatabase.getInstance(context).alarmDao()

        scope.launch {
            val alarms = withContext(Dispatchers.IO) {
                alarmModelDB.getAll()
            }

            // The callback runs on the Main scope, even when the list is empty.
            scope.launch {
                callback(alarms)
            }
        }
    }

    fun insertAlarm(context: Context, alarmDetails: AlarmDetails){
        val alarmModelDB = AlarmDatabase.getInstance(context).alarmDao()

        scope.launch {
            withContext(Dispatchers.IO) {
                alarmModelDB.insert(alarmDetails)
            }
        }
    }

}

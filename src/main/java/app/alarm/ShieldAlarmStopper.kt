/*
 * Cancels one castle's shield expiry alarm by rebuilding a PendingIntent that AlarmManager treats
 * as equal to the scheduled one, then reports completion through a callback.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.castle.data.CastleDetails
import com.telmenex.lordsmobileshieldreminder.receivers.ShieldExpiryReceiver

object ShieldAlarmStopper {

    /**
     * triggerLength is the same offset ScheduleExpiryAlarmsAction used. With the castle id it rebuilds
     * that alarm's request code.
     */
    fun stopAlarm(context: Context, triggerLength: Long, castleDetails: CastleDetails, onCompleted: () -> Unit) {
        timber.Timber.i("Stop alarm. Trigger Length: $triggerLength Castle ID: ${castleDetails.castleId} Castle Name: ${castleDetails.castleName}")

        val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ShieldExpiryReceiver::class.java)
        intent.action = ShieldExpiryReceiver.ShieldAction.ACTION_START_ALARM.actionName
        // Extras play no part when AlarmManager matches intents; only the action, receiver class
        // and request code decide which alarm is cancelled.
        intent.putExtra("extra_shield_details", triggerLength)
        intent.putExtra("extra_castle_expiry_time", castleDetails.expiryTime)
        intent.putExtra("extra_castle_name", castleDetails.castleId)

        // For example, triggerLength 3600000 with castle id 5 gives 3600005; sums beyond the Int
        // range wrap to their low 32 bits.
        val requestCode = (triggerLength + castleDetails.castleId).toInt()
        timber.Timber.i("Castle name: ${castleDetails.castleName} Request code:$requestCode")
        val mPendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(mPendingIntent)

        // Called even when no matching alarm was registered.
        onCompleted.invoke()
    }
}

/*
 * Deletes a shield when invoked with the castle list. It picks the castle at the binding's current
 * index and stops the shield's alarm for that castle. It then cancels the matching warning
 * broadcast held by AlarmManager and turns off the swipe-to-delete preference. Finally it shows a
 * snackbar whose undo action is handled by CancelAlarmClickListener.
 */
package app.shield.motion.listeners

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.preference.PreferenceManager
import app.alarm.ShieldAlarmStopper
import app.alarm.data.AlarmDetails
import app.castle.data.CastleDetails
import com.telmenex.lordsmobileshieldreminder.R
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.google.android.material.snackbar.Snackbar

/**
 * A function that is invoked to delete a shield.
 */
class DeleteShieldAction(
    private val owner: DeleteSwipeCallback,
    private val shield: AlarmDetails,
) : (List<CastleDetails>) -> Unit {
    override fun invoke(castles: List<CastleDetails>) {
        val binding = owner.main
        val context = binding.context
        // Throws IndexOutOfBoundsException if currentCastleIndex falls outside the list, including
        // when the list is empty.
        val castleDetails = castles[binding.currentCastleIndex]
        ShieldAlarmStopper.stopAlarm(
            context,
            shield.alarmExpiryTime,
            castleDetails,
            UnitAction.INSTANCE
        )

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent =
            Intent(context, AlarmWarningReceiver::class.java)
        alarmIntent.action = "action_trigger_alarm"
        alarmIntent.putExtra(
            "extra_shield_id",
            shield.alarmExpiryTime
        )
        // Cancelling only works if this PendingIntent matches the scheduled one by action,
        // component and request code; extras are ignored in that match. The request code is the
        // expiry time plus the castle id, so expiry 1000 and castle id 5 give 1005.
        am.cancel(
            PendingIntent.getBroadcast(
                context,
                (shield.alarmExpiryTime.plus(castleDetails.castleId))
                    .toInt(),
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(
                "swipe_to_delete_pref_key",
                false
            )
            .apply()
        val snackbar = Snackbar.make(
            binding,
            binding.resources.getString(R.string.toast_delete),
            Snackbar.LENGTH_LONG
        )
        // Undo is offered through CancelAlarmClickListener with the same shield.
        snackbar.setAction(binding.resources.getString(R.string.toast_undo), CancelAlarmClickListener(binding, shield))
        snackbar.setActionTextColor(Color.YELLOW)
        snackbar.show()
    }
}

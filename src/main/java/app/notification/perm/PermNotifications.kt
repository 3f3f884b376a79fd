/*
 * Keeps an ongoing notification that shows one castle's shield expiry, lets the user page between
 * castles, and offers buttons that send shield-duration actions to PermNotificationReceiver. The
 * selected castle is an index stored in default shared preferences under
 * perm_notif_castle_position. advanceCastle, rewindCastle and buildNotification all read or write
 * that index, and buildNotification clamps it to the current castle list before using it.
 * showPermNotification starts a repeating alarm that broadcasts PERM_TIMER_UPDATE and then draws
 * the notification, while cancelPermTimer removes both the alarm and the notification. Every
 * drawing path fetches the list through RepoCastles.getCastles and hands it to buildNotification,
 * which posts under a single notification id, so each call replaces the previous notification.
 */
package app.notification.perm

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import app.alarm.control.ExpiryTextFormatter
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import com.telmenex.lordsmobileshieldreminder.R
import com.telmenex.lordsmobileshieldreminder.receivers.PermNotificationReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.PermNotificationReceiver.PermAction
import com.telmenex.lordsmobileshieldreminder.ui.ActivityMain
import timber.Timber

/**
 * Holds no fields; all state lives in shared preferences and in the notification and alarm
 * services, reached through the Context that each method takes.
 */
object PermNotifications {

    // -------------------------------------------------------------------------
    // Castle button actions
    // -------------------------------------------------------------------------

    @JvmStatic
    fun advanceCastle(context: Context) {
        // Moves the selection one castle forward and redraws. The position is read before the list
        // arrives. It is then raised by one if it is below the list size, or set to the last index
        // otherwise. With 3 castles, position 2 becomes 3, and buildNotification clamps that back
        // to 2 and stores it.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        var currentPosition = getCastlePosition(context)
        Timber.d("Current Position: $currentPosition")
        RepoCastles.getCastles(context) { castleListAll ->
            currentPosition = if (currentPosition < castleListAll.size) {
                currentPosition + 1
            } else {
                castleListAll.size - 1
            }
            // Written before buildNotification runs, so the clamp and lookup there read the new
            // index.
            sharedPreferences.edit()
                .putInt("perm_notif_castle_position", currentPosition)
                .apply()
            // Redrawing inside the callback uses the same list that the new index was computed
            // against.
            buildNotification(context, castleListAll)
        }
    }

    /**
     * Moves the selection one castle back with no lower bound. From 0 it stores -1, which
     * buildNotification shows as index 0 but leaves stored, so the next advance lands on 0 rather
     * than 1.
     */
    @JvmStatic
    fun rewindCastle(context: Context) {
        val currentPosition = getCastlePosition(context)
        Timber.d("Current Position: $currentPosition")
        // apply() updates the in-memory preferences at once, so the getCastlePosition call inside
        // buildNotification already sees the decremented value.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putInt("perm_notif_castle_position", currentPosition - 1)
            .apply()
        RepoCastles.getCastles(context) { castleListAll ->
            buildNotification(context, castleListAll)
        }
    }

    /**
     * Removes the notification posted by buildNotification, which uses the same id, and the
     * repeating alarm set by showPermNotification. The alarm cancel only matches if the
     * PendingIntent is rebuilt with the same request code, receiver and PERM_TIMER_UPDATE action
     * as when it was scheduled; extras play no part in that match.
     */
    @JvmStatic
    fun cancelPermTimer(context: Context) {
        NotificationManagerCompat.from(context)
            .cancel(13412)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(
            Intent(context, PermNotificationReceiver::class.java)
                .apply { action = PermAction.PERM_TIMER_UPDATE.actionName }
                .let {
                    PendingIntent.getBroadcast(
                        context, 12452338, it, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
        )
    }

    /**
     * Either starts the perm notification or tears it down, depending on perm_notif_is_on_key,
     * which counts as on unless it is stored as false.
     */
    @JvmStatic
    fun showPermNotification(context: Context) {
        Timber.d("Launch perm notification")
        if (isPermNotificationEnabled(context)) {
            Timber.d("is enabled")
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Uses the same request code and action as cancelPermTimer, so that method can later
            // cancel this alarm. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent
            // instead of creating a second one.
            val pendingIntent = Intent(context, PermNotificationReceiver::class.java)
                .apply { action = PermAction.PERM_TIMER_UPDATE.actionName }
                .let {
                    PendingIntent.getBroadcast(
                        context, 12452338, it, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

            if (isPermNotificationEnabled(context)) {
                // The first delivery is due right away, then roughly every
                // INTERVAL_FIFTEEN_MINUTES / 15, that is 900000 / 15 = 60000 ms, or one minute.
                // ELAPSED_REALTIME does not wake a sleeping device, and the inexact variant lets
                // the system shift deliveries. Scheduling again with the matching PendingIntent
                // replaces the earlier alarm rather than adding another.
                alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime(),
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES / 15,
                    pendingIntent
                )
            }

            // Draws at once instead of waiting for the first alarm broadcast.
            RepoCastles.getCastles(context) { castleListAll ->
                buildNotification(context, castleListAll)
            }
        } else {
            Timber.d("is disabled")
            // When disabled, clears any alarm and notification left over from an earlier enabled
            // run.
            cancelPermTimer(context)
        }
    }

    /**
     * Draws the castle at the stored position into two RemoteViews layouts, wires their buttons to
     * broadcasts for PermNotificationReceiver, and posts the result. With an empty list nothing is
     * posted or cancelled, so any notification already shown stays as it was.
     */
    @JvmStatic
    fun buildNotification(context: Context, castleListAll: List<@JvmWildcard CastleDetails>) {
        // Shared with cancelPermTimer; posting again under this id replaces the notification in
        // place.
        val notificationId = 13412
        val notificationManagerCompat = NotificationManagerCompat.from(context)

        if (castleListAll.isNotEmpty()) {
            // Clamp the stored position into the list's range
            var position = getCastlePosition(context)
            // A position past the end is pulled to the last index and saved, while a negative one
            // is shown as 0 but not saved. For example, with size 2 a stored 5 becomes 1 and is
            // written back, and a stored -1 displays index 0 and stays -1.
            when {
                position > castleListAll.size - 1 -> {
                    position = if (castleListAll.size - 1 < 0) 0 else castleListAll.size - 1
                    setCastlePosition(context, position)
                }
                position < 0 -> position = 0
            }

            // After the clamp, position lies in 0..size-1, which the visibility block below relies
            // on.
            val castleDetails = castleListAll[position]

            // notif_perm_vip becomes the expanded view only when is_vip_key is set; notif_perm_sml
            // is the collapsed view shown to every user.
            val expandedViewLargeNotificationLayout =
                RemoteViews(context.packageName, R.layout.notif_perm_vip)
            val expandedViewSmallNotificationLayout =
                RemoteViews(context.packageName, R.layout.notif_perm_sml)

            val uiMode = context.resources.configuration.uiMode

            // -----------------------------------------------------------------
            // Small (collapsed) layout
            // -----------------------------------------------------------------

            context.resources
            // Text set on RemoteViews is fixed once posted, so the expiry text changes only when
            // buildNotification runs again.
            expandedViewSmallNotificationLayout.setTextViewText(
                R.id.tv_perm_notif_castle_shield_expires,
                ExpiryTextFormatter.formatExpiry(context, castleDetails.expiryTime)
            )
            expandedViewSmallNotificationLayout.setTextViewText(
                R.id.tv_perm_notif_castle_name,
                castleDetails.castleName
            )

            // Opens ActivityMain, using request code 0 and no flags, so an existing matching
            // activity PendingIntent is returned as it is.
            expandedViewSmallNotificationLayout.setOnClickPendingIntent(
                R.id.btn_prem_notif_shield_reset_custom,
                PendingIntent.getActivity(
                    context, 0, Intent(context, ActivityMain::class.java), 0
                )
            )

            // One Intent serves both navigation buttons. Each getBroadcast call captures the
            // intent as it is at that moment, so changing the action afterward gives the previous
            // button its own PendingIntent. All broadcasts here share request code 12452338 and
            // are told apart only by their action.
            val intentCastleThingyRight = Intent(context, PermNotificationReceiver::class.java)
            intentCastleThingyRight.action = PermAction.ON_NEXT_CASTLE.actionName
            val btnNextCastlePendingIntent = PendingIntent.getBroadcast(
                context, 12452338, intentCastleThingyRight,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            expandedViewSmallNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_castle_next,
                PendingIntent.getBroadcast(
                    context, 12452338, intentCastleThingyRight,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            intentCastleThingyRight.action = PermAction.ON_PREVIOUS_PREVIOUS.actionName
            expandedViewSmallNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_castle_previous,
                PendingIntent.getBroadcast(
                    context, 12452338, intentCastleThingyRight,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // -----------------------------------------------------------------
            // Large (VIP expanded) layout
            // -----------------------------------------------------------------

            context.resources
            expandedViewLargeNotificationLayout.setTextViewText(
                R.id.tv_perm_notif_castle_shield_expires,
                ExpiryTextFormatter.formatExpiry(context, castleDetails.expiryTime)
            )

            expandedViewLargeNotificationLayout.setTextViewText(
                R.id.tv_perm_notif_castle_name,
                castleDetails.castleName
            )

            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_prem_notif_shield_reset_custom,
                PendingIntent.getActivity(
                    context, 0, Intent(context, ActivityMain::class.java), 0
                )
            )

            // Carries the displayed castle's id under extra_castle_id. Each action set below
            // yields a distinct PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extra to
            // whichever castle is shown now.
            val intentAddFourHours = Intent(context, PermNotificationReceiver::class.java)
            intentAddFourHours.putExtra("extra_castle_id", castleDetails.castleId)
            intentAddFourHours.action = PermAction.FOUR_HOURS.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_reset_shield_four_hours,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            intentAddFourHours.action = PermAction.EIGHT_HOURS.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_reset_shield_eight_hours,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            intentAddFourHours.action = PermAction.TWENTY_FOUR_HOURS.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_reset_shield_twenty_four_hours,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            intentAddFourHours.action = PermAction.THREE_DAYS.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_reset_shield_three_days,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            intentAddFourHours.action = PermAction.SEVEN_DAYS.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_reset_shield_seven_days,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            intentAddFourHours.action = PermAction.FOURTEEN_DAYS.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_reset_shield_fourteen_days,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // These two actions match the small layout's PendingIntents, because extras do not
            // count in matching. With FLAG_UPDATE_CURRENT, these calls only add extra_castle_id to
            // the same PendingIntents that both layouts use.
            intentAddFourHours.action = PermAction.ON_NEXT_CASTLE.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_castle_next,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            intentAddFourHours.action = PermAction.ON_PREVIOUS_PREVIOUS.actionName
            expandedViewLargeNotificationLayout.setOnClickPendingIntent(
                R.id.btn_perm_notif_castle_previous,
                PendingIntent.getBroadcast(
                    context, 12452338, intentAddFourHours,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // -----------------------------------------------------------------
            // Castle name and navigation button visibility
            // -----------------------------------------------------------------

            when {
                // A single castle hides the name with GONE, which frees its space. It makes both
                // arrows INVISIBLE, which keeps their space so the layout does not shift.
                castleListAll.size == 1 -> {
                    expandedViewSmallNotificationLayout.setViewVisibility(R.id.tv_perm_notif_castle_name, View.GONE)
                    expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.INVISIBLE)
                    expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.INVISIBLE)
                    expandedViewLargeNotificationLayout.setViewVisibility(R.id.tv_perm_notif_castle_name, View.GONE)
                    expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.INVISIBLE)
                    expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.INVISIBLE)
                }
                // First of several castles: there is no previous arrow. For example, size 3,
                // position 0.
                position < castleListAll.size - 1 && position == 0 -> {
                    expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.INVISIBLE)
                    expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.VISIBLE)
                    expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.INVISIBLE)
                    expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.VISIBLE)
                }
                // Given the clamp, only position == size - 1 reaches this branch; the inner check
                // would leave visibility untouched for anything larger. For example, size 3,
                // position 2 hides the next arrow.
                position >= castleListAll.size - 1 -> {
                    if (position == castleListAll.size - 1) {
                        expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.VISIBLE)
                        expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.INVISIBLE)
                        expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.VISIBLE)
                        expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.INVISIBLE)
                    }
                }
                else -> {
                    // Middle positions show both arrows. For example, size 3, position 1.
                    expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.VISIBLE)
                    expandedViewSmallNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.VISIBLE)
                    expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_previous, View.VISIBLE)
                    expandedViewLargeNotificationLayout.setViewVisibility(R.id.btn_perm_notif_castle_next, View.VISIBLE)
                }
            }

            val intent = Intent(context, ActivityMain::class.java)
            PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_ONE_SHOT
            )

            // -----------------------------------------------------------------
            // Build notification
            // -----------------------------------------------------------------

            val notificationPRIO = NotificationCompat.Builder(
                context, NotificationChannelType.PERM.channelId
            )
                .setSmallIcon(R.drawable.ic_icon_trans)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(expandedViewSmallNotificationLayout)
                .setColor(Color.BLUE)
                .setAutoCancel(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // Only when is_vip_key is true does the notification get the large layout with the
            // shield-duration buttons; otherwise only the small layout can be shown.
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (defaultSharedPreferences.getBoolean("is_vip_key", false)) {
                notificationPRIO.setCustomBigContentView(expandedViewLargeNotificationLayout)
            }

            // setOngoing keeps the notification from being swiped away. setOnlyAlertOnce stops
            // each repost under the same id from sounding or vibrating again.
            val notificationObject: Notification = notificationPRIO.build()
            notificationManagerCompat.notify(notificationId, notificationObject)
        }
    }

    // -------------------------------------------------------------------------
    // Preference helpers
    // -------------------------------------------------------------------------

    @JvmStatic
    fun getCastlePosition(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("perm_notif_castle_position", 0)

    /**
     * Defaults to true, so the notification stays on until this preference is stored as false.
     */
    @JvmStatic
    fun isPermNotificationEnabled(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("perm_notif_is_on_key", true)

    /**
     * Stores the index with apply(), which writes to disk in the background, while readers in this
     * process see the new value at once.
     */
    @JvmStatic
    fun setCastlePosition(context: Context, position: Int) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putInt("perm_notif_castle_position", position)
            .apply()
    }
}

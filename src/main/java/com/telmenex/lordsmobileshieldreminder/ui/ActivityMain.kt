/*
 * Hosts the main screen and prepares app-wide state when it is created: it cancels each castle's
 * notification and one fixed notification, colors the status bar, and sets the main layout. On a
 * fresh start it creates three notification channels, and it starts the consent and ad SDKs unless
 * the VIP preference is set. The back key is routed to the create-alarm motion view, which closes
 * its panel before the activity may finish. When the activity is destroyed it queues a
 * SetAlarmsService job.
 */
package com.telmenex.lordsmobileshieldreminder.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.telmenex.lordsmobileshieldreminder.R
import app.castle.data.RepoCastles
import app.consent.AdManager
import app.consent.ConsentManager
import app.logging.ReleaseLogTree
import app.notification.perm.NotificationChannelType
import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.main_fragment.*

class ActivityMain : AppCompatActivity() {

    // handleBack returns false while the create-alarm panel is visible, so the first back press
    // only closes the panel and the default back handling runs only when the panel is already
    // hidden.
    override fun onBackPressed() {
        val motionView = findViewById<View>(R.id.view_motion_create_shield_alarm)
        // The fragment is located through the motion view it contains, so a FragmentMain must own
        // that view at the time back is pressed.
        val fragment = FragmentManager.findFragment<FragmentMain>(motionView)
        val motionCreateAlarm = fragment.view_motion_create_shield_alarm
        if (motionCreateAlarm.handleBack()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above this starts a one-millisecond, non-repeating waveform that the
            // next line cancels straight away; below 26 nothing is started, but cancel still runs.
            v.vibrate(VibrationEffect.createWaveform(longArrayOf(1), -1))
        }
        v.cancel()
        ReleaseLogTree.plantOnce()
        // Castle notifications are posted with a null tag and the castle id as their id, so each
        // is cancelled by that pair once the castle list arrives in the callback.
        RepoCastles.getCastles(this) {
            it.forEach { castle ->
                val notificationManager = NotificationManagerCompat.from(this)
                notificationManager.cancel(null, castle.castleId)
            }
        }
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.cancel(325)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            window.statusBarColor = getColor(R.color.colorPrimary)
        else window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        setContentView(R.layout.main_activity)
        // Channels are created only on a fresh start, not on recreation after a configuration
        // change, and only on API 26 and above, where channels exist.
        if (savedInstanceState == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val nameAlarm = getString(R.string.notif_channel_name_alarm_warning)
                // All three channels (warning, permanent and missed) share this low importance.
                val notificationImportance = NotificationManager.IMPORTANCE_LOW
                val warningChannel = NotificationChannel(
                    NotificationChannelType.WARNING.channelId,
                    nameAlarm,
                    notificationImportance
                )
                notificationManager.createNotificationChannel(warningChannel)
                val namePerm = getString(R.string.notification_channel_name_permanent)
                val permChannel = NotificationChannel(
                    NotificationChannelType.PERM.channelId,
                    namePerm,
                    notificationImportance
                )
                notificationManager.createNotificationChannel(permChannel)
                // also create missed alarm channel
                val nameMissedAlarm = getString(R.string.notification_channel_name_missed)
                val missedChannel = NotificationChannel(
                    NotificationChannelType.MISSED.channelId,
                    nameMissedAlarm,
                    notificationImportance
                )
                notificationManager.createNotificationChannel(missedChannel)
            }
        }
        val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing key reads as false, so consent, Mobile Ads and AdManager are started unless
        // the flag has been stored as true.
        val isVIP = sharedPrefs.getBoolean("is_vip_key", false)
        if (!isVIP) {
            ConsentManager.initialize(this)
            MobileAds.initialize(this)
            AdManager.initialize(this)
        }
    }

    override fun onDestroy() {
        val intent = Intent(this, SetAlarmsService::class.java)
        intent.action = "action_set_alarms"
        // Work is queued before super.onDestroy while the context is still valid, and the action
        // string tells the service which task to run. JobIntentService expects the same job id
        // every time work is queued for one service class.
        JobIntentService.enqueueWork(this, SetAlarmsService::class.java, 2533, intent)
        super.onDestroy()
    }
}

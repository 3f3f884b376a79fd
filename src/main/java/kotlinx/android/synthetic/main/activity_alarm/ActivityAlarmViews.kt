// The views of layout activity_alarm (and activity_alarm_no_snooze, which has the same ids) that
// ActivityAlarm reads, in place of the retired kotlin-android-extensions plugin.
package kotlinx.android.synthetic.main.activity_alarm

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.telmenex.lordsmobileshieldreminder.R

/**
 * Each getter calls findViewById on every read, so nothing is cached. Each returns null when
 * called before setContentView or when the layout lacks the id.
 */
val Activity.tv_alarm_castle_name get() = findViewById<TextView>(R.id.tv_alarm_castle_name)
val Activity.tv_alarm_shield_expires_in get() = findViewById<TextView>(R.id.tv_alarm_shield_expires_in)
val Activity.tv_alarm_remaining_time get() = findViewById<TextView>(R.id.tv_alarm_remaining_time)
val Activity.btn_snooze get() = findViewById<Button>(R.id.btn_snooze)
val Activity.btn_stop get() = findViewById<Button>(R.id.btn_stop)
val Activity.btn_alarm_launch_lords get() = findViewById<Button>(R.id.btn_alarm_launch_lords)

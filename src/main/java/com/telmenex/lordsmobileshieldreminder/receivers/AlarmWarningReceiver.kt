/*
 * Turns a warning broadcast into a castle lookup, whose result AlarmCheckCallback checks against
 * the alarm window.
 */
package com.telmenex.lordsmobileshieldreminder.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.logging.ReleaseLogTree
import app.castle.data.RepoCastles

class AlarmWarningReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        ReleaseLogTree.plantOnce()

        val action = intent?.action

        // The long extra becomes the callback's shieldId and the int extra its castleId; a null
        // intent yields -1 and -2, which fail the callback's non-negative checks.
        val castleId = intent?.getLongExtra("extra_shield_id", -1) ?: -1
        val castleName = intent?.getIntExtra("extra_castle_name_alarm_warning", -1) ?: -2

        //Get castle
        RepoCastles.getCastle(context, castleName, AlarmCheckCallback(castleId, action, context, castleName))
    }
}

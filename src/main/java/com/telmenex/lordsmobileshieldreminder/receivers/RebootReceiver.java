/*
 * Reacts to the device finishing boot, including the locked direct-boot phase, by queuing work for
 * RebootService through JobIntentService.
 */
package com.telmenex.lordsmobileshieldreminder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.telmenex.lordsmobileshieldreminder.services.RebootService;

import java.util.Objects;

public final class RebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        String intentAction = intent.getAction();
        if (null != intentAction && (Objects.equals(intentAction, Intent.ACTION_BOOT_COMPLETED) || Objects.equals(intentAction, Intent.ACTION_LOCKED_BOOT_COMPLETED))) {
            Intent startIntent = new Intent(context, RebootService.class);
            startIntent.putExtra("reboot_receiver", "reboot_value");
            // JobIntentService requires every enqueue for one service class to use the same job
            // id, so any other code queuing RebootService must pass this id too.
            JobIntentService.enqueueWork(context, RebootService.class, 2314, startIntent);
        }
    }
}

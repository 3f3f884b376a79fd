/*
 * Handles the positive button of the notification reader dialog by opening the system screen where
 * notification listener access is granted. The screen is started for a result, so the fragment's
 * onActivityResult runs when the user returns.
 */
package app.shield.times;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    public final ShieldTimesFragment.NotificationDialog notificationDialog;

    public NotificationSettingsClickListener(ShieldTimesFragment.NotificationDialog notificationDialog) {
        this.notificationDialog = notificationDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.notificationDialog.getFragment().startActivityForResult(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 0);
    }
}

/*
 * Handles toolbar menu clicks from the main fragment. Each item leads to one action: the consent
 * form, the castle editor, notification listener settings, a share chooser, or feedback. The
 * caller builds the share and feedback intents, and they are kept for reuse on every click.
 */
package app.alarm.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;

import app.consent.ConsentManager;

public final class ToolbarMenuListener
  implements Toolbar.OnMenuItemClickListener {
    public final Intent feedbackIntent;

    public final Intent shareIntent;
    public final FragmentMain fragment;

    public ToolbarMenuListener(FragmentMain fragment, Intent shareIntent, Intent feedbackIntent) {
        super();
        this.fragment = fragment;
        this.shareIntent = shareIntent;
        this.feedbackIntent = feedbackIntent;
    }

    /**
     * Handle menu item clicked
     * @param it menu item
     * @return true
     */
    @Override
    public boolean onMenuItemClick(MenuItem it) {
        Intent sendPickIntent;
        // Unknown item IDs pass through the switch with no action but are still reported as
        // handled.
        switch(it.getItemId()) {
            case R.id.menu_consent:
                ConsentManager.instance.showConsentForm();
                break;
            case R.id.menu_castle_management:
                FragmentMain.getCastleEditor(fragment).show();
                break;
            case R.id.menu_notif_reader_access:
                // Opens the system screen where the user grants notification listener access.
                sendPickIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                fragment.startActivity(sendPickIntent);
                break;
            case R.id.menu_share:
                // A chooser with the share_pick_one title lets the user pick a target each time
                // instead of using a remembered default.
                sendPickIntent = Intent.createChooser(
                        shareIntent, fragment.getString(R.string.share_pick_one));
                fragment.startActivity(sendPickIntent);
                break;
            case R.id.menu_feedback:
                Activity activity = fragment.requireActivity();
                PackageManager pm = activity.getPackageManager();
                // The feedback intent starts only if some activity can handle it, which avoids
                // ActivityNotFoundException; otherwise the click does nothing.
                if(feedbackIntent.resolveActivity(pm) != null) {
                    fragment.startActivity(feedbackIntent);
                }
                break;
        }

        return true;
    }
}

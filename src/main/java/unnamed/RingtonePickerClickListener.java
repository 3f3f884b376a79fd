/*
 * Handles two ringtone buttons on a RingtoneFragment: type 1 shows the dialog held by the fragment
 * and hooks its -2 button to a CancelClickListener, and type 0 opens the system alarm-tone picker
 * preselected with the fragment's saved sound. The picker's result goes back to the fragment
 * through startActivityForResult with request code 8230.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import app.shield.times.CancelClickListener;
import app.shield.times.RingtoneFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RingtonePickerClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 1:
                // The holder and its dialog must both be set; if either is missing the Kotlin
                // helper throws naming it.
                RingtoneFragment.DialogHolder dialogHolder = ((RingtoneFragment) this.target).alertDialog;

                if (dialogHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                } else {
                    AlertDialog dialog;
                    dialog = dialogHolder.alertDialog;

                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_alertDialog");
                        throw null;
                    } else {
                        dialog.show();
                        // The button is looked up only after show(), since an AlertDialog creates
                        // its buttons when it is first shown.
                        dialog = dialogHolder.alertDialog;

                        if (dialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_alertDialog");
                            throw null;
                        } else {
                            dialog.getButton(-2).setOnClickListener(new CancelClickListener(dialogHolder));
                        }
                    }
                }

                break;
            case 0:
                String currentSelection = ((RingtoneFragment) this.target).alarmSoundUri;

                // Fails fast if the fragment or its stored URI string is null.
                Intrinsics.checkNotNullParameter(((RingtoneFragment) this.target), "fragment");
                Intrinsics.checkNotNullParameter(currentSelection, "uriString");

                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");

                // A blank stored URI passes an empty string as the existing tone; otherwise the
                // string is parsed into a Uri so the picker can preselect it.
                if (StringsKt.isBlank(currentSelection)) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, "");
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(currentSelection));
                }
                ((RingtoneFragment) this.target).startActivityForResult(intent, 8230);

                break;
            default:
                // Other types throw a NullPointerException.
                throw null;
        }
    }

    public RingtonePickerClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}

package app.alarm.view;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;

import kotlin.jvm.internal.Intrinsics;

/**
 * When focus is gained, the dialog window is asked to show the keyboard. Losing focus does
 * nothing. A dialog that was never created throws.
 */
public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final FragmentMain.CastleEditor owner;

    public DialogFocusListener(FragmentMain.CastleEditor castleEditor) {
        this.owner = castleEditor;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AlertDialog alertDialog = this.owner._alertDialog;
            if (alertDialog != null) {
                Window window = alertDialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("_alertDialog");
            throw null;
        }
    }
}

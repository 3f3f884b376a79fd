/*
 * Handles the confirm button of the delete-castle dialog. It logs the selected castle, then
 * deletes it through RepoCastles only when the view model holds more than one castle, and
 * otherwise shows a warning toast; the dialog is hidden in both cases. Once the repository
 * finishes, DeleteCastleAction does the follow-up cleanup. Both classes read the castle editor's
 * selectedCastle each time instead of keeping their own reference, so it must stay set until that
 * cleanup has run.
 */
package app.alarm.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.core.app.NotificationManagerCompat;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;

import java.util.List;

import app.alarm.StopCastleAlarmsAction;
import app.alarm.callbacks.NoOpCallback;
import app.alarm.data.AlarmRepo;
import app.castle.data.CastleDetails;
import app.castle.data.RepoCastles;
import app.notification.perm.CastlePositionCallback;
import app.util.LogMessageBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import timber.Timber;

public final class DeleteCastleClickListener implements DialogInterface.OnClickListener {
    public final FragmentMain.CastleEditor.DeleteConfirmDialog owner;

    public DeleteCastleClickListener(FragmentMain.CastleEditor.DeleteConfirmDialog deleteConfirmDialog) {
        this.owner = deleteConfirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StringBuilder startBuilder = LogMessageBuilder.startBuilder("delete castle: ");
        CastleDetails selectedCastle = this.owner.castleEditor.selectedCastle;
        String castleName;
        // A missing castle or name is logged as ERROR instead of failing; the checks further down
        // still throw.
        if (selectedCastle == null || (castleName = selectedCastle.castleName) == null) {
            castleName = "ERROR";
        }
        String sb = startBuilder.append(castleName).toString();
        Timber.i(sb);
        // Reads the view model's current castle list; if it has no value yet, a
        // NullPointerException is thrown.
        List<CastleDetails> list = FragmentMain.getViewModelOf(this.owner.castleEditor.fragment).castles.getValue();
        Integer valueOf = list == null ? null : Integer.valueOf(list.size());
        if (valueOf == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (valueOf.intValue() > 1) {
            RepoCastles repoCastles = RepoCastles.INSTANCE;
            FragmentActivity requireActivity = this.owner.castleEditor.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Read again rather than reused from the log step; null here throws.
            CastleDetails castleDetails = this.owner.castleEditor.selectedCastle;
            if (castleDetails != null) {
                repoCastles.deleteCastle(requireActivity, castleDetails, new DeleteCastleAction());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Toast makeText = Toast.makeText(this.owner.castleEditor.fragment.requireActivity(), this.owner.castleEditor.fragment.getString(R.string.cannot_delete_castle_warning), Toast.LENGTH_LONG);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
        }
        // Runs after either branch, so the dialog goes away whether or not the delete happened;
        // hide leaves the dialog object in place rather than dismissing it.
        AlertDialog alertDialog = this.owner.castleEditor._alertDialog;
        if (alertDialog != null) {
            alertDialog.hide();
        } else {
            // A dialog that was never assigned throws here.
            Intrinsics.throwUninitializedPropertyAccessException("_alertDialog");
            throw null;
        }
    }

    /**
     * Runs after the repository deletes the castle. It hands the alarm list to
     * StopCastleAlarmsAction for this castle with a no-op completion. It then cancels the castle's
     * notification and rebuilds the permanent notification.
     */
    public final class DeleteCastleAction extends Lambda<Unit> implements Function0<Unit> {
        public DeleteCastleAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            // Reads selectedCastle when it runs, so it must still hold the deleted castle when the
            // repository calls back.
            FragmentActivity requireActivity = DeleteCastleClickListener.this.owner.castleEditor.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            CastleDetails castleDetails = DeleteCastleClickListener.this.owner.castleEditor.selectedCastle;
            if (castleDetails != null) {
                Intrinsics.checkNotNullParameter(requireActivity, "context");
                Intrinsics.checkNotNullParameter(castleDetails, "castleDetails");
                NoOpCallback emptyAction = NoOpCallback.INSTANCE;
                // Nothing here waits on that callback; the notification steps below follow the
                // getAlarms call directly.
                AlarmRepo.INSTANCE.getAlarms(requireActivity, new StopCastleAlarmsAction(requireActivity, castleDetails, emptyAction));
                FragmentActivity requireActivity2 = DeleteCastleClickListener.this.owner.castleEditor.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                CastleDetails deletedCastle = DeleteCastleClickListener.this.owner.castleEditor.selectedCastle;
                if (deletedCastle != null) {
                    int castleId = deletedCastle.castleId;
                    Intrinsics.checkNotNullParameter(requireActivity2, "context");
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(requireActivity2);
                    Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(context)");
                    // The castle id is used as the notification id, so this removes that castle's
                    // own notification.
                    notificationManager.cancel(null, castleId);
                    FragmentActivity requireActivity3 = DeleteCastleClickListener.this.owner.castleEditor.fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                    Intrinsics.checkNotNullParameter(requireActivity3, "context");
                    // The saved perm_notif_castle_position value, 0 when absent, is handed to
                    // CastlePositionCallback together with the current castle list.
                    int storedPosition = PreferenceManager.getDefaultSharedPreferences(requireActivity3).getInt("perm_notif_castle_position", 0);
                    RepoCastles.INSTANCE.getCastles(requireActivity3, new CastlePositionCallback(storedPosition, requireActivity3));
                    return Unit.INSTANCE;
                }
                // Reached only when selectedCastle became null between the two reads.
                Intrinsics.throwNpe();
                throw null;
            }
            // A null selectedCastle at callback time throws before any cleanup runs.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

/*
 * Handles the confirm button of the castle name dialog. With a non-empty name, it inserts a new
 * castle with expiry 0 when the editor is flagged as editing. Otherwise, for a changed name, it
 * calls renameCastle on the selected castle and inserts a castle under the typed name that keeps
 * the selected castle's expiry. Each insert ends in a callback that reloads the castles. A new
 * castle sends them to CastleListRefresher, and an edit sends them to CastleListSaver to rebuild
 * the notification.
 */
package app.alarm.view;

import android.content.DialogInterface;

import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;

import app.castle.data.CastleDetails;
import app.castle.data.RepoCastles;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CastleNameDialogListener
  implements DialogInterface.OnClickListener {

    public final FragmentMain.CastleEditor fragment;

    public CastleNameDialogListener(FragmentMain.CastleEditor fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The typed name is read before any branch so it can be logged.
        String nameEdit = fragment.getEtName().getEditableText().toString();

        timber.Timber.i("edit text name: " + nameEdit);

        CastleDetails activeCastle = fragment.selectedCastle;
        String activeCastleName;
        String storedName;
        if(activeCastle != null) {
            storedName = activeCastle.castleName;
        } else storedName = null;

        // The "ERROR" fallback is used only in the log line below; no castle is stored under it.
        if(storedName != null) {
            activeCastleName = storedName;
        } else activeCastleName = "ERROR";

        timber.Timber.i("details castle name: " + activeCastleName);

        // An empty field stores nothing, so the click has no effect.
        if (fragment.getEtName().getText().length() > 0) {

            if (fragment.isEditing) {

                final long defaultExpiry;
                defaultExpiry = 0;

                // The editing flag is cleared before the insert, so the next confirm takes the
                // other path unless something sets the flag again.
                fragment.isEditing = false;


                RepoCastles.INSTANCE.insertCastle(
                        fragment.fragment.requireActivity(),
                        new CastleDetails(fragment.getEtName()
                                .getEditableText()
                                .toString(), defaultExpiry),
                        new SaveNewCastleAction()
                );

            } else {

                String typedName =
                        fragment
                                .etName.getText().toString();
                CastleDetails selectedCastle =
                        fragment.selectedCastle;
                String name =
                        null;
                // name stays null when no castle is selected; typedName from toString is not null,
                // so equals returns false and the save goes on.
                if (selectedCastle != null)
                    name = selectedCastle.castleName;
                // An unchanged name stores nothing new.
                if (typedName.equals(name)) return;
                // The rename runs only when a castle is selected, and its callback does nothing.
                if (!typedName.equals(name)
                        && fragment.selectedCastle != null) {
                    RepoCastles.INSTANCE.renameCastle(fragment.fragment.requireActivity(),
                            fragment.selectedCastle, NoOpCallback.INSTANCE);
                }

                // The inserted castle keeps the selected castle's expiry, or 0 when none is
                // selected.
                RepoCastles.INSTANCE.insertCastle(
                        fragment.fragment.requireActivity(),
                        new CastleDetails(fragment.getEtName()
                                .getEditableText()
                                .toString(),
                                fragment.selectedCastle
                                        != null
                                        ? fragment.selectedCastle.expiryTime
                                        : 0),
                        new SaveCastleEditAction()
                );
            }
        }
    }

    /**
     * A single stateless callback shared through INSTANCE, for calls whose completion needs no
     * follow-up.
     */
    public static final class NoOpCallback
      extends Lambda<Unit> implements Function0<Unit> {

        public static final NoOpCallback INSTANCE =
          new NoOpCallback();

        public NoOpCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs after a new castle is inserted and reloads all castles into CastleListRefresher.
     */
    final class SaveNewCastleAction
      extends Lambda<Unit> implements Function0<Unit> {
        /**
         * Lets CastleListRefresher reach the enclosing listener.
         */
        final CastleNameDialogListener clickListener = CastleNameDialogListener.this;

        public SaveNewCastleAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            RepoCastles.INSTANCE.getCastles(fragment.fragment.requireContext(),
              new CastleListRefresher(this));
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs after an edited castle is saved; it reloads the castles and hands them to
     * CastleListSaver.
     */
    final class SaveCastleEditAction
      extends Lambda<Unit> implements Function0<Unit> {

        // lets the castle list callback reach the dialog's editor
        final CastleNameDialogListener listener = CastleNameDialogListener.this;

        public SaveCastleEditAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            RepoCastles.INSTANCE.getCastles(fragment.fragment.requireContext(),
              new CastleListSaver(this));
            return Unit.INSTANCE;
        }
    }
}

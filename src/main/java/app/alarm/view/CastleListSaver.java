/*
 * Callback that receives the castle list loaded after an edited castle is saved. It rebuilds the
 * notification from that list, using the context of the fragment reached through the save action's
 * listener.
 */
package app.alarm.view;

import java.util.List;

import app.castle.data.CastleDetails;
import app.notification.perm.PermNotifications;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CastleListSaver
    extends Lambda<Unit> implements Function1<List<? extends CastleDetails>, Unit> {

    /**
     * Save action that created this callback; its listener chain leads to the fragment whose
     * context builds the notification.
     */
    public final CastleNameDialogListener.SaveCastleEditAction outer;

    @Override
    public Unit invoke(List<? extends CastleDetails> it) {
        PermNotifications.buildNotification(
          outer.listener.fragment.fragment
            .requireContext(), it);
        return Unit.INSTANCE;
    }

    public CastleListSaver(CastleNameDialogListener.SaveCastleEditAction outer) {
        super(1);
        this .outer = outer;
    }
}

/*
 * Rebuilds the permanent notification from the castle list it is given, reaching a context through
 * the fragment held by the SaveNewCastleAction chain.
 */
package app.alarm.view;

import android.content.Context;

import java.util.List;

import app.castle.data.CastleDetails;
import app.notification.perm.PermNotifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CastleListRefresher extends Lambda<Unit> implements Function1<List<? extends CastleDetails>, Unit> {
    public final CastleNameDialogListener.SaveNewCastleAction owner;

    public CastleListRefresher(CastleNameDialogListener.SaveNewCastleAction castleChangeAction) {
        super(1);
        this.owner = castleChangeAction;
    }

    @Override
    public Unit invoke(List<? extends CastleDetails> obj) {
        // Raw cast only; the list object is passed on unchanged.
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this callback runs.
        Context context = this.owner.clickListener.fragment.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        PermNotifications.buildNotification(context, list);
        return Unit.INSTANCE;
    }
}

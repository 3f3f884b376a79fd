package app.notification.perm;

import android.content.Context;

import java.util.List;

import app.castle.data.CastleDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CastlePositionCallback extends Lambda<Unit> implements Function1<List<? extends CastleDetails>, Unit> {

    public final Context context;
    public final int castlePosition;

    public CastlePositionCallback(int position, Context ctx) {
        super(1);
        castlePosition = position;
        context = ctx;
    }

    public final Unit invoke(List<? extends CastleDetails> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        // This runs only when the stored position is past the last index; e.g. size 2 and
        // position 2 store 1. A position of 0 never steps back, so an empty list stores nothing.
        if (castlePosition >= list.size() && castlePosition > 0) {
            Context ctx = context;
            int position = castlePosition - 1;
            Intrinsics.checkNotNullParameter(ctx, "context");
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("perm_notif_castle_position", position).apply();
            PermNotifications.buildNotification(context, list);
        }
        return Unit.INSTANCE;
    }

}

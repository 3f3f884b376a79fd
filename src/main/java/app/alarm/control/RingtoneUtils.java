/*
 * Produces a display title for an alarm sound URI. It falls back to the silent label when the URI
 * is empty or when the ringtone lookup throws NullPointerException. The string overload parses the
 * text and delegates to the Uri overload.
 */
package app.alarm.control;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.telmenex.lordsmobileshieldreminder.R;

import kotlin.jvm.internal.Intrinsics;

public final class RingtoneUtils {

    public static String getRingtoneTitleForUriString(Context context, String uriString) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uriString, "uri");
        return getRingtoneTitle(context, Uri.parse(uriString));
    }

    public static String getRingtoneTitle(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (uri != null) {
            String uriText = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uriText, "uri.toString()");
            // An empty URI is labelled silent without asking RingtoneManager. A null uri skips
            // this check and goes straight to the lookup.
            if (uriText.length() == 0) {
                String string = context.getString(R.string.silent);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.silent)");
                return string;
            }
        }
        try {
            String title = RingtoneManager.getRingtone(context, uri).getTitle(context);
            Intrinsics.checkNotNullExpressionValue(title, "RingtoneManager.getRingt\u2026t, uri).getTitle(context)");
            return title;
        } catch (NullPointerException e) {
            String silent = context.getString(R.string.silent);
            Intrinsics.checkNotNullExpressionValue(silent, "context.getString(R.string.silent)");
            return silent;
        }
    }

}

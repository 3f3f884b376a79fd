/*
 * Callback that opens the platform's documentation page on apps exempt from power management in a
 * viewing app, started from the main fragment. It returns Unit so it can be passed where a Kotlin
 * no-argument function is expected.
 */
package app.alarm.view;

import android.content.Intent;
import android.net.Uri;

import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenExemptAppsHelp extends Lambda<Unit> implements Function0<Unit> {
    public final FragmentMain outer;

    @Override
    public Unit invoke() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://source.android.com/devices/tech/power/mgmt#exempt-apps"));
        outer.startActivity(intent);
        return Unit.INSTANCE;
    }

    public OpenExemptAppsHelp(FragmentMain outer) {
        super(0);
        this.outer = outer;
    }
}

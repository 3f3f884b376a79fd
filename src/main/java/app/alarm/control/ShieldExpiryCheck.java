/*
 * Scans a list of alarms and calls the callback exactly once with whether any alarm's
 * alarmExpiryTime equals one of four fixed negative values.
 */
package app.alarm.control;

import java.util.List;

import app.alarm.data.AlarmDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShieldExpiryCheck extends Lambda<Unit> implements Function1<List<? extends AlarmDetails>, Unit> {

    public final Function1 callback;

    public ShieldExpiryCheck(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    public final Unit invoke(List<? extends AlarmDetails> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        boolean found = false;
        for (AlarmDetails alarmDetails : list) {
            long alarmExpiryTime = alarmDetails.alarmExpiryTime;
            // The loop always runs through the whole list without breaking early, and an empty
            // list reports false.
            if (alarmExpiryTime == -3 || alarmExpiryTime == -7 || alarmExpiryTime == -11 || alarmExpiryTime == -18) {
                found = true;
            }
        }
        callback.invoke(Boolean.valueOf(found));
        return Unit.INSTANCE;
    }

}

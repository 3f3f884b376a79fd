/*
 * Holds the five text views of one alarm row, each found once by id in the inflated view so that
 * binding can set them directly.
 */
package app.alarm.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmenex.lordsmobileshieldreminder.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter shows or hides this view per row, so its visibility is reset on every bind.
     */
    public final TextView extraDetailsText;
    /**
     * Shows either the computed days, hours and minutes or a fixed label.
     */
    public final TextView remainingText;
    public final TextView soundText;
    public final TextView soundTitleText;
    public final TextView vibrationTypeText;

    public AlarmViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is checked for null, so a layout lacking one of these ids fails here when
        // the holder is created rather than during binding.
        View findViewById = view.findViewById(R.id.tv_item_remaining);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_item_remaining)");
        this.remainingText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_item_vibration_type);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_item_vibration_type)");
        this.vibrationTypeText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_item_sound_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_item_sound_title)");
        this.soundTitleText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_item_sound);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_item_sound)");
        this.soundText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tv_extra_details);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tv_extra_details)");
        this.extraDetailsText = (TextView) findViewById5;
    }
}

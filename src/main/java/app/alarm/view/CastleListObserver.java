/*
 * Refreshes the main screen's castle header each time the castle list changes. It stores the list
 * on the main motion view and pulls the selected index back into range. It then shows the selected
 * castle's name underlined with its shield expiry text and sets the next and previous buttons for
 * that position. An empty list leaves the screen untouched.
 */
package app.alarm.view;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

import java.util.List;

import app.databinding.ViewIds;
import app.castle.data.CastleDetails;
import app.alarm.control.ExpiryTextFormatter;

public final class CastleListObserver implements Observer<List<? extends CastleDetails>> {
    public final FragmentMain fragment;

    public CastleListObserver(FragmentMain $outer) {
        fragment = $outer;
    }

    @Override
    public final void onChanged(List<? extends CastleDetails> it) {
        // An empty list is ignored, so the view keeps its earlier castles and index.
        if(it.size() >= 1) {
            timber.Timber.d("Castles Updated");
            ViewMotionMain motionView = (ViewMotionMain)fragment
              .findViewCached(ViewIds.view_main_motion);
            motionView.castles = (List<CastleDetails>) it;
            // keep the selected castle index inside the new list
            int index;
            // An index past the end goes back to the first castle. For example, index 3 with a
            // two-item list gives 3 > 1, so the index becomes 0.
            if(motionView.currentCastleIndex > it.size() - 1) {
                index = 0;
            } else {
                index = motionView.currentCastleIndex;
            }
            motionView.currentCastleIndex = index;
            // The check above lets a negative index through (for -1 with two items, -1 > 1 is
            // false), so it is raised to 0 here.
            if(index < 0) {
                motionView.currentCastleIndex = 0;
            }
            CastleDetails castle = it.get(motionView.currentCastleIndex);
            TextView castleNameView;
            String castleName = castle.castleName;
            SpannableString content = new SpannableString((CharSequence)castleName);
            Object span = new UnderlineSpan();
            // The underline covers the whole name.
            content.setSpan(span, 0, content.length(), 0);
            castleNameView = (TextView)motionView.findCachedView(ViewIds.tv_castle_name);
            castleNameView.setText((CharSequence)content);
            TextView shieldExpiresText = (TextView)motionView.findCachedView(ViewIds.tv_shield_expires);
            // The expiry text comes from the castle's expiryTime, formatted with the motion view's
            // context.
            String shieldExpiresTextValue = ExpiryTextFormatter.formatExpiry(motionView.getContext(),
              castle.expiryTime);
            shieldExpiresText.setText((CharSequence)shieldExpiresTextValue);
            boolean isAddAction = false;
            // On the last castle the next button becomes an add button. With three castles, index
            // 2 shows the add icon and index 1 shows the chevron.
            if(motionView.currentCastleIndex == it.size() - 1) {
                isAddAction = true;
            }

                ImageButton nextBtn = (ImageButton)motionView.findCachedView(ViewIds.btn_castle_next);
                nextBtn.setImageResource(isAddAction ? R.drawable.ic_add
                        : R.drawable.ic_chevron_right_white);
                // At the first castle there is no earlier castle, so the previous button is
                // disabled and faded to the view's dimmedAlpha.
                if(motionView.currentCastleIndex == 0) {
                    ImageButton previousBtn = (ImageButton) motionView.findCachedView(ViewIds.btn_castle_previous);
                    previousBtn.setEnabled(false);
                    previousBtn.setAlpha(motionView.dimmedAlpha);
                }
        }

    }
}

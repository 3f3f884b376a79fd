/*
 * Hosts the snooze settings page. onCreateView inflates the data-binding layout, onActivityCreated
 * binds the fragment itself as the view model, and onViewCreated wires the two seek bars and the
 * switch to their listeners. All view access goes through findCachedView, whose id-to-view map is
 * cleared in onDestroyView so a recreated layout is looked up afresh. The seek bar listeners write
 * the labels and snoozeMillis, the plus and minus buttons nudge the seek bars, and the switch
 * drives updateSnoozeViews. The chosen values are exposed through snoozeMillis, getRepsValue and
 * isSnoozeEnabled.
 */
package app.shield.times;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.ViewIds;
import app.databinding2.SnoozeSettingsBaseBinding;

import com.telmenex.lordsmobileshieldreminder.R;

import java.util.HashMap;

/**
 * Fragment that manages user configs for the snooze feature.
 */
public final class SnoozePageFragment extends Fragment {

    /**
     * Written by SnoozeLengthSeekBarListener from the length bar's progress; it keeps its default
     * of 0 until that bar reports a change.
     */
    public long snoozeMillis;
    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so the calls there find it
     * set.
     */
    public SnoozeSettingsBaseBinding binding;
    /**
     * Created lazily by findCachedView and emptied in onDestroyView, so views of a destroyed
     * layout are not handed out again.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding the fragment as the view model lets the layout's binding expressions reach this
        // fragment's public members.
        binding.setViewModel(this);
        // Lets the binding observe LiveData against this fragment's lifecycle.
        binding.setLifecycleOwner(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.pager_snooze, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is still null if no view was ever looked up.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Runs after onCreateView has returned, so getView() is set and these ids resolve. Each
     * listener keeps this fragment so it can reach its views and fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((SeekBar) findCachedView(ViewIds.seekBar_reps)).setOnSeekBarChangeListener(new RepsSeekBarListener(this));
        ((SeekBar) findCachedView(ViewIds.seekBar_length)).setOnSeekBarChangeListener(new SnoozeLengthSeekBarListener(this));
        ((Switch) findCachedView(ViewIds.switch_snooze)).setOnClickListener(new SnoozeSwitchClickListener(this));
    }

    /**
     * Looks up a view of this fragment's layout, caching the result.
     */
    public View findCachedView(int id) {
        // A missing entry and a stored null both lead to a fresh findViewById. Before the view
        // exists, or after it is destroyed, it returns null without caching, so callers that cast
        // and use the result must run only while the view is alive.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // An id absent from the layout stores null, which the next call treats as a miss and
            // searches for again.
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Called by SnoozeSwitchClickListener; it only forwards to updateSnoozeViews.
     */
    public static final void onSnoozeSwitchClick(SnoozePageFragment fragment) {
        fragment.updateSnoozeViews();
    }

    /**
     * Only exactly 1 takes the singular R.string.min, so 1 gives "1 " followed by that string.
     * Values such as 0 or 15 take R.string.mins.
     */
    public final String formatMinutes(int progress) {
        String string;
        if (progress == 1) {
            string = getResources().getString(R.string.min);
        } else {
            string = getResources().getString(R.string.mins);
        }
        return progress + " " + string;
    }

    /**
     * Plays the press animation on the tapped button and applies the step when the animation
     * starts. It identifies the button by comparing its id with the four cached plus and minus
     * views. A null button, or any other view, does nothing.
     */
    public final void onStepButtonClick(final View button) {
        if (button != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
              R.anim.onclick_plus_minus_button_animation);
            button.startAnimation(animation);

            // The listener is attached after startAnimation. This still catches the start, because
            // a view animation begins on the next draw pass.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation startedAnimation) {
                    int id = button.getId();
                    SeekBar seekBar;
                    int newValue;
                    if (id == findCachedView(ViewIds.iv_minus_length).getId()) {
                        seekBar = (SeekBar) findCachedView(ViewIds.seekBar_length);
                        newValue = seekBar.getProgress() - 1;
                    } else if (id == findCachedView(ViewIds.iv_plus_length).getId()) {
                        seekBar = (SeekBar) findCachedView(ViewIds.seekBar_length);
                        newValue = seekBar.getProgress() + 1;
                    } else if (id == findCachedView(ViewIds.iv_minus_reps).getId()) {
                        seekBar = (SeekBar) findCachedView(ViewIds.seekBar_reps);
                        newValue = seekBar.getProgress() - 1;
                    } else if (id == findCachedView(ViewIds.iv_plus_reps).getId()) {
                        seekBar = (SeekBar) findCachedView(ViewIds.seekBar_reps);
                        newValue = seekBar.getProgress() + 1;
                    } else {
                        return;
                    }
                    // setProgress clamps to the bar's range, so minus at 0 stays at 0. It also
                    // fires the bar's change listener, which refreshes the label and, for length,
                    // snoozeMillis.
                    seekBar.setProgress(newValue);
                }

                @Override
                public void onAnimationEnd(Animation endedAnimation) {
                }

                @Override
                public void onAnimationRepeat(Animation repeatedAnimation) {
                }
            });
        }
    }

    /**
     * Reads the switch and applies one of two looks. When checked, views are fully opaque, seek
     * bars are enabled, and steppers are clickable and tinted colorPrimary. When unchecked, alpha
     * is 0.25, bars are disabled, and steppers are non-clickable and tinted black.
     */
    public final void updateSnoozeViews() {
        // alpha and clickability are kept in locals because the reps steppers get them after the
        // branch, for both states.
        float alpha;
        boolean clickability;
        if (((Switch) findCachedView(ViewIds.switch_snooze)).isChecked()) {
            alpha = 1F;
            clickability = true;
            ((TextView) findCachedView(ViewIds.tv_snooze_length_title)).setAlpha(1F);
            ((TextView) findCachedView(ViewIds.tv_snooze_length)).setAlpha(1F);
            ((SeekBar) findCachedView(ViewIds.seekBar_length)).setEnabled(true);
            ((TextView) findCachedView(ViewIds.tv_reps_title)).setAlpha(1F);
            ((TextView) findCachedView(ViewIds.tv_reps)).setAlpha(1F);
            ((SeekBar) findCachedView(ViewIds.seekBar_reps)).setEnabled(true);
            // Activity.getColor exists from API 23 (M); older devices resolve the colour through
            // ContextCompat instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((ImageView) findCachedView(ViewIds.iv_minus_length)).setColorFilter(
                  requireActivity().getColor(R.color.colorPrimary));
                ((ImageView) findCachedView(ViewIds.iv_plus_length)).setColorFilter(
                  requireActivity().getColor(R.color.colorPrimary));
            } else {
                ((ImageView) findCachedView(ViewIds.iv_minus_length)).setColorFilter(
                  ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                ((ImageView) findCachedView(ViewIds.iv_plus_length)).setColorFilter(
                  ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            }
            ((ImageView) findCachedView(ViewIds.iv_minus_length)).setAlpha(1F);
            ((ImageView) findCachedView(ViewIds.iv_plus_length)).setAlpha(1F);
            ((ImageView) findCachedView(ViewIds.iv_minus_length)).setClickable(true);
            ((ImageView) findCachedView(ViewIds.iv_plus_length)).setClickable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((ImageView) findCachedView(ViewIds.iv_minus_reps)).setColorFilter(
                  requireActivity().getColor(R.color.colorPrimary));
                ((ImageView) findCachedView(ViewIds.iv_plus_reps)).setColorFilter(
                  requireActivity().getColor(R.color.colorPrimary));
            } else {
                ((ImageView) findCachedView(ViewIds.iv_minus_reps)).setColorFilter(
                  ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                ((ImageView) findCachedView(ViewIds.iv_plus_reps)).setColorFilter(
                  ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            }
        } else {
            alpha = 0.25F;
            clickability = false;
            ((TextView) findCachedView(ViewIds.tv_snooze_length_title)).setAlpha(0.25F);
            ((TextView) findCachedView(ViewIds.tv_snooze_length)).setAlpha(0.25F);
            ((SeekBar) findCachedView(ViewIds.seekBar_length)).setEnabled(false);
            ((TextView) findCachedView(ViewIds.tv_reps_title)).setAlpha(0.25F);
            ((TextView) findCachedView(ViewIds.tv_reps)).setAlpha(0.25F);
            ((SeekBar) findCachedView(ViewIds.seekBar_reps)).setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((ImageView) findCachedView(ViewIds.iv_minus_length)).setColorFilter(
                  requireActivity().getColor(android.R.color.black));
                ((ImageView) findCachedView(ViewIds.iv_plus_length)).setColorFilter(
                  requireActivity().getColor(android.R.color.black));
            } else {
                ((ImageView) findCachedView(ViewIds.iv_minus_length)).setColorFilter(
                  ContextCompat.getColor(requireContext(), android.R.color.black));
                ((ImageView) findCachedView(ViewIds.iv_plus_length)).setColorFilter(
                  ContextCompat.getColor(requireContext(), android.R.color.black));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((ImageView) findCachedView(ViewIds.iv_minus_length)).setColorFilter(
                  requireActivity().getColor(android.R.color.black));
                ((ImageView) findCachedView(ViewIds.iv_plus_length)).setColorFilter(
                  requireActivity().getColor(android.R.color.black));
            } else {
                ((ImageView) findCachedView(ViewIds.iv_minus_length)).setColorFilter(
                  ContextCompat.getColor(requireContext(), android.R.color.black));
                ((ImageView) findCachedView(ViewIds.iv_plus_length)).setColorFilter(
                  ContextCompat.getColor(requireContext(), android.R.color.black));
            }
            ((ImageView) findCachedView(ViewIds.iv_minus_length)).setAlpha(0.25F);
            ((ImageView) findCachedView(ViewIds.iv_plus_length)).setAlpha(0.25F);
            ((ImageView) findCachedView(ViewIds.iv_minus_length)).setClickable(false);
            ((ImageView) findCachedView(ViewIds.iv_plus_length)).setClickable(false);
            // The reps stepper tint is set here in each branch, while its alpha and clickability
            // come from the shared locals below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((ImageView) findCachedView(ViewIds.iv_minus_reps)).setColorFilter(
                  requireActivity().getColor(android.R.color.black));
                ((ImageView) findCachedView(ViewIds.iv_plus_reps)).setColorFilter(
                  requireActivity().getColor(android.R.color.black));
            } else {
                ((ImageView) findCachedView(ViewIds.iv_minus_reps)).setColorFilter(
                  ContextCompat.getColor(requireContext(), android.R.color.black));
                ((ImageView) findCachedView(ViewIds.iv_plus_reps)).setColorFilter(
                  ContextCompat.getColor(requireContext(), android.R.color.black));
            }
        }
        ((ImageView) findCachedView(ViewIds.iv_minus_reps)).setAlpha(alpha);
        ((ImageView) findCachedView(ViewIds.iv_plus_reps)).setAlpha(alpha);
        ((ImageView) findCachedView(ViewIds.iv_minus_reps)).setClickable(clickability);
        ((ImageView) findCachedView(ViewIds.iv_plus_reps)).setClickable(clickability);
    }

    /**
     * Parses the reps label instead of reading the seek bar, so it returns whatever
     * RepsSeekBarListener last wrote. An empty label yields 0, and non-numeric text would throw
     * NumberFormatException.
     */
    public final int getRepsValue() {
        TextView repsView = (TextView) findCachedView(ViewIds.tv_reps);
        int value = 0;
        if (repsView.getText().toString().length() > 0) {
            value = Integer.parseInt(((TextView) findCachedView(ViewIds.tv_reps)).getText().toString());
        }
        return value;
    }

    /**
     * Reads the switch directly, so it needs the fragment's view to exist.
     */
    public final boolean isSnoozeEnabled() {
        return ((Switch) findCachedView(ViewIds.switch_snooze)).isChecked();
    }
}

/*
 * Shows the days, hours and minutes inputs for a shield timer and turns them into one duration in
 * milliseconds. onCreateView inflates the data-bound layout, and onViewCreated attaches the
 * watchers and the switch listener and builds the notification dialog. onActivityCreated then
 * hands the fragment to the binding as its view model. Views are found through findCachedView,
 * which keeps them in viewCache until onDestroyView empties it. With the notification reader
 * switch on, the time inputs are disabled and dimmed, and the dialog is shown if the listener
 * service lacks access.
 */
package app.shield.times;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.services.NotificationListener;

import app.databinding.ViewIds;
import app.alarm.data.AlarmDetails;
import app.databinding2.CreateShieldTimerBindingBase;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class ShieldTimesFragment extends Fragment {

    /**
     * Built in onViewCreated and read by setTimeInputsEnabled, so that method must run only after
     * the view has been created.
     */
    public NotificationDialog notificationDialog;
    /**
     * Maps view ids to views of the current view hierarchy; it is created on the first lookup and
     * emptied when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * Set in onCreateView and used in onActivityCreated, which runs later.
     */
    public CreateShieldTimerBindingBase binding;

    public ShieldTimesFragment() {
    }

    public ShieldTimesFragment(AlarmDetails alarmDetails, int flags) {
        int i1 = flags & 1;
    }

    /**
     * Dialog asking the user to enable the notification listener service.
     */
    public final class NotificationDialog {
        public AlertDialog dialog;

        /**
         * Needs an attached activity, because requireActivity throws without one; the fragment
         * builds this dialog in onViewCreated.
         */
        public NotificationDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(ShieldTimesFragment.this.requireActivity());
            builder.setTitle(R.string.notif_reader_service_title);
            builder.setMessage(R.string.tv_notif_reader_service_content);
            builder.setPositiveButton(
                    R.string.open_settings,
                    new NotificationSettingsClickListener(this));

            final AlertDialog create = builder.create();
            this.dialog = create;
            // Dialog.create() builds the dialog's content now instead of at the first show().
            create.create();
        }

        public ShieldTimesFragment getFragment() {
            return ShieldTimesFragment.this;
        }
    }

    /**
     * The switch's checked state drives the whole method. Checked disables the three inputs, dims
     * their rows to 0.55 alpha and checks listener access; unchecked enables the inputs and
     * restores full opacity.
     */
    public final void setTimeInputsEnabled(SwitchCompat switchNotifReader) {
        EditText et_create_shield_time_days = (EditText) this.findCachedView(ViewIds.et_create_shield_time_days);
        et_create_shield_time_days.setEnabled(!switchNotifReader.isChecked());
        EditText et_create_shield_time_hours = (EditText) this.findCachedView(ViewIds.et_create_shield_time_hours);
        et_create_shield_time_hours.setEnabled(!switchNotifReader.isChecked());
        EditText et_create_shield_time_mins = (EditText) this.findCachedView(ViewIds.et_create_shield_time_mins);
        et_create_shield_time_mins.setEnabled(!switchNotifReader.isChecked());
        if (switchNotifReader.isChecked()) {
            final NotificationDialog notificationDialog = this.notificationDialog;
            final ComponentName componentName = new ComponentName(notificationDialog.getFragment().requireActivity(), NotificationListener.class);
            // This secure setting lists the flattened names of the enabled notification listeners.
            // A case-sensitive substring match on this app's NotificationListener name therefore
            // tells whether it has access, and a null setting counts as no access.
            final String string = Settings.Secure.getString(notificationDialog.getFragment().requireActivity().getContentResolver(), "enabled_notification_listeners");
            boolean listenerEnabled = false;
            if (string != null) {
                final String flattenToString = componentName.flattenToString();
                listenerEnabled = kotlin.text.StringsKt.contains(string, flattenToString, false);
            }
            if (!listenerEnabled) {
                // Shown only when access is missing; with access the inputs are still disabled and
                // dimmed.
                notificationDialog.dialog.show();
            }
            final LinearLayout view_create_shield_d = (LinearLayout) this.findCachedView(ViewIds.view_create_shield_d);
            view_create_shield_d.setAlpha(0.55f);
            final LinearLayout view_create_shield_h = (LinearLayout)this.findCachedView(ViewIds.view_create_shield_h);
            view_create_shield_h.setAlpha(0.55f);
            final LinearLayout view_create_shield_m = (LinearLayout)this.findCachedView(ViewIds.view_create_shield_m);
            view_create_shield_m.setAlpha(0.55f);
        }
        else {
            final LinearLayout view_create_shield_d2 = (LinearLayout)this.findCachedView(ViewIds.view_create_shield_d);
            view_create_shield_d2.setAlpha(1.0f);
            final LinearLayout view_create_shield_h2 = (LinearLayout)this.findCachedView(ViewIds.view_create_shield_h);
            view_create_shield_h2.setAlpha(1.0f);
            final LinearLayout view_create_shield_m2 = (LinearLayout)this.findCachedView(ViewIds.view_create_shield_m);
            view_create_shield_m2.setAlpha(1.0f);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The binding was set in onCreateView, which runs before this. The lifecycle owner lets
        // bound LiveData update the layout within this fragment's lifecycle.
        binding.setViewModel(this);
        binding.setLifecycleOwner(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs. The settings result is not read; access is checked again on each later call
        // to setTimeInputsEnabled.
        timber.Timber.i("Here");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        final ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.pager_shield_times, viewGroup, false);
        binding = (CreateShieldTimerBindingBase) inflated;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
         // Cached views belong to the destroyed hierarchy. Emptying the map makes later lookups
         // search the new view instead of returning stale ones.
         HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Runs after onCreateView has returned the root, so getView() is set and findCachedView can
     * resolve ids.
     */
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        ((EditText)this.findCachedView(ViewIds.et_create_shield_time_mins)).setOnEditorActionListener(new MinutesEditorActionListener(this));
        ((EditText)this.findCachedView(ViewIds.et_create_shield_time_days)).addTextChangedListener(new DaysTextWatcher(this));
        ((EditText)this.findCachedView(ViewIds.et_create_shield_time_hours)).addTextChangedListener(new HoursTextWatcher(this));
        ((EditText)this.findCachedView(ViewIds.et_create_shield_time_mins)).addTextChangedListener(new MinutesTextWatcher(this));
        if ((SwitchCompat)this.findCachedView(ViewIds.switch_notif_reader) != null) {
            final SwitchCompat switch_notif_reader = (SwitchCompat)this.findCachedView(ViewIds.switch_notif_reader);
            final NotificationSwitchClickListener onClickListener = new NotificationSwitchClickListener(this);
            switch_notif_reader.setOnClickListener((View.OnClickListener)onClickListener);
        }
        this.notificationDialog = new NotificationDialog();
        final TextView tv_premium_features = (TextView)this.findCachedView(ViewIds.tv_premium_features);
        // The premium label, description and switch are hidden but keep their layout space.
        tv_premium_features.setVisibility(View.INVISIBLE);
        final TextView tv_notif_reader_enable = (TextView)this.findCachedView(ViewIds.tv_notif_reader_enable);
        tv_notif_reader_enable.setVisibility(View.INVISIBLE);
        final TextView tv_notif_reader_enable_description = (TextView)this.findCachedView(ViewIds.tv_notif_reader_enable_description);
        tv_notif_reader_enable_description.setVisibility(View.INVISIBLE);
        final SwitchCompat switch_notif_reader2 = (SwitchCompat)this.findCachedView(ViewIds.switch_notif_reader);
        switch_notif_reader2.setVisibility(View.INVISIBLE);
    }


    /**
     * Returns the view with this id, searching the fragment's view on the first request and using
     * viewCache afterwards. Without a fragment view it returns null and caches nothing, so a call
     * made once the view exists still finds it. An id that is not found caches null, which the
     * next call treats as a miss and searches again.
     */
    public View findCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View value;
        if ((value = (View)this.viewCache.get(id)) == null) {
            final View mView = getView();
            if (mView == null) {
                return null;
            }

             value = mView.findViewById(id);
            this.viewCache.put(id, value);
        }
        return value;
    }

    /**
     * Static entry point that forwards to setTimeInputsEnabled on the given fragment.
     */
    public static final void updateTimeInputs(ShieldTimesFragment fragment, SwitchCompat switchNotifReader) {
        fragment.setTimeInputsEnabled(switchNotifReader);
    }

    /**
     * Needs the view to exist, since findCachedView returns null without it.
     */
    public final boolean isNotificationReaderChecked() {
        final SwitchCompat switch_notif_reader = (SwitchCompat)this.findCachedView(ViewIds.switch_notif_reader);
        return switch_notif_reader.isChecked();
    }

    /**
     * Adds the three fields as days, hours and minutes, each converted with TimeUnit, and an empty
     * field counts as 0. For example, 2 days, 3 hours and 15 minutes give 172800000 + 10800000 +
     * 900000 = 184500000 ms.
     */
    public final long getTotalDurationMillis() {
        final TimeUnit days = TimeUnit.DAYS;
        final EditText et_create_shield_time_days = (EditText)this.findCachedView(ViewIds.et_create_shield_time_days);
        long dayCount = 0L;
        readDays: {
            // The length check turns empty text into 0, which Long.parseLong would reject. Any
            // other text must parse, or parseLong throws NumberFormatException.
            if (et_create_shield_time_days.getText().toString().length() > 0) {
                final EditText et_create_shield_time_days2 = (EditText)this.findCachedView(ViewIds.et_create_shield_time_days);
                final String daysText = et_create_shield_time_days2.getText().toString();
                dayCount = Long.parseLong(daysText);
                break readDays;
            }
            dayCount = 0L;
        }
        final long daysMillis = days.toMillis(dayCount);
        final TimeUnit hours = TimeUnit.HOURS;
        final EditText et_create_shield_time_hours = (EditText)this.findCachedView(ViewIds.et_create_shield_time_hours);
        long hourCount = 0L;
        readHours: {
            if (et_create_shield_time_hours.getText().toString().length() > 0) {
                final EditText et_create_shield_time_hours2 = (EditText)this.findCachedView(ViewIds.et_create_shield_time_hours);
                final String hoursText = et_create_shield_time_hours2.getText().toString();
                hourCount = Long.parseLong(hoursText);
                break readHours;
            }
            hourCount = 0L;
        }
        final long daysAndHoursMillis = hours.toMillis(hourCount) + daysMillis;
        final TimeUnit minutes = TimeUnit.MINUTES;
        final EditText et_create_shield_time_mins = (EditText)this.findCachedView(ViewIds.et_create_shield_time_mins);
        long minuteCount = 0L;
        if (et_create_shield_time_mins.getText().toString().length() > 0) {
            final EditText et_create_shield_time_mins2 = (EditText)this.findCachedView(ViewIds.et_create_shield_time_mins);
            final String minutesText = et_create_shield_time_mins2.getText().toString();
            minuteCount = Long.parseLong(minutesText);
        }
        // At the watchers' caps of 13 days, 23 hours and 59 minutes, this gives 1123200000 +
        // 82800000 + 3540000 = 1209540000 ms.
        return daysAndHoursMillis + minutes.toMillis(minuteCount);
    }

}

/*
 * Handles a click on one alarm row. It plays the click animation on the row view and reports the
 * alarm to the adapter's listener only when that animation ends, so selection follows the visual
 * feedback.
 */
package app.alarm.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.alarm.data.AlarmDetails;

public final class AlarmClickAnimator implements View.OnClickListener {
    public final AlarmListAdapter adapter;
    public final AlarmViewHolder holder;
    public final AlarmDetails alarm;

    public AlarmClickAnimator(AlarmListAdapter alarmListAdapter, AlarmViewHolder alarmViewHolder, AlarmDetails alarmDetails) {
        this.adapter = alarmListAdapter;
        this.holder = alarmViewHolder;
        this.alarm = alarmDetails;
    }

    @Override
    public final void onClick(View v) {
        Animation load = AnimationUtils.loadAnimation(this.adapter.context, com.telmenex.lordsmobileshieldreminder.R.anim.onclick_view_animation);
        this.holder.itemView.startAnimation(load);
        // Setting the listener after startAnimation still catches the end, because the animation
        // runs on later frames.
        load.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Sends the alarm captured at bind time.
                AlarmClickAnimator.this.adapter.listener.onAlarmSelected(AlarmClickAnimator.this.alarm);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }
}

/*
 * Lists one day's schedule of shows in a RecyclerView, each row with a title, a time range and a
 * reminder switch. Each switch's state is stored as a boolean preference keyed by the show id, so
 * it survives rebinds and app restarts. Flipping a switch updates the label, saves the preference
 * and, if a listener is set, asks it to set or cancel an alarm for that show, passing the day the
 * adapter was built for. The listener is read at the moment of each change, so it may be set after
 * construction.
 */
package latin.music.radio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import java.util.List;

import latin.music.radio.R;
import latin.music.radio.interfaces.AlarmManagerListener;
import latin.music.radio.model.RadioScheduleEvent;
import latin.music.radio.utils.SharedPrefsUtils;

public class ViewPagerScheduleRecyclerViewAdapter extends RecyclerView.Adapter<ViewPagerScheduleRecyclerViewAdapter.ViewHolder> {

    private List<RadioScheduleEvent> mRadioScheduleEvents;
    /**
     * Optional, and null until setAlarmManagerListener is called, in which case switch changes
     * only update the label and preference.
     */
    private AlarmManagerListener mAlarmManagerListener;
    private Context mContext;
    /**
     * Passed unchanged to setAlarm, and the adapter does not interpret it.
     */
    private String mDay;

    public ViewPagerScheduleRecyclerViewAdapter(Context context, List<RadioScheduleEvent> radioScheduleEvents, String day) {
        mContext = context;
        this.mRadioScheduleEvents = radioScheduleEvents;
        this.mDay = day;
    }

    public void setAlarmManagerListener(AlarmManagerListener alarmManagerListener) {
        this.mAlarmManagerListener = alarmManagerListener;
    }

    @NonNull
    @Override
    public ViewPagerScheduleRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_view, parent, false);
        return new ViewPagerScheduleRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewPagerScheduleRecyclerViewAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.showTitleTextView.setText(mRadioScheduleEvents.get(position).getShowTitle());
        viewHolder.showEndTimeTextView.setText(mRadioScheduleEvents.get(position).getShowTime() + " - " + mRadioScheduleEvents.get(position).getShowTimeEnd());

        // Defaults to false when no preference exists for the id, so shows never toggled appear
        // off.
        boolean isSwitchOn = SharedPrefsUtils.getBooleanPreference(mContext, mRadioScheduleEvents.get(position).getShowId(), false);
        if (isSwitchOn) {
            viewHolder.mSwitchReminder.setChecked(true);
            viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_on_text);
        }
        else {
            viewHolder.mSwitchReminder.setChecked(false);
            viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_off_text);
        }

        // A new listener replaces the one left by any earlier bind of this recycled holder.
        viewHolder.mSwitchReminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Position is looked up when the switch flips, not captured at bind, so the row's
                // current place in the list is used. The id string must parse as an int, e.g. "42"
                // gives alarm id 42, and the same number is later passed to cancelAlarm.
                int id = Integer.parseInt(mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowId());
                if (isChecked) {
                    viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_on_text);
                    // Keyed by the same show id string that is read at bind, so the next bind
                    // shows this state.
                    SharedPrefsUtils.setBooleanPreference(mContext, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowId(), true);
                    if (mAlarmManagerListener != null) {
                        // Gives the listener the show's start time, the adapter's day and the
                        // title, along with the numeric id.
                        mAlarmManagerListener.setAlarm(id, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowTime(), mDay, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowTitle());
                    }
                } else {
                    viewHolder.mTextReminder.setText(R.string.schedule_page_reminder_off_text);
                    SharedPrefsUtils.setBooleanPreference(mContext, mRadioScheduleEvents.get(viewHolder.getAdapterPosition()).getShowId(), false);
                    if (mAlarmManagerListener != null) {
                        mAlarmManagerListener.cancelAlarm(id);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is returned without a check.
        return mRadioScheduleEvents.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView showTitleTextView;
        TextView showEndTimeTextView;
        SwitchButton mSwitchReminder;
        ImageView mImageReminder;
        TextView mTextReminder;

        ViewHolder(final View itemView) {
            super(itemView);
            showTitleTextView = itemView.findViewById(R.id.showTitleTextView);
            showEndTimeTextView = itemView.findViewById(R.id.showEndTimeTextView);
            mSwitchReminder = itemView.findViewById(R.id.scheduler_reminder_switch);
            mImageReminder = itemView.findViewById(R.id.scheduler_reminder_icon);
            mTextReminder = itemView.findViewById(R.id.scheduler_reminder_text);
        }
    }
}

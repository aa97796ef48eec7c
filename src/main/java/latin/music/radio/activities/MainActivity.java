/*
 * Reads the bundled raw schedule JSON once in onCreate and builds two views from it: today's shows
 * that are still to come, and a seven-page pager with one schedule list per day, opened on today.
 * The schedule is keyed by English day name. Each day page's adapter gets this activity as its
 * AlarmManagerListener, so a reminder turned on or off comes back here as setAlarm or cancelAlarm.
 * Both calls build their PendingIntent the same way from the show id, which is how cancelAlarm
 * matches an alarm set earlier. shows() reads schedule, so it only works after onCreate has parsed
 * the file.
 */
package latin.music.radio.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import latin.music.radio.R;
import latin.music.radio.adapters.RadioUpcomingProgramsAdapter;
import latin.music.radio.adapters.ViewPagerScheduleRecyclerViewAdapter;
import latin.music.radio.interfaces.AlarmManagerListener;
import latin.music.radio.model.RadioScheduleEvent;
import latin.music.radio.model.RadioUpcomingModel;
import latin.music.radio.receivers.ReminderReceiver;

/**
 * The launcher: web page buttons, today's upcoming shows and the week's schedule with its alarms.
 */
public class MainActivity extends AppCompatActivity implements AlarmManagerListener {

    /** Day names as the schedule gives them, indexed by Calendar.DAY_OF_WEEK (SUNDAY is 1). */
    private static final List<String> DAYS = Arrays.asList(new DateFormatSymbols(Locale.ENGLISH).getWeekdays());

    /**
     * Set once in onCreate; maps a day name such as "Monday" to an array of show objects with id,
     * title, start and end fields.
     */
    private JSONObject schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The delimiter "\\A" matches only at the start of input, so next() returns the whole
        // resource as one token.
        try (InputStream in = getResources().openRawResource(R.raw.schedule)) {
            schedule = new JSONObject(new Scanner(in).useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // A read or parse failure stops the activity from starting rather than leaving
            // schedule null for shows() to use.
            throw new IllegalStateException(e);
        }
        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), which matches the indexes of DAYS,
        // whose element 0 is unused.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Zero-padded "HH:mm" strings order the same way as the times they hold, so compareTo
        // works as a time comparison: "09:30" < "10:00" < "21:15".
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        List<RadioUpcomingModel> upcoming = new ArrayList<>();
        for (RadioScheduleEvent show : shows(DAYS.get(today))) {
            // The comparison is strict, so at 10:00 a show starting at "10:00" is left out and one
            // at "10:30" is kept.
            if (show.getShowTime().compareTo(now) > 0)
                upcoming.add(show);
        }
        RecyclerView upcomingList = findViewById(R.id.upcoming_list);
        upcomingList.setLayoutManager(new LinearLayoutManager(this));
        upcomingList.setAdapter(new RadioUpcomingProgramsAdapter(upcoming));

        ViewPager pager = findViewById(R.id.schedule_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 7;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0..6 plus SUNDAY (1) gives DAYS index 1..7, so page 0 is Sunday and
                // page 6 is Saturday.
                return DAYS.get(position + Calendar.SUNDAY);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key object, so identity is
                // enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String day = DAYS.get(position + Calendar.SUNDAY);
                // A fresh adapter is built from shows(day) each time the pager instantiates this
                // page, including after it was destroyed for being far from the current one.
                ViewPagerScheduleRecyclerViewAdapter adapter = new ViewPagerScheduleRecyclerViewAdapter(MainActivity.this, shows(day), day);
                adapter.setAlarmManagerListener(MainActivity.this);
                RecyclerView page = new RecyclerView(MainActivity.this);
                page.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                page.setAdapter(adapter);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is the inverse of the page mapping: Wednesday (4) gives page 3.
        pager.setCurrentItem(today - Calendar.SUNDAY);
    }

    private List<RadioScheduleEvent> shows(String day) {
        List<RadioScheduleEvent> shows = new ArrayList<>();
        JSONArray array = schedule.optJSONArray(day);
        for (int i = 0; i < array.length(); i++) {
            JSONObject show = array.optJSONObject(i);
            shows.add(new RadioScheduleEvent(show.optString("id"), show.optString("title"), show.optString("start"), show.optString("end")));
        }
        return shows;
    }

    /** Bound to each web page button, whose tag is the page's code. */
    public void openWeb(View view) {
        // The cast requires each button's tag to be a String; Web reads it from the "parametro"
        // extra.
        startActivity(new Intent(this, Web.class).putExtra("parametro", (String) view.getTag()));
    }

    public void openWebsite(View view) {
        startActivity(new Intent(this, VisitWebsiteActivity.class));
    }

    /** Sets the alarm at the next time that day and showTime ("HH:mm") come round. */
    @Override
    public void setAlarm(int id, String showTime, String day, String title) {
        // DAYS.indexOf(day) turns an English day name into a DAY_OF_WEEK value, and setting it
        // moves within the current week. showTime must be exactly "HH:mm" for the substrings.
        // Example: on Monday at 10:00, Tuesday "00:00" gives tomorrow at midnight. Monday "00:00"
        // is already past, so it is pushed to next Monday.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_WEEK, DAYS.indexOf(day));
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(showTime.substring(0, 2)));
        start.set(Calendar.MINUTE, Integer.parseInt(showTime.substring(3, 5)));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Only a start strictly before now is moved a week on, so each alarm lands within the next
        // seven days.
        if (start.before(Calendar.getInstance()))
            start.add(Calendar.DAY_OF_MONTH, 7);
        // RTC_WAKEUP fires at wall-clock time and wakes the device.
        getSystemService(AlarmManager.class).setExact(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), reminder(id, title));
    }

    @Override
    public void cancelAlarm(int id) {
        // PendingIntent matching ignores extras, so a null title still finds the alarm set under
        // the same receiver and request code.
        getSystemService(AlarmManager.class).cancel(reminder(id, null));
    }

    private PendingIntent reminder(int id, String title) {
        Intent intent = new Intent(this, ReminderReceiver.class).putExtra("id", id).putExtra("title", title);
        // The show id as request code keeps one alarm per show. FLAG_UPDATE_CURRENT puts the
        // latest title into an existing intent for that id.
        return PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

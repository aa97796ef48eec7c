/*
 * Drives MainActivity under Robolectric at a local time of 10:00, reached by choosing a time zone
 * rather than changing the clock. The tests read the pager page on screen and the upcoming list,
 * click buttons through WebTest.click, and toggle the first reminder switch. They check alarms,
 * preferences and notifications through shadows. They rely on each bundled day's first show
 * starting at 00:00.
 */
package latin.music.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import latin.music.radio.R;
import latin.music.radio.utils.SharedPrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Milliseconds in a day.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * JUnit makes a new instance per test method, so each test starts with its own activity at
     * 10:00.
     */
    private MainActivity activity = start();

    /** Opens the launcher at 10:00 local time, whatever the real hour, by choosing the time zone. */
    private static MainActivity start() {
        // The offset is (10 h − time since UTC midnight + 24 h) mod 24 h, which is always in [0,
        // DAY). Example: at 15:00 UTC, (10 − 15 + 24) mod 24 = 19 h, and 15:00 + 19 h is 10:00
        // local.
        TimeZone.setDefault(new SimpleTimeZone((int) ((DAY * 10 / 24 - System.currentTimeMillis() % DAY + DAY) % DAY), "Test"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper's pending work so layout and posted tasks finish before views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void resetTimeZone() {
        // Null puts the JVM back on its real default zone for whatever runs next.
        TimeZone.setDefault(null);
    }

    private static String now(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    private static String format(String pattern, long time) {
        // English names match the day names the activity takes from DAYS.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(time);
    }

    private RecyclerView todaysPage() {
        ViewPager pager = activity.findViewById(R.id.schedule_pager);
        assertEquals(now("EEEE"), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // The pager also keeps neighbouring pages as children; the one whose left edge equals the
        // scroll offset is the one on screen.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getChildAt(i) instanceof RecyclerView)
                return (RecyclerView) pager.getChildAt(i);
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /** Toggles the first show of today's page with its own switch, as a user would. */
    private void toggleFirstShow() {
        ((SwitchButton) todaysPage().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scheduler_reminder_switch)).toggle();
        // Two seconds of idle time lets any delayed work posted after the toggle run before alarms
        // or preferences are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showsTodaysScheduleAndItsShowsStillToCome() {
        RecyclerView page = todaysPage();
        RecyclerView upcoming = activity.findViewById(R.id.upcoming_list);
        // At 10:00 a bundled day's first show, at 00:00, has started, and the others are to come.
        assertTrue(text(page, 0, R.id.showEndTimeTextView).startsWith("00:00 - "));
        // At 10:00 only the first show has started, so row i of the day page must match row i − 1
        // of the upcoming list.
        assertEquals(page.getAdapter().getItemCount() - 1, upcoming.getAdapter().getItemCount());
        for (int i = 1; i < page.getAdapter().getItemCount(); i++) {
            assertEquals(text(page, i, R.id.showTitleTextView), text(upcoming, i - 1, R.id.showTitleTextView));
            assertEquals(text(page, i, R.id.showEndTimeTextView), text(upcoming, i - 1, R.id.showEndTimeTextView));
        }
    }

    @Test
    public void buttonsOpenTheWebPagesAndTheWebsite() {
        WebTest.click(activity, "Instagram");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Web.class.getName(), web.getComponent().getClassName());
        assertEquals("12", web.getStringExtra("parametro"));
        WebTest.click(activity, "Website");
        assertEquals(VisitWebsiteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertAlarmAtMidnight(int daysFromNow) {
        String day = format("yyyy-MM-dd", System.currentTimeMillis() + daysFromNow * DAY);
        // Both times are formatted in the test zone, so a trigger at local midnight daysFromNow
        // days ahead reads "yyyy-MM-dd 00:00:00.000".
        assertEquals(day + " 00:00:00.000", format("yyyy-MM-dd HH:mm:ss.SSS", alarms().get(0).triggerAtTime));
    }

    @Test
    public void aReminderSwitchedOnSetsTheAlarmThatTellsTheUserTheShowIsStarting() throws Exception {
        toggleFirstShow();
        PendingIntent alarm = alarms().get(0).operation;
        // The reminder state is saved under the show id as a string key, and that id is also the
        // PendingIntent's request code.
        assertTrue(SharedPrefsUtils.getBooleanPreference(activity, "" + shadowOf(alarm).getRequestCode(), false));
        // Today's first show started at 00:00: its next start is a week from today.
        assertAlarmAtMidnight(7);
        // Firing the PendingIntent delivers the broadcast to ReminderReceiver just as the alarm
        // would.
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(text(todaysPage(), 0, R.id.showTitleTextView) + " is starting now", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aStartStillToComeIsNotPutOffAWeek() {
        // Tomorrow's "00:00" is still ahead, so setAlarm must not add seven days.
        activity.setAlarm(7, "00:00", format("EEEE", System.currentTimeMillis() + DAY), "Noche Latina");
        assertAlarmAtMidnight(1);
    }

    @Test
    public void aReminderShownAgainIsOnAndSwitchingItOffCancelsTheAlarm() {
        toggleFirstShow();
        String id = "" + shadowOf(alarms().get(0).operation).getRequestCode();
        // A new activity reads the saved preference, so its switch comes up on.
        activity = start();
        assertEquals("Reminder on", text(todaysPage(), 0, R.id.scheduler_reminder_text));
        toggleFirstShow();
        assertFalse(SharedPrefsUtils.getBooleanPreference(activity, id, true));
        // Cancelling by request code removes the one alarm set earlier.
        assertTrue(alarms().isEmpty());
    }
}

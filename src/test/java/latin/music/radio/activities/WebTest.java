/*
 * Starts Web with a code in its "parametro" extra and checks the URL each code loads. Buttons are
 * clicked by their visible text to check the share choosers, the TV page and closing. click is
 * also used by MainActivityTest.
 */
package latin.music.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import latin.music.radio.R;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private static Web start(String code) {
        return Robolectric.buildActivity(Web.class, new Intent().putExtra("parametro", code)).setup().get();
    }

    private static String loaded(Web web) {
        return shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** Clicks the one button that shows the text, as a user would. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may show the text; the text is the failure message, so a failed lookup
        // names the button.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }

    private static void assertShared(Web web, String button, String link) {
        click(web, button);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the shared link and
        // subject are read from that inner intent.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Latin Music Radio", shared.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void eachCodeLoadsItsPageAndOthersTheDefault() {
        assertEquals("http://broadcaster.example/live-broadcast", loaded(start("3")));
        assertEquals("", loaded(start("01")));
    }

    @Test
    public void buttonsShareLoadTheTvPageAndClose() {
        Web web = start("1");
        assertShared(web, "Share app", "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
        assertShared(web, "Share TV", "http://broadcaster.example/tv");
        click(web, "Watch TV");
        assertEquals("https://www.facebook.com/ExampleStationPage/", loaded(web));
        click(web, "Back");
        assertTrue(web.isFinishing());
        // The first instance already finished on "Back", so "Close" needs a new one.
        web = start("1");
        click(web, "Close");
        assertTrue(web.isFinishing());
    }
}

/*
 * Calls VisitWebsiteActivity's WebViewClient callbacks directly, through the ShadowWebView. It
 * checks that the progress bar and the web view's top margin follow loading, that links load
 * inside the same WebView, and how back walks the history and closes. A last test checks the
 * screen's locale against a device qualifier.
 */
package latin.music.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import latin.music.radio.R;

@RunWith(RobolectricTestRunner.class)
public class VisitWebsiteActivityTest {

    private final VisitWebsiteActivity activity = Robolectric.buildActivity(VisitWebsiteActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.webView_visit_website);
    private final ShadowWebView shadowWebView = shadowOf(webView);
    private final WebViewClient client = shadowWebView.getWebViewClient();

    private void assertLoading(boolean loading) {
        assertEquals(loading ? View.VISIBLE : View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Loading means the progress bar is visible and the web view's top margin is -13; not
        // loading means the bar is gone and the margin is 0.
        assertEquals(loading ? -13 : 0, ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).topMargin);
    }

    @Test
    public void loadsWithJavaScriptAndShowsProgressUntilTheLoadEndsOrFails() {
        assertEquals("", shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        client.onPageStarted(webView, "https://example.com/", null);
        assertLoading(true);
        client.onPageFinished(webView, "https://example.com/");
        assertLoading(false);
        client.onPageStarted(webView, "https://example.com/", null);
        // A failed image leaves the page loading; a failed page ends it.
        for (boolean mainFrame : new boolean[] {false, true}) {
            // The proxy stands in for WebResourceRequest: methods returning Uri give Uri.EMPTY,
            // and every other method, isForMainFrame included, returns the mainFrame flag.
            client.onReceivedError(webView, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                    (request, method, args) -> method.getReturnType() == Uri.class ? Uri.EMPTY : mainFrame), new WebResourceError() {
                public int getErrorCode() { return WebViewClient.ERROR_UNKNOWN; }
                public CharSequence getDescription() { return ""; }
            });
            // First pass (mainFrame false): a failed sub-resource leaves loading on. Second pass
            // (true): a failed page turns it off.
            assertLoading(!mainFrame);
        }
    }

    @Test
    public void linksStayInsideAndBackWalksTheHistoryThenBlanksAndCloses() {
        // Returning true means the activity loads the link in its own WebView instead of handing
        // it to another app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowWebView.getLastLoadedUrl());
        // With history, back calls goBack once and the activity stays open.
        shadowWebView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Without history, back loads about:blank and finishes the activity.
        shadowWebView.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals("about:blank", shadowWebView.getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "fr")
    public void theScreenIsInSpanishWhateverTheDeviceSays() {
        assertEquals("es", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}

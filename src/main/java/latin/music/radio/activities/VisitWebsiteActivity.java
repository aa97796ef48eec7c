/*
 * Shows a web page in a WebView with a progress bar and keeps the user inside that view as links
 * are followed. onCreate enables JavaScript and installs both clients before the first loadUrl, so
 * the page callbacks are already in place for that load. While a page loads, the view's top margin
 * is set to -13 dp and the progress bar is shown. When the page finishes or the main frame fails,
 * the margin goes back to zero and the bar is hidden. Back walks the page history and closes the
 * activity once there is none left.
 */
package latin.music.radio.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import latin.music.radio.R;
import latin.music.radio.utils.LocaleHelper;

public class VisitWebsiteActivity extends AppCompatActivity  {

    private WebView webView = null;
    private ProgressBar progressBar = null;
    /**
     * Top margins in pixels, converted from dp on each page event with the current display
     * density, e.g. -13 dp at density 2.0 gives -26 px.
     */
    private int dp0, dpn13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_website);
        webView = findViewById(R.id.webView_visit_website);
        progressBar = findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Must run before loadUrl, or the first load's start and finish callbacks would not reach
        // the margin and progress-bar handlers.
        initWebView();
        webView.loadUrl("");
    }

    private void initWebView() {
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The cast requires the layout to give the WebView margin-capable params, and
                // setLayoutParams must follow so the changed margin is laid out.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                dpn13 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -13, getResources().getDisplayMetrics());
                params.setMargins(0, dpn13, 0, 0);
                webView.setLayoutParams(params);
                progressBar.setVisibility(View.VISIBLE);
                // Asks for the options menu to be rebuilt at each load start, finish and
                // main-frame error.
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true reports it as handled, so
                // followed links stay in the activity.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                dp0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                params.setMargins(0, dp0, 0, 0);
                webView.setLayoutParams(params);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures such as one broken image return early, so they don't hide
                // the bar while the main page is still loading.
                if (!request.isForMainFrame()) return;
                progressBar.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                dp0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                params.setMargins(0, dp0, 0, 0);
                webView.setLayoutParams(params);
                invalidateOptionsMenu();
            }
        });
    }

    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        private MyWebChromeClient(Context context) {
            this.context = context;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else {
            // Replacing the page before finish stops the site's content from going on while the
            // activity closes.
            webView.loadUrl("about:blank");
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs as the base context is attached, before onCreate inflates the layout, so the "es"
        // locale is already in place when resources load.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
        LocaleHelper.setLocale(this, "es");
    }
}

/*
 * Opens one of several fixed web addresses in a WebView, chosen by a string code passed in the
 * launching intent's "parametro" extra. onCreate maps the code to a url and title, then configures
 * the browser with JavaScript, DOM storage and multiple-window support before loading it. The
 * remaining public methods take a View, the form used for click handlers, and either close the
 * activity, share a fixed link through a chooser or switch the same browser to another fixed page.
 * url and browser are shared by onCreate and kachetetv, so the last one to run decides what is
 * shown.
 */
package latin.music.radio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import latin.music.radio.R;

public class Web extends AppCompatActivity {

    /**
     * code holds the raw extra, and url is what the browser loads.
     */
    String code,url,title;
    WebView browser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Bundle bundle = this.getIntent().getExtras();
        // The extra is read as a String, and the switch compares by content, so "01" does not
        // match case "1".
        code = bundle.getString("parametro");



        // Codes are sparse: "1" to "5", "12", "22", "445", "100" and "999" each select a fixed
        // address and title.
        switch (code) {

            case "1":

                url = "https://www.facebook.com/ExampleStation-1000000000000000/";
                title = "Facebook";

                break;

            case "2":


                url = "https://www7.cbox.ws/box/?boxid=000000&boxtag=placeholder";
                title = "Chat";

                break;

           case "3":

               url = "http://broadcaster.example/live-broadcast";
                title = "TV";

                break;

            case "4":

                url = "http://broadcaster.example/marketing";
                title = "Blog";

                break;
            case "5":

                url = "http://my.cbox.ws/ExampleChat";
                title = "Cbox";

                break;
            case "12":

                url = "https://www.instagram.com/example_station/";
                title = "Instagram";

                break;

            case "22":

                url = "https://twitter.com/ExampleStation";
                title = "Twitter";

                break;

            case "445":

                url = "http://apphost.example/app/station/youtube.php";
                title = "Chat";

                break;
            case "100":

                url = "https://www.recordlabel.example";
                title = "Chat";

                break;
            case "999":

                url = "https://www.recordlabel.example/contacto/";
                title = "Chat";

                break;


            // Any code not listed, such as "6", lands here with the generic title "Website".
            default: url = "";
                title = "Website";
                break;


        }





            setContentView(R.layout.activity_web);

            browser = findViewById(R.id.web);
            // A plain WebViewClient makes link navigation stay inside this view rather than being
            // handed to another app.
            browser.setWebViewClient(new WebViewClient());
            browser.refreshDrawableState();
            // Lets page scripts ask to open windows and declares multi-window support, while DOM
            // storage lets sites that keep state in web storage work.
            browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            browser.getSettings().setSupportMultipleWindows(true);
            browser.getSettings().setDomStorageEnabled(true);
            browser.getSettings().setJavaScriptEnabled(true);
            browser.loadUrl(url);

        }


    /**
     * Finishing returns to whichever screen launched this one, and the WebView's page history is
     * not consulted.
     */
    public void regre(View view) {

        finish();

    }

    public void share(View view) {

        // ACTION_SEND with type text/plain and a chooser lets the user pick any app that accepts
        // shared text, with the app name as subject and a fixed store link as text.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share"));

    }

    public void sharetv(View view) {

        // Same share flow as share, but the text is a fixed TV link.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://broadcaster.example/tv");
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share"));

    }



    /**
     * Replaces whatever page is loaded with a fixed page in the same WebView, using the same
     * settings as onCreate. Assigning url here also changes what later reads of it see.
     */
    public void kachetetv(View view) {

            url = "https://www.facebook.com/ExampleStationPage/";
            title = "TV";


        browser = findViewById(R.id.web);
        browser.setWebViewClient(new WebViewClient());
        browser.refreshDrawableState();
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setSupportMultipleWindows(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.loadUrl(url);

    }

    /**
     * Same as regre: finishes the activity without going back through page history.
     */
    public void closee(View view) {

        finish();
    }

}

/*
 * Finds the launcher activity through the package manager instead of naming it, starts it under
 * Robolectric with native graphics, and prints the text of every on-screen TextView in view-tree
 * order. It then draws the whole window into target/screen.png.
 */
package latin.music.radio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start, left out of the tests: opens the launcher, prints its texts, writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("latin.music.radio");
        // The launch intent's component names the launcher class; asSubclass lets buildActivity
        // accept it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through to resume, so the decor view has been laid out and has
        // its width and height before drawing.
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // getGlobalVisibleRect is false for a view that has no visible part on screen, so hidden
        // or clipped texts are not printed.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()))
            System.out.println(((TextView) view).getText());
        // The loop condition tests for ViewGroup on every pass, so non-group views skip the loop;
        // the walk is depth-first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}

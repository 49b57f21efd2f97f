package com.evnonix.volumebooster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.AdFeed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in Robolectric, its host (mvn test -Dtest=Start): it serves the ad feed
 * stand-in of stubs/, opens the launcher activity, and for each of the three tabs prints what it
 * shows and draws the screen to target/start-tab-N.png. Surefire runs it only when asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String feedUrl = RuntimeEnvironment.getApplication().getString(R.string.ad_feed_url);
        HttpServer feed = AdFeed.start(Uri.parse(feedUrl).getPort());
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                View screen = activity.getWindow().getDecorView();
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                String file = "target/start-tab-" + i + ".png";
                try (FileOutputStream out = new FileOutputStream(file)) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== Tab " + i + " selected, drawn to " + file);
                print(screen);
            }
        } finally {
            feed.stop(0);
        }
    }

    /** Prints each text, bar and spinner choice on the screen, in the order of the view tree. */
    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            System.out.println("  [bar " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax() + "]");
        } else if (view instanceof AbsSpinner) {
            System.out.println("  [spinner: " + ((AbsSpinner) view).getSelectedItem() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

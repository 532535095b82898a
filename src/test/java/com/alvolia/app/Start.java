/*
 * Walks the first-run path and writes one PNG per screen. start builds the launcher activity,
 * captures and accepts the terms dialog if it appears, then follows each next started intent. It
 * builds each activity, lets it run with idle and captures it with save. The walk ends at
 * MainActivity after its other tabs are captured. Any other activity with a view_pager is paged to
 * its last page, and its visible enter button is clicked to produce the next intent.
 */
package com.alvolia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvolia.app.activitys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app: the backend stand-in on a free loopback port, then the manifest's launcher activity under
 * Robolectric, going the way a first-time user goes (agree to the terms, the guide, the four tabs), saving a PNG
 * of each screen it reaches in target/screens. Run as a program (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * This path is relative to the working directory the program is run from.
     */
    private final File dir = new File("target/screens");
    /**
     * The counter numbers files in save order, so the names sort in the order the screens were
     * reached.
     */
    private int count;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + Backend.get().baseUrl());
        dir.mkdirs();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // This lets 1.1 s of looper time pass, enough for the welcome screen to show its terms
        // dialog (StartTest waits the same).
        idle(1100);
        Dialog terms = ShadowDialog.getLatestDialog();
        // The dialog has its own window, so while it is up its decor view is captured instead of
        // the activity's.
        save(terms != null ? terms.getWindow().getDecorView() : welcome.getWindow().getDecorView(), "welcome");
        if (terms != null) terms.findViewById(R.id.tv_bottom).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        while (next != null) {
            // The activity is built from the intent's component class and given the intent itself,
            // so its extras arrive.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle(1100);
            save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            // next is cleared so the walk stops after MainActivity; only the other branch sets it
            // again.
            next = null;
            if (activity instanceof MainActivity) {
                MainActivity main = (MainActivity) activity;
                // Tab 0 is shown at setup and was saved above, so only tabs 1 to 3 are captured
                // here.
                for (int i = 1; i < 4; i++) {
                    main.mBottomNavigation.setCurrentItem(i);
                    idle(1100);
                    save(main.getWindow().getDecorView(), "MainActivity-tab" + i);
                }
            } else {
                ViewPager pager = activity.findViewById(R.id.view_pager);
                if (pager != null) {
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    idle(500);
                    save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-last");
                    // Each page view is checked, and only an enter button that is visible is
                    // clicked.
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        View enter = pager.getChildAt(i).findViewById(R.id.btn_enter_app);
                        if (enter != null && enter.getVisibility() == View.VISIBLE) enter.performClick();
                    }
                }
                // This is null when the click started nothing, which ends the loop.
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println(count + " screens saved in " + dir.getAbsolutePath());
    }

    private static void idle(long millis) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 20));
            Thread.sleep(25);
        }
    }

    private void save(View root, String name) throws Exception {
        // The bitmap takes the view's laid-out size; a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the counter, so the third save of MainActivity becomes 03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}

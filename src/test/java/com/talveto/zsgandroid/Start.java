package com.talveto.zsgandroid;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as the phone: starts the shop server replacement (through
 * AppTestRunner), launches the manifest's launcher activity with the App class, runs the main
 * looper in real time, and follows every activity the app starts, printing its name and saving a picture of each screen
 * (and of each dialog) under target/screens/; when one finishes, the one below is shown again. Ends
 * when the app has been quiet for ten seconds (the ad closes itself after six).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start {

    /**
     * Runs the test as a program and prints each failure's trace. The exit code is 0 only when the
     * test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final File screens = new File("target/screens");
    /**
     * Numbers the pictures so the files list in the order they were taken. Past 99 the number
     * grows to three digits.
     */
    private int pictures;

    @Test
    public void run() throws Exception {
        // The result is not checked. If the folder cannot be made, the first save throws when it
        // opens the file.
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and launch then fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = launch(intent);
        Deque<Activity> below = new ArrayDeque<>();
        Dialog shownDialog = null;
        // quiet counts 100 ms rounds since the last new dialog, start or finish, and each of these
        // resets it. The run ends after 100 rounds with nothing new, about ten seconds.
        for (int quiet = 0; quiet < 100; quiet++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor moves the looper clock ahead, and the sleep gives the other threads the same
            // time on the wall clock.
            Thread.sleep(100); // in real time, as the network threads run
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the same dialog, so comparing with shownDialog saves
            // it only once. If two dialogs open in one round, only the later one is saved.
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                save(current.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
                quiet = 0;
            }
            // Each call takes one intent off the queue. Several starts in one round are handled
            // one per round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Saves the screen being left, as it looked just before the new activity covered
                // it.
                save(current.getClass().getSimpleName(), current.getWindow().getDecorView());
                below.push(current);
                current = launch(next);
                quiet = 0;
            } else if (current.isFinishing() && !below.isEmpty()) {
                // its last look, then back to the screen below, as the phone would show it
                save(current.getClass().getSimpleName(), current.getWindow().getDecorView());
                // No lifecycle call is made on the activity below; its views are drawn as they
                // stand.
                current = below.pop();
                quiet = 0;
            }
        }
        save(current.getClass().getSimpleName(), current.getWindow().getDecorView());
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here. A null component throws, and a class that is not an
        // Activity fails asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName());
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void save(String name, View root) throws Exception {
        // The screen is 480 by 800 dp at mdpi, where 1 dp is 1 px, so this is the screen size in
        // pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The white fill makes transparent areas, such as around a dialog, come out white in the
        // PNG.
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        // For example, the third picture of MainActivity is written as 03-MainActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", ++pictures, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}

/*
 * Runs the app's screens inside Robolectric from a plain main method and records what each one
 * shows. main runs the single JUnit test and exits with 1 if it failed. The test builds the first
 * intent from system properties, then repeats for each screen: set up the activity, drain the main
 * looper, lay the window out at 480 by 800, print visible text and save a PNG. The intent for the
 * next screen is the next activity started, and the loop ends when there is none.
 */
package com.galmetra.android.defaults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric is the app's host here. It creates MainApplication from the manifest,
 * launches the launcher MainActivity (or the activity named by -Dstart.activity, with -Dstart.extras=k=v,...),
 * follows the activities each one starts, and for each screen prints its name and the text of its visible views
 * and saves a PNG screenshot under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // The exit status is 0 only when the run reported no failure, and each failure's stack
        // trace is printed before exiting.
        int failed = 0;
        for (Failure f : new JUnitCore().run(StartApp.class).getFailures()) {
            System.out.println(f.getTrace());
            failed++;
        }
        System.exit(failed == 0 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(RuntimeEnvironment.getApplication(), name.isEmpty() ? MainActivity.class.getName() : name);
        // An empty property splits into one empty piece. A piece with no equals sign, or one that
        // starts with it, is skipped, so a=1,b=x=y yields a=1 and b=x=y.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        File dir = new File("target/start");
        dir.mkdirs();
        // At most five screens are followed, so activities that keep starting each other cannot
        // loop forever.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // asSubclass throws ClassCastException if the named component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work posted during setup, so views filled in asynchronously appear in the
            // printed text and the screenshot.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getName());
            View root = activity.getWindow().getDecorView();
            // Both measure and layout must run before printing or drawing, or the views have no
            // size to draw into.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            printText(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill comes first so areas the views leave transparent are white in the
            // PNG.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            // Names start with the screen number, e.g. the second screen of MainActivity is saved
            // as 2-MainActivity.png.
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot " + png.getPath());
            // getNextStartedActivity removes the intent from the queue, so each start is followed
            // only once.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void printText(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so an empty input field still prints what it asks
            // for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("   " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }
}

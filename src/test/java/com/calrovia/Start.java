/*
 * Runs the app outside the test suite and prints what it shows. main hands the activity name to
 * the single JUnit test through a system property, because JUnitCore runs the class itself and
 * passes it no arguments. The test opens that activity, or the launcher activity, and steps the
 * looper until the screen's text has stayed the same long enough. It then prints the text with the
 * application and activity class names.
 */
package com.calrovia;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The app's start in its host here, Robolectric (run.sh start; not part of the test run): Android
 * creates MyApplication from the manifest, then the launcher activity (or the one named) opens, its
 * main looper runs until the screen settles, and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // With no argument the property is still set, so the test opens the launcher activity.
        System.setProperty("start.activity", args.length > 0 ? args[0] : "");
        // The exit status is 0 only when the test passed, so a calling script can tell a failed
        // start.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.calrovia")
                : new Intent().setClassName("com.calrovia", name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        String shown = "";
        // Stops after 20 unchanged steps in a row, or after 300 steps; each step runs 100 ms of
        // looper time, so at most 30 s of it.
        for (int still = 0, step = 0; still < 20 && step < 300; step++) {
            String now = Screen.show(activity.getWindow().getDecorView());
            // Any change resets the count; a list that arrives at step 12, for example, starts the
            // run of 20 again from there.
            still = now.equals(shown) ? still + 1 : 0;
            shown = now;
            // A condition that is never true makes settle take exactly one step: a 50 ms sleep
            // plus 100 ms of looper time.
            Screen.settle(() -> false, 1);
        }
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + " / "
                + activity.getClass().getSimpleName() + "\n" + shown);
    }
}

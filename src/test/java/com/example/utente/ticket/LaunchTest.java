/*
 * Starts the app the way a launcher would, through the package's launch intent, then waits for the
 * splash screen to finish and checks three things: it ends at full progress, it hands off to
 * MainActivity, and that screen opens showing its base text.
 */
package com.example.utente.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherRunsSplashThroughToMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the class from the launch intent keeps the test on whichever activity the
        // manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ProgressBar bar = splash.findViewById(R.id.splash_screen_progress_bar);

        // Polls for at most ten seconds of wall-clock time and stops early once the splash is
        // finishing; real sleeps between drains of the main looper let timed or off-thread work
        // post its steps.
        for (long end = System.currentTimeMillis() + 10000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if nothing was started, which would make the component lookup below throw.
        Intent started = shadowOf(splash).getNextStartedActivity();

        assertEquals(100, bar.getProgress());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(main.getString(R.string.base), ((TextView) main.findViewById(R.id.nTicket)).getText().toString());
    }
}

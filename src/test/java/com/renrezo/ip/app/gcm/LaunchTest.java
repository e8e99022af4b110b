/*
 * Checks the launch path without the stub portal. The manifest's launcher activity is the splash
 * screen, which starts MainActivity and finishes itself after three seconds of main-looper time.
 */
package com.renrezo.ip.app.gcm;

import android.app.Activity;
import android.os.Looper;

import com.renrezo.ip.app.gcm.common.NewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheSplashForThreeSecondsThenOpensHome() throws ClassNotFoundException {
        // The manifest's application class must be the one in use, or the app's statics would not
        // be set up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof NewsApplication);
        Activity splash = Device.launch();
        assertEquals(SplashScreenActivity.class, splash.getClass());

        // At 2.9 s of idled looper time nothing has started yet. The last 0.1 s reaches 3 s and
        // triggers the handoff to home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

package com.renrezo.ip.app.gcm;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import android.widget.LinearLayout;

import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.database.DatabaseHelper;
import com.renrezo.ip.app.gcm.webservice.ISRestClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import newsportal.NewsPortal;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device plays it: runs the stub portal, points the app at it, waits for
 * the app's callbacks and opens the activities the app asks for.
 */
public abstract class Device {

    protected NewsPortal portal;

    @Before
    public void startDevice() throws Exception {
        portal = startFresh();
    }

    @After
    public void stopDevice() {
        portal.stop();
    }

    /**
     * A device starts each run in a new process: the app's statics, but for this run's
     * Application, start empty, where the sandbox would keep them from the test before.
     */
    public static NewsPortal startFresh() throws Exception {
        for (Class<?> type : new Class<?>[]{NewsApplication.class, DatabaseHelper.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    if (!(field.get(null) instanceof Application)) {
                        field.set(null, null);
                    }
                }
            }
        }
        return startPortal();
    }

    /** Opens the launcher activity that the manifest names, as tapping the app's icon does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Opens the home screen and waits for its sections and drawer. */
    public static MainActivity openHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForHome(home);
        return home;
    }

    /** Waits until the home screen shows its sections and its drawer has its groups. */
    public static boolean waitForHome(MainActivity home) {
        LinearLayout sections = (LinearLayout) home.findViewById(R.id.ll_newshomelist);
        return waitFor(() -> sections.getChildCount() > 0 && home.drawerExpandableList.getExpandableListAdapter() != null);
    }

    /** Whether a dialog that the app showed, such as a busy dialog, still shows. */
    public static boolean dialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public static NewsPortal startPortal() throws IOException {
        NewsPortal portal = new NewsPortal();
        ISRestClient.BASE_URL = portal.getBaseUrl();
        return portal;
    }

    /** Lets background calls finish and their callbacks run on the main looper, for at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started from " + from);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

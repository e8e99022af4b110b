/*
 * Runs the app end to end against a local NewsPortal and prints the banner descriptions, each home
 * category with its rows, and the drawer's group names. It starts the portal, launches the splash
 * screen and advances the main looper so the splash can hand over to MainActivity. It then waits
 * for the home list to fill before reading any views. The finally block stops the portal even when
 * an assertion or a cast fails, so the server is never left running.
 */
package com.renrezo.ip.app.gcm;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import newsportal.NewsPortal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as a device would and prints its home screen. Run it with
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        NewsPortal portal = Device.startPortal();
        try {
            Activity splash = Device.launch();
            System.out.println("Started " + splash.getClass().getSimpleName() + " with the portal at " + portal.getBaseUrl());
            // Advances Robolectric's main looper by three seconds of virtual time, so tasks the
            // splash posted within that span run without any real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            MainActivity home = Device.openNext(splash);
            assertTrue("the home screen did not fill", Device.waitForHome(home));
            LinearLayout sections = (LinearLayout) home.findViewById(R.id.ll_newshomelist);

            System.out.println("== Banners");
            SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
            // The slider cycles endlessly. The loop remembers the first description and moves
            // forward until that description comes round again, which prints each banner once.
            String first = slider.getCurrentSlider().getDescription();
            do {
                System.out.println("  " + slider.getCurrentSlider().getDescription().trim());
                slider.moveNextPosition(false);
            } while (!slider.getCurrentSlider().getDescription().equals(first));

            for (int s = 0; s < sections.getChildCount(); s++) {
                View section = sections.getChildAt(s);
                System.out.println("== " + ((TextView) section.findViewById(R.id.tv_categoryhead)).getText());
                ListView list = (ListView) section.findViewById(R.id.clv_homecategorychlidlist);
                // Rows are built from the adapter rather than taken from the ListView's children.
                // This prints every item, including those a list would not lay out.
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // A null convertView makes the adapter inflate a fresh row for each position.
                    View row = list.getAdapter().getView(i, null, list);
                    System.out.println("  " + ((TextView) row.findViewById(R.id.tv_itemdescription)).getText());
                }
            }

            System.out.println("== Drawer");
            for (int g = 0; g < home.drawerExpandableList.getExpandableListAdapter().getGroupCount(); g++) {
                // Group views are built from the adapter in the same way, so collapsed or
                // off-screen groups are printed too.
                View group = home.drawerExpandableList.getExpandableListAdapter().getGroupView(g, false, null, home.drawerExpandableList);
                System.out.println("  " + ((TextView) group.findViewById(R.id.tv_navmainname)).getText());
            }
        } finally {
            portal.stop();
        }
    }
}

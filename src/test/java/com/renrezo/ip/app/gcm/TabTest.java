/*
 * Tests TabActivity, the section screen with one tab per subsection. One test opens it from a
 * drawer child, follows its paged list through a portal outage and a restart, and taps a row. The
 * other checks how NewsApplication turns a category slug into a section id. The portal field,
 * startPortal, openHome, openNext, waitFor and dialogShowing come from the Device base class. The
 * first test stops the portal and assigns a new one to the field, and the later scrolling depends
 * on that new server.
 */
package com.renrezo.ip.app.gcm;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.common.NewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabTest extends Device {

    @Test
    public void drawerChildOpensItsSectionTabsWhosePagesAppend() throws IOException {
        MainActivity home = openHome();
        ExpandableListView drawer = home.drawerExpandableList;
        // Clicks the item view inside child 0 of group 1. The adapter builds that child view
        // directly, so the drawer does not need to be open or expanded.
        drawer.getExpandableListAdapter().getChildView(1, 0, false, null, drawer).findViewById(R.id.ll_navchild_item).performClick();
        TabActivity tabs = openNext(home);
        TabLayout layout = tabs.tabLayout;
        assertTrue(waitFor(() -> layout.getTabCount() == 2));
        assertEquals("Visasam/Beliefs", tabs.getSupportActionBar().getTitle());
        assertEquals("Kerala", layout.getTabAt(0).getText());
        assertEquals("India", layout.getTabAt(1).getText());

        // The first fragment belongs to the first tab, "Kerala". Its list is the one paged below.
        RecyclerView list = (RecyclerView) tabs.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_chliddetailslist);
        // The first page holds ten posts. Waiting for the progress dialog to close as well ensures
        // that no load is still running before the portal stops.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10 && !dialogShowing()));
        // With the portal stopped, scrolling to the end asks for the next page, and that request
        // fails. The test only requires that the failed load does not leave the dialog showing.
        portal.stop();
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> !dialogShowing()));

        portal = startPortal();
        // The list returns to the top and then moves down in a hundred 20-pixel steps. This makes
        // it reach its end gradually and request a page again after the failure. The count of 12
        // means that retry added two rows to the first ten.
        list.scrollBy(0, -100000);
        for (int i = 0; i < 100; i++) {
            list.scrollBy(0, 20);
        }
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        assertTrue(waitFor(() -> !dialogShowing()));

        list.scrollBy(0, -100000);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        // getNextStartedActivity returns the intent the click started without launching
        // DetailsActivity, so the extras can be checked directly.
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // A row tapped in a tab list opens details as "Banner". It also stores the tapped post as
        // NewsApplication's home banner object, whose title must match the row text.
        assertEquals("Banner", details.getStringExtra("From"));
        assertEquals(((TextView) row.itemView.findViewById(R.id.tv_itemdescription)).getText().toString(),
                NewsApplication.getHomeBannerObj().getTitle().getRendered());
    }

    @Test
    public void sectionIdComesFromTheLastSegmentOfTheChildUrl() {
        // The slug lookup is case-sensitive. A slug that is not known gives an empty string, not
        // null.
        assertEquals("122", NewsApplication.getTabId("anushtanagal"));
        assertEquals("", NewsApplication.getTabId("Anushtanagal"));

        openHome();
        // The URL ends in a slash, so the section must come from the last non-empty path segment.
        // The tab names come from the portal, not from the "Practices" name passed in the extra.
        Intent intent = new Intent().putExtra("selectedtabname", "Practices")
                .putExtra("selectedtaburl", portal.getBaseUrl() + "/category/anushtanagal/");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> tabs.tabLayout.getTabCount() == 2));
        assertEquals("Faith", tabs.tabLayout.getTabAt(0).getText());
        assertEquals("Family", tabs.tabLayout.getTabAt(1).getText());
    }
}

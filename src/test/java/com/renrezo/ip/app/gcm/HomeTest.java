/*
 * Robolectric tests of the home screen against the stub portal. They cover the banner slider and
 * the section lists with the intents they start, the offline error dialog, and the drawer's group
 * expansion with its home, tab and saved-items entries. They also cover the options menu's search
 * and info screens and the rate-app action. Most started intents are only inspected with
 * getNextStartedActivity; openNext builds the next screen only where its own content is checked.
 */
package com.renrezo.ip.app.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.renrezo.ip.app.gcm.common.NewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Device {

    @Test
    public void homeShowsBannersAndSectionsThatOpenTheirScreens() {
        MainActivity home = openHome();
        // No alert means that an online start shows no network error dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        String caption = slider.getCurrentSlider().getDescription();
        assertTrue(caption.trim().length() > 0);
        slider.getCurrentSlider().getView().performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("Banner", banner.getStringExtra("From"));
        // The slider caption is the banner title plus a trailing newline. Clicking the banner
        // stores it as the application's current banner object, which the From value Banner tells
        // DetailsActivity to show.
        assertEquals(caption, NewsApplication.getHomeBannerObj().getTitle().getRendered() + "\n");

        LinearLayout sections = (LinearLayout) home.findViewById(R.id.ll_newshomelist);
        // The stub portal yields five sections, with Kerala first and holding three rows.
        assertEquals(5, sections.getChildCount());
        View kerala = sections.getChildAt(0);
        assertEquals("Kerala", ((TextView) kerala.findViewById(R.id.tv_categoryhead)).getText().toString());
        ListView news = (ListView) kerala.findViewById(R.id.clv_homecategorychlidlist);
        assertEquals(3, news.getAdapter().getCount());
        View row = news.getAdapter().getView(0, null, news);
        assertEquals("Rubber prices recover slowly", ((TextView) row.findViewById(R.id.tv_itemdescription)).getText().toString());
        row.findViewById(R.id.ll_homechild).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals("Category", category.getStringExtra("From"));
        assertEquals("Rubber prices recover slowly", NewsApplication.getHomeNewsObj().getTitle().getRendered());

        // View all passes the section's slug and display title to ViewAllActivity as extras.
        kerala.findViewById(R.id.tv_viewall).performClick();
        Intent viewAll = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewAllActivity.class.getName(), viewAll.getComponent().getClassName());
        assertEquals("kerala-news", viewAll.getStringExtra("Slug"));
        assertEquals("Kerala", viewAll.getStringExtra("Title"));
    }

    @Test
    public void offlineStartShowsTheNetworkErrorDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network is enough for the app to treat the start as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Network Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void drawerKeepsOneGroupOpenAndOpensHomeTabsAndSavedItems() {
        MainActivity home = openHome();
        ExpandableListView drawer = home.drawerExpandableList;
        ExpandableListAdapter groups = drawer.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());

        // Opening group 2 collapses group 1, and clicking group 2 again collapses it, so the
        // drawer keeps at most one group open through these steps.
        clickGroup(drawer, 1);
        assertTrue(drawer.isGroupExpanded(1));
        clickGroup(drawer, 2);
        assertTrue(drawer.isGroupExpanded(2));
        assertFalse(drawer.isGroupExpanded(1));
        clickGroup(drawer, 2);
        assertFalse(drawer.isGroupExpanded(2));

        // Group 0 starts MainActivity again rather than expanding.
        clickGroup(drawer, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Child 1 of group 1 opens TabActivity with the tab's name and URL, and it records
        // position 1 as the selected child in the application.
        groups.getChildView(1, 1, false, null, drawer).findViewById(R.id.ll_navchild_item).performClick();
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("Practices", tab.getStringExtra("selectedtabname"));
        assertTrue(tab.getStringExtra("selectedtaburl").endsWith("/category/anushtanagal"));
        assertEquals(1, NewsApplication.getSelectedChildItemPosition());

        home.findViewById(R.id.tv_saveditem).performClick();
        assertEquals(SaveNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the group view from the adapter with its current expanded state, then clicks its
     * llnavMainLayout, which is the view that carries the handler.
     */
    private static void clickGroup(ExpandableListView drawer, int group) {
        drawer.getExpandableListAdapter().getGroupView(group, drawer.isGroupExpanded(group), null, drawer)
                .findViewById(R.id.llnavMainLayout).performClick();
    }

    @Test
    public void mainMenuOpensSearchAndTheInfoScreens() {
        MainActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(SearchPageActivity.class, openNext(home).getClass());

        // The three info screens share AboutUsActivity's setup, so each is checked the same way:
        // the first child of the content root must be a TextView holding the matching string.
        int[] items = {R.id.action_aboutus, R.id.action_contactus, R.id.action_supportus};
        int[] texts = {R.string.about_us_text, R.string.contact_us_text, R.string.support_us_text};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            Activity screen = openNext(home);
            View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(screen.getString(texts[i]), ((TextView) content).getText().toString());
        }
    }

    @Test
    public void rateAppOpensTheStoreOrLogsWhenThereIsNone() {
        MainActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_rateapp);
        // With activity checks off, the store intent is simply recorded, and its URI names the
        // app's own package.
        assertEquals(Uri.parse("market://details?id=com.renrezo.ip.app.gcm"), shadowOf(home).getNextStartedActivity().getData());

        // With checkActivities(true), starting an intent that nothing resolves throws, so the app
        // has to catch the error: nothing is started and exactly one log line is written under
        // rateapp error.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.action_rateapp);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ShadowLog.getLogsForTag("rateapp error").size());
    }
}

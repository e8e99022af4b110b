/*
 * Tests paging in the view-all list and the search screen against the stub portal, along with
 * search's input length rules. Paging is driven by scrolling the RecyclerView past its end.
 * Stopping the portal first makes one page load fail, and scrolling away and back must then retry
 * and append the next page without moving earlier rows.
 */
package com.renrezo.ip.app.gcm;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.common.NewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends Device {

    @Test
    public void viewAllAppendsTheNextPageAtTheEndAndOpensAnItem() throws IOException {
        MainActivity home = openHome();
        openSectionViewAll(home);
        ViewAllActivity all = openNext(home);
        assertEquals("Kerala", all.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) all.findViewById(R.id.rv_chlidviewlist);
        // The first page holds 10 items.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        String first = title(list, 0);

        // With the portal down the load fails. Waiting until no busy dialog shows means the failed
        // request has ended.
        portal.stop();
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> !dialogShowing()));
        // The new portal may listen at a new address, and startPortal points ISRestClient at it
        // again.
        portal = startPortal();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Leaving the end and coming back retries the load. The count goes from 10 to 12, the
        // second page adding 2.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        list.scrollBy(0, -100000);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        // Appending at the end leaves row 0 unchanged.
        assertEquals(first, title(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Banner", shadowOf(all).getNextStartedActivity().getStringExtra("From"));
        assertEquals(first, NewsApplication.getHomeBannerObj().getTitle().getRendered());
    }

    private static void openSectionViewAll(MainActivity home) {
        // findViewById returns the first tv_viewall under ll_newshomelist, which belongs to the
        // Kerala section.
        home.findViewById(R.id.ll_newshomelist).findViewById(R.id.tv_viewall).performClick();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_itemdescription))
                .getText().toString();
    }

    @Test
    public void typedSearchShowsResultsAppendsPagesAtTheEndAndOpensAnItem() throws IOException {
        SearchPageActivity search = Robolectric.buildActivity(SearchPageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_searchlist);
        ((EditText) search.findViewById(R.id.et_searchtext)).setText("portal");
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        String first = search.navSearchModels.get(0).getTitle().getRendered();

        portal.stop();
        list.scrollBy(0, 100000);
        // Waits for pageNo to read 1, showing that the failed request left the counter on the
        // first page.
        assertTrue(waitFor(() -> search.pageNo == 1));
        portal = startPortal();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
        assertEquals(first, search.navSearchModels.get(0).getTitle().getRendered());
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Pages of 10 give 10, then 20, and a short third page of 6 gives 26.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 26));

        list.scrollBy(0, -100000);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Banner", shadowOf(search).getNextStartedActivity().getStringExtra("From"));
    }

    @Test
    public void searchNeedsTwoCharactersTypedAndTwoTrimmedForTheKeyboardAction() throws InterruptedException {
        SearchPageActivity search = Robolectric.buildActivity(SearchPageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_searchlist);
        EditText text = (EditText) search.findViewById(R.id.et_searchtext);
        text.setText("m");
        // One typed character starts no search. Sleeping and then idling gives any delayed search
        // time to run, and the list stays empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // Two typed characters start a search even with a trailing space. The keyboard action
        // trims first, leaving one character, so it shows the toast instead.
        text.setText("m ");
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter more than 1 character for search", ShadowToast.getTextOfLatestToast());

        // append types into the now empty field. Seven trimmed characters let the keyboard action
        // search without a toast, which reset makes checkable as null, and it returns two results.
        text.setText("");
        ShadowToast.reset();
        text.append("monsoon");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

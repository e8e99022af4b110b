/*
 * Tests the saved-articles store behind the AddToSaveNews singleton and the SaveNewsActivity and
 * DetailsActivity screens that read it. Each test first writes rows through save(), which builds
 * an AddToSaveNewsModel and inserts it with the application context, and can read the table back
 * through stored(). The first test follows one saved article from the list into its details screen
 * and out again through the save menu action, then expects the list to show its empty text. The
 * second test drives removeFromNews directly, first with a row id and then with -1.
 */
package com.renrezo.ip.app.gcm;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.Model.AddToSaveNewsModel;
import com.renrezo.ip.app.gcm.database.AddToSaveNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedTest extends Device {

    /**
     * Fills every field that the details screen later shows. The same bitmap goes into both image
     * arguments, so passing null stores an article with no image at all.
     */
    private static void save(int newsId, String title, Bitmap image) {
        AddToSaveNewsModel article = new AddToSaveNewsModel();
        article.setNewsID(newsId);
        article.setNewsTitle(title);
        article.setNewsDate("2026-11-12 09:52:00");
        // The body is wrapped in a paragraph tag. The assertion that checks it expects the plain
        // text, so the details screen renders it as HTML.
        article.setNewsDetails("<p>" + title + " in full.</p>");
        article.setNewsAuthorName("Anil Kumar");
        AddToSaveNews.getInstance().insertNews(article, image, image, RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the whole table through the same singleton. The second test relies on the rows coming
     * back in the order they were saved.
     */
    private static List<AddToSaveNewsModel> stored() {
        return AddToSaveNews.getInstance().getSaveListTable(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedListOpensAnArticleFromStoreAndItsDeleteEmptiesTheList() {
        save(112, "Rubber prices recover slowly", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // setup() takes the activity through create, start and resume, so it has already read the
        // store before the visibility checks.
        SaveNewsActivity saved = Robolectric.buildActivity(SaveNewsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) saved.findViewById(R.id.rv_savelist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.tv_itemnotfound).getVisibility());
        // The adapter binds rows after layout. Clicking before row 0 has a view holder would
        // dereference null on the next line.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        DetailsActivity details = openNext(saved);
        // "SaveNews" is the value of the From extra for an article opened from the store, not from
        // the portal.
        assertEquals("SaveNews", details.getIntent().getStringExtra("From"));
        assertEquals("Rubber prices recover slowly", ((TextView) details.findViewById(R.id.tv_newsheading)).getText().toString());
        // trim() drops the line breaks that a rendered paragraph leaves at the end of the text.
        assertEquals("Rubber prices recover slowly in full.", ((TextView) details.findViewById(R.id.tv_newsdetails)).getText().toString().trim());
        // The 8x8 bitmap stored with the article is what fills the image view.
        assertNotNull(((ImageView) details.findViewById(R.id.iv_author)).getDrawable());
        assertEquals("", ((TextView) details.findViewById(R.id.tv_authorname)).getText().toString());

        // For an article opened from the store, the save action deletes it and finishes the
        // details screen. The fresh list opened next is expected to be empty.
        shadowOf(details).clickMenuItem(R.id.action_save);
        assertTrue(details.isFinishing());
        SaveNewsActivity after = openNext(details);
        assertEquals(View.GONE, after.findViewById(R.id.rv_savelist).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.tv_itemnotfound).getVisibility());
    }

    @Test
    public void removeTakesOneIdOrMinusOneForAllAndTheStoreReopensAfter() {
        // A null image here is why the next check expects getNewsImageBitmap() to be null.
        save(101, "First", null);
        save(102, "Second", null);
        save(103, "Third", null);
        List<AddToSaveNewsModel> all = stored();
        assertEquals(3, all.size());
        assertNull(all.get(0).getNewsImageBitmap());

        // Removal takes the row id from getiD(), not the news id. Here it deletes "Second", which
        // leaves First and Third in order.
        assertTrue(AddToSaveNews.getInstance().removeFromNews(all.get(1).getiD(), RuntimeEnvironment.getApplication()));
        List<AddToSaveNewsModel> left = stored();
        assertEquals(2, left.size());
        assertEquals("First", left.get(0).getNewsTitle());
        assertEquals("Third", left.get(1).getNewsTitle());

        // -1 clears the table, and the call returns true because rows were deleted. On the now
        // empty table the same call returns false.
        assertTrue(AddToSaveNews.getInstance().removeFromNews(-1, RuntimeEnvironment.getApplication()));
        assertEquals(0, stored().size());
        assertFalse(AddToSaveNews.getInstance().removeFromNews(-1, RuntimeEnvironment.getApplication()));
    }
}

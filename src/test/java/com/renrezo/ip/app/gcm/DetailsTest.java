/*
 * Robolectric tests of the article details screen, reached through the home screen and run against
 * the stub portal that Device starts. They cover opening an article from the banner slider and
 * from a home section, text zoom, sharing, saving to the local table, and the comment flow with
 * its first-time name and email dialog. Each test opens home and clicks a row or banner. It then
 * builds the started activity with openNext and uses waitFor to run the main looper until the
 * author name appears, and only then reads the screen.
 */
package com.renrezo.ip.app.gcm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.renrezo.ip.app.gcm.Model.AddToSaveNewsModel;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.database.AddToSaveNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends Device {

    /** Opens the article of the home's first section at the given row, once its author is shown. */
    private static DetailsActivity openKeralaArticle(MainActivity home, int row) {
        // Takes the news list inside the first section view added to ll_newshomelist; HomeTest
        // shows that this first section is Kerala.
        ListView news = (ListView) ((LinearLayout) home.findViewById(R.id.ll_newshomelist)).getChildAt(0)
                .findViewById(R.id.clv_homecategorychlidlist);
        // The row is built fresh from the adapter, and its ll_homechild view carries the click.
        // That click starts DetailsActivity and also replaces the application's current home news
        // object, which later assertions compare against.
        news.getAdapter().getView(row, null, news).findViewById(R.id.ll_homechild).performClick();
        DetailsActivity details = openNext(home);
        // Waits, within the 10 s limit of waitFor, for a non-empty author name. Returning earlier
        // would let callers read fields that are not yet filled, and a timeout fails the test
        // here.
        assertTrue(waitFor(() -> text(details, R.id.tv_authorname).length() > 0));
        return details;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsTheSourceNamedByFromWithItsAuthor() {
        MainActivity home = openHome();
        ((SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
        // The banner intent is captured now and replayed later. The banner title is read at once,
        // before a later click can replace the stored banner object.
        Intent banner = shadowOf(home).getNextStartedActivity();
        String bannerTitle = NewsApplication.getHomeBannerObj().getTitle().getRendered();

        DetailsActivity category = openKeralaArticle(home, 0);
        assertEquals("Rubber prices recover slowly", text(category, R.id.tv_newsheading));
        assertEquals(NewsApplication.getHomeNewsObj().getDate(), text(category, R.id.tv_newsdate));
        assertTrue(text(category, R.id.tv_newsdetails).startsWith("Rubber prices have begun to recover"));
        assertEquals("Anil Kumar", text(category, R.id.tv_authorname));

        // Builds the details screen straight from the saved banner intent, whose From extra makes
        // the screen show the banner object rather than the section article.
        DetailsActivity fromBanner = Robolectric.buildActivity(DetailsActivity.class, banner).setup().get();
        assertEquals(bannerTitle, text(fromBanner, R.id.tv_newsheading));
        assertTrue(waitFor(() -> text(fromBanner, R.id.tv_authorname).length() > 0));

        // This article's featured media has no sizes: it opens as a banner and from its section.
        String noSizes = "Markets steady after a volatile week";
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        while (!slider.getCurrentSlider().getDescription().startsWith(noSizes)) {
            slider.moveNextPosition(false);
        }
        slider.getCurrentSlider().getView().performClick();
        assertEquals(noSizes, text(openNext(home), R.id.tv_newsheading));
        // Section index 2, row 1, holds the same no-sizes article in the stub data, so both entry
        // points are checked with one title.
        ListView world = (ListView) ((LinearLayout) home.findViewById(R.id.ll_newshomelist)).getChildAt(2)
                .findViewById(R.id.clv_homecategorychlidlist);
        world.getAdapter().getView(1, null, world).findViewById(R.id.ll_homechild).performClick();
        assertEquals(noSizes, text(openNext(home), R.id.tv_newsheading));
    }

    @Test
    public void zoomSetsEachTextSizeToItsBasePlusTheProgress() {
        DetailsActivity details = openKeralaArticle(openHome(), 0);
        float density = details.getResources().getDisplayMetrics().density;
        TextView heading = (TextView) details.findViewById(R.id.tv_newsheading);
        // Dividing the pixel size by density gives the size in dp. The heading starts at 20, which
        // already includes the dialog's starting progress of 2.
        assertEquals(20f, heading.getTextSize() / density, 0.01f);

        shadowOf(details).clickMenuItem(R.id.action_zoom);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.sb_fontsizebar);
        assertEquals(2, bar.getProgress());
        // Each size is its base plus the progress. The heading base of 18 gives 20 at the starting
        // progress of 2 and 23 at 5. The date and details bases of 12 and 14 give 17 and 19.
        bar.setProgress(5);
        assertEquals(23f, heading.getTextSize() / density, 0.01f);
        assertEquals(17f, ((TextView) details.findViewById(R.id.tv_newsdate)).getTextSize() / density, 0.01f);
        assertEquals(19f, ((TextView) details.findViewById(R.id.tv_newsdetails)).getTextSize() / density, 0.01f);
        dialog.findViewById(R.id.tv_zoomok).performClick();
        // The sizes change while the bar moves, before OK is pressed; OK only closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Share goes through a chooser intent, so the text is read from the wrapped intent's
     * EXTRA_TEXT.
     */
    private static String shareText(DetailsActivity details) {
        shadowOf(details).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsTitleContentCutAt300AndLink() {
        MainActivity home = openHome();
        DetailsActivity details = openKeralaArticle(home, 0);
        String text = shareText(details);
        assertTrue(text.startsWith("Rubber prices recover slowly\n\nRubber prices have begun to recover"));
        // The body runs from after the blank line to the ellipsis. Its expected length is 300 less
        // the 3 characters of "<p>", which matches a cut at 300 characters of the content with
        // that tag no longer in the text.
        String body = text.substring(text.indexOf("\n\n") + 2, text.indexOf("..."));
        assertEquals(300 - "<p>".length(), body.length());
        assertTrue(text.endsWith("\n " + NewsApplication.getHomeNewsObj().getLink()));

        // Row 1 is a short article whose whole content fits, so no ellipsis is added. The link
        // check now compares against the news object that this second click stored.
        DetailsActivity shortArticle = openKeralaArticle(home, 1);
        text = shareText(shortArticle);
        assertTrue(text.contains("correspondent."));
        assertFalse(text.contains("..."));
        assertTrue(text.endsWith("\n " + NewsApplication.getHomeNewsObj().getLink()));
    }

    @Test
    public void saveStoresTheArticleWithAuthorAndImages() {
        DetailsActivity details = openKeralaArticle(openHome(), 0);
        shadowOf(details).clickMenuItem(R.id.action_save);
        // The test waits for the toast instead of checking at once, because the toast text is the
        // only signal it uses that saving has finished.
        assertTrue(waitFor(() -> "News saved".equals(ShadowToast.getTextOfLatestToast())));

        // A single row means this one save added exactly one entry to a table that is empty at the
        // start of the test.
        List<AddToSaveNewsModel> saved = AddToSaveNews.getInstance().getSaveListTable(details);
        assertEquals(1, saved.size());
        AddToSaveNewsModel article = saved.get(0);
        assertEquals(112, article.getNewsID());
        assertEquals("Rubber prices recover slowly", article.getNewsTitle());
        assertEquals("Anil Kumar", article.getNewsAuthorName());
        assertEquals(NewsApplication.getHomeNewsObj().getLink(), article.getNewsLink());
        // Both images are read back as bitmaps from the BLOB columns; non-null shows that both
        // were written along with the text.
        assertNotNull(article.getNewsImageBitmap());
        assertNotNull(article.getAuthorImageBitmap());
    }

    /** The comment dialog among those shown, newest first; the busy dialogs come and go beside it. */
    private static Dialog commentDialog() {
        // Newest first, matching only a showing dialog that holds lv_commentlist. This skips busy
        // spinners and comment dialogs that were dismissed earlier; null means no comment dialog
        // is open.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.lv_commentlist) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Fills in the name and email dialog, presses the given button, then waits for the dialog to
     * close. The wait's result is ignored, so a dialog that stays open still lets the caller go on
     * to its assertions.
     */
    private static void answerDetails(String name, String email, int button) {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.et_name)).setText(name);
        ((EditText) ask.findViewById(R.id.et_email)).setText(email);
        ask.getButton(button).performClick();
        waitFor(() -> !ask.isShowing());
    }

    @Test
    public void commentsListAndSendAfterTheFirstTimeDetails() {
        DetailsActivity details = openKeralaArticle(openHome(), 0);
        shadowOf(details).clickMenuItem(R.id.action_comment);
        answerDetails("Asha", "asha@example.com", DialogInterface.BUTTON_POSITIVE);
        // A positive answer with both fields filled clears the first-time flag, so the second
        // comment click further down opens the comment dialog directly.
        assertFalse(NewsApplication.isFirstTime());

        Dialog comments = commentDialog();
        ListView list = (ListView) comments.findViewById(R.id.lv_commentlist);
        // The stub article starts with two comments. Sending one adds a third row at index 2 and
        // empties the input.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        EditText input = (EditText) comments.findViewById(R.id.et_comment);
        input.setText("Prices are up here too");
        comments.findViewById(R.id.iv_commentsent).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        assertEquals("", input.getText().toString());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        comments.dismiss();

        // Reopening fetches the list again, and it includes the comment sent above; no details
        // dialog is asked this time.
        shadowOf(details).clickMenuItem(R.id.action_comment);
        ListView again = (ListView) commentDialog().findViewById(R.id.lv_commentlist);
        assertTrue(waitFor(() -> again.getAdapter().getCount() == 3));
        View stored = again.getAdapter().getView(2, null, again);
        assertEquals("Prices are up here too", ((TextView) stored.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void detailsDialogAndCommentDialogRules() {
        DetailsActivity details = openKeralaArticle(openHome(), 1);
        shadowOf(details).clickMenuItem(R.id.action_comment);
        // An empty name is refused with a toast, and the first-time flag stays set.
        answerDetails("", "asha@example.com", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter your name and email address", ShadowToast.getTextOfLatestToast());
        assertTrue(NewsApplication.isFirstTime());

        shadowOf(details).clickMenuItem(R.id.action_comment);
        // The negative button cancels: the flag stays set and no comment dialog opens.
        answerDetails("Asha", "asha@example.com", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(NewsApplication.isFirstTime());
        assertNull(commentDialog());

        shadowOf(details).clickMenuItem(R.id.action_comment);
        answerDetails("Asha", "asha@example.com", DialogInterface.BUTTON_POSITIVE);
        Dialog comments = commentDialog();
        // Row 1's article has no comments, so the placeholder becomes visible and the list is
        // hidden.
        View placeholder = comments.findViewById(R.id.tv_default);
        assertTrue(waitFor(() -> placeholder.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, comments.findViewById(R.id.lv_commentlist).getVisibility());

        ((EditText) comments.findViewById(R.id.et_comment)).setText("   ");
        // Input that is only spaces counts as blank and is refused with a toast.
        comments.findViewById(R.id.iv_commentsent).performClick();
        assertEquals("Comment field cannot be blank", ShadowToast.getTextOfLatestToast());
    }
}

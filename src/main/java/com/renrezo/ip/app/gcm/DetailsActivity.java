/*
 * Shows one news article that another screen placed in NewsApplication's shared holders, picking
 * the holder from the intent's "From" extra: Category, SaveNews, or any other value, which is
 * treated as Banner. The chosen source is kept in fromWhere and steers the menu icon, sharing, and
 * whether the save action stores or deletes the article. For the two network sources, onCreate
 * asks the REST service for author details, and that reply starts a download of the author image.
 * Saving first downloads the news image on a background task, then writes both bitmaps with the
 * text through AddToSaveNews. Comments go through an optional name and email prompt, a dialog, a
 * list fetch and a post, and every REST call is wrapped by showBusyAnimation and
 * hideBusyAnimation.
 */
package com.renrezo.ip.app.gcm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renrezo.ip.app.gcm.Model.AddToSaveNewsModel;
import com.renrezo.ip.app.gcm.Model.AuthorDetails;
import com.renrezo.ip.app.gcm.Model.CommentModel;
import com.renrezo.ip.app.gcm.Model.CommentResponse;
import com.renrezo.ip.app.gcm.Model.HomeBannerModel;
import com.renrezo.ip.app.gcm.Model.HomeMainModel;
import com.renrezo.ip.app.gcm.Utils.ProgressHUD;
import com.renrezo.ip.app.gcm.adapter.CommentListAdapter;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.database.AddToSaveNews;
import com.renrezo.ip.app.gcm.webservice.ISRestClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailsActivity extends AppCompatActivity implements DialogInterface.OnCancelListener{

    private ImageView ivNewsImage;
    private ImageView ivAuthor;
    private TextView tvNewsDate,tvNewsHeading,tvNewsDetails;
    private TextView tvAuthorName;
    /**
     * Set once in onCreate to "Category", "SaveNews" or "Banner". Every later branch compares
     * against these exact strings.
     */
    String fromWhere="";
    /**
     * Extra sp added to each base text size. It starts at 2 to match the +2 applied in onCreate,
     * so the zoom dialog opens with the slider at the size the user already sees. It keeps its
     * value between openings of the dialog.
     */
    int seekbarprogress=2;
    /**
     * Base sizes taken from the layout, before any zoom is added. The zoom always adds to these,
     * so repeated zooms never compound.
     */
    float headtextsize,datetextsize,detailtextsize;
    HomeMainModel.HomeData.HomeNews homeNewsObj;
    private ListView lv_commentlist;
    private EditText et_comment;
    private TextView tv_default;
    private CommentListAdapter commentListAdapter;
    private List<CommentModel.CommentData> commentList;
    HomeBannerModel.BannerData homeBannerObj;
    AddToSaveNewsModel saveNewsObj;
    /**
     * Stays empty for saved articles. For the other two sources it always gets a non-empty value,
     * so the save action goes through downloadImage.
     */
    private String newsImageUrl="";
    /**
     * Filled by SaveNewsTask and by SaveAuthorImageTask. Either is still null if its download
     * failed or had not finished when saveNewsDetails runs.
     */
    private Bitmap newsImageBitMap=null;
    private Bitmap authorImageBitMap=null;
    /**
     * Filled by the author-details reply. If the article is saved before that reply arrives, it is
     * saved with an empty name.
     */
    private String authorName="";
    private ProgressHUD mProgressHUD;
    /**
     * Article id taken from the chosen source. It is used both for the comment calls and for the
     * saved record.
     */
    private int newsId;
    public static String authoridurl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before setContentView so that the layout is measured in full-screen mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_details);
        // Other code reads NewsApplication.getCurrentContext() for Picasso, dialogs and the
        // adapter, so it has to point here before any of those calls run.
        NewsApplication.setCurrentContext(DetailsActivity.this);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        homeNewsObj=NewsApplication.getHomeNewsObj();
        homeBannerObj=NewsApplication.getHomeBannerObj();
        saveNewsObj=NewsApplication.getSaveNewsObj();
        ivNewsImage=(ImageView)findViewById(R.id.iv_newsimage);
        tvNewsDate=(TextView)findViewById(R.id.tv_newsdate);
        tvNewsHeading=(TextView)findViewById(R.id.tv_newsheading);
        tvNewsDetails=(TextView)findViewById(R.id.tv_newsdetails);
        ivAuthor=(ImageView)findViewById(R.id.iv_author);
        tvAuthorName=(TextView)findViewById(R.id.tv_authorname);
        headtextsize=(tvNewsHeading.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        datetextsize=(tvNewsDate.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        detailtextsize=(tvNewsDetails.getTextSize() / getResources().getDisplayMetrics().scaledDensity);

        float finalheadtextsize=headtextsize+2;
        tvNewsHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP,finalheadtextsize);

        float finaldatetextsize=datetextsize+2;
        tvNewsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,finaldatetextsize);

        float finaldetailtextsize=detailtextsize+2;
        tvNewsDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,finaldetailtextsize);

        Intent intent=getIntent();
        if(intent!=null){
            // Only the exact string "Category" selects the category holder, and "SaveNews" selects
            // the saved record. Every other value falls through to the banner holder.
            if(intent.getStringExtra("From").equals("Category")){
                fromWhere="Category";
                // The author lookup runs asynchronously. Its reply later fills ivAuthor,
                // tvAuthorName and authorName, and it starts the author image download.
                fetchAuthorDetails(""+homeNewsObj.getAuthor());
                newsId = homeNewsObj.getId();
                // Fallback used when the post has no featured media or no full size. Because it is
                // non-empty, Picasso gets a path, fails to load it, and shows the error drawable
                // instead.
                String categoryImageUrl="http//";
                HomeMainModel.HomeData.HomeNews.FeaturedMediaUrl media=homeNewsObj.getFeatured_media_url();
                if(media!=null && media.getSizes()!=null && media.getSizes().getFull_Image()!=null){
                    categoryImageUrl=media.getSizes().getFull_Image().getSource_url();
                }
                newsImageUrl=categoryImageUrl;
                Picasso.with(NewsApplication.getCurrentContext()).load(categoryImageUrl).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(ivNewsImage);
                tvNewsDate.setText(homeNewsObj.getDate());
                tvNewsHeading.setText(homeNewsObj.getTitle().getRendered());
                tvNewsDetails.setText(Html.fromHtml(homeNewsObj.getContent().getRendered()));
            }
            else if(intent.getStringExtra("From").equals("SaveNews")){
                fromWhere="SaveNews";
                // Saved articles already hold their bitmaps, so no network call is made and no
                // author lookup runs. The author name view is left as the layout defines it.
                newsId = saveNewsObj.getNewsID();
                if(saveNewsObj.getNewsImageBitmap()!=null)
                    ivNewsImage.setImageBitmap(saveNewsObj.getNewsImageBitmap());
                else
                    ivNewsImage.setImageResource(R.drawable.default_image);

                tvNewsDate.setText(saveNewsObj.getNewsDate());
                tvNewsHeading.setText(saveNewsObj.getNewsTitle());
                tvNewsDetails.setText(Html.fromHtml(saveNewsObj.getNewsDetails()));
                if(saveNewsObj.getAuthorImageBitmap()!=null)
                    ivAuthor.setImageBitmap(saveNewsObj.getAuthorImageBitmap());
            }
            else{
                fromWhere="Banner";
                fetchAuthorDetails(""+homeBannerObj.getAuthor());
                newsId = homeBannerObj.getId();
                String bannerImageUrl="http//";
                HomeBannerModel.BannerData.FeaturedMediaUrl media=homeBannerObj.getFeatured_media_url();
                if(media!=null && media.getSizes()!=null && media.getSizes().getFull_Image()!=null){
                    bannerImageUrl=media.getSizes().getFull_Image().getSource_url();
                }
                newsImageUrl=bannerImageUrl;
                Picasso.with(NewsApplication.getCurrentContext()).load(bannerImageUrl).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(ivNewsImage);
                tvNewsDate.setText(homeBannerObj.getDate());
                tvNewsHeading.setText(homeBannerObj.getTitle().getRendered());
                tvNewsDetails.setText(Html.fromHtml(homeBannerObj.getContent().getRendered()));
            }
        }
    }

    /**
     * Always returns false, even for the items it handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls super.onBackPressed directly, so the Up arrow behaves exactly like the
                // back key.
                super.onBackPressed();
                break;
            case R.id.action_zoom:
                showSeekBarDialog();
                break;
            case R.id.action_share:
                callShareFunc();
                break;

            case R.id.action_save:
                // For a saved article this button deletes it. It then returns to SaveNewsActivity
                // with CLEAR_TOP, so the saved list is brought to the top of the task, and closes
                // this screen.
                if(fromWhere.equals("SaveNews")){
                    AddToSaveNews.getInstance().removeFromNews(saveNewsObj.getiD(), NewsApplication.getCurrentContext());
                    Intent intent=new Intent(NewsApplication.getCurrentContext(),SaveNewsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else{
                    // A non-empty URL defers saveNewsDetails to SaveNewsTask.onPostExecute, so the
                    // record is written only after the image download ends. This happens whether
                    // the download succeeded or not.
                    if (newsImageUrl.length() > 0) {
                        downloadImage(newsImageUrl);
                    } else {
                        saveNewsDetails();
                    }
                }
                break;

            case R.id.action_comment:
                // When isFirstTime is true, the user is asked for a name and email first. A
                // successful submit then opens the comment dialog itself.
                if(NewsApplication.isFirstTime()){
                    userDetailsDialog();
                }
                else{
                    showCommentDialog();
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Reads fromWhere, which onCreate has already set by the time the menu is built. The same item
     * therefore shows a delete icon for saved articles and a save icon otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detailspage_menu, menu);
        MenuItem mi = menu.findItem(R.id.action_save);
        if(fromWhere.equals("SaveNews")){
            mi.setIcon(R.drawable.ic_delete);
        }
        else{
            mi.setIcon(R.drawable.ic_save);
        }
        return true;
    }

    /**
     * The dialog is shown before the seek bar is found and set, so listeners are attached to views
     * that are already displayed.
     */
    private void showSeekBarDialog(){
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.zoomdialoglayout, null);

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this)
                .setView(layout);

        final AlertDialog alertDialog=alt_bld.create();
        alertDialog.setTitle("Choose Font size");
        alertDialog.show();

        SeekBar sb = (SeekBar)layout.findViewById(R.id.sb_fontsizebar);
        TextView tvZoomOk=(TextView)layout.findViewById(R.id.tv_zoomok);
        sb.setProgress(seekbarprogress);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The progress is stored so that the next opening of the dialog starts at the same
                // position. Each size is base plus progress, for example a 16 sp base at progress
                // 5 becomes 21 sp.
                seekbarprogress=progress;
                tvNewsHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP,headtextsize+progress);
                tvNewsDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,datetextsize+progress);
                tvNewsDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,detailtextsize+progress);


            }
        });

        tvZoomOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog only. Sizes already changed by the slider stay in place.
                alertDialog.cancel();
            }
        });
    }

    /**
     * Only Category and Banner build a share intent. A saved article matches neither branch, so
     * the share action does nothing.
     */
    private void callShareFunc(){
        if(fromWhere.equals("Category")) {
            String shareBody = homeNewsObj.getContent().getRendered();

            // The cut is made on the HTML source before tags are stripped. A 450-character body
            // becomes 300 characters plus "...", and the visible text that results is usually
            // shorter than that.
            if(shareBody.length()>300){
                shareBody = shareBody.substring(0, 300);
                shareBody += "...";
            }
            try {
                // A throwaway TextView turns the HTML into plain text. Html.fromHtml removes the
                // markup, and toString drops any styling left over.
                TextView tempTextView = new TextView(NewsApplication.getCurrentContext());
                tempTextView.setText(Html.fromHtml(shareBody));
                shareBody = tempTextView.getText().toString();

                //title
                TextView tempTextView1 = new TextView(NewsApplication.getCurrentContext());
                // The title is wrapped in bold tags, but toString keeps only the characters, so
                // the shared title is plain text.
                tempTextView1.setText(Html.fromHtml("<b>" + homeNewsObj.getTitle().getRendered() + "</b>"));
                String shareTitle = tempTextView1.getText().toString();

                // The message is the title, a blank line, the excerpt, then the article link. Here
                // the link follows a newline and a space, while the banner branch uses a bare
                // newline.
                shareBody = shareTitle + "\n\n" + shareBody + "\n " + homeNewsObj.getLink();

            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
        }
        else if(fromWhere.equals("Banner")){


            String shareBody = homeBannerObj.getContent().getRendered();

            if(shareBody.length()>300){
                shareBody = shareBody.substring(0, 300);
                shareBody += "...";
            }
            try {
                TextView tempTextView = new TextView(NewsApplication.getCurrentContext());
                tempTextView.setText(Html.fromHtml(shareBody));
                shareBody = tempTextView.getText().toString();

                //title
                TextView tempTextView1 = new TextView(NewsApplication.getCurrentContext());
                tempTextView1.setText(Html.fromHtml("<b>" + homeBannerObj.getTitle().getRendered() + "</b>"));
                String shareTitle = tempTextView1.getText().toString();

                shareBody = shareTitle + "\n\n" + shareBody + "\n" + homeBannerObj.getLink();

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));





        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NewsApplication.setCurrentContext(DetailsActivity.this);
    }


    public void downloadImage(String imgURL) {

        SaveNewsTask saveNewsTask=new SaveNewsTask();
        // A blank URL starts no task. In that case onPostExecute never runs, and the article is
        // not saved.
        if (!imgURL.trim().equals(""))
            saveNewsTask.execute(imgURL);
    }

    public void downloadAuthorImage(String imgURL) {

        SaveAuthorImageTask saveAuthorTask=new SaveAuthorImageTask();
        // fetchAuthorDetails passes the raw author URL here, so an empty URL means no author
        // bitmap is ever downloaded.
        if (!imgURL.trim().equals(""))
            saveAuthorTask.execute(imgURL);
    }

    private class SaveNewsTask extends AsyncTask<String, Void, Bitmap> {
        TextView tv;

        @Override
        protected void onPreExecute() {
        }


        // Downloads the image and decodes it at a quarter of its size
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // Runs off the main thread. Any IOException, including a malformed URL such as the
                // "http//" fallback, leaves bitmap null.
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                con.setDoInput(true);
                con.connect();
                InputStream in = con.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread. It saves the article even when result is null, so a failed
            // download still produces a record, just without the news image.
            newsImageBitMap=result;
            saveNewsDetails();
        }
    }

    private class SaveAuthorImageTask extends AsyncTask<String, Void, Bitmap> {
        TextView tv;

        @Override
        protected void onPreExecute() {
        }


        // Downloads the image and decodes it at a quarter of its size
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                con.setDoInput(true);
                con.connect();
                InputStream in = con.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Only stores the bitmap. It is used by a later saveNewsDetails call, so a save made
            // before this runs stores no author image.
            authorImageBitMap=result;
        }
    }


    /**
     * Builds the saved record from whichever source is active and hands it to AddToSaveNews along
     * with the two bitmaps as they are at this moment.
     */
    private void saveNewsDetails(){

                AddToSaveNewsModel addToSaveNewsModel=new AddToSaveNewsModel();
                if(fromWhere.equals("Category")) {
                    addToSaveNewsModel.setNewsID(newsId);
                    addToSaveNewsModel.setNewsTitle(homeNewsObj.getTitle().getRendered());
                    addToSaveNewsModel.setNewsDate(homeNewsObj.getDate());
                    addToSaveNewsModel.setNewsDetails(homeNewsObj.getContent().getRendered());
                    addToSaveNewsModel.setNewsLink(homeNewsObj.getLink());
                    addToSaveNewsModel.setNewsAuthorName(authorName);
                    AddToSaveNews.getInstance().insertNews(addToSaveNewsModel, authorImageBitMap, newsImageBitMap, NewsApplication.getCurrentContext());
                }
                else if(fromWhere.equals("Banner")){
                    addToSaveNewsModel.setNewsID(newsId);
                    addToSaveNewsModel.setNewsTitle(homeBannerObj.getTitle().getRendered());
                    addToSaveNewsModel.setNewsDate(homeBannerObj.getDate());
                    addToSaveNewsModel.setNewsDetails(homeBannerObj.getContent().getRendered());
                    addToSaveNewsModel.setNewsLink(homeBannerObj.getLink());
                    addToSaveNewsModel.setNewsAuthorName(authorName);
                    AddToSaveNews.getInstance().insertNews(addToSaveNewsModel, authorImageBitMap, newsImageBitMap, NewsApplication.getCurrentContext());
                }
                // Shown after either branch without checking what insertNews did.
                Toast.makeText(this, "News saved", Toast.LENGTH_SHORT).show();




    }

    /**
     * Each opening creates a fresh dialog, list and adapter, and rebinds the fields that the
     * comment callbacks read. Those callbacks therefore always update the dialog that is currently
     * shown.
     */
    private void showCommentDialog(){

        final Dialog dialog = new Dialog(this, R.style.Dialog_No_Border);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_dialog_layout);
        lv_commentlist=(ListView)dialog.findViewById(R.id.lv_commentlist);
        et_comment=(EditText)dialog.findViewById(R.id.et_comment);
        ImageView iv_commentsent=(ImageView)dialog.findViewById(R.id.iv_commentsent);
        tv_default=(TextView)dialog.findViewById(R.id.tv_default);
        dialog.show();

        iv_commentsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed both for this check and for sending, so input made only of
                // spaces is rejected.
                if(et_comment.getText().toString().trim().length()>0){
                    saveComment(et_comment.getText().toString().trim());
                }
                else{
                    Toast.makeText(DetailsActivity.this,"Comment field cannot be blank",Toast.LENGTH_SHORT).show();
                }

            }
        });

        commentList = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(NewsApplication.getCurrentContext(), R.layout.row_comment, commentList);
        lv_commentlist.setAdapter(commentListAdapter);
        // Loads comments for the current article into the list just attached to the adapter.
        fetchCommentList(""+newsId);

    }

    private void fetchCommentList(String id){
        showBusyAnimation();
        ISRestClient.getYSRestService().LoadCommentList(id, new Callback<CommentModel>() {
            @Override
            public void success(CommentModel commentModel, Response response) {
                hideBusyAnimation();
                // The list is cleared before the message is checked. A reply other than "success"
                // leaves it empty and shows the placeholder text instead.
                commentList.clear();
                if(commentModel.getMsg().equals("success")){
                    tv_default.setVisibility(View.GONE);
                    lv_commentlist.setVisibility(View.VISIBLE);
                    commentList.addAll(commentModel.getData());
                    commentListAdapter.notifyDataSetChanged();
                    // Scrolls to the last entry so the newest comment is visible.
                    lv_commentlist.setSelection(commentList.size() - 1);
                }
                else{
                    tv_default.setVisibility(View.VISIBLE);
                    lv_commentlist.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                hideBusyAnimation();
            }
        });
    }
    /**
     * Each call shows a new HUD and overwrites mProgressHUD. Only the most recent HUD is the one
     * hideBusyAnimation can dismiss.
     */
    public void showBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This activity is passed in as the cancel listener. Its onCancel is empty, so
                // cancelling the HUD only closes it.
                mProgressHUD = ProgressHUD.show(NewsApplication.getCurrentContext(),true,false,DetailsActivity.this);
                mProgressHUD.setCancelable(true);
            }
        });
    }

    public void hideBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception is caught and printed. This includes the NullPointerException
                // raised when no HUD has been shown yet.
                try {
                    if (mProgressHUD.isShowing())
                        mProgressHUD.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Uses the framework AlertDialog, not the support one used for zooming. Its buttons close the
     * dialog once their handlers return.
     */
    private void userDetailsDialog(){

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(DetailsActivity.this);
        alertDialog.setTitle("Enter your details");
        View nameView = LayoutInflater.from(NewsApplication.getCurrentContext()).inflate(R.layout.name_layout, null);
        alertDialog.setView(nameView);
        final EditText etName = (EditText) nameView.findViewById(R.id.et_name);
        final EditText etEmail = (EditText) nameView.findViewById(R.id.et_email);
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel stores empty details with true as the third argument. Submit stores the
                // entered values with false.
                NewsApplication.saveUserDetails("","",true);
                dialog.cancel();
            }
        });

        alertDialog.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String username=etName.getText().toString().trim();
                String useremail=etEmail.getText().toString().trim();
                // Both fields must be non-blank after trimming. Otherwise a toast appears and the
                // dialog closes without saving anything.
                if(username.length()>0 && useremail.length()>0){
                    NewsApplication.saveUserDetails(username,useremail,false);
                    dialog.cancel();
                    showCommentDialog();
                }
                else{
                    Toast.makeText(DetailsActivity.this,"Please enter your name and email address",Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the stored name and email with the trimmed text. It relies on showCommentDialog having
     * set commentList, the adapter and the views this callback touches.
     */
    private void saveComment(final String commentText){
        showBusyAnimation();
        ISRestClient.getYSRestService().SendComment(""+newsId, NewsApplication.getUserName(),NewsApplication.getUserEmail(), commentText, new Callback<CommentResponse>() {
            @Override
            public void success(CommentResponse commentResponse, Response response) {
                hideBusyAnimation();
                if(commentResponse.getMsg().equals("success")){
                    tv_default.setVisibility(View.GONE);
                    lv_commentlist.setVisibility(View.VISIBLE);
                    // On success the entry is built locally instead of fetching the list again. It
                    // uses a fixed id "1", the label "Today" and the stored user name.
                    CommentModel.CommentData obj=new CommentModel.CommentData();
                    obj.setComment_ID("1");
                    obj.setComment_date("Today");
                    obj.setComment_author(NewsApplication.getUserName());
                    obj.setComment_content(commentText);
                    commentList.add(obj);
                    commentListAdapter.notifyDataSetChanged();
                    lv_commentlist.setSelection(commentList.size() - 1);
                    // The input is cleared only after a successful post, so a failed send keeps
                    // the typed text.
                    et_comment.setText("");
                }
                else{
                    // A reply other than "success" hides the whole list, including comments that
                    // were already loaded.
                    tv_default.setVisibility(View.VISIBLE);
                    lv_commentlist.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                hideBusyAnimation();
            }
        });
    }

    /**
     * Called only from onCreate, for the Category and Banner sources. It shows the busy spinner
     * while the author is looked up.
     */
    private void fetchAuthorDetails(String id){
        showBusyAnimation();
        ISRestClient.getYSRestService().LoadAuthorDetails(id, new Callback<AuthorDetails>() {
            @Override
            public void success(AuthorDetails authorDetails, Response response) {
                hideBusyAnimation();
                String imurl;
                if(authorDetails.getUrl().length()>0)
                    imurl=authorDetails.getUrl();
                else
                    imurl="http://";

                Picasso.with(NewsApplication.getCurrentContext()).load(imurl).placeholder(R.drawable.ic_author).error(R.drawable.ic_author).into(ivAuthor);
                tvAuthorName.setText(authorDetails.getName());
                // Stored so that saveNewsDetails can record the author's name with the article.
                authorName=authorDetails.getName();
                // Uses the original URL, not imurl, so an empty author URL skips the download.
                downloadAuthorImage(authorDetails.getUrl());
            }

            @Override
            public void failure(RetrofitError error) {
                hideBusyAnimation();
            }
        });
    }

}

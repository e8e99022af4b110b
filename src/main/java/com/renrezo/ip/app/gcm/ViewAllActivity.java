/*
 * Shows a full-screen, endlessly scrolling list of items for the slug and title passed in the
 * intent. onCreate wires a RecyclerView to NavChildRecyclerAdapter over navChildViewModels and
 * requests page 1 with ten items per page. A scroll listener requests the next page when the last
 * item becomes visible. Each successful response is appended to the list before the adapter is
 * notified. The loading flag, pageNo and the ProgressHUD are state shared between the listener and
 * the Retrofit callbacks.
 */
package com.renrezo.ip.app.gcm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.Model.HomeBannerModel;
import com.renrezo.ip.app.gcm.Utils.ProgressHUD;
import com.renrezo.ip.app.gcm.adapter.NavChildRecyclerAdapter;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.webservice.ISRestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewAllActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {

    private RecyclerView rvChlidViewList;
    /**
     * Grows by one page per successful response and is never cleared, so pages accumulate in
     * request order.
     */
    List<HomeBannerModel.BannerData> navChildViewModels;
    private ProgressHUD mProgressHUD;
    NavChildRecyclerAdapter rcAdapter;
    String sSlug = "", sTitle = "";
    TextView tvDefaultText;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page of the most recent request. It starts at 1 and is raised before each further request,
     * and the page size is fixed at ten.
     */
    int pageNo = 1;
    /**
     * True from the moment a next-page request is triggered until its response arrives, so scroll
     * events in the meantime do not fire duplicate requests.
     */
    private boolean loading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_all);

        NewsApplication.setCurrentContext(this);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent mIntent = getIntent();
        sSlug = mIntent.getStringExtra("Slug");
        sTitle = mIntent.getStringExtra("Title");
        getSupportActionBar().setTitle(sTitle);

        rvChlidViewList = (RecyclerView) findViewById(R.id.rv_chlidviewlist);
        tvDefaultText = (TextView) findViewById(R.id.tv_defaulttext);
        navChildViewModels = new ArrayList<HomeBannerModel.BannerData>();
        rvChlidViewList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(NewsApplication.getCurrentContext());
        rvChlidViewList.setLayoutManager(mLayoutManager);
        rcAdapter = new NavChildRecyclerAdapter(NewsApplication.getCurrentContext(), navChildViewModels);
        rvChlidViewList.setAdapter(rcAdapter);
        // The first page is requested directly, because the listener only fires on scrolling.
        loadChildViewList(pageNo + "", "10", sSlug);

        rvChlidViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are considered, so scrolling back up never triggers
                // loading.
                if (dy > 0) { //check for scroll down
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // The end is reached when the first visible position plus the number of
                    // visible rows covers the item count. With 10 items, first visible position 6
                    // and 4 rows shown, 6 + 4 >= 10, so page 2 is requested.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        if (!loading){
                            loading = true;
                            Log.v("...", "Last Item Wow !");
                            // The page number is advanced before the request so the call asks for
                            // the next page, for example page 2 after the initial page 1.
                            pageNo++;
                            loadChildViewList(pageNo + "", "10", sSlug);
                        }
                    }
                }
            }
        });
    }

    /***** Component Details Page - ChildViewList *****/

    private void loadChildViewList(String page, String per_page, String slug) {
        showBusyAnimation();
        ISRestClient.getYSRestService().LoadChildViewList(page, per_page, slug, new Callback<HomeBannerModel>() {
            @Override
            public void success(HomeBannerModel navChildDetailsModelList, Response response) {
                hideBusyAnimation();
                // Reset here and on failure, which lets the next scroll to the end of the list
                // request another page.
                loading = false;
                // Results are appended rather than replaced, so earlier pages stay above the new
                // ones.
                navChildViewModels.addAll(navChildDetailsModelList.getData());
                rcAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                hideBusyAnimation();
                // A failed next page is asked for again on the next scroll to the end.
                if (loading) {
                    loading = false;
                    pageNo--;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;

            case R.id.action_search:
                Intent searchIntent = new Intent(NewsApplication.getCurrentContext(), SearchPageActivity.class);
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
                break;
        }
        return false;
    }

    public void showBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressHUD = ProgressHUD.show(NewsApplication.getCurrentContext(), true, false, ViewAllActivity.this);
                mProgressHUD.setCancelable(true);
            }
        });
    }

    public void hideBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressHUD.isShowing()) {
                        mProgressHUD.dismiss();
                    }
                } catch (Exception e) {
                    mProgressHUD.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface arg0) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on resume because the dialog and the search intent here are created from
        // NewsApplication's current context.
        NewsApplication.setCurrentContext(this);
    }
    /***** End - Component Details Page - ChildViewList *****/
}

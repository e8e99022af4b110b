/*
 * Provides a search screen whose results come from a paged REST endpoint and are shown in a
 * RecyclerView. Typing two or more characters sends a page-1 request for ten items on each text
 * change, and the keyboard action sends the same request with a progress indicator. Scrolling down
 * to the end of the list increments pageNo and requests the next page with the trimmed text. A
 * successful page-1 response clears navSearchModels and refills it, and later pages are appended;
 * the adapter reads that same list.
 */
package com.renrezo.ip.app.gcm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class SearchPageActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {

    EditText etSearchtext;
    RecyclerView rvSearchlist;
    NavChildRecyclerAdapter rcAdapter;
    List<HomeBannerModel.BannerData> navSearchModels;
    private LinearLayoutManager mLayoutManager;
    private ProgressHUD mProgressHUD;

    /**
     * Page counter sent with every request; reset to 1 for each new query and incremented by the
     * scroll listener.
     */
    int pageNo = 1;
    /**
     * Set before a next-page request so that further scroll events do not start more requests
     * while it is true; its reply, or its failure, clears it.
     */
    private boolean loading = false;
    int visibleItemCount, totalItemCount, pastVisiblesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_search_page);

        NewsApplication.setCurrentContext(this);

        getSupportActionBar().setTitle("Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvSearchlist = (RecyclerView) findViewById(R.id.rv_searchlist);
        etSearchtext = (EditText) findViewById(R.id.et_searchtext);

        navSearchModels = new ArrayList<>();

        rvSearchlist.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        rvSearchlist.setLayoutManager(mLayoutManager);

        // The adapter holds navSearchModels itself, which is why the callbacks change that list in
        // place and call notifyDataSetChanged instead of creating a new list.
        rcAdapter = new NavChildRecyclerAdapter(NewsApplication.getCurrentContext(), navSearchModels);
        rvSearchlist.setAdapter(rcAdapter);

        etSearchtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searching starts at two characters; each further keystroke sends a new page-1
                // request without a progress indicator, and responses are applied in whatever
                // order they arrive.
                if (s.length() > 1) {
                    pageNo = 1;
                    loadSearchList("" + pageNo, "10", s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearchtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // event is null when the action comes from the soft keyboard's action button, and
                // a hardware Enter is handled only on key down so the key-up does not search
                // twice.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Uses the trimmed text, so "a " counts as one character and gets the toast
                    // instead of a search.
                    if (etSearchtext.getText().toString().trim().length() > 1) {
                        pageNo = 1;
                        loadSearchListEdit("" + pageNo, "10", etSearchtext.getText().toString().trim());
                    } else {
                        Toast.makeText(NewsApplication.getCurrentContext(), "Please enter more than 1 character for search", Toast.LENGTH_SHORT).show();
                    }
                    // Both branches consume the event, so the editor does not also run its default
                    // action.
                    handled = true;
                }
                return handled;
            }
        });

        // Adding an endless scroll listener
        rvSearchlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls are checked, so scrolling back up never requests a page.
                if (dy > 0) //check for scroll down
                {

                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // The end is reached when the first visible position plus the visible count
                    // covers every item; for example ten items with the first visible at 6 and
                    // four visible gives 6 + 4 >= 10, so page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (!loading) {
                            loading = true;
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                            pageNo++;
                            loadSearchList("" + pageNo, "10", etSearchtext.getText().toString().trim());
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //  title is selected
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Sends the query without a progress indicator; on success page 1 clears the current results,
     * and the response data is added; a null response or null data leaves nothing added.
     */
    private void loadSearchList(final String pageindex, String perPage, String searchItem) {
        try {
            ISRestClient.getYSRestService().LoadSearchList(pageindex, perPage, searchItem, new Callback<HomeBannerModel>() {
                @Override
                public void success(HomeBannerModel navSearchModelListResponse, Response response) {

                    loading = false;
                    if (pageindex.equals("1")) {
                        navSearchModels.clear();
                    }

                    if (navSearchModelListResponse != null) {
                        if (navSearchModelListResponse.getData() != null) {
                            navSearchModels.addAll(navSearchModelListResponse.getData());
                            Log.d("Tag", "Tag : " + navSearchModels);

                            rcAdapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // No indicator was shown by this method, so this only dismisses one left open
                    // by loadSearchListEdit.
                    hideBusyAnimation();
                    // A failed next page is asked for again on the next scroll to the end.
                    if (loading) {
                        loading = false;
                        pageNo--;
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same request as loadSearchList but wrapped in the progress indicator, which is dismissed on
     * success, on failure, or if building the call throws.
     */
    private void loadSearchListEdit(String pageindex, String perPage, String searchItem) {
        try {
            showBusyAnimation();
            ISRestClient.getYSRestService().LoadSearchList(pageindex, perPage, searchItem, new Callback<HomeBannerModel>() {
                @Override
                public void success(HomeBannerModel navSearchModelListResponse, Response response) {

                    hideBusyAnimation();
                    navSearchModels.clear();

                    if (navSearchModelListResponse != null) {
                        if (navSearchModelListResponse.getData() != null) {
                            navSearchModels.addAll(navSearchModelListResponse.getData());
                            Log.d("Tag", "Tag : " + navSearchModels);

                            rcAdapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    hideBusyAnimation();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            hideBusyAnimation();
        }

    }

    public void showBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creates the indicator on the UI thread with this activity as its cancel
                // listener; setCancelable lets the user dismiss it.
                mProgressHUD = ProgressHUD.show(NewsApplication.getCurrentContext(), true, false, SearchPageActivity.this);
                mProgressHUD.setCancelable(true);
            }
        });

    }

    public void hideBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Before any indicator has been shown mProgressHUD is null, and the exception
                    // this raises is caught and printed.
                    if (mProgressHUD.isShowing()) {
                        mProgressHUD.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancel events from the progress indicator arrive here and are ignored.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the shared current context pointing at this activity after returning from another
        // one, since the adapter, toasts and the indicator use it.
        NewsApplication.setCurrentContext(this);
    }
}

/*
 * Shows a paged list of items for one menu entry, where the second argument is a URL whose last
 * path segment becomes the slug sent to get_menu_detail.php at ten items per page. onCreateView
 * sets up a RecyclerView over a list it shares with the adapter and requests page 1. It also adds
 * a scroll listener that requests the next page once the last item is on screen. Each reply
 * appends to that list, or replaces it for page 1, and then notifies the adapter. The loading flag
 * and pageNo are shared between the scroll listener and the request callbacks, and every request
 * shows the progress HUD until its reply or failure.
 */
package com.renrezo.ip.app.gcm.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.Model.HomeBannerModel;
import com.renrezo.ip.app.gcm.R;
import com.renrezo.ip.app.gcm.TabActivity;
import com.renrezo.ip.app.gcm.Utils.ProgressHUD;
import com.renrezo.ip.app.gcm.adapter.NavChildRecyclerAdapter;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.webservice.ISRestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabFragment extends Fragment implements DialogInterface.OnCancelListener {
    /**
     * Bundle keys: param1 holds the child id and param2 the URL the slug is cut from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View rootView;
    private String sChldId;
    private TabActivity tActivity;
    private String sChildUrl;

    private RecyclerView rvChlidDetailsList;
    private LinearLayoutManager mLayoutManager;
    TextView tvDefaultText;
    NavChildRecyclerAdapter rcAdapter;
    List<HomeBannerModel.BannerData> navChildDetailsModels;
    /**
     * Latest layout counts, written by the scroll listener on each downward scroll.
     */
    int totalItemCount;
    int pastVisiblesItems, visibleItemCount;
    /**
     * Page most recently requested, counting from 1; raised before each next-page request and
     * lowered again if that request fails.
     */
    int pageNo = 1;
    /** True from a next-page request until its reply, so scroll events meanwhile start none. */
    private boolean loading = false;

    private ProgressHUD mProgressHUD;
    String sSlug;


    /**
     * Stores both strings in the arguments Bundle so they are still there when the framework
     * re-creates the fragment through the empty constructor.
     */
    public static TabFragment newInstance(String param1, String param2) {

        TabFragment fragment = new TabFragment();

        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, param1);

        args.putString(ARG_PARAM2, param2);

        Log.v("...", "CLast aItem Wow ! " + param2);

        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Required by the framework for re-creation; all state comes from the arguments, not from this
     * constructor.
     */
    public TabFragment() {

    }

    /**
     * Casts the host to TabActivity, so the fragment must be attached to one or this throws
     * ClassCastException; the activity is later used for the layout manager and for running HUD
     * work on the UI thread.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        tActivity = (TabActivity) getActivity();

        if (getArguments() != null) {

            sChldId = getArguments().getString(ARG_PARAM1);

            sChildUrl = getArguments().getString(ARG_PARAM2);

            Log.v("...", "CLast bItem Wow ! " + getArguments().getString(ARG_PARAM2));

        }

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab, container, false);

        // String.split drops trailing empty pieces, so both .../news/sports and .../news/sports/
        // give the slug sports.
        String sUrlData[] = sChildUrl.split("/");
        int nUrlSize = sUrlData.length;
        sSlug = sUrlData[nUrlSize - 1];
        rvChlidDetailsList = (RecyclerView) rootView.findViewById(R.id.rv_chliddetailslist);

        tvDefaultText = (TextView) rootView.findViewById(R.id.tv_defaulttext);

        navChildDetailsModels = new ArrayList<HomeBannerModel.BannerData>();

        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        rvChlidDetailsList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(tActivity);
        rvChlidDetailsList.setLayoutManager(mLayoutManager);

        // The adapter keeps this same list instance, so later addAll calls plus
        // notifyDataSetChanged are what update the screen.
        rcAdapter = new NavChildRecyclerAdapter(NewsApplication.getCurrentContext(), navChildDetailsModels);
        rvChlidDetailsList.setAdapter(rcAdapter);

        Log.v("...", "CLast CItem Wow ! " + sChildUrl);

        // The first page is requested without setting loading, so if it fails pageNo stays at 1.
        loadChildDetailList(pageNo + "", "10", sSlug);

        rvChlidDetailsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward ones are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // With 10 items, 4 children on screen and the first visible at position 6, 4 +
                    // 6 = 10 reaches the total, so page 2 is requested and loading blocks further
                    // requests until the reply.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && !loading) {
                        loading = true;
                        pageNo++;
                        Log.v("...", "CLast Item Wow !");
                        // Do pagination.. i.e. fetch new data
                        loadChildDetailList(pageNo + "", "10", sSlug);
                    }
                }
            }
        });

        return rootView;

    }


    /**
     * Sends one request; the anonymous callback hides the HUD and, on success, merges the page
     * into navChildDetailsModels. page is final because the callback reads it to tell page 1 from
     * later pages.
     */
    private void loadChildDetailList(final String page,
            String per_page,
            String slug) {
        Log.v("...", "CLast XItem Wow !");
        showBusyAnimation();

        ISRestClient.getYSRestService().GetNavigationChildDetailList(page, per_page, slug, new Callback<HomeBannerModel>() {
            @Override
            public void success(final HomeBannerModel navChildDetailsModelList, Response response) {
                hideBusyAnimation();
                loading = false;

                Log.v("...", "CLast offItem Wow !");
                // Later pages are appended below the first.
                if (page.equals("1")) {
                    navChildDetailsModels.clear();
                }
                // A reply without data leaves the list and the adapter untouched.
                if (navChildDetailsModelList.getData() != null) {
                    navChildDetailsModels.addAll(navChildDetailsModelList.getData());
                    rcAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void failure(RetrofitError error) {

                hideBusyAnimation();
                // A failed next page is asked for again on the next scroll to the end.
                if (loading) {
                    loading = false;
                    // For a failed page 3 request, pageNo goes back to 2, so the next trigger asks
                    // for 3 again.
                    pageNo--;
                }
                Log.v("...", "CLast onItem Wow !");
            }
        });

    }

    /**
     * Runs HUD creation on the UI thread and keeps the dialog in mProgressHUD so hideBusyAnimation
     * can dismiss it.
     */
    public void showBusyAnimation() {

        tActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressHUD = ProgressHUD.show(NewsApplication.getCurrentContext(), true, false, tActivity);
                mProgressHUD.setCancelable(true);
            }
        });
    }

    public void hideBusyAnimation() {

        tActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Any exception, including one from mProgressHUD not yet being assigned, is
                // printed rather than thrown.
                try {
                    if (mProgressHUD.isShowing()) {

                        mProgressHUD.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}

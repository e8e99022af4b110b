/*
 * Shows a full-screen tab screen whose tabs come from the server. onCreate sets up the action bar
 * and calls initializeView, which builds the title from the navigation list and the intent extras,
 * takes the last path segment of the given URL as a slug, and requests the tab list for that
 * slug's id. When the Retrofit callback succeeds, the tab models replace tabList and each one
 * becomes a TabFragment page that the TabLayout mirrors. A ProgressHUD is shown while the request
 * runs.
 */
package com.renrezo.ip.app.gcm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.renrezo.ip.app.gcm.Model.ExpandableListModelResponse;
import com.renrezo.ip.app.gcm.Utils.ProgressHUD;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.fragment.TabFragment;
import com.renrezo.ip.app.gcm.webservice.ISRestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabActivity extends AppCompatActivity implements DialogInterface.OnCancelListener{

    public TabLayout tabLayout;
    private ViewPager viewPager;
    private List<ExpandableListModelResponse.ParentExpandableListModel> tabList;
    private ProgressHUD mProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tab);

        // Registered before anything else because the progress dialog and the search intent are
        // built from NewsApplication's current context rather than from this activity directly.
        NewsApplication.setCurrentContext(this);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initializeView();
    }

    private void initializeView() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        Intent mIntent = getIntent();
        String selectedtabname = mIntent.getStringExtra("selectedtabname");
        // The title joins the navigation entry at the selected child position with the tab name,
        // so "News" and "Cricket" give "News/Cricket".
        String sTitle = NewsApplication.getNavigationList().get(NewsApplication.getSelectedChildItemPosition()).getTitle() + "/" + selectedtabname;
        getSupportActionBar().setTitle(sTitle);
        String sSlugUrl = mIntent.getStringExtra("selectedtaburl");
        // The slug is the last path segment: "a/b/cricket" splits into three parts and gives
        // "cricket". Because split drops trailing empty strings, "a/b/" gives "b".
        String[] sUrlData = sSlugUrl.split("/");
        int nUrlSize = sUrlData.length;
        String sSlug = sUrlData[nUrlSize - 1];

        tabList = new ArrayList<ExpandableListModelResponse.ParentExpandableListModel>();
        callTabListTask(sSlug);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Up to three tabs share the width evenly and four or more scroll, so 3 tabs are fixed and
        // 4 are scrollable.
        if (tabList.size() < 4)
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (ExpandableListModelResponse.ParentExpandableListModel tabListModel : tabList){
            Log.v("...", "CLast preItem Wow ! " + tabListModel.getId() + " / " + tabListModel.getUrl());
            // The id is turned into a string by concatenation, so TabFragment receives both the id
            // and the URL as strings. The title becomes the tab label through getPageTitle.
            adapter.addFragment(TabFragment.newInstance("" + tabListModel.getId(), tabListModel.getUrl()), tabListModel.getTitle());
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position, so getItem and
     * getPageTitle for the same position describe the same tab.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together to keep them aligned. The log line reads the fragment's
         * arguments, so the fragment must have been created with arguments.
         */
        public void addFragment(Fragment fragment, String title) {
            Log.v("...", "CLast zzItem Wow ! " + fragment.getArguments().getString("param2"));
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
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

    /********* Tab List *************/
    private void callTabListTask(String elementname) {
        // The slug from the URL is mapped to an element id first, because the service call takes
        // the id and not the slug.
        String elementid = NewsApplication.getTabId(elementname);
        loadTabList(elementid);
    }

    private void loadTabList(final String element_id) {
        showBusyAnimation();
        ISRestClient.getYSRestService().GetTabList(element_id, new Callback<ExpandableListModelResponse>() {
            @Override
            public void success(ExpandableListModelResponse expandableListModelResponse, Response response) {
                hideBusyAnimation();
                // Clearing first means a repeated response replaces the tabs instead of appending
                // duplicates.
                tabList.clear();
                Log.v("...", "CLast offItem Woww !");
                tabList.addAll(expandableListModelResponse.getItems());

                setupViewPager(viewPager);
                // Called after the adapter is set, so the tab layout builds its tabs from the
                // adapter's page titles.
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void failure(RetrofitError error) {
                System.out.println(error.getResponse() + "/" + error.getCause());
                hideBusyAnimation();
            }
        });
    }

    public void showBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressHUD = ProgressHUD.show(NewsApplication.getCurrentContext(), true, false, TabActivity.this);
                mProgressHUD.setCancelable(true);
            }
        });
    }

    public void hideBusyAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from checking or dismissing the dialog is printed rather than
                // allowed to crash the activity, including the one thrown when no dialog was ever
                // shown.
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
    public void onCancel(DialogInterface arg0) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on resume so that after returning from another screen the shared context
        // points back here.
        NewsApplication.setCurrentContext(this);
    }
    /********* End - Tab List *************/
}

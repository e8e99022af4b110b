/*
 * Builds the home screen of a news reader: a full-screen activity with a navigation drawer, a
 * swipeable banner slider and a vertical stack of category sections, each with its own news list
 * and a View All link. onCreate sets up the window, toolbar and drawer, creates the two backing
 * lists, then intializeView finds the containers and callApiFunc starts two asynchronous REST
 * requests. When the banner response arrives it refills homeBannerModelList and adds one slider
 * per entry; when the category response arrives it refills homeMainModelList and inflates one
 * section per category. A slider click maps back into homeBannerModelList by index, so the slider
 * order and the list order must stay the same.
 */
package com.renrezo.ip.app.gcm;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrezo.ip.app.gcm.Model.HomeBannerModel;
import com.renrezo.ip.app.gcm.Model.HomeMainModel;
import com.renrezo.ip.app.gcm.adapter.HomeCategoryItemAdapter;
import com.renrezo.ip.app.gcm.common.BaseActivity;
import com.renrezo.ip.app.gcm.common.InternetAccess;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.customviews.CustomListView;
import com.renrezo.ip.app.gcm.webservice.ISRestClient;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    private SliderLayout mPromotionBanner;
    private LinearLayout ll_newshomelist;
    private List<HomeMainModel.HomeData> homeMainModelList;
    private List<HomeBannerModel.BannerData> homeBannerModelList;

    /**
     * Never assigned, so it stays null.
     */
    private Toast toast = null;

    /**
     * Set by the constructor, so it refers to the most recently constructed MainActivity, and
     * cleared when that one is destroyed.
     */
    private static MainActivity instance = null;

    public MainActivity() {
        instance = this;
    }    // MainActivity Constructor

    /**
     * Returns the last instance created by the constructor, or null if none is alive.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // Records this activity as the current context, which the intents, adapters and the
        // network dialog below are built from.
        NewsApplication.setCurrentContext(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        // setStatusBarColor only exists from API 21, so the colour is applied only on those
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        initializeNavDrawer();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Binds the drawer to the toolbar's hamburger icon; syncState then sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Both lists must exist before intializeView, because it starts the requests whose
        // callbacks clear and fill them.
        homeMainModelList = new ArrayList<>();
        homeBannerModelList = new ArrayList<>();

        intializeView();
    }

    /**
     * Requires setContentView to have run, since it looks up the slider and the category container
     * and then starts the network requests.
     */
    private void intializeView() {

        mPromotionBanner = (SliderLayout) findViewById(R.id.slider);
        ll_newshomelist = (LinearLayout) findViewById(R.id.ll_newshomelist);

        callApiFunc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set the current context
        NewsApplication.setCurrentContext(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when the activity comes back after being stopped, not on first launch.
        setSlideMainActMenu();
    }

    /**
     * A back press with the drawer open only closes the drawer; the activity is left only when the
     * drawer is already closed.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                Intent intent = new Intent(NewsApplication.getCurrentContext(), SearchPageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.action_rateapp: {
                // Rate The App
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Log.e("rateapp error", "Couldn't launch the market");
                }
                break;
            }
            case R.id.action_aboutus: {
                Intent intent = new Intent(NewsApplication.getCurrentContext(), AboutUsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.action_contactus: {
                Intent intent = new Intent(NewsApplication.getCurrentContext(), ContactUsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.action_supportus: {
                Intent intent = new Intent(NewsApplication.getCurrentContext(), SupportUsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Adds one TextSliderView per banner, taking the caption from the rendered title and the image
     * from the slider-sized featured image URL, and registers this activity for clicks and page
     * changes.
     */
    private void populateBanners(List<HomeBannerModel.BannerData> homeBannerModellist) {

        HomeBannerModel.BannerData homeBannerDataModel;
        TextSliderView sliderView;
        for (int i = 0; i < homeBannerModellist.size(); i++) {
            homeBannerDataModel = homeBannerModellist.get(i);
            sliderView = new TextSliderView(NewsApplication.getCurrentContext());
            // Without featured media or its slider size the malformed fallback URL loads nothing.
            String sliderImageUrl = "http//";
            HomeBannerModel.BannerData.FeaturedMediaUrl media = homeBannerDataModel.getFeatured_media_url();
            if (media != null && media.getSizes() != null && media.getSizes().getSlider() != null) {
                sliderImageUrl = media.getSizes().getSlider().getSource_url();
            }
            sliderView.description(homeBannerDataModel.getTitle().getRendered() + "\n")
                    .image(sliderImageUrl)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // Each slider carries its list index as a string so onSliderClick can find its banner;
            // for example the third banner stores "2".
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("position", "" + i);
            // Sliders are only added here, never removed.
            mPromotionBanner.addSlider(sliderView);
        }
        mPromotionBanner.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mPromotionBanner.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads back the index stored by populateBanners, defaulting to "0", and hands that banner to
     * NewsApplication before opening DetailsActivity with From set to Banner; for example a stored
     * "2" selects homeBannerModelList.get(2).
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        int position = Integer.parseInt(slider.getBundle().getString("position", "0"));
        NewsApplication.setHomeBannerObj(homeBannerModelList.get(position));
        Intent intent = new Intent(NewsApplication.getCurrentContext(), DetailsActivity.class);
        intent.putExtra("From", "Banner");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void fetchHomeBanner() {

        // Runs asynchronously; on success the list's contents are replaced by the response data
        // and the sliders are built from that same list, which keeps slider indexes aligned with
        // list indexes.
        ISRestClient.getYSRestService().GetHomeBannerList(new Callback<HomeBannerModel>() {
            @Override
            public void success(HomeBannerModel homeBannerModellistResponse, Response response) {

                homeBannerModelList.clear();
                homeBannerModelList.addAll(homeBannerModellistResponse.getData());
                populateBanners(homeBannerModelList);
            }

            @Override
            public void failure(RetrofitError error) {
                hideBusyAnimation();
            }
        });

    }

    /**
     * Shows the busy animation before the request; both the success and failure paths hide it
     * again.
     */
    private void fetchHomeCategoryList() {
        showBusyAnimation();
        ISRestClient.getYSRestService().GetHomeCategoryList(new Callback<HomeMainModel>() {
            @Override
            public void success(HomeMainModel homeMainModellistResponse, Response response) {

                hideBusyAnimation();

                homeMainModelList.clear();
                homeMainModelList.addAll(homeMainModellistResponse.getData());
                populateNewsHomeList(homeMainModelList);
            }

            @Override
            public void failure(RetrofitError error) {
                hideBusyAnimation();
            }
        });

    }

    /**
     * For each category, inflates a section layout, sets its title, wires View All to open
     * ViewAllActivity with the category's slug and name, and fills its list with that category's
     * news through HomeCategoryItemAdapter.
     */
    private void populateNewsHomeList(List<HomeMainModel.HomeData> homeMainModelList) {

        hideBusyAnimation();

        // The loop variable is final so the View All listener can capture the category it belongs
        // to.
        for (final HomeMainModel.HomeData homeDataobj : homeMainModelList) {

            // Inflated without a parent; the section is attached to ll_newshomelist only at the
            // end of the loop body.
            LinearLayout llHomePageCategoryLayer = (LinearLayout) getLayoutInflater().inflate(R.layout.home_category_layout, null);

            CustomListView clvNewsHomeList = (CustomListView) llHomePageCategoryLayer.findViewById(R.id.clv_homecategorychlidlist);
            TextView tvCategoryViewAll = (TextView) llHomePageCategoryLayer.findViewById(R.id.tv_viewall);
            TextView tvCategoryTitle = (TextView) llHomePageCategoryLayer.findViewById(R.id.tv_categoryhead);

            String layerName = homeDataobj.getCategory_name();
            tvCategoryTitle.setText(layerName);

            tvCategoryViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsApplication.getCurrentContext(), ViewAllActivity.class);
                    intent.putExtra("Slug", homeDataobj.getSlug());
                    intent.putExtra("Title", homeDataobj.getCategory_name());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            });

            HomeCategoryItemAdapter homeCategoryItemAdapter
                    = new HomeCategoryItemAdapter(NewsApplication.getCurrentContext(), R.layout.card_navchildlist, homeDataobj.getNews());

            clvNewsHomeList.setAdapter(homeCategoryItemAdapter);

            // Sections are appended after any already present in the container.
            ll_newshomelist.addView(llHomePageCategoryLayer);

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Checks connectivity each time the activity becomes visible and only shows a warning dialog
     * when offline; the requests started in onCreate are not held back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        InternetAccess internetAccess = new InternetAccess(NewsApplication.getCurrentContext());
        boolean isConnected = internetAccess.isOnline();
        if (!isConnected) {
            showNetworkErrorDialog();
        }
    }


    private void showNetworkErrorDialog() {
        // Built on the context stored in NewsApplication, which onCreate and onResume set to this
        // activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewsApplication.getCurrentContext());
        alertDialog.setTitle("Network Error!");
        alertDialog.setMessage("Please check your internet connection and try again");
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Starts the banner and category requests one after the other without waiting; either may
     * finish first.
     */
    private void callApiFunc() {
        initializeNavDrawer();
        fetchHomeBanner();
        fetchHomeCategoryList();
    }
}

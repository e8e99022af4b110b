package com.renrezo.ip.app.gcm.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;

import com.renrezo.ip.app.gcm.Model.AddToSaveNewsModel;
import com.renrezo.ip.app.gcm.Model.ExpandableListModelResponse;
import com.renrezo.ip.app.gcm.Model.HomeBannerModel;
import com.renrezo.ip.app.gcm.Model.HomeMainModel;
import com.renrezo.ip.app.gcm.R;
import com.splunk.mint.Mint;

import java.util.List;

/**
 * Holds app-wide state in static fields, set from screens and read anywhere in the process.
 */
public class NewsApplication extends Application {

    private static Context mContext;
    private static Activity mActivity;
    private static SharedPreferences sharedPreferences;
    private static List<ExpandableListModelResponse.ParentExpandableListModel> expandableListModelResponse;
    private static String authorIDUrl;
    private static int selectedChildItemPosition;
    private static String selectedChildItem;
    private static HomeMainModel.HomeData.HomeNews homeNewsObj;
    private static HomeBannerModel.BannerData homeBannerObj;
    private static AddToSaveNewsModel saveNewsObj;
    private static NewsApplication instance = null;

    protected LocationManager locationManager;
    protected LocationListener locationListener;

    /**
     * Android creates one Application per process, so instance points at that object once it is
     * built.
     */
    public NewsApplication() {
        instance = this;
    }

    public static NewsApplication getInstance() {
        return instance;
    }

    public static Context getCurrentContext() {
        return mContext;
    }

    public String getCurrentAppVersion() {

        PackageManager manager = getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The cast fails with ClassCastException if the context is not an Activity, such as the
     * application context.
     */
    public static void setCurrentContext(Context context) {
        mContext = context;
        mActivity = (Activity) context;
    }

    public static Activity getCurrentActivity() {
        return mActivity;
    }

    /**
     * Created lazily from the current context; calling it before any context is set throws a
     * NullPointerException.
     */
    public static SharedPreferences getSharedPreferenceInstance() {
        if (sharedPreferences == null) {
            sharedPreferences = getCurrentContext()
                    .getSharedPreferences(
                            getCurrentContext().getString(
                                    R.string.USER_PREFERENCES),
                            Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here so static helpers have a context before any screen calls setCurrentContext.
        mContext = getApplicationContext();

        //Splunk life cycle crash handler.
        Mint.initAndStartSession(mContext, "YOUR_MINT_API_KEY");

    }

    public static void saveUserDetails(String user_name, String user_email, boolean isFirstTime) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferenceInstance()
                .edit();

        sharedPreferencesEditor.putString("user_name", user_name);
        sharedPreferencesEditor.putString("user_email", user_email);
        sharedPreferencesEditor.putBoolean("isFirstTime",isFirstTime);

        // commit writes synchronously and blocks the caller until the data is on disk.
        sharedPreferencesEditor.commit();
    }

    public static boolean isFirstTime() {
        boolean isFirstTime = getSharedPreferenceInstance().getBoolean(
                "isFirstTime", true);
        return isFirstTime;
    }

    public static String getUserName() {
        String userName = getSharedPreferenceInstance().getString(
                "user_name", "");
        return userName;
    }

    public static String getUserEmail() {
        String userEmail = getSharedPreferenceInstance().getString("user_email",
                "");
        return userEmail;
    }

    public static void saveAppVersion(String appversion) {

        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferenceInstance()
                .edit();

        sharedPreferencesEditor.putString("AppVersion", appversion);

        sharedPreferencesEditor.commit();
    }

    public static String getAppVersionPref() {
        String appversion = getSharedPreferenceInstance().getString("AppVersion", "");
        return appversion;
    }

    public static void saveGCMRegId(String GCMRegId) {

        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferenceInstance()
                .edit();

        sharedPreferencesEditor.putString("GCMRegId", GCMRegId);

        sharedPreferencesEditor.commit();
    }

    public static String getGCMRegId() {
        // Returns null rather than an empty string when no id has been saved, so callers must
        // check for null.
        String regId = getSharedPreferenceInstance().getString("GCMRegId", null);
        return regId;
    }

    public static void setNavigationList(
            List<ExpandableListModelResponse.ParentExpandableListModel> navigationList) {
        expandableListModelResponse = navigationList;

    }

    public static List<ExpandableListModelResponse.ParentExpandableListModel> getNavigationList() {
        return expandableListModelResponse;
    }

    /**
     * Only stored here; nothing checks the value against the list size.
     */
    public static void setSelectedChildItemPosition(int position) {
        selectedChildItemPosition = position;

    }

    public static int getSelectedChildItemPosition() {
        return selectedChildItemPosition;
    }

    public static void setAuthorIDUrl(String authorID) {
        authorIDUrl = authorID;

    }

    public static String getAuthorIDUrl() {
        return authorIDUrl;
    }

    public static HomeMainModel.HomeData.HomeNews getHomeNewsObj() {
        return homeNewsObj;
    }

    public static void setHomeNewsObj(HomeMainModel.HomeData.HomeNews homeNewObj) {
        homeNewsObj = homeNewObj;
    }

    public static HomeBannerModel.BannerData getHomeBannerObj() {
        return homeBannerObj;
    }

    public static void setHomeBannerObj(HomeBannerModel.BannerData bannerObj) {
        homeBannerObj = bannerObj;
    }

    public static AddToSaveNewsModel getSaveNewsObj() {
        return saveNewsObj;
    }

    public static void setSaveNewsObj(AddToSaveNewsModel saveObj) {
        saveNewsObj = saveObj;
    }


    /**
     * Maps a section slug to its id string; an unknown or differently spelt name gives an empty
     * string, and a null name throws a NullPointerException from the string switch.
     */
    public static String getTabId(String elementname) {
        String elementId = "";
        switch (elementname){
            case "visasam" :
                elementId = "121";
                break;
            case "anushtanagal" :
                elementId = "122";
                break;
            case "quran" :
                elementId = "130";
                break;
            case "sunnathu" :
                elementId = "131";
                break;
            case "sariathu" :
                elementId = "132";
                break;
            case "kudumbam" :
                elementId = "133";
                break;
            case "sapathigam" :
                elementId = "134";
                break;
            case "videyabhyasam" :
                elementId = "136";
                break;
            case "rashtreyam" :
                elementId = "135";
                break;
            case "neethiniyamangal" :
                elementId = "159";
                break;
            case "namskaram" :
                elementId = "137";
                break;
            case "sakathu-karmasasthram" :
                elementId = "138";
                break;
            case "dikar-du-aa" :
                elementId = "139";
                break;
            case "nombu" :
                elementId = "140";
                break;
            case "haggu-umra" :
                elementId = "141";
                break;
            case "vivaham" :
                elementId = "142";
                break;
            case "edapadugal" :
                elementId = "143";
                break;
            case "anadaravagasam" :
                elementId = "144";
                break;
            case "anthyakarmagal" :
                elementId = "145";
                break;
            case "shishavidigal" :
                elementId = "146";
                break;
            case "prevajaganmar-charithram" :
                elementId = "147";
                break;
            case "galeefamar" :
                elementId = "148";
                break;
            case "umavigal" :
                elementId = "149";
                break;
            case "abbasigal" :
                elementId = "150";
                break;
            case "uthanigal" :
                elementId = "151";
                break;
            case "athunigaislamiga" :
                elementId = "152";
                break;
            case "islam-india" :
                elementId = "153";
                break;
            case "islam-kerala" :
                elementId = "154";
                break;
            case "sasthram" :
                elementId = "157";
                break;
            case "kala" :
                elementId = "158";
                break;
            case "fath-vaa" :
                elementId = "155";
                break;
            case "counselling" :
                elementId = "156";
                break;
        }
        return elementId;
    }
}

/*
 * Holds process-wide state in static fields so any screen can reach it without a reference. The
 * state covers the current context and activity, a lazily created SharedPreferences handle, the
 * drawer menu list, and the news, banner and saved item passed between screens. Android constructs
 * the Application once per process, which sets instance. onCreate then points mContext at the
 * application context until setCurrentContext replaces it with an activity. User name, email,
 * first-run flag, app version and registration id are written through the preferences handle and
 * read back with defaults. getTabId translates a tab name constant into its matching id constant.
 */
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
import com.renrezo.ip.app.gcm.Utils.ConstantStrings;
import com.splunk.mint.Mint;

import java.util.List;

public class NewsApplication extends Application {

    /**
     * Starts as the application context set in onCreate. Every setCurrentContext call overwrites
     * it, so it points at whichever activity registered last.
     */
    private static Context mContext;
    /**
     * Null until setCurrentContext has been called at least once.
     */
    private static Activity mActivity;
    /**
     * Created on first use by getSharedPreferenceInstance and reused after that.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Holds whatever list reference setNavigationList received. BaseActivity passes its own list,
     * so later changes to that list show up here too.
     */
    private static List<ExpandableListModelResponse.ParentExpandableListModel> expandableListModelResponse;
    private static String authorIDUrl;
    /**
     * Stays 0 until a position is set.
     */
    private static int selectedChildItemPosition;
    private static String selectedChildItem;
    private static HomeMainModel.HomeData.HomeNews homeNewsObj;
    private static HomeBannerModel.BannerData homeBannerObj;
    private static AddToSaveNewsModel saveNewsObj;
    private static NewsApplication instance = null;

    protected LocationManager locationManager;
    protected LocationListener locationListener;

    /**
     * Android calls this when it creates the process's Application object, and this is the only
     * place instance is assigned.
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

    /**
     * Reads versionName from this package's PackageInfo. If the package lookup fails, the empty
     * string is returned.
     */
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
     * The cast requires an Activity. Passing any other Context, such as the application context,
     * throws ClassCastException after mContext has already been replaced.
     */
    public static void setCurrentContext(Context context) {
        mContext = context;
        mActivity = (Activity) context;
    }

    public static Activity getCurrentActivity() {
        return mActivity;
    }

    /**
     * The first caller fixes the instance using whichever context getCurrentContext holds at that
     * moment. The file name comes from the USER_PREFERENCES string resource, and MODE_PRIVATE
     * limits the file to this app.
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
        // Set first because getSharedPreferenceInstance and the other static helpers read
        // mContext.
        mContext = getApplicationContext();

        //Splunk life cycle crash handler.
        Mint.initAndStartSession(mContext, "YOUR_MINT_API_KEY");

    }

    /**
     * All three values go into one editor, and commit writes them together synchronously before
     * returning.
     */
    public static void saveUserDetails(String user_name, String user_email, boolean isFirstTime) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferenceInstance()
                .edit();

        sharedPreferencesEditor.putString("user_name", user_name);
        sharedPreferencesEditor.putString("user_email", user_email);
        sharedPreferencesEditor.putBoolean("isFirstTime",isFirstTime);

        sharedPreferencesEditor.commit();
    }

    public static boolean isFirstTime() {
        // Defaults to true when nothing has been saved, so a fresh install counts as a first run
        // until saveUserDetails stores false.
        boolean isFirstTime = getSharedPreferenceInstance().getBoolean(
                "isFirstTime", true);
        return isFirstTime;
    }

    public static String getUserName() {
        // Returns an empty string when no name has been saved; getUserEmail does the same for the
        // email.
        String userName = getSharedPreferenceInstance().getString(
                "user_name", "");
        return userName;
    }

    public static String getUserEmail() {
        String userEmail = getSharedPreferenceInstance().getString("user_email",
                "");
        return userEmail;
    }

    /**
     * Kept apart from getCurrentAppVersion, so comparing the stored value with the installed one
     * tells whether the version changed since it was saved.
     */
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
        // Unlike the other getters, this defaults to null, so callers can tell a missing
        // registration id from an empty one.
        String regId = getSharedPreferenceInstance().getString("GCMRegId", null);
        return regId;
    }

    /**
     * Stores the reference, not a copy, so the caller's later edits to the list are visible here.
     */
    public static void setNavigationList(
            List<ExpandableListModelResponse.ParentExpandableListModel> navigationList) {
        expandableListModelResponse = navigationList;

    }

    public static List<ExpandableListModelResponse.ParentExpandableListModel> getNavigationList() {
        return expandableListModelResponse;
    }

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

    /**
     * Each holder carries one object from the screen that sets it to the screen that reads it
     * next. Each set replaces the previous value.
     */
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
     * A switch on a String compares with equals, so the argument must match a TAB_NAME constant's
     * text exactly. Any other name falls through and returns the empty string, and a null name
     * throws NullPointerException. For example, the value of ConstantStrings.TAB_NAME_QURAN
     * returns ConstantStrings.TAB_ID_QURAN.
     */
    public static String getTabId(String elementname) {
        String elementId = "";
        // Case labels must be distinct compile-time constants. Adding a tab therefore needs both
        // constants in ConstantStrings plus a case here.
        switch (elementname){
            case ConstantStrings.TAB_NAME_VISASAM :
                elementId = ConstantStrings.TAB_ID_VISASAM;
                break;
            case ConstantStrings.TAB_NAME_ANUSHTANAGAL :
                elementId = ConstantStrings.TAB_ID_ANUSHTANAGAL;
                break;
            case ConstantStrings.TAB_NAME_QURAN :
                elementId = ConstantStrings.TAB_ID_QURAN;
                break;
            case ConstantStrings.TAB_NAME_SUNNATHU :
                elementId = ConstantStrings.TAB_ID_SUNNATHU;
                break;
            case ConstantStrings.TAB_NAME_SAREERATHU :
                elementId = ConstantStrings.TAB_ID_SAREERATHU;
                break;
            case ConstantStrings.TAB_NAME_KUDUMBAM :
                elementId = ConstantStrings.TAB_ID_KUDUMBAM;
                break;
            case ConstantStrings.TAB_NAME_SAMBATHIGAM :
                elementId = ConstantStrings.TAB_ID_SAMBATHIGAM;
                break;
            case ConstantStrings.TAB_NAME_VIDYABHYASAM :
                elementId = ConstantStrings.TAB_ID_VIDYABHYASAM;
                break;
            case ConstantStrings.TAB_NAME_RASHTREYAM :
                elementId = ConstantStrings.TAB_ID_RASHTREYAM;
                break;
            case ConstantStrings.TAB_NAME_NEETHINIYAMANGAL :
                elementId = ConstantStrings.TAB_ID_NEETHINIYAMANGAL;
                break;
            case ConstantStrings.TAB_NAME_NAMASKARAM :
                elementId = ConstantStrings.TAB_ID_NAMASKARAM;
                break;
            case ConstantStrings.TAB_NAME_SAKATHU :
                elementId = ConstantStrings.TAB_ID_SAKATHU;
                break;
            case ConstantStrings.TAB_NAME_DIKARDUAA :
                elementId = ConstantStrings.TAB_ID_DIKARDUAA;
                break;
            case ConstantStrings.TAB_NAME_NOBBU :
                elementId = ConstantStrings.TAB_ID_NOBBU;
                break;
            case ConstantStrings.TAB_NAME_HAJJUMRA :
                elementId = ConstantStrings.TAB_ID_HAJJUMRA;
                break;
            case ConstantStrings.TAB_NAME_VIVAHAM :
                elementId = ConstantStrings.TAB_ID_VIVAHAM;
                break;
            case ConstantStrings.TAB_NAME_IDAPADUGAL :
                elementId = ConstantStrings.TAB_ID_IDAPADUGAL;
                break;
            case ConstantStrings.TAB_NAME_ANATHRAVAGASHAM :
                elementId = ConstantStrings.TAB_ID_ANATHRAVAGASHAM;
                break;
            case ConstantStrings.TAB_NAME_ANTHYAKARMAGHAL :
                elementId = ConstantStrings.TAB_ID_ANTHYAKARMAGHAL;
                break;
            case ConstantStrings.TAB_NAME_SHIKHAVIDIGAL :
                elementId = ConstantStrings.TAB_ID_SHIKHAVIDIGAL;
                break;
            case ConstantStrings.TAB_NAME_PRAVAGAGANMAR :
                elementId = ConstantStrings.TAB_ID_PRAVAGAGANMAR;
                break;
            case ConstantStrings.TAB_NAME_GALEEFAMAR :
                elementId = ConstantStrings.TAB_ID_GALEEFAMAR;
                break;
            case ConstantStrings.TAB_NAME_UMAVIGAL :
                elementId = ConstantStrings.TAB_ID_UMAVIGAL;
                break;
            case ConstantStrings.TAB_NAME_ABHASIGAL :
                elementId = ConstantStrings.TAB_ID_ABHASIGAL;
                break;
            case ConstantStrings.TAB_NAME_UTHMANIGAL :
                elementId = ConstantStrings.TAB_ID_UTHMANIGAL;
                break;
            case ConstantStrings.TAB_NAME_ATHUNIGAISLAMIGA :
                elementId = ConstantStrings.TAB_ID_ATHUNIGAISLAMIGA;
                break;
            case ConstantStrings.TAB_NAME_ISLAMINDIA :
                elementId = ConstantStrings.TAB_ID_ISLAMINDIA;
                break;
            case ConstantStrings.TAB_NAME_ISLAMKERALA :
                elementId = ConstantStrings.TAB_ID_ISLAMKERALA;
                break;
            case ConstantStrings.TAB_NAME_SASTHRAM :
                elementId = ConstantStrings.TAB_ID_SASTHRAM;
                break;
            case ConstantStrings.TAB_NAME_KALA :
                elementId = ConstantStrings.TAB_ID_KALA;
                break;
            case ConstantStrings.TAB_NAME_FATHVA :
                elementId = ConstantStrings.TAB_ID_FATHVA;
                break;
            case ConstantStrings.TAB_NAME_COUNSELLING :
                elementId = ConstantStrings.TAB_ID_COUNSELLING;
                break;
        }
        return elementId;
    }
}

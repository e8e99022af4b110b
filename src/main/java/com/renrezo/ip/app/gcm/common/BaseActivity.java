/*
 * Shared base for screens that have a navigation drawer and a busy indicator. initializeNavDrawer
 * looks up the drawer views, wires the saved-items link and starts an asynchronous fetch of the
 * menu. When the fetch succeeds, the shared list is refilled, handed to NewsApplication and bound
 * to the list view through setSlideMainActMenu. showBusyAnimation and hideBusyAnimation post their
 * work to the UI thread and share mProgressHUD. The activity itself is the HUD's cancel listener,
 * so each concrete subclass supplies onCancel.
 */
package com.renrezo.ip.app.gcm.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.Model.ExpandableListModelResponse;
import com.renrezo.ip.app.gcm.R;
import com.renrezo.ip.app.gcm.SaveNewsActivity;
import com.renrezo.ip.app.gcm.Utils.ProgressHUD;
import com.renrezo.ip.app.gcm.adapter.CustomExpandableListAdapter;
import com.renrezo.ip.app.gcm.webservice.ISRestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {
    public ProgressHUD mProgressHUD;
    public ExpandableListView drawerExpandableList;
    private CustomExpandableListAdapter expandableListAdapter;
    /**
     * The network callback fills this list in place, and the same List object goes to
     * NewsApplication and to the adapter.
     */
    List<ExpandableListModelResponse.ParentExpandableListModel> expandableListModelListResponse;

    /**
     * Must run after the layout containing R.id.nav_view is set, because every view is looked up
     * from it. The list is created before loadExpandableList so the callback has something to
     * fill.
     */
    public void initializeNavDrawer() {

        expandableListModelListResponse = new ArrayList<ExpandableListModelResponse.ParentExpandableListModel>();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerExpandableList = (ExpandableListView) navigationView
                .findViewById(R.id.left_drawer_list);

        TextView tv_saveditem = (TextView) navigationView
                .findViewById(R.id.tv_saveditem);
        tv_saveditem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent savenews = new Intent(NewsApplication.getCurrentContext(), SaveNewsActivity.class);
                // Finishes any activities above an existing SaveNewsActivity in the task instead
                // of stacking another copy on top.
                savenews.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(savenews);
            }
        });

        /** Call function to load expandable list **/
        loadExpandableList();

        /** No parent on click actions **/
        drawerExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true marks the click as handled, so tapping a group header does not
                // trigger the default expand or collapse.
                return true;
            }
        });

        // Listview group expanded listener
        drawerExpandableList
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Each listener instance keeps its own value, and -1 means nothing has been
                    // expanded yet. Example: expanding group 3 after group 1 collapses 1 and
                    // stores 3, so this listener leaves one group open.
                    int previousGroup = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if (groupPosition != previousGroup)

                            // Close previous parent on expand new parent
                            drawerExpandableList.collapseGroup(previousGroup);
                        previousGroup = groupPosition;
                    }
                });
    }

    /**
     * Does nothing until initializeNavDrawer has found the list view. Each call builds a fresh
     * adapter over the current items.
     */
    public void setSlideMainActMenu() {
        {
            if (drawerExpandableList != null) {
                expandableListAdapter = new CustomExpandableListAdapter(
                        NewsApplication.getCurrentContext(),
                        expandableListModelListResponse,drawerExpandableList);
                drawerExpandableList.setAdapter(expandableListAdapter);
            }
        }
    }

    private void loadExpandableList() {

        ISRestClient.getYSRestService().GetNavigationList(new retrofit.Callback<ExpandableListModelResponse>() {
            @Override
            public void success(ExpandableListModelResponse expandableListModelResponse, Response response) {
                // Clearing before adding makes a repeated load replace the menu rather than append
                // to it.
                expandableListModelListResponse.clear();
                expandableListModelListResponse.addAll(expandableListModelResponse.getItems());
                NewsApplication.setNavigationList(expandableListModelListResponse);
                setSlideMainActMenu();
            }

            // On failure nothing is bound, so the drawer keeps whatever adapter it already had, or
            // none.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void showBusyAnimation() {
        runOnUiThread(new Runnable() {

            public void run() {
                mProgressHUD = ProgressHUD.show(BaseActivity.this, true,
                        false, BaseActivity.this);
                mProgressHUD.setCancelable(true);
            }
        });
    }

    public void hideBusyAnimation() {
        runOnUiThread(new Runnable() {

            public void run() {
                try {
                    // If showBusyAnimation was never called, mProgressHUD is null. The resulting
                    // exception is caught and printed here instead of escaping the runnable.
                    if (mProgressHUD.isShowing()) {
                        mProgressHUD.dismiss();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}

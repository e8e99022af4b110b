/*
 * Drives the navigation drawer's expandable list from a list of ParentExpandableListModel groups,
 * each with an optional list of children that have a title and URL. Group rows show a title and an
 * arrow that is visible only when the group has children. Clicking the first group goes back to
 * MainActivity, while clicking any other group toggles it through the ExpandableListView passed to
 * the constructor. Child rows record the group position in NewsApplication and then launch
 * TabActivity with the child's index, title and URL as extras. Both row types inflate fixed
 * layouts and reuse a convertView when the list supplies one.
 */
package com.renrezo.ip.app.gcm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.MainActivity;
import com.renrezo.ip.app.gcm.Model.ExpandableListModelResponse;
import com.renrezo.ip.app.gcm.Model.ExpandableListModelResponse.ParentExpandableListModel;
import com.renrezo.ip.app.gcm.R;
import com.renrezo.ip.app.gcm.TabActivity;
import com.renrezo.ip.app.gcm.common.NewsApplication;

import java.util.ArrayList;
import java.util.List;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {


    private Context context;
    private ExpandableListView drawerList;
    private ExpandableListModelResponse.ParentExpandableListModel expandableListModelResponse;

    /**
     * Replaced by the constructor argument, which may be null; getGroupCount swaps a null for an
     * empty list so the list view sees zero groups.
     */
    private List<ExpandableListModelResponse.ParentExpandableListModel> navigationViewDetailList = new ArrayList<ParentExpandableListModel>();

    public CustomExpandableListAdapter(Context context,
                                       List<ParentExpandableListModel> listDataHeader,
                                       ExpandableListView mDrawerList) {

        this.context = context;
        navigationViewDetailList = listDataHeader;
        drawerList = mDrawerList;
    }

    @Override
    public int getGroupCount() {

        if (navigationViewDetailList == null) {
            navigationViewDetailList = new ArrayList<>();
        }
        return this.navigationViewDetailList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null children count as zero, so a group without a child list still renders and just
        // hides its arrow.
        return this.navigationViewDetailList.get(groupPosition).getChildren() == null ? 0 : this.navigationViewDetailList.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.navigationViewDetailList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Both indexes must be in range and the group's children must be non-null, or the list
        // lookups throw.
        return this.navigationViewDetailList.get(groupPosition).getChildren().get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within their group: child 2 of group 1 and child 2 of group 3
        // both return 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        String mainListName = navigationViewDetailList.get(groupPosition).getTitle();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_navparent_item,
                    null);
        }

        TextView tvitem = (TextView) convertView
                .findViewById(R.id.tv_navmainname);
        LinearLayout llMainLayout = (LinearLayout) convertView.findViewById(R.id.llnavMainLayout);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_main_category);
        LinearLayout llExpandArrow = (LinearLayout) convertView.findViewById(R.id.ll_expand_arrow);
        ImageView view = (ImageView) convertView.findViewById(R.id.iv_icon);
        ImageView ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

        // The arrow drawable follows the isExpanded value passed for this bind, showing the
        // collapse arrow when the group is open and the expand arrow when it is closed.
        if (isExpanded) {


            ivArrow.setImageResource(R.drawable.ic_collapsearrow);
        } else {
            ivArrow.setImageResource(R.drawable.ic_expandarrow);
        }

        tvitem.setText(mainListName);

        // INVISIBLE rather than GONE keeps the arrow's space, so titles stay aligned whether or
        // not a group has children.
        if (this.getChildrenCount(groupPosition) > 0) {
            llExpandArrow.setVisibility(View.VISIBLE);
        } else {
            llExpandArrow.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind, so the captured groupPosition and isExpanded
        // match the latest bind of this reused row.
        llMainLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The first group returns to the home screen; the others toggle expansion
                if (groupPosition == 0) {
                    Intent i = new Intent(NewsApplication.getCurrentContext(), MainActivity.class);
                    // If MainActivity is already in the task, CLEAR_TOP finishes the activities
                    // above it rather than stacking another copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                } else {
                    // isExpanded is the value captured at bind time, so the click does the
                    // opposite of the state the row last displayed.
                    if (!isExpanded) {
                        drawerList.expandGroup(groupPosition);
                    } else {

                        drawerList.collapseGroup(groupPosition);
                    }
                }
            }
        });

        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String childItemName = navigationViewDetailList.get(groupPosition).getChildren().get(childPosition).getTitle();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_navchild_item,
                    null);
        }

        // The background is set in code on every bind, giving every child row the
        // colorexpandablechild color whatever the layout declares.
        convertView
                .setBackgroundColor(context.getResources().getColor(
                        R.color.colorexpandablechild));

        LinearLayout llChildItem = (LinearLayout) convertView
                .findViewById(R.id.ll_navchild_item);

        TextView childItem = (TextView) convertView
                .findViewById(R.id.tv_navchildname);

        childItem.setText(childItemName);

        llChildItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stores the group index, not the child index; the child index travels separately
                // in the selectedtab extra.
                NewsApplication.setSelectedChildItemPosition(groupPosition);
                Intent i = new Intent(NewsApplication.getCurrentContext(),
                        TabActivity.class);
                // The child is looked up again at click time, so the title and URL come from the
                // list as it stands when the row is tapped.
                i.putExtra("selectedtab", childPosition);
                i.putExtra("selectedtabname", navigationViewDetailList.get(groupPosition).getChildren().get(childPosition).getTitle());
                i.putExtra("selectedtaburl", navigationViewDetailList.get(groupPosition).getChildren().get(childPosition).getUrl());
                context.startActivity(i);

            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

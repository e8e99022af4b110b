/*
 * Fills a list view with the news items of a home category, each row showing the item's rendered
 * HTML title, its date and a thumbnail loaded by Picasso. Rows reuse their views through a
 * CategoryHolder kept in the view tag. Tapping a row stores the tapped item in NewsApplication and
 * starts DetailsActivity with a From extra of Category.
 */
package com.renrezo.ip.app.gcm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.DetailsActivity;
import com.renrezo.ip.app.gcm.Model.HomeMainModel;
import com.renrezo.ip.app.gcm.R;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCategoryItemAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<HomeMainModel.HomeData.HomeNews> homeNewsList;

    /**
     * Overwritten by each getView call with the holder of the row being bound.
     */
    private CategoryHolder holder;

    public HomeCategoryItemAdapter(Context context, int resource, List<HomeMainModel.HomeData.HomeNews> homeNewsList) {
        this.context = context;
        this.resource = resource;
        this.homeNewsList = homeNewsList;
    }


    @Override
    public int getCount() {
        return homeNewsList.size();
    }

    @Override
    public HomeMainModel.HomeData.HomeNews getItem(int position) {
        return homeNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation and the four findViewById lookups happen only for new rows; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, null);

            holder = new CategoryHolder();
            holder.llHomeChild = (LinearLayout) convertView.findViewById(R.id.ll_homechild);
            holder.ivChildimage = (ImageView) convertView.findViewById(R.id.iv_childimage);
            holder.tvChildDesc = (TextView) convertView.findViewById(R.id.tv_itemdescription);
            holder.tvChildDate = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        HomeMainModel.HomeData.HomeNews homeNewsObj = homeNewsList.get(position);

        // For a null item nothing is rebound, including the click listener, so a recycled row
        // keeps its previous content and click target.
        if (homeNewsObj != null) {
            // Unlike the image fields, the title chain is not null-checked, so each item needs a
            // title with rendered text.
            holder.tvChildDesc.setText(Html.fromHtml(homeNewsObj.getTitle().getRendered()));
            holder.tvChildDate.setText(homeNewsObj.getDate());

            // Without featured media or its thumbnail size the malformed fallback URL fails to
            // load, and the error drawable appears.
            String categoryImageUrl = "http//";
            HomeMainModel.HomeData.HomeNews.FeaturedMediaUrl media = homeNewsObj.getFeatured_media_url();
            // Each level of the thumbnail path is checked, so missing media, sizes or thumbnail
            // all leave the fallback URL in place.
            if (media != null && media.getSizes() != null && media.getSizes().getThumbnail() != null) {
                categoryImageUrl = media.getSizes().getThumbnail().getSource_url();
            }
            // default_image is used both while the load is in progress and on failure, so a
            // recycled row does not keep showing the previous item's thumbnail.
            Picasso.with(NewsApplication.getCurrentContext()).load(categoryImageUrl)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(holder.ivChildimage);

            holder.llHomeChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item travels through NewsApplication rather than the intent, read from
                    // the list at click time at the position captured when this row was bound.
                    NewsApplication.setHomeNewsObj(homeNewsList.get(position));

                    Intent intent = new Intent(NewsApplication.getCurrentContext(), DetailsActivity.class);
                    intent.putExtra("From", "Category");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });
        }


        return convertView;
    }

    public class CategoryHolder {
        LinearLayout llHomeChild;
        ImageView ivChildimage;
        TextView tvChildDesc;
        TextView tvChildDate;
    }
}

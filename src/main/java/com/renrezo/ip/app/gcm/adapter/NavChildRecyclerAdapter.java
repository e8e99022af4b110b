/*
 * Supplies a RecyclerView with banner items, binding each item's HTML title, date and Picasso
 * thumbnail into a card. Each NavChildHolder registers itself as its item view's click listener
 * once, when it is created. On a tap it stores the item at the holder's current position in
 * NewsApplication and starts DetailsActivity with a From extra of Banner.
 */
package com.renrezo.ip.app.gcm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.DetailsActivity;
import com.renrezo.ip.app.gcm.Model.HomeBannerModel;
import com.renrezo.ip.app.gcm.R;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NavChildRecyclerAdapter extends RecyclerView.Adapter<NavChildRecyclerAdapter.NavChildHolder> {
    private static String LOG_TAG = "NavChildHolder";
    private List<HomeBannerModel.BannerData> mDataset;
    private Context mContext;


    public NavChildRecyclerAdapter(Context context, List<HomeBannerModel.BannerData> myDataset) {
        mContext = context;
        mDataset = myDataset;
    }


    @Override
    public NavChildHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params without adding the view, which RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_navchildlist, parent, false);
        return new NavChildHolder(view);
    }

    @Override
    public void onBindViewHolder(NavChildHolder holder, int position) {

        holder.tvChildDesc.setText(Html.fromHtml(mDataset.get(position).getTitle().getRendered()));
        holder.tvChildDate.setText(mDataset.get(position).getDate());

        // Same fallback as the category list: with no thumbnail this URL cannot load, and Picasso
        // shows default_image.
        String categoryImageUrl = "http//";

        HomeBannerModel.BannerData.FeaturedMediaUrl media = mDataset.get(position).getFeatured_media_url();
        if (media != null && media.getSizes() != null && media.getSizes().getThumbnail() != null) {
            categoryImageUrl = media.getSizes().getThumbnail().getSource_url();
        }
        // A new Picasso request into the same ImageView cancels one still pending from the
        // holder's previous binding.
        Picasso.with(NewsApplication.getCurrentContext()).load(categoryImageUrl)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.ivChildimage);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class NavChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivChildimage;
        TextView tvChildDesc;
        TextView tvChildDate;

        /**
         * The listener is set once per holder, not once per bind, so onClick has to work out the
         * position when the card is tapped.
         */
        public NavChildHolder(View itemView) {
            super(itemView);
            ivChildimage = (ImageView) itemView.findViewById(R.id.iv_childimage);
            tvChildDesc = (TextView) itemView.findViewById(R.id.tv_itemdescription);
            tvChildDate = (TextView) itemView.findViewById(R.id.tv_date);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition() gives the holder's position at tap time, so the stored item matches
            // the card the user sees.
            NewsApplication.setHomeBannerObj(mDataset.get(getPosition()));

            Intent intent = new Intent(NewsApplication.getCurrentContext(), DetailsActivity.class);
            intent.putExtra("From", "Banner");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);

        }
    }
}

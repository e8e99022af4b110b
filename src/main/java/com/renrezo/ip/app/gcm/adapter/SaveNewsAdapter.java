/*
 * Shows saved news items in a RecyclerView, reusing the banner card layout and its view ids. It
 * loads no image from the network: each item carries its own bitmap, and a missing bitmap falls
 * back to default_image. Tapping a card stores the tapped AddToSaveNewsModel in NewsApplication
 * and opens DetailsActivity with a From extra of SaveNews.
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
import com.renrezo.ip.app.gcm.Model.AddToSaveNewsModel;
import com.renrezo.ip.app.gcm.R;
import com.renrezo.ip.app.gcm.common.NewsApplication;

import java.util.List;

public class SaveNewsAdapter extends RecyclerView.Adapter<SaveNewsAdapter.SaveNewsHolder> {
    private static String LOG_TAG = "SaveNewsHolder";
    private List<AddToSaveNewsModel> mDataset;
    private Context mContext;


    public SaveNewsAdapter(Context context, List<AddToSaveNewsModel> myDataset) {
        mContext = context;
        mDataset = myDataset;
    }


    @Override
    public SaveNewsHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        // card_navchildlist is the same layout the banner adapter inflates, so SaveNewsHolder
        // looks up the same three view ids.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_navchildlist, parent, false);
        return new SaveNewsHolder(view);
    }

    @Override
    public void onBindViewHolder(SaveNewsHolder holder, int position) {

        // The stored title is rendered as HTML, the same way the network-backed lists render
        // titles.
        holder.tvChildDesc.setText(Html.fromHtml(mDataset.get(position).getNewsTitle()));
        holder.tvChildDate.setText(mDataset.get(position).getNewsDate());

        // The else branch matters for recycling: without it, a reused card would keep the bitmap
        // of the item it showed before.
        if (mDataset.get(position).getNewsImageBitmap() != null) {
            holder.ivChildimage.setImageBitmap(mDataset.get(position).getNewsImageBitmap());
        } else {
            holder.ivChildimage.setImageResource(R.drawable.default_image);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class SaveNewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivChildimage;
        TextView tvChildDesc;
        TextView tvChildDate;

        public SaveNewsHolder(View itemView) {
            super(itemView);
            ivChildimage = (ImageView) itemView.findViewById(R.id.iv_childimage);
            tvChildDesc = (TextView) itemView.findViewById(R.id.tv_itemdescription);
            tvChildDate = (TextView) itemView.findViewById(R.id.tv_date);

            Log.i(LOG_TAG, "Adding Listener");
            // One listener per holder; onClick looks up the item from the holder's position when
            // the card is tapped, not from a position captured at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NewsApplication.setSaveNewsObj(mDataset.get(getPosition()));

            Intent intent = new Intent(NewsApplication.getCurrentContext(), DetailsActivity.class);
            intent.putExtra("From", "SaveNews");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);

        }
    }
}

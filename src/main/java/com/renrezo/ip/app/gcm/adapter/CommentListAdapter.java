/*
 * Feeds a list view with comment entries, each row showing the author, date and comment body of
 * one CommentModel.CommentData, with the body parsed as HTML. getView inflates the given layout
 * only when no recycled row is offered. It caches the row's three TextViews in a CommentHolder
 * stored as the row's tag, and refills them from the list on every call.
 */
package com.renrezo.ip.app.gcm.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.Model.CommentModel;
import com.renrezo.ip.app.gcm.R;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<CommentModel.CommentData> commentList;

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries no
     * state from one call to the next.
     */
    private CommentHolder holder;

    public CommentListAdapter(Context context, int resource, List<CommentModel.CommentData> commentList) {
        this.context = context;
        this.resource = resource;
        this.commentList = commentList;
    }


    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public CommentModel.CommentData getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available for reuse; otherwise the views found
        // earlier come back from the tag instead of through repeated findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, null);

            holder = new CommentHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);

            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        CommentModel.CommentData commentObj = commentList.get(position);

        // A null entry skips the rebinding, so a recycled row keeps showing whatever it last held.
        if (commentObj != null) {
            holder.tvComment.setText(Html.fromHtml(commentObj.getComment_content()));
            holder.tvDate.setText(commentObj.getComment_date());
            holder.tvName.setText(commentObj.getComment_author());
        }


        return convertView;
    }


    public class CommentHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvComment;
    }
}

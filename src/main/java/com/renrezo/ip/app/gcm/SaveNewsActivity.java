/*
 * Shows the user's saved news items in a RecyclerView, read from AddToSaveNews when the activity
 * is created. If the saved list is empty the RecyclerView is hidden and a not-found message is
 * shown instead; otherwise the list is shown and the message hidden. The list is read only in
 * onCreate, so returning to this screen from another activity does not reread it.
 */
package com.renrezo.ip.app.gcm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrezo.ip.app.gcm.Model.AddToSaveNewsModel;
import com.renrezo.ip.app.gcm.adapter.SaveNewsAdapter;
import com.renrezo.ip.app.gcm.common.NewsApplication;
import com.renrezo.ip.app.gcm.database.AddToSaveNews;

import java.util.ArrayList;

public class SaveNewsActivity extends AppCompatActivity {

    RecyclerView rvSavelist;
    TextView tv_itemnotfound;
    SaveNewsAdapter rcAdapter;
    private LinearLayoutManager mLayoutManager;
    ArrayList<AddToSaveNewsModel> savelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_save_news);

        NewsApplication.setCurrentContext(this);

        getSupportActionBar().setTitle("Saved List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvSavelist = (RecyclerView) findViewById(R.id.rv_savelist);
        tv_itemnotfound = (TextView) findViewById(R.id.tv_itemnotfound);

        // Lets the RecyclerView skip remeasuring itself when the adapter's contents change.
        rvSavelist.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        rvSavelist.setLayoutManager(mLayoutManager);

        savelist = new ArrayList<>();

        // Replaces the empty list created just above with the stored saved items.
        savelist = AddToSaveNews.getInstance().getSaveListTable(NewsApplication.getCurrentContext());

        // Exactly one of the list and the empty message is visible after this check.
        if (savelist.size() > 0) {
            rvSavelist.setVisibility(View.VISIBLE);
            tv_itemnotfound.setVisibility(View.GONE);
        } else {
            rvSavelist.setVisibility(View.GONE);
            tv_itemnotfound.setVisibility(View.VISIBLE);
        }

        // The adapter is attached even when the list is empty.
        rcAdapter = new SaveNewsAdapter(NewsApplication.getCurrentContext(), savelist);
        rvSavelist.setAdapter(rcAdapter);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //  title is selected
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }
        return false;
    }
}

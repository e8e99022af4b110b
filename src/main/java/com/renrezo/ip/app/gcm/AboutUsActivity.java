/*
 * Shows the app's About Us text, with the Up arrow going back; the Contact Us and Support Us
 * screens are the same screen with their own layout and title.
 */
package com.renrezo.ip.app.gcm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.renrezo.ip.app.gcm.common.NewsApplication;

public class AboutUsActivity extends AppCompatActivity {

    private final int layout;
    private final String title;

    public AboutUsActivity() {
        this(R.layout.activity_about_us, "About Us");
    }

    protected AboutUsActivity(int layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        NewsApplication.setCurrentContext(this);

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return false;
    }
}

/*
 * Shows the app's Support Us text, with the Up arrow going back.
 */
package com.renrezo.ip.app.gcm;

public class SupportUsActivity extends AboutUsActivity {

    public SupportUsActivity() {
        super(R.layout.activity_support_us, "Support Us");
    }
}

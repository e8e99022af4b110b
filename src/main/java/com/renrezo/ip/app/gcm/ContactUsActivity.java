/*
 * Shows the app's Contact Us text, with the Up arrow going back.
 */
package com.renrezo.ip.app.gcm;

public class ContactUsActivity extends AboutUsActivity {

    public ContactUsActivity() {
        super(R.layout.activity_contact_us, "Contact Us");
    }
}

/*
 * Shows a full-screen splash layout, then after a fixed delay starts MainActivity and finishes
 * itself, so back from the home screen does not return to the splash.
 */
package com.renrezo.ip.app.gcm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.renrezo.ip.app.gcm.common.NewsApplication;

public class SplashScreenActivity extends Activity {
    /**
     * Delay in milliseconds before moving on; 3000 gives three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        NewsApplication.setCurrentContext(this);

        gotoHomePage();

    }

    private void gotoHomePage() {
        // The Handler is created on the main thread, so the runnable runs there after the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(NewsApplication.getCurrentContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Removes the splash from the back stack once MainActivity has been started.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Leaving the splash before the delay ends drops the pending move to the home screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NewsApplication.setCurrentContext(this);
    }
}

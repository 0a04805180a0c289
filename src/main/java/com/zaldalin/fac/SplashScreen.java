/*
 * Full-screen launch screen that starts a background upgrade through SplashScreenLoader in
 * onCreate. On each resume it connects location, broadcasts an internal connectivity action and
 * checks Google Play services. When they are available, a DeepLinkRunnable thread waits two
 * seconds and calls launchMainActivity, which opens SideMenuContainerActivity with the original
 * intent's action and extras and finishes this screen. Otherwise the Google error dialog is shown
 * and no navigation happens.
 */
package com.zaldalin.fac;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.analytics.TrackerRegistry;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import de.telekom.hotspotpro.R;

public class SplashScreen extends BaseActivity {

    private LocationProvider lifecycleHelper;
    private final String actionExtra = "action";
    private final String searchTextExtra = "searchtext";
    private final String searchValue = "search";

    /**
     * True only between onResume and onPause; written on the UI thread and read from the
     * DeepLinkRunnable thread, so a launch that arrives after a pause is ignored.
     */
    private boolean readyToNavigate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        lifecycleHelper = LocationProvider.getInstance(this);

        // The returned instance is discarded; the call only creates the tracker singleton early.
        TrackerRegistry.getInstance(getApplicationContext());
        setContentView(R.layout.splash_screen);

        ScreenUtils.lockPortraitIfPhone(this);
        // Runs the upgrade on a separate thread from the UI
        new Thread(new SplashScreenLoader(this)).start();
    }

    @Override
    protected void onPause() {
        // Location is connected only while resumed, matching connect in onResume.
        lifecycleHelper.disconnect();
        readyToNavigate = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.sendBroadcast(new Intent("InternalConnectivityAction"));
        Intent intent = getIntent();
        String action = intent.getAction();
        String scheme = intent.getScheme();

        readyToNavigate = true;
        lifecycleHelper.connect();

        int hasGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (hasGooglePlayServices == ConnectionResult.SUCCESS) {
            // Slight delay in navigation with splash screen so it doesn't clash
            Thread thread = new Thread(new DeepLinkRunnable(this, action, scheme, intent));
            thread.start();
        } else {
            Dialog gpDialog = GooglePlayServicesUtil.getErrorDialog(hasGooglePlayServices, this, 1234);
            // The dialog cannot be cancelled, so the user stays on the splash screen until it is
            // acted on.
            if (gpDialog != null) {
                gpDialog.setCancelable(false);
                gpDialog.show();
            }
        }

    }

    /**
     * Called from the DeepLinkRunnable thread; does nothing if the screen was paused during the
     * delay. A searchText of cafe adds SearchTerm=cafe, while null or empty adds no extra.
     */
    final void launchMainActivity(String searchText) {
        if (readyToNavigate) {
            Intent i = new Intent(SplashScreen.this, SideMenuContainerActivity.class);
            i.setAction(this.getIntent().getAction());
            if (this.getIntent().getExtras() != null) {
                i.putExtras(this.getIntent().getExtras());
            }
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (searchText != null && !searchText.isEmpty()) {
                i.putExtra("SearchTerm", searchText);
            }
            startActivity(i);
            finish();
        }
    }
}

/*
 * Base activity for screens such as SplashScreen. It gives them a modal error dialog, access to
 * the shared HSFLibrary session and orientation locking. Its lifecycle hooks work in pairs:
 * onResume asks LCCNotificationService to clear notifications and registers the
 * AsyncConnectionCheck singleton, while onPause unregisters it and dismisses the shared progress
 * indicator and toast. onStop dismisses the progress indicator again.
 */
package com.zaldalin.fac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Surface;
import android.view.WindowManager;

import com.zaldalin.fac.connect.LCCNotificationService;
import com.zaldalin.fac.finder.HsfLibraryHolder;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.utils.ProgressManager;
import com.zaldalin.fac.utils.ToastManager;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;

public class BaseActivity extends ActionBarActivity {

    /**
     * Posts an ErrorDialogRunnable to the UI thread, so background threads may call it; listener
     * may be null, in which case pressing OK does nothing beyond closing the dialog.
     */
    public void showDialog(final String text, DialogInterface.OnCancelListener listener){
        runOnUiThread(new ErrorDialogRunnable(this, text, listener));
    }

    public void showMessage(final String text) {
        showDialog(text, null);
    }

    /**
     * Gets the library through the HsfLibraryHolder singleton, passing this activity as both
     * arguments; a LibraryUnavailableException from getLibrary reaches the caller unchanged.
     */
    public HSFLibrary createFinderSession() throws LibraryUnavailableException {
        HsfLibraryHolder holder = HsfLibraryHolder.getInstance(this, this);
        return holder.getLibrary();
    }

    /**
     * Pins the requested orientation to the one currently on screen, so the display stops
     * following the sensor until another orientation is requested.
     */
    public void lockOrientationToRotation() {
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final int rot = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().getRotation();
            switch (rot) {
                // 9 is reverse portrait, chosen when portrait is shown at a 90 degree display
                // rotation; any other rotation gets plain portrait, 1.
                case Surface.ROTATION_90:
                    setRequestedOrientation(9);
                    break;
                default:
                    setRequestedOrientation(1);
                    break;
            }
        } else {
            final int rot = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().getRotation();
            switch (rot) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    // 8 is reverse landscape, used when the device reports a 180 or 270 degree
                    // rotation in landscape.
                    setRequestedOrientation(8);
                    break;
                // 0 is plain landscape, used for display rotations 0 and 90.
                default:
                    setRequestedOrientation(0);
                    break;
            }
        }
    }

    /**
     * Tablets follow the sensor freely; on phones the requested orientation is left as it was.
     */
    public void lockOrientationForTablet(){
        if(ScreenUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AsyncConnectionCheck.getInstance(getApplicationContext()).unregister();
        ProgressManager.getInstance(this).dismiss();
        ToastManager.getInstance().cancel();
    }
    
    @Override
    protected void onResume() {
        // Clear notifications
        Intent clearNotifications = new Intent();
        clearNotifications.setAction("clearAllNotifications");
        clearNotifications.setClass(this, LCCNotificationService.class);
        startService(clearNotifications);
        // Paired with unregister in onPause, so the connection check is registered only while the
        // activity is in the foreground.
        AsyncConnectionCheck.getInstance(getApplicationContext()).register();
        super.onResume();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        ProgressManager.getInstance(this).dismiss();
    }
}

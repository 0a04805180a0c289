/*
 * Single shared holder of one progress dialog and its spinner, shown, updated and dismissed
 * through runnables posted to an activity's UI thread. ShowProgressRunnable and
 * UpdateMessageRunnable read and write the dialog and wheel fields directly. New dialogs are built
 * with the context most recently passed to getInstance.
 */
package com.zaldalin.fac.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.thirdparty.progresswheel.ProgressWheel;

public class ProgressManager {

    static Context context;
    static ProgressManager instance;

    ProgressDialog dialog;
    ProgressWheel wheel;

    private ProgressManager(Context context) {
        // Singleton
    }

    public static ProgressManager getInstance(Context c)  {
        // Overwritten on every call, even when the instance already exists, so the next dialog
        // uses the latest caller's context.
        context = c;

        if (instance == null) {
            instance = new ProgressManager(c);
        }

        return instance;
    }

    public void dismiss(){
        // The dialog is cleared only while it is showing; once cleared, the next show call builds
        // a fresh one.
        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

        if (wheel != null) {
            wheel.stopSpinning();
            wheel = null;
        }
    }

    public void showMessage(String message, Activity activity){
        activity.runOnUiThread(new UpdateMessageRunnable(this, message));
    }


    /**
     * Java picks this overload at compile time when the argument's declared type is BaseActivity;
     * it creates the dialog if needed, while the Activity overload only updates an existing one.
     */
    public void showMessage(String message, BaseActivity activity){

        activity.runOnUiThread(new ShowProgressRunnable(this, message));
    }

    /**
     * Closes any progress dialog and shows the message as a short toast, on the UI thread.
     */
    public void showToast(final String message, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                ToastManager.getInstance().show(activity, message, Toast.LENGTH_SHORT);
            }
        });
    }

}

/*
 * Base dialog fragment that keeps a typed reference to its host BaseActivity between attach and
 * detach. On tablets it turns the dialog into a dimmed, centred floating window with its own
 * animation. Window sizing runs in onResume, once the dialog exists, and a MenuCallback set
 * through setDismissListener runs on every dismissal. onLayoutReady and onSideMenuClosed are empty
 * hooks for subclasses.
 */
package com.zaldalin.fac;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.zaldalin.fac.sidemenu.MenuCallback;
import com.zaldalin.fac.utils.device.ScreenUtils;

import de.telekom.hotspotpro.R;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Null until attached to a BaseActivity and cleared again in onDetach; stays null if the host
     * is any other Activity.
     */
    public BaseActivity activity = null;
    protected MenuCallback dismissListener;

    /**
     * Truncates to an int using the host's display metrics, so the fragment must be attached; for
     * example, 10 dp at density 1.5 gives 15.
     */
    public int dpToPx(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getActivity().getResources().getDisplayMetrics());
    }

    public void setDismissListener(MenuCallback dimissListener) {
        this.dismissListener = dimissListener;
    }
    
    public BaseActivity getBaseActivity() {
        return activity;
    }

    protected void configureWindow() {
        try {
            if (isTablet()) {
                getDialog().getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                // Sizes come from the shorter and longer screen sides, so both orientations give
                // the same dialog: on 1280 by 800 landscape, height is 800*4/5 = 640 and width is
                // 1280*4/7 = 731.
                if (metrics.heightPixels < metrics.widthPixels) {
                    params.height = metrics.heightPixels * 4 / 5;
                    params.width = metrics.widthPixels * 4 / 7;
                } else {
                    params.height = metrics.widthPixels * 4 / 5;
                    params.width = metrics.heightPixels * 4 / 7;
                }
                params.alpha = 1.0f;
                params.dimAmount = 0.5f;
                getDialog().setCanceledOnTouchOutside(true);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getDialog().getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            // Any failure, such as a null dialog or window, is only logged at debug level, and the
            // dialog keeps its default layout.
            Log.d(getTag(), "Layout error");
        }
    }

    public void onLayoutReady() {
    }

    public void onSideMenuClosed() {
    }

    public boolean isTablet(){
        return ScreenUtils.isTablet(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only tablets get the custom window animation; phones keep the theme's default.
        if(isTablet()){
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets no title bar and the Holo Light theme; setStyle must run before the
        // dialog is built, hence onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onDestroyView() {
        // For retained instances, clearing the dismiss message stops the dialog from being
        // dismissed when its view is destroyed.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // The listener runs before the base dismissal handling; when it is null, nobody is
        // notified.
        if(dismissListener != null){
            dismissListener.invoke();
        }
        super.onDismiss(arg0);
    }

    @Override
    public void onResume() {
        super.onResume();
        configureWindow();
    }
}

/*
 * On process start, cancels whatever toast the shared ToastManager singleton currently holds.
 */
package com.zaldalin.fac;

import android.app.Application;

import com.zaldalin.fac.utils.ToastManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastManager.getInstance().cancel();
    }
}

/*
 * Single shared toast shower that cancels the previous toast before showing a new one, so messages
 * replace each other instead of queueing.
 */
package com.zaldalin.fac.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

	private Toast toast = null;
	private static ToastManager instance = null;
	
	private ToastManager() {
		// Singleton
	}
	
	public static ToastManager getInstance() {
		
		if (instance == null) {
			instance = new ToastManager();
		}
		
		return instance;
	}

    public void show(Context context, int resId, int duration){
        // Resolves the string resource with the given context, then shows it like the text
        // overload.
        show(context, context.getString(resId), duration);
    }
	
	public void show(Context context, String message, int duration) {
		cancel();
		
		toast = Toast.makeText(context, message, duration);
		toast.show();
	}
	
	public void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}
	
}

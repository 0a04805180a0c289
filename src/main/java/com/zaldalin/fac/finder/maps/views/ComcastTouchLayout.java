/*
 * Wraps the map in a FrameLayout that watches raw touches. A press suppresses refresh, enables
 * clustering and marks a search pending. A lift re-allows refresh and posts a check 250 ms later
 * that refreshes only if the camera stayed put.
 */
package com.zaldalin.fac.finder.maps.views;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class ComcastTouchLayout extends FrameLayout {

	final ComcastGoogleMapFragment fragment;

	public ComcastTouchLayout(ComcastGoogleMapFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs for every event, including moves and cancels, before the action is examined.
		fragment.getFinderFragment().clearSelection();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				try {
					fragment.suppressRefresh = false;
					fragment.refreshPending = true;
					final LatLng location = fragment.map.getCameraPosition().target;
					// The Handler binds to the touch thread's looper, so the check runs on the UI
					// thread.
					new Handler().postDelayed(new ComcastMapUntouchTask(this, location), 250);
				}
				catch (Exception e) {

				}
				break;
			case MotionEvent.ACTION_DOWN:
				try {
					fragment.hideMaxZoomToast();
					fragment.suppressRefresh = true;
					fragment.setClusteringEnabled(Boolean.valueOf(true));
					fragment.searchPending = true;
				}
				catch (Exception e) {

				}
				break;
		}
		// Every event is passed on, so the map still gets the gesture. Any exception in either
		// branch is swallowed.
		return super.dispatchTouchEvent(ev);
	}
}

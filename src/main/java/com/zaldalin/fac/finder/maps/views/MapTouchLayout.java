/*
 * Wraps the map in a FrameLayout that tracks raw touches. A press suppresses refresh and turns
 * clustering on. A lift re-allows refresh, turns clustering off and posts a check 500 ms later
 * that shows loading and recentres only if the camera stayed put.
 */
package com.zaldalin.fac.finder.maps.views;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapTouchLayout extends FrameLayout {

	final GoogleMapFragment fragment;

	public MapTouchLayout(GoogleMapFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		fragment.getFinderFragment().clearSelection();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			fragment.suppressRefresh = false;
			// Clustering follows suppressRefresh: off after a lift, on after a press.
			fragment.setClusteringEnabled(fragment.suppressRefresh);
			fragment.refreshPending = true;
			// Cleared on lift, so the later check fails only if cameraMoved is set again after
			// this point.
			fragment.cameraMoved = false;

			// Without a map no check is posted, but the flags above still change.
			if (fragment.map != null) {

				final LatLng location = fragment.map.getCameraPosition().target;
				// The bearing is kept in the field named speed and compared with the bearing 500
				// ms later.
				final float speed = fragment.map.getCameraPosition().bearing;

				Handler handler = new Handler();
				// After 500 ms the camera target and the bearing are compared with these
				// to find whether the map stopped moving.
				handler.postDelayed(new MapUntouchCheckTask(this, speed, location), 500);
			}

			break;
		case MotionEvent.ACTION_DOWN:
			fragment.hideMaxZoomToast();
			fragment.suppressRefresh = true;
			fragment.setClusteringEnabled(fragment.suppressRefresh);
			fragment.searchPending = true;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}

package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.telekom.hotspotpro.R;

/**
 * Animates the camera to fit the rectangle spanned by the two corners, with zero padding, over the
 * configured animation duration.
 */
class AnimateBoundsTask implements Runnable {

	final GoogleMapFragment fragment;
	final LatLng corner1;
	final LatLng corner2;

	AnimateBoundsTask(GoogleMapFragment fragment, LatLng corner1, LatLng corner2) {
		this.fragment = fragment;
		this.corner1 = corner1;
		this.corner2 = corner2;
	}

	@Override
	public void run() {
		// The LatLngBounds constructor takes south-west then north-east, so corner1 must be the
		// south-west corner.
		LatLngBounds bounds = new LatLngBounds(corner1, corner2);
		fragment.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), fragment.getResources()
				.getInteger(R.integer.map_animation_duration_ms),
				null);
	}
}

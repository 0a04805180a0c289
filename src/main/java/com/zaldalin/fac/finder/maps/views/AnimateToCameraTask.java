/*
 * Animates the camera to centre on the stored LatLng over the resource-defined duration. newLatLng
 * keeps the current zoom level.
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import de.telekom.hotspotpro.R;

class AnimateToCameraTask implements Runnable {

	final GoogleMapFragment fragment;
	final LatLng latLng;

	AnimateToCameraTask(GoogleMapFragment fragment, LatLng latLng) {
		this.fragment = fragment;
		this.latLng = latLng;
	}

	@Override
	public void run() {
		fragment.map.animateCamera(CameraUpdateFactory.newLatLng(latLng), fragment.getResources()
				.getInteger(R.integer.map_animation_duration_ms),
				null);
	}
}

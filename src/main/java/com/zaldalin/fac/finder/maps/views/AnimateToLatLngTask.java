/*
 * Animates the camera to the stored LatLng and to zoom level 17, over the resource-defined
 * duration, with no completion callback.
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import de.telekom.hotspotpro.R;

class AnimateToLatLngTask implements Runnable {

	final GoogleMapFragment fragment;
	final LatLng latLng;

	AnimateToLatLngTask(GoogleMapFragment fragment, LatLng latLng) {
		this.fragment = fragment;
		this.latLng = latLng;
	}

	@Override
	public void run() {
		fragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,17), fragment.getResources()
				.getInteger(R.integer.map_animation_duration_ms),
				null);
	}
}

/*
 * Animates the camera to the stored LatLng at zoom level 15, over the duration from the integer
 * resource, with no completion callback.
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import de.telekom.hotspotpro.R;

class AnimateZoom15Task implements Runnable {

	final GoogleMapFragment fragment;
	final LatLng latLng;

	AnimateZoom15Task(GoogleMapFragment fragment, LatLng latLng) {
		this.fragment = fragment;
		this.latLng = latLng;
	}

	@Override
	public void run() {
		fragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15), fragment.getResources()
				.getInteger(R.integer.map_animation_duration_ms),
				null);
	}
}

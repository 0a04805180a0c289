/*
 * Adds a coverage ground overlay, using the fragment's pinIcon, centred on a cluster.
 * drawClusterOverlays posts it to the UI thread. It reads the fragment's map and pinIcon directly
 * and records the new overlay in mCurrentOverlays, so pinIcon must already be built when it runs.
 */
package com.zaldalin.fac.finder.maps.views;

import android.util.TypedValue;

import com.zaldalin.fac.finder.distance.DistanceResult;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;

import de.telekom.hotspotpro.R;

class GroundOverlayRunnable implements Runnable {

	final DistanceResult distanceResult;
	final LatLng centre;
	final GoogleMapFragment fragment;

	GroundOverlayRunnable(GoogleMapFragment inFragment,
			DistanceResult inDistanceResult, LatLng inCentre) {
		fragment = inFragment;
		distanceResult = inDistanceResult;
		centre = inCentre;
	}

	@Override
	public void run() {
		// Raises any distance below getMinOverlaySize to that minimum. This changes the
		// DistanceResult object itself.
		if (distanceResult.getDistance() < fragment.getMinOverlaySize())
			distanceResult.setDistance(fragment.getMinOverlaySize());

		TypedValue transparencyValue = new TypedValue();
		fragment.getResources().getValue(R.dimen.ground_overlay_transparency, transparencyValue, true);

		float transparency = transparencyValue.getFloat();


		// The overlay width is the enlarged radius, doubled
		float scaledRadius = distanceResult.getDistance() * 1.25f;
		// The width given to position is in metres, and the height follows the square bitmap's
		// aspect ratio. A clamped distance of 20 gives 20 × 1.25 × 2 = 50 m, and 100 gives 250 m.
		GroundOverlayOptions opts = new GroundOverlayOptions().image(
				fragment.pinIcon).transparency(transparency).position(centre, scaledRadius * 2);

		// Recorded so clearGroundOverlays can remove the overlay later.
		GroundOverlay overlay = fragment.map.addGroundOverlay(opts);
		fragment.mCurrentOverlays.add(overlay);
	}
}

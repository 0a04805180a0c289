/*
 * When the coverage-marker setting is on, adds the pin image as a ground overlay at the location
 * from mapItem.a(), and records the overlay in mCurrentOverlays.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

class GroundOverlayTask implements Runnable {

	final GoogleMapFragment fragment;
	final com.b.a.c mapItem;

	GroundOverlayTask(GoogleMapFragment fragment, com.b.a.c mapItem) {
		this.fragment = fragment;
		this.mapItem = mapItem;
	}

	@Override
	public void run() {
		SettingsManager settingsManager = SettingsManager.getInstance(fragment.getActivity());
		if(settingsManager != null && settingsManager.isShowCoverageMarker()) {
			// Transparency 0.2 leaves the image 80% opaque. The width is in metres and is twice
			// getMinOverlaySize(), so 50 gives 100 m; the height keeps the image's proportions.
			GroundOverlay nextGroundOverlay = fragment.map.addGroundOverlay(new GroundOverlayOptions()
					.image(fragment.pinIcon)
					.transparency(0.2f)
					.position(mapItem.a(), fragment.getMinOverlaySize() * 2.0f));
			fragment.mCurrentOverlays.add(nextGroundOverlay);
		}
	}
}

package com.zaldalin.fac.finder;

import android.content.Context;
import android.location.Location;

import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.lang.ref.WeakReference;
import java.util.Comparator;

/** A Comparator that will order HSFHotspot objects based on distance from the user's location. */
public class HotspotDistanceComparator implements Comparator {

	/**
	 * Held weakly so a comparator kept inside a sorted list does not keep the Context alive.
	 */
	private final WeakReference<Context> contextRef;
	Location userLocation;

	public HotspotDistanceComparator(Context context) {
		contextRef = new WeakReference<Context>(context);
		// The user location is read once, so every comparison in one sort uses the same reference
		// point; build a new comparator to pick up movement.
		userLocation = LocationProvider.getInstance(contextRef.get())
				.getBestLocation();
	}

	public int compareHotspotDistance(HSFHotspot h1, HSFHotspot h2) {

		// get the distance from the user to each hotspot
		DistanceResult dist1 = DistanceUtils.createDistanceResult(userLocation,
				h1.getCoordinate(), contextRef.get());
		DistanceResult dist2 = DistanceUtils.createDistanceResult(userLocation,
				h2.getCoordinate(), contextRef.get());

		int order = 0;  // assume they are equal

		// A failed distance is -1, so hotspots whose distance could not be computed sort ahead of
		// all real ones.
		if (dist1.getDistance() < dist2.getDistance()) {
			order = -1;
		} else if (dist1.getDistance() > dist2.getDistance()) {
			order = 1;
		}

		return order;

	}

	@Override
	public int compare(Object first, Object second) {
		return compareHotspotDistance((HSFHotspot) first, (HSFHotspot) second);
	}
}

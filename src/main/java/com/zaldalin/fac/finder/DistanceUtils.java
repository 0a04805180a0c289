package com.zaldalin.fac.finder;

import android.content.Context;
import android.location.Location;

import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.UnitSystem;
import com.google.android.gms.maps.model.LatLng;

public class DistanceUtils {

	/** Calculates distance between two given Locations, in meters. */
	public static float distanceMeters(Location l1, Location l2) {
		// Stays -1 when distanceBetween throws, e.g. when either Location is null, so callers see
		// a negative distance instead of an exception.
		float dist = -1;
		try {
			float[] distanceResults = new float[2];
			Location.distanceBetween(l1.getLatitude(), l1.getLongitude(),
					l2.getLatitude(), l2.getLongitude(), distanceResults);
			// distanceBetween writes the initial bearing into [1], so the array needs at least two
			// slots even though only [0] is read.
			dist = distanceResults[0]; // [0] contains the distance
		} catch (Exception e) {
		}
		return dist;
	}

	/** Converts a LatLng into a Location. */
	private static Location latLngToLocation(LatLng ll) {
		// The provider string is only a label; the Location carries nothing but latitude and
		// longitude.
		Location l = new Location("null");
		l.setLatitude(ll.latitude);
		l.setLongitude(ll.longitude);
		return l;
	}

	/** Creates a DistanceResult from two given Locations. */
	public static DistanceResult createDistanceResult(Location center,
			Location hotspot, Context context) {
		UnitSystem units = SettingsManager.getInstance(context).getUnits();
		DistanceResult dr = new DistanceResult();
		// The distance is always stored in meters; only the unit tag follows the user's setting,
		// so conversion is left to whoever displays it.
		dr.setDistance(DistanceUtils.distanceMeters(center, hotspot));
		if (units == UnitSystem.IMPERIAL) {
			dr.setUnit(DistanceUnit.IMPERIAL);
		} else {
			dr.setUnit(DistanceUnit.METRIC);
		}
		return dr;
	}

	/** Creates a DistanceResult from a pair of LatLngs. */
	public static DistanceResult createDistanceResultForLatLng(
			LatLng location1, LatLng location2, Context context) {
		return DistanceUtils.createDistanceResult(
				DistanceUtils.latLngToLocation(location1),
				DistanceUtils.latLngToLocation(location2), context);
	}

	/** Converts meters to kilometers. */
	public static float metersToKilometers(float meters) {
		return meters * 0.001f;
	}

	/** Converts meters to miles. */
	public static float metersToMiles(float meters) {
		// Example: 1609.344 m times 0.0006213712 gives about 1.0 mile.
		return meters * 0.0006213712f;
	}

	/** Converts meters to yards. */
	public static float metersToYards(float meters) {
		// Example: 100 m times 1.0936133 gives about 109.36 yards.
		return meters * 1.0936133f;
	}
}

package com.zaldalin.fac.finder.distance;

import android.content.Context;

import com.zaldalin.fac.finder.DistanceUnit;
import com.zaldalin.fac.finder.DistanceUtils;

import de.telekom.hotspotpro.R;

/**
 * A distance in metres and the unit system it is shown in. Metric shows whole metres below one
 * kilometre and kilometres to one decimal above; imperial shows whole yards below one mile and
 * miles to one decimal above.
 */
public class DistanceResult {

	private float distance;
	private DistanceUnit unit = DistanceUnit.METRIC;

	/** The distance in metres. */
	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public DistanceUnit getUnit() {
		return unit;
	}

	public void setUnit(DistanceUnit unit) {
		this.unit = unit;
	}

	public String getFormattedDistance(Context context) {
		if (unit == DistanceUnit.IMPERIAL) {
			float yards = DistanceUtils.metersToYards(distance);
			// 1760 yards make one mile. For example, 500 m is about 547 yd and shows as yards,
			// while 1800 m is about 1969 yd and shows as 1.1 mi.
			if (yards < 1760f)
				return Math.round(yards) + " " + context.getString(R.string.unit_yards_abbr);
			// %.1f follows the default locale, so the decimal separator may be a comma.
			return String.format("%.1f", DistanceUtils.metersToMiles(distance)) + " " + context.getString(R.string.unit_miles_abbr);
		}
		// 432.7 m shows as 433 m, and 1234 m shows as 1.2 km.
		if (distance < 1000f)
			return Math.round(distance) + " " + context.getString(R.string.unit_meters_abbr);
		return String.format("%.1f", DistanceUtils.metersToKilometers(distance)) + " " + context.getString(R.string.unit_kilometers_abbr);
	}
}

package com.zaldalin.fac.finder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.UnitSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Distances follow the unit setting: metres/kilometres or yards/miles. */
@RunWith(RobolectricTestRunner.class)
public class DistanceFormatTest {

	private static Location at(double lat, double lng) {
		Location l = new Location("test");
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	private static String format(Context context, float meters) {
		// Fixed points give a valid result; the distance is then overwritten so only formatting is
		// tested.
		DistanceResult d = DistanceUtils.createDistanceResult(at(51.5, 0.0), at(51.5, 0.01), context);
		d.setDistance(meters);
		return d.getFormattedDistance(context);
	}

	@Test
	public void metricAndImperialDistances() {
		Context context = RuntimeEnvironment.getApplication();
		SettingsManager.getInstance(context).setUnits(UnitSystem.METRIC);
		DistanceResult measured = DistanceUtils.createDistanceResult(at(51.5, 0.0), at(51.5, 0.01), context);
		// 0.01° of longitude at 51.5° is about 111320 × cos 51.5° × 0.01 ≈ 693 m, within 5 m.
		assertEquals(694f, measured.getDistance(), 5f);
		// 999 m stays in metres; 2500 m shows as 2.5 km.
		assertEquals("999 m", format(context, 999f));
		assertEquals("2.5 km", format(context, 2500f));

		SettingsManager.getInstance(context).setUnits(UnitSystem.IMPERIAL);
		// 500 / 0.9144 ≈ 546.8, shown as 547 yd; 5000 / 1609.344 ≈ 3.107, shown as 3.1 mi.
		assertEquals("547 yd", format(context, 500f));
		assertEquals("3.1 mi", format(context, 5000f));
	}
}

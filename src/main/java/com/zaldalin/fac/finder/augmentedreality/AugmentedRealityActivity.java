package com.zaldalin.fac.finder.augmentedreality;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.DistanceUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * The hotspots of the last AR search (AdManager.getHotspots) as seen from the place the search was
 * made from (the "lat" and "long" extras): each with its distance.
 */
public class AugmentedRealityActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setTitle(R.string.ar_viewer);

		Location origin = new Location("ar");
		// Missing extras default to 0, so distances are then measured from latitude 0, longitude
		// 0.
		origin.setLatitude(getIntent().getDoubleExtra("lat", 0));
		origin.setLongitude(getIntent().getDoubleExtra("long", 0));

		ArrayList<HSFHotspot> hotspots = new ArrayList<HSFHotspot>();
		// Copied into a list of its own, so the loop never sees null, which getHotspots returns
		// before any search.
		if (AdManager.getInstance().getHotspots() != null) {
			hotspots.addAll(AdManager.getInstance().getHotspots());
		}

		ArrayList<String> rows = new ArrayList<String>();
		for (HSFHotspot hotspot : hotspots) {
			// Distances are worked out once when the screen is created and are not updated while
			// it stays open.
			String distance = DistanceUtils.createDistanceResult(origin, hotspot.getCoordinate(), this).getFormattedDistance(this);
			rows.add(hotspot.getName() + "\n" + distance);
		}

		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// The empty text is made visible only when there are no rows; otherwise it keeps the
		// visibility set in the layout.
		if (rows.isEmpty()) {
			TextView empty = (TextView) findViewById(R.id.no_results_text);
			empty.setText(R.string.ar_not_in_range);
			empty.setVisibility(View.VISIBLE);
		}
	}
}

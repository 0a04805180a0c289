/*
 * Cluster renderer variant that marks a single hotspot with the partner pin when its category uid
 * is "5" and with the plain pin otherwise. Clusters of two or more use the same count bands,
 * plural title and half-diagonal distance snippet as the base renderer. A single hotspot whose
 * lookup returns null falls back to a site type icon titled n/a.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;
import android.content.res.Resources;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.DistanceUtils;
import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.utils.sites.SiteTypeNames;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.clustering.maps.Cluster;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import de.telekom.hotspotpro.R;

public class PartnerClusterRenderer extends HotspotClusterRenderer {

	public PartnerClusterRenderer(BaseActivity activity) {
		super(activity);
	}

	@Override
	public int iconForCategory(String categoryId) {
		/* 
		 * Receives the category uid of an individual hotspot; category "5" gets the partner pin.
		 */
		if (categoryId.equals("5")) {
			return R.drawable.map_icon_partner;
		} else {
			return R.drawable.map_icon;
		}
	}
	
	@Override
	public void configureMarker(MarkerOptions options, Cluster cluster) {
		// Returns with options untouched once the weakly held context has been cleared.
		Context context = contextRef.get();

		if (context == null) {
			return;
		}

		BitmapDescriptor markerImage = null;
		String markerTitle = null;
		String markerSnippet = null;

		Resources res = context.getResources();

		if (cluster.size() > 1) {
			// draw a pin with a number for larger clusters

			String title = res.getQuantityString(R.plurals.count_points, cluster.size(), cluster.size());
			final int clusterCount = cluster.size();

			// A failure anywhere in the distance step leaves the snippet null, and it is then not
			// set.
			try {
				String distanceText = null;

				// Half the diagonal between the bounds' corners is shown as a radius, so 800 m
				// becomes "within 400 m".
				DistanceResult distanceResult = DistanceUtils
						.createDistanceResultForLatLng(cluster.getBounds().northeast, cluster.getBounds().southwest, context);

				// A zero distance means all points share one position.
				if ((distanceResult == null) || (distanceResult.getDistance() == 0.0f)) {
					distanceText = context.getString(R.string.callout_text_at_this_location);
				} else {
					// Half the distance.
					distanceResult.setDistance(distanceResult.getDistance() / 2);
					distanceText = context.getString(R.string.callout_text_within,
							distanceResult.getFormattedDistance(context));
				}

				markerSnippet = distanceText;

			} catch (Exception e) {
			}

			int res_id;
			// Bands are checked from largest down, so 120 points picks map_icon_100 and 4 points
			// picks map_icon_2.
			if (clusterCount >= 5000) {
				res_id = R.drawable.map_icon_5000;
			} else if (clusterCount >= 1000) {
				res_id = R.drawable.map_icon_1000;
			} else if (clusterCount >= 500) {
				res_id = R.drawable.map_icon_500;
			} else if (clusterCount >= 250) {
				res_id = R.drawable.map_icon_250;
			} else if (clusterCount >= 100) {
				res_id = R.drawable.map_icon_100;
			} else if (clusterCount >= 50) {
				res_id = R.drawable.map_icon_50;
			} else if (clusterCount >= 25) {
				res_id = R.drawable.map_icon_25;
			} else if (clusterCount >= 10) {
				res_id = R.drawable.map_icon_10;
			} else if (clusterCount >= 5) {
				res_id = R.drawable.map_icon_5;
			} else if (clusterCount >= 2) {
				res_id = R.drawable.map_icon_2;
			} else {
				res_id = R.drawable.map_icon;
			}

			// Goes through the base helper, which always returns a mutable bitmap.
			markerImage = BitmapDescriptorFactory.fromBitmap(decodeMutableBitmap(res, res_id,
					clusterCount));
			markerTitle = title;

		} else {
			// The point's data must be a Long hotspot id for the lookup.
			long id = (Long) cluster.getPoint(0).getData();
			HSFHotspot marker = AdManager.getInstance().getHotspot(id, context);

			if (marker != null) {

				// The category uid chooses between the partner pin and the plain pin.
				markerImage = BitmapDescriptorFactory.fromResource(iconForCategory(marker.getCategoryUID()));
				markerTitle = marker.getName();
				markerSnippet = SiteTypeNames.getTypeName(marker.getTypeUID(), context, activity);
			} else {
				markerImage = BitmapDescriptorFactory.fromResource(R.drawable.icon_site_type_6);
				markerTitle = context.getString(R.string.n_a);
			}
		}

		options.icon(markerImage);
		options.title(markerTitle);
		// Blank snippets are skipped, so an n/a marker or a failed distance step shows the title
		// alone.
		if (!StringUtils.isAnyBlank(markerSnippet)) {
			options.snippet(markerSnippet);
		}
		// Places the bottom centre of the pin on the point.
		options.anchor(0.5f, 1.0f);
	}

}

/*
 * Base cluster renderer that turns a cluster into marker options. Clusters of two or more get a
 * count-banded pin decoded as a mutable bitmap, a plural count title, and a snippet giving half
 * the bounds' diagonal distance. A single point shows the name and site type of the hotspot found
 * by id. Subclasses override iconForCategory and configureMarker and reuse contextRef, activity
 * and decodeMutableBitmap.
 */
package com.zaldalin.fac.finder.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.DistanceUtils;
import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.utils.sites.SiteTypeNames;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.clustering.maps.Cluster;
import com.clustering.maps.MarkerOptionsChooser;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import de.telekom.hotspotpro.R;

import java.lang.ref.WeakReference;

public class HotspotClusterRenderer extends MarkerOptionsChooser {

	/**
	 * configureMarker reads the context through this reference and returns early, leaving options
	 * unchanged, once it has been cleared.
	 */
	protected final WeakReference<Context> contextRef;
	protected BaseActivity activity;

	public HotspotClusterRenderer(BaseActivity activity) {
		contextRef = new WeakReference<Context>(activity);
		this.activity = activity;
	}

	/**
	 * By default every category maps to the plain pin; subclasses return a special pin for one
	 * category id.
	 */
	public int iconForCategory(String categoryId) {
		return R.drawable.map_icon;
	}

	/**
	 * Always returns a mutable bitmap decoded from resId, either through the decoder option or
	 * through the copy below.
	 */
	@SuppressLint("NewApi")
	protected Bitmap decodeMutableBitmap(Resources res, int resId, int clusterCount) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inMutable = true;
		Bitmap b = BitmapFactory.decodeResource(res, resId, op);
		// Fall back to a mutable copy when the decoder ignored inMutable
		return !b.isMutable() ? b.copy(Bitmap.Config.ARGB_8888, true) : b;
	}

	@Override
	public void configureMarker(MarkerOptions options, Cluster cluster) {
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

			// Any exception in the distance step leaves markerSnippet null, so no snippet is set
			// below.
			try {
				String distanceText = null;

				// The distance between the northeast and southwest corners is the bounds'
				// diagonal. Halving it gives a radius, so a 3 km diagonal becomes "within 1.5 km".
				DistanceResult distanceResult = DistanceUtils
						.createDistanceResultForLatLng(cluster.getBounds().northeast, cluster.getBounds().southwest, context);

				// A null result, or a zero distance when all points share one position, uses the
				// "at this location" text.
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

			// Picks the largest band not above the count. For example, 37 points gives map_icon_25
			// and 7000 gives map_icon_5000.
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
				long id = (Long) cluster.getPoint(0).getData();
				HSFHotspot marker = AdManager.getInstance().getHotspot(id, context);

				if (marker != null) {
					res_id = iconForCategory(String.valueOf(marker.getCategoryUID()));
				} else {
					markerImage = BitmapDescriptorFactory.fromResource(R.drawable.icon_site_type_6);
					res_id = R.drawable.map_icon_5;
				}
			}

			markerImage = BitmapDescriptorFactory.fromBitmap(decodeMutableBitmap(res, res_id, clusterCount));
			markerTitle = title;

		} else {
			// For a cluster of one, the only point's data is cast to a Long hotspot id for the
			// lookup.
			long id = (Long) cluster.getPoint(0).getData();
			HSFHotspot marker = AdManager.getInstance().getHotspot(id, context);

			if (marker != null) {
				markerImage = BitmapDescriptorFactory.fromResource(R.drawable.map_icon);
				markerTitle = marker.getName();
				markerSnippet = SiteTypeNames.getTypeName(marker.getTypeUID(), context, activity);
			} else {
				markerImage = BitmapDescriptorFactory.fromResource(R.drawable.icon_site_type_6);
				markerTitle = context.getString(R.string.n_a);
			}
		}

		options.icon(markerImage);
		options.title(markerTitle);
		// A null or blank snippet is skipped, so the callout shows the title alone.
		if (!StringUtils.isAnyBlank(markerSnippet)) {
			options.snippet(markerSnippet);
		}
		// Anchors the bottom centre of the pin on the point.
		options.anchor(0.5f, 1.0f);
	}
}

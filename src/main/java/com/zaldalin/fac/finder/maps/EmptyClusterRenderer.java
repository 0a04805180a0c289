/*
 * Renders every cluster, whatever its size, with one fixed drawable and sets no title or snippet.
 * It does nothing once the weakly held context has been cleared.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.clustering.maps.Cluster;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import de.telekom.hotspotpro.R;

public class EmptyClusterRenderer extends HotspotClusterRenderer {

	public EmptyClusterRenderer(BaseActivity activity) {
		super(activity);
	}

	@Override
	public void configureMarker(MarkerOptions options, Cluster cluster) {
		Context context = contextRef.get();

		if (context == null) {
			return;
		}

		BitmapDescriptor markerImage = BitmapDescriptorFactory.fromResource(R.drawable.empty);
		
		options.icon(markerImage);
		// Anchor 0.5, 1.0 places the bottom centre of the image on the point.
		options.anchor(0.5f, 1.0f);
	}
}

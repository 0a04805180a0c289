/*
 * Builds marker options for clusters. A group of two or more hotspots gets the featured pin if any
 * member's category uid is "4" and the plain pin otherwise; the pin is decoded as a mutable bitmap
 * and titled with the count. A single point shows the hotspot found by id through AdManager. If
 * the lookup finds nothing, it shows a fallback site type icon and an n/a title. Both paths set
 * the snippet only when it is not blank, and both anchor the pin at its bottom centre.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;
import android.content.res.Resources;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.utils.sites.SiteTypeNames;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.clustering.maps.Cluster;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import de.telekom.hotspotpro.R;

/**
 * A cluster renderer that shows the featured pin for clusters containing a featured hotspot.
 */
public class FeaturedClusterRenderer extends HotspotClusterRenderer {

    public FeaturedClusterRenderer(BaseActivity activity) {
        super(activity);
    }

    /**
     * Category "4" gets the featured pin.
     */
    @Override
    public int iconForCategory(String categoryId) {
        // Any other id gets the plain pin, including the "0" passed for non-featured clusters
        // below.
        if (categoryId.equals("4")) {
            return R.drawable.map_icon_featured;
        } else {
            return R.drawable.map_icon;
        }
    }

    /**
     * Clusters are titled with their hotspot count and use the featured pin if any hotspot in
     * them is featured; single hotspots show their name and site type.
     */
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

        // A size of 1 takes the single-hotspot branch, so the cluster path always has at least two
        // points.
        if (cluster.size() > 1) {
            // draw a pin for clusters

            res.getQuantityString(R.plurals.count_points, cluster.size(), cluster.size());
            final int clusterCount = cluster.size();
            int res_id = 0;

            // Cluster snippets here always use the fixed "at this location" text, never a
            // distance.
            markerSnippet = context.getString(R.string.callout_text_at_this_location);

            boolean hasFeatured = false;
            // The loop stops at the first featured member. For example, in a cluster of 40 whose
            // third point is category "4", only three lookups run. Points whose hotspot lookup
            // returns null are passed over.
            for (int i = 0; i < clusterCount; i += 1) {
                // Each point's data must be a Long hotspot id, or the cast fails.
                long id = (Long) cluster.getPoint(i).getData();
                HSFHotspot marker = AdManager.getInstance().getHotspot(id, context);
                if (marker != null) {
                    if (marker.getCategoryUID().equals("4")) {
                        hasFeatured = true;
                        break;
                    }
                }
            }

            res_id = hasFeatured ? iconForCategory("4") : iconForCategory("0");
            markerImage = BitmapDescriptorFactory.fromBitmap(decodeMutableBitmap(res, res_id, clusterCount));
            markerTitle = context.getString(R.string.callout_hotspots, clusterCount);
        } else {
            // In a one-point cluster, index 0 is the only point.
            long id = (Long) cluster.getPoint(0).getData();
            HSFHotspot marker = AdManager.getInstance().getHotspot(id, context);

            if (marker != null) {
                markerImage = BitmapDescriptorFactory.fromResource(R.drawable.map_icon);
                markerTitle = marker.getName();
                markerSnippet = SiteTypeNames.fetchTypeName(marker.getTypeUID(), context, activity);
            } else {
                markerImage = BitmapDescriptorFactory.fromResource(R.drawable.icon_site_type_6);
                markerTitle = context.getString(R.string.n_a);
            }
        }

        options.icon(markerImage);
        options.title(markerTitle);

        if (!StringUtils.isAnyBlank(markerSnippet)) {
            options.snippet(markerSnippet);
        }
        options.anchor(0.5f, 1.0f);
    }
}

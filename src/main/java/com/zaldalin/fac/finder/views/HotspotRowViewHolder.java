package com.zaldalin.fac.finder.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one hotspot list row, kept in the row's tag so a recycled row skips the lookups.
 */
class HotspotRowViewHolder {
    /**
     * The fields are package-private, so the adapter fills and reads them directly without
     * accessors.
     */
    ImageView icon;
    TextView title;
    TextView address;
    TextView distance;
    ImageView favouriteIndicator;
    ImageView favouriteButton;
    ImageView infoButton;
    ImageView directionsButton;
    ImageView shareButton;
    View toggleButton;
}

/*
 * Binds hotspots to expandable list rows through cached view holders. The constructor keeps the
 * inflater, the best known location, the favourites lookup, the settings and one shared distance
 * formatter. getView then fills each row's title, address, distance, icon, favourite state and
 * action buttons, and resets any field a recycled view could still hold from another hotspot.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.DistanceUnit;
import com.zaldalin.fac.finder.DistanceUtils;
import com.zaldalin.fac.finder.FavoritesManager;
import com.zaldalin.fac.finder.HotspotIconMapper;
import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.UnitSystem;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.List;

public class HotspotRowAdapter extends HotspotListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once at construction, so later location updates reach the rows only when a new adapter
     * is created.
     */
    private Location location;
    private FavoritesManager favouriteChecker;
    private BaseListFragment baseFragment;
    SettingsManager settings;
    /**
     * One formatter is shared by all rows; its unit and distance are set just before each row's
     * string is read, so no row shows another row's value.
     */
    private DistanceResult distanceFormatter;

    public HotspotRowAdapter(Context context, int textViewResourceId, List<HSFHotspot> objects, BaseListFragment baseFragment) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.baseFragment = baseFragment;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        location = LocationProvider.getInstance(context).getBestLocation();
        favouriteChecker = new FavoritesManager(context);
        settings = SettingsManager.getInstance(context);
        UnitSystem units = settings.getUnits();
        distanceFormatter = new DistanceResult();
        if(units == UnitSystem.IMPERIAL) {
            distanceFormatter.setUnit(DistanceUnit.IMPERIAL);
        }
        else {
            distanceFormatter.setUnit(DistanceUnit.METRIC);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotspotRowViewHolder holder;

        // A new row is inflated and its child views are looked up once, then stored as the tag so
        // that recycled rows skip findViewById.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.base_expandable_list_row, parent, false);

            holder = new HotspotRowViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.row_site_type_icon);
            holder.title = (TextView) convertView.findViewById(R.id.row_title);
            holder.address = (TextView) convertView.findViewById(R.id.row_address);
            holder.distance = (TextView)convertView.findViewById(R.id.row_distance);
            holder.favouriteIndicator = (ImageView) convertView.findViewById(R.id.favourites_indicator);
            holder.favouriteButton = (ImageView) convertView.findViewById(R.id.child_favourite);
            holder.infoButton = (ImageView) convertView.findViewById(R.id.child_info);
            holder.directionsButton = (ImageView) convertView.findViewById(R.id.child_directions);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.child_share);
            holder.toggleButton = convertView.findViewById(R.id.expandable_toggle_button);

            convertView.setTag(holder);
        }
        else {
            holder = (HotspotRowViewHolder)convertView.getTag();
        }

        HSFHotspot h = getItem(position);
        
        // Ensure background color is properly set
        holder.toggleButton.setBackgroundColor(context.getResources().getColor(android.R.color.white));

        holder.title.setText(h.getName());

        // The formatter is chosen by the hotspot's country, so the address layout can differ from
        // row to row.
        String address = AddressFormatterFactory.formatterFor(h.getCountry()).format(h, context);

        holder.address.setText(address);

        // Display the distance if we have one available
        if(location != null) {
            // Units are read for each row, so a changed unit setting shows on the next bind
            // without a new adapter.
            UnitSystem units = settings.getUnits();
            if(units == UnitSystem.IMPERIAL) {
                distanceFormatter.setUnit(DistanceUnit.IMPERIAL);
            }
            else {
                distanceFormatter.setUnit(DistanceUnit.METRIC);
            }
        	distanceFormatter.setDistance(DistanceUtils.distanceMeters(h.getCoordinate(), location));
        	holder.distance.setText(distanceFormatter.getFormattedDistance(context));
        } else {
        	// location never changes after construction, so every row of one adapter takes the
        	// same branch and a recycled view never needs its distance made visible again.
        	holder.distance.setVisibility(View.GONE);
        }

        int iconId = HotspotIconMapper.getSiteTypeIcon(h.getTypeUID(), false, context);

        Drawable icon = context.getResources().getDrawable(iconId);
        holder.icon.setImageDrawable(icon);

        // register click listeners for action icons
        holder.infoButton.setOnClickListener(baseFragment);
        // The fragment is the single click listener for all four action buttons; it receives the
        // clicked View to tell them apart.
        holder.directionsButton.setOnClickListener(baseFragment);
        holder.shareButton.setOnClickListener(baseFragment);
        holder.favouriteButton.setOnClickListener(baseFragment);

        // Favourites check

        if(favouriteChecker.isFavorite(h)) {
        	// Both branches set the button image and the indicator, so a recycled row never keeps
        	// the favourite state of the hotspot it showed before.
        	holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.action_icon_favourites_selected));
            holder.favouriteIndicator.setVisibility(View.VISIBLE);
        }
        else {
        	holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.action_icon_favourites));
            holder.favouriteIndicator.setVisibility(View.GONE);
        }

        return convertView;
    }
}

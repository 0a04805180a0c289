package com.zaldalin.fac.finder.maps;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.finder.HotspotIconMapper;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.finder.SiteTypeComparator;
import com.zaldalin.fac.finder.maps.state.MapState;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.sites.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.SiteTypeException;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Legend for the featured renderer, with a featured pin row in place of the clustered row.
 */
public class FeaturedMapKeyProvider extends MapKeyProvider {

	public FeaturedMapKeyProvider(BaseActivity activity) {
		super(activity);
	}

	@Override
	/**
	 * Map key that lists the individual and featured hotspot pins, the home hotspot overlay when
	 * enabled, the coverage overlay when enabled and the site type icons.
	 */
	public ArrayList<MapState> buildKeyItems() {
		ArrayList<MapState> keyList = new ArrayList<MapState>();
		

		// Start building the hotspot marker icon key section
		keyList.add(new MapState(activity.getString(R.string.map_pins_map_key_header).toUpperCase(
				Locale.UK), true, -1));
		keyList.add(new MapState(activity.getString(R.string.individual_hotspot_about_text), false,
				R.drawable.map_icon));
		// Matches the "4" category pin used by FeaturedClusterRenderer.
		keyList.add(new MapState(activity.getString(R.string.map_key_header_featured_hotspot), false, R.drawable.map_icon_featured));
		// The home hotspot overlay row is controlled by a build flag, not by a user setting.
		if (BuildConfig.debugEnabled) {
			keyList.add(new MapState(activity.getString(R.string.home_hotspot_overlay_about_text),
					false, R.drawable.map_key_dust_cloud));		
		}
		if (SettingsManager.getInstance(activity).isShowCoverageMarker()) {
			keyList.add(new MapState(activity.getString(R.string.coverage_overlay_about_text), false,
					R.drawable.radius_circle_transparent));
		}

		// End building the hotspot marker icon key section
		ArrayList<HSFSiteType> siteTypes = null;

		// A site type failure omits the section only. A library failure also shows a dialog.
		try {
			siteTypes = activity.createFinderSession().getSiteTypes();
		} catch (SiteTypeException e) {
			// If a site type exception occurs, we just don't display any site
			// types
		} catch (LibraryUnavailableException e) {
			// The library isn't available, we need to display an alert now
			activity.showMessage(activity.getString(R.string.error_mesage_library_fatal_error));
		}

		// The header and rows are added only for a non-empty list. The list is sorted before rows
		// are added.
		if ((siteTypes != null) && (siteTypes.size() != 0)) {
			// Start building the site type icon key section
			keyList.add(new MapState(activity.getString(R.string.site_types_map_key_header)
					.toUpperCase(Locale.UK), true, -1));

			Collections.sort(siteTypes, new SiteTypeComparator(activity, activity));

			for (HSFSiteType type : siteTypes) {
				keyList.add(new MapState(SiteTypeNames
						.getTypeName(type.getIdentifier(), activity, activity), false,
						HotspotIconMapper.getSiteTypeIcon(type.getIdentifier(), false, activity)));
			}
		}

		return keyList;
	}
}

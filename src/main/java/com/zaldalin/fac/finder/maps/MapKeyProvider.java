package com.zaldalin.fac.finder.maps;

import com.zaldalin.fac.BaseActivity;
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
 * Builds the rows of the map legend as MapState entries: a header row, then one row per pin or
 * overlay icon, then an optional site type section.
 */
public class MapKeyProvider {

	protected BaseActivity activity;

	public MapKeyProvider(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns a new list on each call, so callers may change it freely. A header row is marked
	 * with true and carries -1 in place of an icon resource.
	 */
	public ArrayList<MapState> buildKeyItems() {
		ArrayList<MapState> keyList = new ArrayList<MapState>();

		// Start building the hotspot marker icon key section
		keyList.add(new MapState(activity.getString(R.string.map_pins_map_key_header).toUpperCase(
				Locale.UK), true, -1));

		keyList.add(new MapState(activity.getString(R.string.individual_hotspot_about_text), false,
				R.drawable.map_icon));
		keyList.add(new MapState(activity.getString(R.string.clustered_hotspot_about_text), false,
				R.drawable.map_icon_5));

		// The coverage row appears only while the coverage marker setting is on, so the key
		// matches what the map actually draws.
		if (SettingsManager.getInstance(activity).isShowCoverageMarker()) {
			keyList.add(new MapState(activity.getString(R.string.coverage_overlay_about_text), false,
					R.drawable.radius_circle_transparent));
		}

		// End building the hotspot marker icon key section
		ArrayList<HSFSiteType> siteTypes = null;

		// If site types cannot be loaded, the pin section is still returned and the site type
		// section is left out. A library failure also raises a dialog.
		try {
			siteTypes = activity.createFinderSession().getSiteTypes();
		} catch (SiteTypeException e) {
			// If a site type exception occurs, we just don't display any site
			// types
		} catch (LibraryUnavailableException e) {
			// The library isn't available, we need to display an alert now
			activity.showMessage(activity.getString(R.string.error_mesage_library_fatal_error));
		}

		// The site type header is added only when at least one type exists, so the key never shows
		// an empty section.
		if ((siteTypes != null) && (siteTypes.size() != 0)) {
			// Start building the site type icon key section
			keyList.add(new MapState(activity.getString(R.string.site_types_map_key_header)
					.toUpperCase(Locale.UK), true, -1));

			// Sorting changes the list the session returned. Rows then follow the comparator's
			// order.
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

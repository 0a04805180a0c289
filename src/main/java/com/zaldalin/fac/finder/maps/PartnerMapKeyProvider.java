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
 * Same legend as the base provider, plus a partner pin row after the coverage row, so the key
 * matches the partner cluster renderer's icon.
 */
public class PartnerMapKeyProvider extends MapKeyProvider {

	public PartnerMapKeyProvider(BaseActivity activity) {
		super(activity);
	}

	/**
	 * The list is built in full here rather than by extending super.buildKeyItems(), because the
	 * partner row must come before the site type section.
	 */
	@Override
	public ArrayList<MapState> buildKeyItems() {
		ArrayList<MapState> keyList = new ArrayList<MapState>();

		// Start building the hotspot marker icon key section
		keyList.add(new MapState(activity.getString(R.string.map_pins_map_key_header).toUpperCase(
				Locale.UK), true, -1));

		keyList.add(new MapState(activity.getString(R.string.individual_hotspot_about_text), false,
				R.drawable.map_icon));
		keyList.add(new MapState(activity.getString(R.string.clustered_hotspot_about_text), false,
				R.drawable.map_icon_5));

		if (SettingsManager.getInstance(activity).isShowCoverageMarker()) {
			keyList.add(new MapState(activity.getString(R.string.coverage_overlay_about_text), false,
					R.drawable.radius_circle_transparent));
		}

		// Add the Partner Hotspot pin label
		keyList.add(new MapState(
				activity.getString(R.string.map_key_header_partner_hotspot), false, R.drawable.map_icon_partner));
		// End building the hotspot marker icon key section
		ArrayList<HSFSiteType> siteTypes = null;

		// A site type failure drops only the site type section. A library failure also shows the
		// fatal error dialog, and the method still returns the pin rows.
		try {
			siteTypes = activity.createFinderSession().getSiteTypes();
		} catch (SiteTypeException e) {
			// If a site type exception occurs, we just don't display any site
			// types
		} catch (LibraryUnavailableException e) {
			// The library isn't available, we need to display an alert now
			activity.showMessage(activity.getString(R.string.error_mesage_library_fatal_error));
		}

		// Null and empty results are treated alike: neither one adds a header.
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

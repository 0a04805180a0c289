package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.HotspotIconMapper;
import com.zaldalin.fac.finder.details.model.InfoRow;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Builds the rows of the details list for a hotspot: its name with the site type icon, then the
 * address (tap for directions), phone number (tap to dial), website (tap to open) and network name,
 * each only when the hotspot has one.
 */
public class DetailsPresenter {

	protected final BaseActivity activity;

	protected final DetailsFragment fragment;

	public DetailsPresenter(BaseActivity activity, DetailsFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public ArrayList<InfoRow> getRows(HSFHotspot hotspot) {
		ArrayList<InfoRow> rows = new ArrayList<InfoRow>();

		// The name row is always first and always present, even with a blank name; it has no tap
		// action.
		rows.add(new InfoRow(HotspotIconMapper.getSiteTypeIcon(hotspot.getTypeUID(), false, activity),
				hotspot.getName(), null));

		// The hotspot's country picks the formatter, so the address layout can differ between
		// countries.
		String address = AddressFormatterFactory.formatterFor(hotspot.getCountry()).format(hotspot, activity);
		addRow(rows, R.drawable.action_icon_directions, address, InfoRow.Action.DIRECTIONS);
		addRow(rows, R.drawable.details_icon_phone, hotspot.getPhoneNumber(), InfoRow.Action.PHONE);
		addRow(rows, R.drawable.details_icon_website, hotspot.getWebsite(), InfoRow.Action.WEBSITE);
		// The network name row has no tap action; a long press still copies it.
		addRow(rows, R.drawable.details_icon_wifi, hotspot.getSSID(), null);

		return rows;
	}

	protected void addRow(ArrayList<InfoRow> rows, int iconResource, String text, InfoRow.Action action) {
		// A null or blank value gives no row, so the list holds between 1 and 5 rows. Trimmed text
		// is both shown and copied.
		if (!StringUtils.isAnyBlank(text)) {
			rows.add(new InfoRow(iconResource, text.trim(), action));
		}
	}
}

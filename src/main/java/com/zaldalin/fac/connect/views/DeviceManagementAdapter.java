/*
 * Builds a new row view for each item according to its type. Headers show upper-cased text,
 * progress rows show their text, and device rows show a device's name and timestamp and respond to
 * taps. Any other type yields a null view.
 */
package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldalin.fac.connect.rows.ListItem;

import de.telekom.hotspotpro.R;

import lcc.client.core.api.devices.model.DeviceCredentials;

import java.util.List;
import java.util.Locale;

class DeviceManagementAdapter extends ArrayAdapter<ListItem> {
	
	final LCCDeviceManagementFragment fragment;

	public DeviceManagementAdapter(
			LCCDeviceManagementFragment deviceManagementFragment,
			Context context, int resource, List objects) {
		super(context, resource, objects);
		this.fragment = deviceManagementFragment;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {

		ListItem item = getItem(position);

		View v = null;

		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		switch (item.getType()) {
		case HEADER:
			// convertView is not reused, so every call inflates a fresh layout; with a null
			// parent, the layout's root layout parameters are not applied.
			v = vi.inflate(R.layout.lcc_network_selection_header_row, null);
			TextView textView = (TextView) v
					.findViewById(R.id.network_selection_header_text);
			textView.setText(item.getText()
					.toUpperCase(Locale.ENGLISH));
			break;
		case PROGRESS:
			v = vi.inflate(R.layout.lcc_network_selection_spinner_row, null);
			textView = (TextView) v
					.findViewById(R.id.network_selection_progress_text);
			textView.setText(item.getText());
			break;
		case DEVICE:

			DeviceCredentials device = item.getIcon();

			v = vi.inflate(R.layout.device_management_row, null);

			textView = (TextView) v.findViewById(R.id.device_name);

			textView.setText(device.name);

			textView = (TextView) v.findViewById(R.id.device_timestamp);

			textView.setText(device.timestamp);

			// Each device row gets its own listener, holding this adapter and that row's
			// credentials.
			v.setOnClickListener(new DeviceRowClickListener(
					this, device));
			break;

		default:
			break;
		}

		return v;

	}
}

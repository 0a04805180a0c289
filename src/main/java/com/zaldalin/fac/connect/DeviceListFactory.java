/*
 * Turns a device-management state and a list of device credentials into the flat list of rows
 * shown on screen. buildItems picks the layout. LOADING, any other unlisted state, and
 * DISPLAY_DEVICES with a null list each give a single progress row. A non-null list is split into
 * a current-device section followed by an other-devices section. Strings come from the context
 * passed to create.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.connect.rows.ListItem;
import com.zaldalin.fac.connect.rows.ListItemType;
import com.zaldalin.fac.connect.views.DeviceManagementState;

import lcc.client.core.api.devices.model.DeviceCredentials;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class DeviceListFactory {

	Context context;

	private DeviceListFactory(Context context) {
		this.context = context;
	}

	public static DeviceListFactory create(Context context) {
		return new DeviceListFactory(context);
	}

	private ArrayList<ListItem> buildLoadingItems() {
		ArrayList<ListItem> result = new ArrayList<ListItem>();
		result.add(new ListItem(ListItemType.PROGRESS, context.getString(R.string.device_management_retrieving_devices)));
		return result;
	}

	private ArrayList<ListItem> buildDeviceItems(ArrayList<DeviceCredentials> devices) {
		ArrayList<ListItem> result = new ArrayList<ListItem>();

		// Every device flagged current gets its own header, so two current devices would give two
		// current-device headers.
		for (DeviceCredentials credentials : devices) {
			if (credentials.currentDevice) {
				result.add(new ListItem(ListItemType.HEADER, context.getString(R.string.device_management_current_device)));
				result.add(new ListItem(ListItemType.DEVICE, credentials));
			}
		}

		// Ensures the other-devices header appears once, before the first non-current device, and
		// not at all if every device is current; for example [A other, B current, C other] gives
		// header current, B, header other, A, C.
		boolean other = false;

		for (DeviceCredentials credentials : devices) {
			if (!credentials.currentDevice) {
				if (!other) {
					result.add(new ListItem(ListItemType.HEADER, context.getString(R.string.device_management_other_devices)));
					other = true;
				}
				result.add(new ListItem(ListItemType.DEVICE, credentials));
			}
		}

		return result;
	}

	public ArrayList<ListItem> buildItems(DeviceManagementState state, ArrayList<DeviceCredentials> devices) {
		ArrayList<ListItem> items = null;

		switch (state) {
			case LOADING:
				items = buildLoadingItems();
				break;
			case DISPLAY_DEVICES:
				// An empty but non-null list yields an empty row list, not the progress row.
				if (devices != null) {
					items = buildDeviceItems(devices);
				} else {
					items = buildLoadingItems();
				}
				break;
			default:
				items = buildLoadingItems();
				break;
		}

		return items;

	}

}

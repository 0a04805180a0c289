/*
 * Sort order for device credentials: compare casts both Objects to DeviceCredentials and defers to
 * compareDates, which parses timestamps with one fixed UK-locale pattern.
 */
package com.zaldalin.fac.connect.views;

import android.net.ParseException;

import lcc.client.core.api.devices.model.DeviceCredentials;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DeviceDateComparator implements Comparator {
	
	final LCCDeviceManagementFragment fragment;
	
	public DeviceDateComparator(LCCDeviceManagementFragment deviceManagementFragment){
		this.fragment = deviceManagementFragment;
	}

	public int compareDates(DeviceCredentials o1, DeviceCredentials o2) {
		// The current device is always listed first
		if (o1.currentDevice) {
			return -1;
		}

		if (o2.currentDevice) {
			return 1;
		}

		// The value stays 1 when the two dates are equal, because after() is then false, so this
		// comparator never returns 0.
		int response = 1;

		try {

			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd kk:mm:ss",
					Locale.UK);

			Date date1 = null;
			Date date2 = null;

			// parse throws the checked java.text.ParseException, which these catches of
			// android.net.ParseException do not match. An unparsable timestamp therefore jumps to
			// the outer catch, and the result becomes -1.
			try {
				date1 = sdf.parse(o1.timestamp);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			try {
				date2 = sdf.parse(o2.timestamp);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Newest first
			response = date1.after(date2) ? -1 : 1;
		} catch (Exception e) {
			response = -1;
			e.printStackTrace();
		}

		return response;

	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareDates((DeviceCredentials) arg0,
				(DeviceCredentials) arg1);
	}
}

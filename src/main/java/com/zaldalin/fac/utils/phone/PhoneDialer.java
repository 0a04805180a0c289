/*
 * Opens the phone's dialer prefilled with a number and shows a toast when that fails.
 */
package com.zaldalin.fac.utils.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zaldalin.fac.utils.ToastManager;

import de.telekom.hotspotpro.R;

public class PhoneDialer {
	/**
	 * Open phone dialer with the specified phone number.
	 * 
	 * @param phoneNumber
	 * @param context
	 */
	public static void dial(String phoneNumber, Context context) {
		try {

			// Surrounding spaces are trimmed. A null number throws here and takes the same toast
			// path. ACTION_DIAL only fills in the number and does not place the call.
			String uri = "tel:" + phoneNumber.trim();
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(uri));
			context.startActivity(intent);
		} catch (Exception e) {
			ToastManager.getInstance().show(context,
					R.string.failure_to_share_telephone_number_,
					Toast.LENGTH_LONG);

		}
	}

}

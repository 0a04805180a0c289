package com.zaldalin.fac.finder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import com.zaldalin.fac.utils.ToastManager;

import de.telekom.hotspotpro.R;

import java.util.Locale;

/**
 * Hands the way to a hotspot over to a maps or navigation app.
 */
public class DirectionsLauncher {

	/**
	 * destination must not be null. %f writes six decimals, so latitude 52.52 becomes 52.520000 in
	 * the URL.
	 */
	public static void launch(Location destination, Context context) {
		// Locale.US keeps the decimal point whatever the device language.
		Uri uri = Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?daddr=%f,%f",
				destination.getLatitude(), destination.getLongitude()));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// When no app can handle the link, a toast is shown instead of the exception ending
			// the app.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastManager.getInstance().show(context, R.string.sorry_directions_failed, Toast.LENGTH_LONG);
		}
	}
}

package app.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * What the connection service is told about this device: platform, name, OS version, build and a
 * device id; and whether Wi-Fi is on.
 */
public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public static boolean isWifiAvailable(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service counts as unavailable instead of throwing.
		return wifi != null && wifi.isWifiEnabled();
	}

	/**
	 * The Android id, or where the device has none a random id kept in the app's preferences.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// An empty Android id is treated like a missing one.
		if (id == null || id.isEmpty()) {
			SharedPreferences prefs = context.getSharedPreferences("lcc_device", Context.MODE_PRIVATE);
			id = prefs.getString("udid", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// Written only once, so later calls read back the same id until the app's data is
				// cleared.
				prefs.edit().putString("udid", id).commit();
			}
		}
		return id;
	}

	public static String getDeviceModel(Context context) {
		// For example, manufacturer "Google" and model "Pixel 7" give "Google Pixel 7".
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getUdid() {
		return getDeviceId(context);
	}

	public String getDeviceName() {
		return getDeviceModel(context);
	}

	public String getPlatform() {
		return "Android";
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getBuild() {
		return Build.VERSION.INCREMENTAL;
	}
}

package app.connection;

import app.net.http.DeviceInfo;
import app.net.http.HttpUtils;
import app.welrolio.parser.WelrolioParser;
import app.welrolio.probe.MetaRefreshDetector;

import android.content.Context;

import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import java.util.Properties;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;

/**
 * Tells whether this device gets through to the internet: it fetches the ping page. The page
 * itself means connected; a captive portal's gateway XML, a redirect or a meta refresh instead
 * means a portal holds the device; no answer means disconnected; Wi-Fi off means unavailable.
 */
public class ConnectionChecker {

	private final Context context;

	public ConnectionChecker(Context context) {
		this.context = context;
	}

	/**
	 * Checks on the calling thread and tells the listener before returning.
	 */
	public void checkConnection(ConnectionCheckListener listener) {
		// Wi-Fi off is answered before any request is made, and the error passed on is null.
		if (!DeviceInfo.isWifiAvailable(context)) {
			listener.onConnectionChecked(ConnectionState.CSUnavailable, null);
			return;
		}
		HttpResponse response;
		try {
			// Ten-second timeout. Any exception, a timeout included, is handed on as disconnected.
			response = HttpClient.get("HotspotClient Agent", Endpoints.pingUrl, new Properties(), 10000L);
		} catch (Exception e) {
			listener.onConnectionChecked(ConnectionState.CSDisconnected, e);
			return;
		}
		ConnectionState state;
		// Portal signs are checked before the status code, so a portal page served with 200 still
		// counts as captive, not connected.
		if (WelrolioParser.getInstance().parse(response.getBody()) != null
				|| HttpUtils.isRedirectCode(response.getStatusCode())
				|| MetaRefreshDetector.isMetaRefresh(response.getBody())) {
			state = ConnectionState.CSCaptivePortal;
		} else if (response.getStatusCode() == 200) {
			state = ConnectionState.CSConnected;
		} else {
			// Any other status without portal signs, such as 404 or 500, counts as disconnected.
			state = ConnectionState.CSDisconnected;
		}
		listener.onConnectionChecked(state, null);
	}
}

package app.registration;

import app.net.http.DeviceInfo;
import app.network.NetworkManager;
import app.network.model.RegistrationRecord;
import app.update.delta.UpdateInstaller;
import app.web.codec.Encoder;

import android.content.Context;
import android.util.Base64;

import com.zaldalin.util.logging.AppLogger;

import java.util.ArrayList;
import java.util.Properties;

import lcc.client.core.api.devices.model.DeviceCredentials;
import lcc.sdk.android.client.core.api.RegistrationState;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;

/**
 * This device's registration with the connection service: registers and unregisters it, disables
 * other devices of the account and lists them. Each request runs on the calling thread and throws
 * the failure of its task.
 */
public class DeviceRegistry {

	final Context context;
	final AppLogger sessionManager;
	final DeviceInfo deviceInfo;

	public DeviceRegistry(Context context) {
		this.context = context;
		this.sessionManager = AppLogger.getInstance(context);
		this.deviceInfo = new DeviceInfo(context);
	}

	/**
	 * Registers this device to the account; true when it reads back as registered.
	 */
	public boolean register(String username, String password, String serviceId) throws Exception {
		RegisterDeviceTask task = new RegisterDeviceTask(this, username, password, serviceId);
		task.run();
		// The task's own exception is rethrown as is, so a failure reaches the caller as an
		// exception and never as false.
		if (task.failed) {
			throw task.failure;
		}
		return task.registered;
	}

	/**
	 * Unregisters this device on the server, then locally.
	 */
	public boolean unregister() throws Exception {
		UnregisterDeviceTask task = new UnregisterDeviceTask(this);
		task.run();
		if (task.failed) {
			throw task.failure;
		}
		return task.unregistered;
	}

	/**
	 * Disables another device of this device's account.
	 */
	public boolean disableDevice(DeviceCredentials device) throws Exception {
		DisableAlternativeTask task = new DisableAlternativeTask(this, device);
		task.run();
		if (task.failed) {
			throw task.failure;
		}
		return task.disabled;
	}

	/**
	 * Disables a device of the account the username and password log in to.
	 */
	public boolean disableDevice(DeviceCredentials device, String username, String password, String serviceId)
			throws Exception {
		DisableDeviceTask task = new DisableDeviceTask(this, device, username, password, serviceId);
		task.run();
		if (task.failed) {
			throw task.failure;
		}
		return task.disabled;
	}

	public RegistrationState getRegistrationStatus() throws Exception {
		RegistrationRecord config = NetworkManager.getInstance(context).getConfig();
		// Decided from the stored config alone, with no request. A missing row, or a null or empty
		// key, counts as not registered.
		if (config != null && config.getKey() != null && !config.getKey().isEmpty()) {
			return RegistrationState.RSRegistered;
		}
		return RegistrationState.RSNotRegistered;
	}

	/**
	 * Reads a refusal of the server into an exception named by its ErrorCode.
	 */
	void parseError(HttpResponse response) throws Exception {
		// Always throws, so a caller's statements after this call are never reached.
		ErrorCode code;
		switch (response.getStatusCode()) {
			case 401:
				code = ErrorCode.WELROLIO_REG_INVALID_CREDENTIALS;
				break;
			case 402:
				code = ErrorCode.WELROLIO_REG_NOT_REGISTERED;
				break;
			case 409:
				code = ErrorCode.WELROLIO_REG_MAX_DEVICES;
				break;
			default:
				// Only 401, 402 and 409 have their own codes. Any other status of 500 or more is a
				// server error, and everything else is unexpected.
				code = response.getStatusCode() >= 500 ? ErrorCode.WELROLIO_REG_SERVER_ERROR
						: ErrorCode.WELROLIO_REG_UNEXPECTED_SERVER_RESPONSE;
				break;
		}
		sessionManager.error("Registration refused by server: " + code.name());
		// The message is the constant's name, so ErrorCode.valueOf turns it back into the code.
		throw new Exception(code.name());
	}

	/**
	 * True when Wi-Fi is still on after unregistering.
	 */
	boolean checkWifiSession() {
		return DeviceInfo.isWifiAvailable(context);
	}

	/**
	 * Empties the networks, policies and credentials of the unregistered device.
	 */
	boolean isSessionActive() {
		return new UpdateInstaller(context).clearDataStore();
	}

	/**
	 * Empties the event reports and open sessions of the unregistered device.
	 */
	boolean isLocallyRegistered() {
		try {
			NetworkManager manager = NetworkManager.getInstance(context);
			// The && stops at the first failure: if providers cannot be cleared, results are left
			// untouched.
			return manager.clearProviders() && manager.clearResults();
		} catch (Exception e) {
			// Any exception while clearing is reported as false instead of propagating.
			return false;
		}
	}

	/**
	 * Sends an unregister or disable request; true when the server answers 205, false on 402.
	 */
	boolean sendUnregisterRequest(Properties params) throws Exception {
		// Times out after 30 seconds. A 402 means the server already holds the device as not
		// registered, so it is returned as false rather than thrown.
		HttpResponse response = HttpClient.request("Example Client", Endpoints.UNREGISTER, params, 30 * 1000, true);
		if (response.getStatusCode() == 205) {
			return true;
		}
		if (response.getStatusCode() == 402) {
			return false;
		}
		parseError(response);
		// Never reached, since parseError always throws.
		return false;
	}

	/**
	 * The devices of this device's account, this device marked current.
	 */
	public ArrayList<DeviceCredentials> getDevices() throws Exception {
		RegistrationRecord config = NetworkManager.getInstance(context).getConfig();
		// With no stored config there is no key to authenticate with, so this throws the
		// NOT_REGISTERED name before any request.
		if (config == null) {
			throw new Exception(ErrorCode.WELROLIO_REG_NOT_REGISTERED.name());
		}
		Properties params = new Properties();
		params.put("AUTH_CODE", Encoder.encode(config.getKey()));
		return listDevices(params);
	}

	/**
	 * The devices of the account the username and password log in to.
	 */
	public ArrayList<DeviceCredentials> getDevices(String username, String password) throws Exception {
		Properties params = new Properties();
		params.put("REGISTRATION_ID", username);
		// The username is sent as given and the password Base64-encoded as AUTH_CODE.
		params.put("AUTH_CODE", new String(Base64.encode(password.getBytes(), Base64.DEFAULT), "UTF-8"));
		return listDevices(params);
	}

	private ArrayList<DeviceCredentials> listDevices(Properties params) throws Exception {
		// Both ways of listing set API_VERSION here, overwriting any value the caller put.
		params.put("API_VERSION", "2.0");
		HttpResponse response = HttpClient.request("Example Client", Endpoints.DEVICES, params, 30 * 1000, true);
		// Any status other than 200 throws through parseError.
		if (response.getStatusCode() != 200) {
			parseError(response);
		}
		// Throws JSONException when devices or an entry's id is missing. A missing name or
		// timestamp becomes an empty string.
		JSONArray list = response.getJson().getJSONArray("devices");
		String udid = deviceInfo.getUdid();
		ArrayList<DeviceCredentials> devices = new ArrayList<DeviceCredentials>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject device = list.getJSONObject(i);
			String id = device.getString("id");
			// A device is marked current only when its id equals this device's UDID.
			devices.add(new DeviceCredentials(id, device.optString("name"), device.optString("timestamp"),
					id.equals(udid)));
		}
		return devices;
	}
}

package lcc.sdk.android.client.core.api;

import app.connection.ConnectionCheckListener;
import app.connection.ConnectionChecker;
import app.network.NetworkManager;
import app.network.model.ResultRecord;
import app.registration.DeviceRegistry;
import app.registration.ErrorCode;
import app.update.delta.UpdateError;
import app.update.delta.UpdateInstaller;
import app.update.model.UpdateResult;
import app.welrolio.auth.model.ServiceProfileFinder;
import app.welrolio.auth2.LoginCallback;
import app.welrolio.auth2.WelrolioManager;
import app.welrolio.report.ReportPoster;

import android.content.Context;

import com.zaldalin.util.logging.AppLogger;

import connection.sdk.core.api.service.model.ConnectionHelper;
import hotspot.wispr.client.sdk.connection.api.auth.WisprDeauthCallback;
import hotspot.wispr.client.sdk.connection.common.LogUploadException;
import hotspot.wispr.client.sdk.connection.common.NoConnectionException;
import hotspot.wispr.client.sdk.connection.common.ServerException;

import java.util.ArrayList;
import java.util.Properties;

import lcc.client.core.api.devices.model.DeviceConnectionException;
import lcc.client.core.api.devices.model.DeviceCredentials;
import lcc.client.core.api.devices.model.DeviceResponseException;
import lcc.client.core.api.devices.model.DeviceServiceException;
import lcc.client.library.api.devices.common.ApiException;
import lcc.client.library.api.devices.common.AuthenticationException;
import lcc.client.library.api.devices.common.CredentialsException;
import lcc.client.library.api.devices.common.DeauthorisedException;
import lcc.client.library.api.devices.common.DeviceRemovedException;
import lcc.client.library.api.devices.common.NoNetworkException;
import lcc.client.library.api.devices.common.RegistrationException;
import lcc.client.library.api.devices.common.ServerErrorException;
import lcc.client.library.api.devices.common.ServiceUnavailableException;
import lcc.sdk.core.api.client.auth.listener.AuthenticationListener;
import lcc.sdk.core.api.client.connection.UpdateCancelledException;
import lcc.sdk.core.api.client.connection.UpdateDownloadException;
import lcc.sdk.core.api.client.connection.UpdateProgress;
import lcc.sdk.core.api.client.connection.UpdateServerException;
import lcc.sdk.core.api.client.connection.UpdateStateException;
import lcc.sdk.core.api.client.connection.UpdateStorageException;

import org.json.JSONObject;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;
import vendor.hotspot.client.sdk.connection.service.ConnectionService;
import vendor.hotspot.client.sdk.connection.service.ServiceException;

/**
 * The connection API the connect screens use, as the project's own thin layer over the connection
 * engine in app.*: registration and devices (DeviceRegistry), hotspot login and logoff
 * (WelrolioManager), connection checks (ConnectionChecker), connection data updates
 * (UpdateInstaller), event reports (ReportPoster) and the network database (NetworkManager).
 * The key is the service id sent with registration and updates.
 */
public class LccApi implements ConnectionHelper, ConnectionService {

	/** The report format posted: with the provider labels. */
	static final int REPORT_FORMAT = 2;

	/**
	 * Sent with registration, updates and credentialed device removal. It is not checked here.
	 */
	private final String key;
	private final Context context;

	public LccApi(String key, Context context) throws LccInitException, LccKeyException {
		if (context == null) {
			throw new LccInitException("No context to open the network database with");
		}
		this.key = key;
		// The application context is kept so this long-lived object never holds an activity.
		this.context = context.getApplicationContext();
		// Called here so the shared network database instance is created with the application
		// context before any lookup.
		NetworkManager.getInstance(this.context);
	}

	// registration

	/**
	 * Registers this device to the account of the username and password. A refusal names its
	 * reason: LccAuthException for wrong credentials, LccRequestException with
	 * WELROLIO_REG_MAX_DEVICES when the account holds all the devices it may.
	 */
	public RegistrationState register(String username, String password) throws LccRequestException,
			LccNetworkException, LccAuthException, LccServerException {
		try {
			new DeviceRegistry(context).register(username, password, key);
		} catch (Exception e) {
			// registrationFailure always throws, so a failed register never reaches the state read
			// below.
			registrationFailure(e);
		}
		// The stored state is read back after registering rather than assumed.
		return getRegistrationState();
	}

	public RegistrationState getRegistrationState() throws LccRequestException {
		try {
			return new DeviceRegistry(context).getRegistrationStatus();
		} catch (Exception e) {
			// Every failure reading the state becomes LccRequestException. register and
			// getAuthenticationStatus pass it on.
			throw new LccRequestException("Could not read the registration", e);
		}
	}

	/**
	 * Asks the server whether it still accepts this device: it lists the account's devices with
	 * the device's key.
	 */
	@Override
	public AuthenticationStatus getAuthenticationStatus() throws LccRequestException, LccNetworkException,
			LccAuthException, LccServerException {
		// A device that is not registered is reported as not authorised without asking the server.
		if (getRegistrationState() != RegistrationState.RSRegistered) {
			return AuthenticationStatus.ASNotAuthorised;
		}
		try {
			new DeviceRegistry(context).getDevices();
			return AuthenticationStatus.ASAuthorised;
		} catch (Exception e) {
			try {
				// Only a refusal (invalid credentials or not registered) becomes ASNotAuthorised.
				// Server, network and request errors propagate as their exceptions.
				registrationFailure(e);
			} catch (LccAuthException refused) {
				return AuthenticationStatus.ASNotAuthorised;
			}
			return AuthenticationStatus.ASAuthorised;
		}
	}

	private void registrationFailure(Exception e) throws LccRequestException, LccNetworkException, LccAuthException,
			LccServerException {
		// The engine's error arrives as a message starting with an ErrorCode name, so the prefix
		// decides the exception type. A null message reads as "null".
		String reason = String.valueOf(e.getMessage());
		if (reason.startsWith(ErrorCode.WELROLIO_REG_INVALID_CREDENTIALS.name())
				|| reason.startsWith(ErrorCode.WELROLIO_REG_NOT_REGISTERED.name())) {
			throw new LccAuthException(reason, e);
		}
		if (reason.startsWith(ErrorCode.WELROLIO_REG_SERVER_ERROR.name())
				|| reason.startsWith(ErrorCode.WELROLIO_REG_UNEXPECTED_SERVER_RESPONSE.name())) {
			throw new LccServerException(reason, e);
		}
		if (reason.startsWith(ErrorCode.WELROLIO_REG_MAX_DEVICES.name())) {
			throw new LccRequestException(reason, e);
		}
		// Anything unmatched, including a null message, is treated as a network failure. This
		// method always throws.
		throw new LccNetworkException(reason, e);
	}

	/**
	 * True when the registration stored before an app upgrade needs a full data update: it holds
	 * a key, so the device was registered.
	 */
	public boolean isUpdateRequired(JSONObject registration) {
		// A missing key or an empty value counts as not registered, and any non-empty value as
		// registered. A null registration throws NullPointerException.
		return registration.optString("key", "").length() > 0;
	}

	// devices

	@Override
	public ArrayList<DeviceCredentials> getDevices() throws DeviceServiceException, DeviceConnectionException,
			DeviceResponseException {
		// The catches are ordered so that JSON and I/O failures are told apart before the
		// catch-all.
		try {
			return new DeviceRegistry(context).getDevices();
		} catch (org.json.JSONException e) {
			throw new DeviceResponseException("The device list could not be read", e);
		} catch (java.io.IOException e) {
			throw new DeviceConnectionException("The connection service could not be reached", e);
		} catch (Exception e) {
			throw new DeviceServiceException(String.valueOf(e.getMessage()), e);
		}
	}

	@Override
	public ArrayList<DeviceCredentials> getDevices(String username, String password) throws ApiException,
			NoNetworkException, CredentialsException, ServiceUnavailableException {
		try {
			return new DeviceRegistry(context).getDevices(username, password);
		} catch (java.io.IOException e) {
			throw new NoNetworkException("The connection service could not be reached", e);
		} catch (Exception e) {
			String reason = String.valueOf(e.getMessage());
			if (reason.startsWith(ErrorCode.WELROLIO_REG_INVALID_CREDENTIALS.name())) {
				throw new CredentialsException(reason, e);
			}
			if (reason.startsWith(ErrorCode.WELROLIO_REG_SERVER_ERROR.name())) {
				throw new ServiceUnavailableException(reason, e);
			}
			// Any other reason, including the maximum-devices case, becomes the general
			// ApiException.
			throw new ApiException(reason, e);
		}
	}

	@Override
	public boolean deregisterAuthorisedDevice() throws ApiException, NoNetworkException, AuthenticationException,
			DeauthorisedException, RegistrationException, ServerErrorException, DeviceRemovedException {
		try {
			return new DeviceRegistry(context).unregister();
		} catch (Exception e) {
			// deviceFailure always throws, so a failure never returns false. False comes only from
			// the registry itself.
			deviceFailure(e);
			return false;
		}
	}

	@Override
	public boolean deregisterDevice(DeviceCredentials device) throws ApiException, NoNetworkException,
			AuthenticationException, DeauthorisedException, RegistrationException, ServerErrorException,
			DeviceRemovedException {
		try {
			return new DeviceRegistry(context).disableDevice(device);
		} catch (Exception e) {
			deviceFailure(e);
			return false;
		}
	}

	@Override
	public boolean deregisterDeviceWithCredentials(DeviceCredentials device, String username, String password)
			throws ApiException, NoNetworkException, AuthenticationException, DeauthorisedException,
			RegistrationException, ServerErrorException, DeviceRemovedException, CredentialsException,
			ServiceUnavailableException {
		try {
			return new DeviceRegistry(context).disableDevice(device, username, password, key);
		} catch (Exception e) {
			try {
				// With credentials given, an invalid-credentials failure is reported as
				// CredentialsException instead of AuthenticationException.
				deviceFailure(e);
			} catch (AuthenticationException failure) {
				throw new CredentialsException(failure.getMessage(), e);
			}
			return false;
		}
	}

	private void deviceFailure(Exception e) throws ApiException, NoNetworkException, AuthenticationException,
			DeauthorisedException, RegistrationException, ServerErrorException {
		String reason = String.valueOf(e.getMessage());
		// "Not registered" is checked first. A message starting "HTTP Client" or "Unregistration
		// Error: HTTP" is treated as a transport failure. Everything else becomes
		// RegistrationException.
		if (reason.startsWith(ErrorCode.WELROLIO_REG_NOT_REGISTERED.name())) {
			throw new DeauthorisedException(reason, e);
		}
		if (reason.startsWith(ErrorCode.WELROLIO_REG_INVALID_CREDENTIALS.name())) {
			throw new AuthenticationException(reason, e);
		}
		if (reason.startsWith(ErrorCode.WELROLIO_REG_SERVER_ERROR.name())) {
			throw new ServerErrorException(reason, e);
		}
		if (reason.startsWith("HTTP Client") || reason.startsWith("Unregistration Error: HTTP")) {
			throw new NoNetworkException(reason, e);
		}
		throw new RegistrationException(reason, e);
	}

	// connection data

	@Override
	public UpdateResult update(UpdateType type, UpdateListener listener) throws LccTimeoutException,
			LccDownloadException, LccNetworkException, LccLoginRequiredException, LccServerException {
		UpdateInstaller installer = new UpdateInstaller(context);
		String authCode = installer.getRegistrationKey();
		// Without a stored registration key no update is tried, so the device must be registered
		// first.
		if (authCode == null) {
			throw new LccLoginRequiredException("This device is not registered");
		}
		try {
			return installer.executeAndWait(type, authCode, listener);
		} catch (Exception e) {
			String reason = String.valueOf(e.getMessage());
			// Matched with equals, not startsWith: only a message that is exactly the bare
			// UpdateError name matches. Any added text falls through to LccServerException.
			if (reason.equals(UpdateError.WELROLIO_UPD_REQUEST_ERROR.name())) {
				throw new LccNetworkException(reason, e);
			}
			if (reason.equals(UpdateError.WELROLIO_UPD_INVALID_JSON.name())) {
				throw new LccDownloadException(reason, e);
			}
			throw new LccServerException(reason, e);
		}
	}

	@Override
	public UpdateResult performUpdate(UpdateType type, final lcc.sdk.core.api.client.connection.UpdateListener listener)
			throws UpdateCancelledException, UpdateServerException, UpdateDownloadException, UpdateStorageException,
			UpdateStateException {
		UpdateInstaller installer = new UpdateInstaller(context);
		String authCode = installer.getRegistrationKey();
		if (authCode == null) {
			throw new UpdateStateException("This device is not registered");
		}
		UpdateResult result;
		try {
			// The engine's listener is wrapped so the caller sees UpdateProgress values. A null
			// caller listener is allowed.
			result = installer.executeAndWait(type, authCode, new UpdateListener() {
				@Override
				public void onProgress(DataPhase phase) {
					if (listener != null) {
						listener.onProgressChanged(phase == DataPhase.DPDownloading ? UpdateProgress.UPRequesting
								: UpdateProgress.UPInstalling);
					}
				}
			});
		} catch (InterruptedException e) {
			throw new UpdateCancelledException("The update was interrupted", e);
		} catch (Exception e) {
			String reason = String.valueOf(e.getMessage());
			if (reason.equals(UpdateError.WELROLIO_UPD_INVALID_TIMESTAMP.name())) {
				throw new UpdateStateException(reason, e);
			}
			if (reason.equals(UpdateError.WELROLIO_UPD_INVALID_JSON.name())) {
				throw new UpdateDownloadException(reason, e);
			}
			if (reason.equals(UpdateError.WELROLIO_UPD_UNABLE_CLEAR_CREDENTIALS.name())) {
				throw new UpdateStorageException(reason, e);
			}
			throw new UpdateServerException(reason, e);
		}
		// UPFinished is sent only after success. A failure ends with an exception and no final
		// progress call.
		if (listener != null) {
			listener.onProgressChanged(UpdateProgress.UPFinished);
		}
		return result;
	}

	// hotspot networks

	@Override
	public boolean isSupported(String ssid) {
		try {
			// Supported means the network database holds at least one network with this SSID. Any
			// lookup failure counts as unsupported.
			return !NetworkManager.getInstance(context).getNetworksBySsid(ssid).isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isSupportedNetwork(String ssid) throws ServiceException {
		return isSupported(ssid);
	}

	/**
	 * isKnownNetwork, isSupportedNetwork and isSupported always give the same answer.
	 */
	@Override
	public boolean isKnownNetwork(String ssid) {
		return isSupported(ssid);
	}

	/**
	 * True when a login to the network left a session that can be logged off.
	 */
	@Override
	public boolean canDisconnect(String ssid) {
		try {
			// Sessions are looked up using the SSID as the key. Null and empty both mean there is
			// nothing to log off.
			ArrayList<ResultRecord> sessions = NetworkManager.getInstance(context).getResultsByKey(ssid);
			return sessions != null && !sessions.isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Logs in to the network's captive portal with the accounts the connection data holds for it,
	 * on a background thread; after a login the event reports are posted.
	 */
	@Override
	public void performAuthenticateWithNetwork(final String ssid, final AuthenticationListener listener) {
		// Returns at once. The listener is called on the "lcc-authenticate" thread and must not be
		// null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new WelrolioManager(context).authenticate(ssid, new ServiceProfileFinder(context).findProfiles(ssid),
						new LoginCallback() {
							@Override
							public void onResult(boolean authenticated, Exception error) {
								if (authenticated) {
									// run() is called directly on this worker thread. The listener
									// therefore hears the result only after the reports are
									// posted.
									new ReportPoster(context, REPORT_FORMAT).run();
								}
								listener.onAuthenticationComplete(authenticated, error);
							}
						});
			}
		}, "lcc-authenticate").start();
	}

	/**
	 * Logs off the network's open sessions on a background thread.
	 */
	@Override
	public void deauthenticate(final String ssid, final WisprDeauthCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The callback runs on the worker thread, so a null callback fails there and not
				// in the caller.
				new WelrolioManager(context).deauthenticate(ssid, new app.welrolio.auth2.ErrorCode() {
					@Override
					public void onResult(boolean loggedOff, Exception error) {
						callback.onDeauthenticated(loggedOff, error);
					}
				});
			}
		}, "lcc-deauthenticate").start();
	}

	/**
	 * Checks the connection on a background thread.
	 */
	@Override
	public void checkConnectionState(final ConnectionCheckListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ConnectionChecker(context).checkConnection(listener);
			}
		}, "lcc-check").start();
	}

	@Override
	public void checkConnection(ConnectionCheckListener listener) {
		// Same as checkConnectionState: it returns at once and the answer comes on a new thread.
		checkConnectionState(listener);
	}

	// logs

	/**
	 * Sends the engine's log with the user's description, e-mail and location to the connection
	 * service.
	 */
	@Override
	public boolean sendLogs(String description, String email, String location, String latitude, String longitude)
			throws NoConnectionException, LogUploadException, ServerException {
		Properties params = new Properties();
		// Properties is a Hashtable, so a null value throws NullPointerException. Every argument
		// must be non-null.
		params.put("DESCRIPTION", description);
		params.put("EMAIL", email);
		params.put("LOCATION", location);
		params.put("LATITUDE", latitude);
		params.put("LONGITUDE", longitude);
		// The whole log file is sent. getLog gives "" when there is none.
		params.put("LOG", AppLogger.getInstance(context).getLog());
		params.put("API_VERSION", "2.0");
		HttpResponse response;
		try {
			// The timeout is in milliseconds: 30 * 1000 is 30 seconds.
			response = HttpClient.request("Example Client", Endpoints.LOGS, params, 30 * 1000, true);
		} catch (Exception e) {
			// Any failure to get a response, a timeout included, is reported as no connection. The
			// cause survives only as message text.
			throw new NoConnectionException("The connection service could not be reached: " + e.getMessage());
		}
		// Checked before the general refusal: 503 gives ServerException, while 404, or even 201,
		// gives LogUploadException.
		if (response.getStatusCode() >= 500) {
			throw new ServerException("The connection service failed: " + response.getStatusCode());
		}
		if (response.getStatusCode() != 200) {
			throw new LogUploadException("The logs were refused: " + response.getStatusCode());
		}
		// Only ever returns true. Every failure is an exception.
		return true;
	}
}

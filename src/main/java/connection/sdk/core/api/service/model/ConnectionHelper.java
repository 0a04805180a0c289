package connection.sdk.core.api.service.model;

import app.connection.ConnectionCheckListener;
import app.update.model.UpdateResult;
import hotspot.wispr.client.sdk.connection.api.auth.WisprDeauthCallback;
import hotspot.wispr.client.sdk.connection.common.LogUploadException;
import hotspot.wispr.client.sdk.connection.common.NoConnectionException;
import hotspot.wispr.client.sdk.connection.common.ServerException;
import java.util.ArrayList;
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
import lcc.sdk.android.client.core.api.AuthenticationStatus;
import lcc.sdk.android.client.core.api.LccAuthException;
import lcc.sdk.android.client.core.api.LccDownloadException;
import lcc.sdk.android.client.core.api.LccLoginRequiredException;
import lcc.sdk.android.client.core.api.LccNetworkException;
import lcc.sdk.android.client.core.api.LccRequestException;
import lcc.sdk.android.client.core.api.LccServerException;
import lcc.sdk.android.client.core.api.LccTimeoutException;
import lcc.sdk.android.client.core.api.UpdateListener;
import lcc.sdk.android.client.core.api.UpdateType;
import lcc.sdk.core.api.client.connection.ConnectionManager;
import sdk.connect.core.lib.client.state.ConnectionException;

/**
 * What the connect screens ask of the connection engine: hotspot login and logoff, connection
 * checks, data updates, the account's devices and log upload.
 */
public interface ConnectionHelper extends ConnectionManager {

	/**
	 * In LccApi a device that was never registered gives ASNotAuthorised without contacting the
	 * server. Other failures come as exceptions.
	 */
	AuthenticationStatus getAuthenticationStatus() throws LccRequestException, LccNetworkException,
			LccAuthException, LccServerException;

	/**
	 * LccApi throws LccLoginRequiredException before contacting the service when no registration
	 * key is stored.
	 */
	UpdateResult update(UpdateType type, UpdateListener listener) throws LccTimeoutException,
			LccDownloadException, LccNetworkException, LccLoginRequiredException, LccServerException;

	/**
	 * Returns at once. In LccApi the callback is invoked later on a worker thread.
	 */
	void deauthenticate(String ssid, WisprDeauthCallback callback);

	/**
	 * Returns at once. The result reaches the listener from another thread.
	 */
	void checkConnectionState(ConnectionCheckListener listener);

	boolean isSupported(String ssid);

	/**
	 * In LccApi this is true only when stored sessions exist for the SSID. A failed lookup gives
	 * false.
	 */
	boolean canDisconnect(String ssid);

	/**
	 * In LccApi this gives the same answer as isSupported, though only this one declares
	 * ConnectionException.
	 */
	boolean isKnownNetwork(String ssid) throws ConnectionException;

	/**
	 * The form without arguments asks with this device's registration. The other form asks with
	 * the account credentials given.
	 */
	ArrayList<DeviceCredentials> getDevices() throws DeviceServiceException, DeviceConnectionException,
			DeviceResponseException;

	ArrayList<DeviceCredentials> getDevices(String username, String password) throws ApiException,
			NoNetworkException, CredentialsException, ServiceUnavailableException;

	boolean deregisterAuthorisedDevice() throws ApiException, NoNetworkException, AuthenticationException,
			DeauthorisedException, RegistrationException, ServerErrorException, DeviceRemovedException;

	/**
	 * In LccApi a failure is always thrown, so false comes only from the registry's own answer.
	 */
	boolean deregisterDevice(DeviceCredentials device) throws ApiException, NoNetworkException,
			AuthenticationException, DeauthorisedException, RegistrationException, ServerErrorException,
			DeviceRemovedException;

	boolean deregisterDeviceWithCredentials(DeviceCredentials device, String username, String password)
			throws ApiException, NoNetworkException, AuthenticationException, DeauthorisedException,
			RegistrationException, ServerErrorException, DeviceRemovedException, CredentialsException,
			ServiceUnavailableException;

	/**
	 * Parameters are positional: LccApi sends the first as DESCRIPTION, the second as EMAIL and
	 * the third as LOCATION. It gathers the log itself.
	 */
	boolean sendLogs(String logFile, String comment, String reference, String latitude, String longitude)
			throws NoConnectionException, LogUploadException, ServerException;
}

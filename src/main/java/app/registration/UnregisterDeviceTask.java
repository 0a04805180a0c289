/*
 * Unregisters this device on the server and then clears its local registration. run loads the
 * stored RegistrationRecord and fails if it cannot be read or is absent. It encodes the record's
 * key with Encoder and then URLEncoder to form the auth code, and posts it with device details to
 * UNREGISTER. On a 205 reply it empties the stored configs via NetworkManager.clearConfigs,
 * confirms RSNotRegistered through getRegistrationStatus and logs warnings from two further
 * registry checks. A 402 or any other status records a failure, and the outcome is left in
 * unregistered, failed, failure and finished.
 */
package app.registration;

import lcc.sdk.android.client.core.api.RegistrationState;
import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;
import app.web.codec.Encoder;
import app.network.model.RegistrationRecord;
import app.network.NetworkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

public class UnregisterDeviceTask implements Runnable {

	boolean finished;
	boolean failed;
	Exception failure;
	/**
	 * True only after a 205 reply, a successful clearConfigs and a read-back status of
	 * RSNotRegistered; it starts as Java's default false.
	 */
	boolean unregistered;
	final DeviceRegistry service;

	public UnregisterDeviceTask(DeviceRegistry service) {
		this.service = service;
		finished = false;
		failed = false;
	}

	@Override
	public void run() {
		service.sessionManager.logDebug("Unregistering Device");
			
		NetworkManager sm = NetworkManager.getInstance(service.context);
		RegistrationRecord config;
		try {
			
			config = sm.getConfig();
			
		} catch (Exception e) {
			// The underlying exception is dropped, and only this fixed message reaches the caller.
			failure = new Exception("Database Error: Could not retrieve registration details from local data store");
			failed = true;
			finished = true;
			return;
		}
		// Without a stored record there is no key to authenticate with, so the task fails before
		// any network call.
		if( config == null) {
			failure = new Exception("Database Error: Could not retrieve registration details from local data store");
			failed = true;
			finished = true;
			return;
		}
		
		// The stored key goes through Encoder and is then URL-encoded as UTF-8 before being placed
		// in params as AUTH_CODE.
		String encodedAuthCode = Encoder.encode(config.getKey());
		
		String encodedURL = null;
		try {
			
			encodedURL = URLEncoder.encode(encodedAuthCode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			
			failure = new Exception("Error encoding the registration key for URL");
		}
		
		//Build Parameters
		Properties params = new Properties();		
		params.put("AUTH_CODE", encodedURL);
		params.put("DEVICENAME", service.deviceInfo.getDeviceName());
		params.put("OS_VERSION", service.deviceInfo.getOsVersion());
		params.put("PLATFORM", service.deviceInfo.getPlatform());
		params.put("BUILD", service.deviceInfo.getBuild());
		
		params.put("API_VERSION", "2.0");
		
		//Send the unregistration request
		HttpResponse hhResponse;
		try {
			
			// 30 * 1000 equals the 30000 passed by RegisterDeviceTask, so both calls use the same
			// timeout argument and flags.
			hhResponse = HttpClient.request("Example Client", Endpoints.UNREGISTER, params, 30 * 1000, true);
			
		} catch (Exception e) {
			
			service.sessionManager.logError("Registration error from HTTP Client: " + e.getLocalizedMessage());
			failure = new Exception("Unregistration Error: HTTP Client Error: " + e.getLocalizedMessage());
			failed = true;
			finished = true;
			return;
		}
		// A null response is treated as an unexpected reply and not as success.
		if( hhResponse == null) {
			
			service.sessionManager.logError("Unregistration Error: Unexpected response from server");
			failure = new Exception("Unregistration Error: Unexpected response from server - Null Response");
			failed = true;
			finished = true;
			return;
		}
		// Only 205 counts as server-side success; a 200 reply falls through to the
		// unexpected-response branch.
		if( hhResponse.getStatusCode() == 205) {
			
			//Succesfully unregistered, continue local unregister
			if( false == service.checkWifiSession()) {
			}
			
			//Remove the credentials from database
			NetworkManager sm2 = NetworkManager.getInstance(service.context);
			boolean result;
			try {

				// The code treats a false result as "unregistered on the server but local details
				// remain" and logs a warning rather than setting failed.
				result = sm2.clearConfigs();

			} catch (Exception e) {

				unregistered = false;
				finished = true;
				return;
			}

			if(!result)	{
				
				unregistered = false;
				finished = true;
				service.sessionManager.logWarning("Unregistration Warning: Device was unregistered server side, but local registration details could not be removed.");
				return;
			}

			//Check saved
			RegistrationState checkRegState;
			try {
			
				// The status is read back so that unregistered reflects the actual contents of the
				// store after clearing.
				checkRegState = service.getRegistrationStatus();
			} catch (Exception e) {
				
				failure = new Exception("Database Error: Could not retrieve registration details from local data store");
				failed = true;
				finished = true;
				return;
			}
			if(checkRegState == RegistrationState.RSNotRegistered) {
				service.sessionManager.logDebug("Device unregistered succesfully");
				
				// A false result from these two checks only adds warnings; unregistered is still
				// set to true below.
				if( false == service.isSessionActive()) {
					service.sessionManager.logWarning("Unregistration Warning: Did not empty data store (networks, policies, credentials)");
				}
				
				if( false == service.isLocallyRegistered()) {
					
					service.sessionManager.logWarning("Unregistration Warning: Did not empty data store (reports, sessions)");
				}
				
				unregistered = true;
				finished = true;
			} else {
				// The status still reports registered, so unregistered stays false, with no
				// failure recorded.
				unregistered = false;
				finished = true;
			}

		} else if( hhResponse.getStatusCode() == 402) {
			// 402 is the one status the server uses for an explicit unregistration refusal; it is
			// logged separately from other unexpected codes.
			service.sessionManager.logError("Unregistration Error: Server returned status 402, failed to unregister");
			failure = new Exception("Server returned: Failure, unregistration failed");
			failed = true;
			finished = true;
		} else {
			service.sessionManager.logError("Unregistration Error: Unexpected response from server");
			failure = new Exception("Server returned: Unexpected response");
			failed = true;
			finished = true;
		}
	}
}

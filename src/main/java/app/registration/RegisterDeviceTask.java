/*
 * Registers this device with the server and stores the returned credentials locally. run
 * Base64-encodes the auth code and posts the registration id, service id and device details to the
 * REGISTER endpoint. On a 200 reply it parses key, pin and active from the JSON body and saves
 * them as a RegistrationRecord through NetworkManager. It then reads
 * DeviceRegistry.getRegistrationStatus back to confirm the save. Other replies go to
 * DeviceRegistry.parseError, and the outcome is left in registered, failed, failure and finished.
 */
package app.registration;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;
import lcc.sdk.android.client.core.api.RegistrationState;
import app.network.model.RegistrationRecord;
import app.network.NetworkManager;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import org.json.JSONObject;

public class RegisterDeviceTask implements Runnable {

	boolean finished;
	boolean failed;
	Exception failure;
	/**
	 * True only after the server accepted the request, the record was saved and the status read
	 * back as RSRegistered.
	 */
	boolean registered;
	final DeviceRegistry service;
	String registrationId;
	String serviceId;
	/**
	 * Plain auth code; run Base64-encodes it before sending.
	 */
	String authCode;

	public RegisterDeviceTask(DeviceRegistry service, String registrationId, String authCode, String serviceId) {
		this.service = service;
		finished = false;
		registered = false;
		failed = false;
		this.registrationId = registrationId;
		this.authCode = authCode;
		this.serviceId = serviceId;

	}

	@Override
	public void run() {
		service.sessionManager.logDebug("Registering Device");

		String encodedAuthCode;
		try {
			// The Base64 text is ASCII, so the UTF-8 decode is lossless; only an unsupported
			// charset name can throw here.
			encodedAuthCode = new String(Base64.encode(authCode.getBytes(), Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			failed = true;
			finished = true;
			failure = e;
			return;
		}

		Properties params = new Properties();
		params.put("REGISTRATION_ID", registrationId);
		params.put("AUTH_CODE", encodedAuthCode);
		params.put("SERVICE_ID", serviceId);
		params.put("BUILD", service.deviceInfo.getBuild());
		params.put("DEVICENAME", service.deviceInfo.getDeviceName());
		params.put("OS_VERSION", service.deviceInfo.getOsVersion());
		params.put("PLATFORM", service.deviceInfo.getPlatform());
		// The same UDID is later stored in the RegistrationRecord, so the server request and the
		// local record name the same device.
		params.put("UDID", service.deviceInfo.getUdid());
		params.put("API_VERSION", "2.0");

		//Build and send the HTTPclient request
		HttpResponse response;
		try {

			response = HttpClient.request("Example Client", Endpoints.REGISTER, params, 30000, true);

		} catch (Exception e) {
			service.sessionManager.logError("Registration error from HTTP Client: " + e.getLocalizedMessage());
			// Only the message of the transport error is kept; the original exception is not
			// attached as a cause.
			failure = new Exception("HTTP Client Reported: " + e.getLocalizedMessage());
			failed = true;
			finished = true;
			return;
		} 

		// Any status other than exactly 200, including other 2xx codes, takes the parseError
		// branch.
		if(response.getStatusCode() == 200) { //Success, state is registered, or already registered
			//Save the unique details
			String rKey;
			String rPin;
			String rStat;
			String jsonString = response.getBody();
			try {

				// A non-JSON body or a missing key, pin or active field makes org.json throw,
				// which ends the task as an unexpected-response failure.
				JSONObject json = new JSONObject(jsonString);
				rKey = json.getString("key");
				rPin = json.getString("pin");
				rStat = json.getString("active");
			} catch (Exception e) {
				failure = new Exception(ErrorCode.WELROLIO_REG_UNEXPECTED_SERVER_RESPONSE.name() + " Server returned: Unexpected Response :" + e.toString());
				failed = true;
				finished = true;
				return;
			}

			// Only an active value of exactly "2" is accepted; any other value fails, and the raw
			// body is put in the message.
			if ( false == ( rStat.equals("2") ) ) {
				//Invalid response from server
				service.sessionManager.logError("Unexpected registration response from server");
				failure = new Exception(ErrorCode.WELROLIO_REG_UNEXPECTED_SERVER_RESPONSE.name() + " Server returned: Unexpected response " + jsonString);
				failed = true;
				finished = true;
				return;
			}

			// Arguments go in the order key, UDID, pin.
			RegistrationRecord reg = new RegistrationRecord(rKey, service.deviceInfo.getUdid(), rPin);

			try {
				NetworkManager.getInstance(service.context).addConfig(reg);
			} catch (Exception e) {
				failure = new Exception("Database Error: Could not save registration details to local data store" + e.toString());
				failed = true;
				finished = true;
				return;
			}

			//Check saved
			RegistrationState checkRegState;
			try {

				// The status is read back instead of trusting addConfig alone, so registered
				// reflects what the store actually holds.
				checkRegState = service.getRegistrationStatus();
			} catch (Exception e) {
				failure = new Exception("Database Error: Could not retrieve registration details from local data store : " + e.toString());
				failed = true;
				finished = true;
				service.sessionManager.logError("Could not save registration details to database");
				return;
			}
			if(checkRegState == RegistrationState.RSRegistered) {
				registered = true;
				finished = true;
				service.sessionManager.logDebug("Device registered succesfully");
			} else {
				// Here registered is false but failed stays false and failure stays null, so
				// callers must check registered as well as failed.
				registered = false;
				finished = true;
				service.sessionManager.logError("Could not save registration details to database");
			}

		} else { //alt state
			// parse error and set state
			try {

				// Whatever state parseError records lives in DeviceRegistry; here the task only
				// ends unregistered, and any exception from parsing becomes failure.
				service.parseError(response);
				registered = false;
				finished = true;
			} catch (Exception e) {
				failed = true;
				failure = e;
				finished = true;
				return;
			}
		}
	}
}

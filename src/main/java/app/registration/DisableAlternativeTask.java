/*
 * Asks the server to disable another device's registration, using this device's stored
 * registration key as the auth code. run reads the saved RegistrationRecord through NetworkManager
 * and builds a Properties request naming the target device plus this device's details. It then
 * hands the request to DeviceRegistry.sendUnregisterRequest. The outcome is left in disabled,
 * failed, failure and finished for whoever ran the task.
 */
package app.registration;

import lcc.client.core.api.devices.model.DeviceCredentials;
import app.network.NetworkManager;
import app.network.model.RegistrationRecord;
import app.web.codec.Encoder;

import java.util.Properties;

public class DisableAlternativeTask implements Runnable {

	/**
	 * Owning registry; it supplies the logger, Android context, device info and the request
	 * sender.
	 */
	final DeviceRegistry service;
	/**
	 * Holds the boolean returned by sendUnregisterRequest; it stays false when the request throws.
	 */
	boolean disabled;
	boolean failed;
	/**
	 * Holds the exception from reading the stored record or from sending; it is null when neither
	 * threw.
	 */
	Exception failure;
	boolean finished;

	/**
	 * Its deviceId is sent as DISABLEID, naming the device to disable.
	 */
	DeviceCredentials credentials;
	
	public DisableAlternativeTask(DeviceRegistry service, DeviceCredentials credentials) {
		this.service = service;
		finished = false;
		failed = false;
		disabled = false;
		this.credentials = credentials;
	}

	@Override
	public void run() {
		service.sessionManager.logDebug("Requesting unregistration of alternative device from current registration account");
		
		NetworkManager sm = NetworkManager.getInstance(service.context);
		RegistrationRecord config;
		try {
			
			// If reading the stored record throws, the task stops with failed and finished set and
			// nothing is sent.
			config = sm.getConfig();
		} catch (Exception e) {
			
			failure = e;
			failed = true;
			finished = true;
			return;
		}
		if( config != null) {

			// The auth code comes from the stored registration key, not from a caller-supplied
			// value.
			String encodedAuthCode = Encoder.encode(config.getKey());
			
			//Build Parameters
			Properties params = new Properties();
			// DISABLEID names the other device; the remaining fields describe this device.
			params.put("DISABLEID", credentials.deviceId);
			params.put("AUTH_CODE", encodedAuthCode);
			params.put("DEVICENAME", service.deviceInfo.getDeviceName());
			params.put("OS_VERSION", service.deviceInfo.getOsVersion());
			params.put("PLATFORM", service.deviceInfo.getPlatform());
			params.put("BUILD", service.deviceInfo.getBuild());
			
			params.put("API_VERSION", "2.0");
			
			params.put("TYPE", "DISABLE");
			
			try {
				
				disabled = service.sendUnregisterRequest(params);
				finished = true;
			} catch (Exception e) {
				
				failure = e;
				failed = true;
				finished = true;
			}
		}
		// Also marks completion when no record was stored (config null), in which case no request
		// was made.
		finished = true;
	}
}

/*
 * Sends the same disable request as DisableAlternativeTask, but it uses a caller-supplied
 * registration id, raw key and service id instead of the locally stored record. run Base64-encodes
 * rawKey into the auth code. It builds Properties holding DISABLEID, REGISTRATION_ID, SERVICE_ID
 * and this device's details, then passes them to DeviceRegistry.sendUnregisterRequest. No local
 * data store is read, and results land in disabled, failed, failure and finished.
 */
package app.registration;

import lcc.client.core.api.devices.model.DeviceCredentials;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class DisableDeviceTask implements Runnable {

	final DeviceRegistry service;
	boolean disabled;
	boolean failed;
	Exception failure;
	boolean finished;

	DeviceCredentials credentials;
	
	String registrationId;
	/**
	 * Plain key as given by the caller; run encodes it, so it must be non-null before run is
	 * called.
	 */
	String rawKey;
	String serviceId;
	
	public DisableDeviceTask(final DeviceRegistry service,
			                 final  DeviceCredentials credentials,
			                 final String registrationId,
			                 final String rawKey,
			                 final String serviceId) {
		this.service = service;
		finished = false;
		failed = false;
		disabled = false;
		this.credentials = credentials;
		
		this.registrationId = registrationId;
		this.rawKey = rawKey;
		this.serviceId = serviceId;
	}

	@Override
	public void run() {
		service.sessionManager.logDebug("Requesting unregistration of alternative device from current registration account");
		
		String encodedAuthCode = null;

		try {
			// getBytes uses the platform default charset; the Base64 output is ASCII, so decoding
			// it as UTF-8 keeps the same characters. Only an unsupported charset name reaches the
			// catch.
			encodedAuthCode = new String(Base64.encode(rawKey.getBytes(), Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			failure = e;
			failed = true;
			finished = true;
			return;
		}
			
		//Build Parameters
		Properties params = new Properties();
		// DISABLEID carries the target device's id, while REGISTRATION_ID and SERVICE_ID identify
		// the account the key belongs to.
		params.put("DISABLEID", credentials.deviceId);
		params.put("REGISTRATION_ID", registrationId);
		params.put("AUTH_CODE", encodedAuthCode);
		params.put("SERVICE_ID", serviceId);
		
		params.put("DEVICENAME", service.deviceInfo.getDeviceName());
		params.put("OS_VERSION", service.deviceInfo.getOsVersion());
		params.put("PLATFORM", service.deviceInfo.getPlatform());
		params.put("BUILD", service.deviceInfo.getBuild());
		
		params.put("API_VERSION", "2.0");
		params.put("TYPE", "DISABLE");
		
		try {
			
			// disabled takes the server result directly; a thrown exception is kept in failure,
			// and disabled stays false.
			disabled = service.sendUnregisterRequest(params);
			finished = true;
		} catch (Exception e) {
			
			failure = e;
			failed = true;
			finished = true;
		}
		
		finished = true;
	}
}

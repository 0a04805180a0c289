package app.welrolio.auth2;

import app.client.WisprClient;
import app.client.auth.ConnectionSettings;
import app.client.auth.ConnectionSettingsBuilder;
import app.client.auth.LoginRequest;
import app.net.http.DeviceInfo;
import app.network.NetworkManager;
import app.network.model.ProviderRecord;
import app.network.model.ResultRecord;
import app.welrolio.auth.model.ServiceProfile;
import app.welrolio.service.system.SystemInfo;
import app.web.codec.Encoder;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import android.content.Context;
import android.util.Log;

import com.zaldalin.util.logging.AppLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Coordinates WelroLio login and logoff for one SSID; the callbacks write their results back into the
 * package-private fields below, so one instance should run one operation at a time.
 */
public class WelrolioManager {
	
	Context context;
	 AppLogger logger;
	ConnectionState connectionState;
	LoginRequest loginRequest;
	String logTag = "LCCWelrolioManager";
	/**
	 * Set to each session before its logoff call; the deauth callbacks read it to know which
	 * record to delete.
	 */
	ResultRecord currentSession;
	boolean authenticated = false;
	Exception lastError = null;
	boolean loggedOff = false;
	
	public WelrolioManager(Context ctx){
		this.context = ctx;
		this.logger = AppLogger.getInstance(context);
	}
	
	/**
	 * Returns null when the config lookup throws, so the report record may carry a null session
	 * key.
	 */
	private String getSessionKey() {
		String reference = null;
		try {
			reference = NetworkManager.getInstance(context).getConfig().getSessionKey();
		} catch (Exception e) {
			
		}
		return reference;
	}
	
	/**
	 * This is used to store a report record in the local sdk storage
	 * @param connSettings
	 */
	private void storeReport(ConnectionSettings connSettings) {
        String deviceId = Encoder.encode(DeviceInfo.getDeviceId(context));
        String deviceModel = DeviceInfo.getDeviceModel(context);
        int clientType = getClientType();

        Log.d(logTag, "Calling storeReportRecordForWelrolioReport");

        // The timestamp is written in UTC with a fixed locale, so the stored value does not depend
        // on device region settings, e.g. "2000-01-31 13:05:09".
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String date = sdf.format(new Date());

        ProviderRecord rec = new ProviderRecord();
        rec.setDeviceId(deviceId);
        rec.setDeviceModel(deviceModel);
        rec.setSessionKey(getSessionKey());
        rec.setClientType(clientType);
        rec.setTimestamp(date);

        if(connSettings != null) {
        	rec.setProviderCode(connSettings.getServiceCode());
            rec.setAicentCode(connSettings.getAicentName());
            rec.setCsLabel(connSettings.getCsName());
            rec.setTrustiveLabel(connSettings.getTrustiveName());
        }

        boolean wasCreated = false;
        
        // A thrown exception is treated the same as a false result: the report is dropped with
        // only a warning.
        try {
			wasCreated = NetworkManager.getInstance(context).addProvider(rec);
		} catch (Exception e) {
			
		}
        
        if (!wasCreated) {
            logger.warn("Event Report was not created, event will not be reported");
        }
    }

	/**
	 * Retrieves all open session records for the SSID and attempts deauthentication via WelroLio
	 * @param ssid
	 * @param callback
	 */
	public void deauthenticate(String ssid, ErrorCode callback) {
		ConnectionSettings connSettings = new ConnectionSettingsBuilder()
				.build();
		// Results are reset first because the callbacks report through these same fields.
		loggedOff = false;
		lastError = null;
		/*
		 * Get all the open session records for this SSID
		 */
		ArrayList<ResultRecord> openSessions = null;
		try {
			Log.d(logTag, "Found open sessions for deauthentication.");
			openSessions = NetworkManager.getInstance(context).getResultsByKey(ssid);
		} catch (Exception e) {
			Log.d(logTag, "Error: Failed to get open sessions from database.");
			loggedOff = false;
			lastError = new Exception("Welrolio Error: Could not retrieve open session records for deauthentication.");
			callback.onResult(loggedOff, lastError);
			return;
		}
		// Each session gets its own logoff call, so the listener may be called once per session; a
		// malformed URL stops the loop and leaves later sessions untouched.
		if(openSessions != null && !openSessions.isEmpty()) {
			/*
			 * Loop through open session records and attempt deauthentication for each
			 */
			for (ResultRecord session : openSessions) {
				currentSession = session;
				// An empty username is passed on as null.
				final String username = (session.getUsername() != null && !session
						.getUsername().isEmpty()) ? session.getUsername()
						: null;
				loginRequest = new LoginRequest(username, connSettings, false);
				WisprClient wc = WisprClient.getInstance(context);
				try {
					wc.logoff(new URL(session.getLogoffUrl()), loginRequest,
							new DeauthCallback(this, callback));
				} catch (MalformedURLException e) {
					loggedOff = false;
					lastError = new Exception("Welrolio Error: The LogoffUrl is invalid");
					Log.d(logTag,"Error: Malformed Url: " + session.getLogoffUrl());
					callback.onResult(loggedOff, lastError);
					return;
				}
			}
		} else {
			/*
			 * No open session records, so there is nothing to deauthenticate; report as not logged off.
			 */
			loggedOff = false;
			lastError = new Exception("Welrolio Error: No open session records found for deauthentication.");
			callback.onResult(loggedOff, lastError);
			return;
		}
	}

	/**
	 * Attempts WELROLIO authentication for the specified ssid.
	 * @param ssid
	 * @param serviceProfiles
	 * @param callback
	 */
	public void authenticate(final String ssid,
			ArrayList<ServiceProfile> serviceProfiles,
			final LoginCallback callback) {
		ConnectionSettings connSettings = new ConnectionSettingsBuilder()
				.build();
		/*
		 * Loop through the service profiles, attempting
		 * authentication for each until success occurs
		 */
		authenticated = false;
		// Profiles are tried in list order; once one succeeds, later profiles are skipped.
		for (ServiceProfile sp : serviceProfiles) {
			if (!authenticated) {
				lastError = null;
				WisprClient wc = WisprClient.getInstance(context);
				String username = "";
				if (sp.getName() != null && !sp.getName().isEmpty()) {
					username = sp.getName();
				}
				connSettings.setServiceCode(sp.getServiceCode());
				// A zero attempt limit is set on the shared settings before every login.
				connSettings.setMaxAttempts(0);
				loginRequest = new LoginRequest(username, connSettings, false);
				final CountDownLatch loginLatch = new CountDownLatch(1);
				wc.login(sp, loginRequest, new LoginAttemptCallback(this, ssid, loginLatch));
				try {
					// The wait is capped at 60 seconds; if it times out, the loop moves on to the
					// next profile with whatever state the callback has left.
					loginLatch.await(60, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					authenticated = false;
					lastError = new Exception("Unable to authenticate. Process interrupted.");
				}
			} else {
				Log.d(logTag, "Exit the credentials loop we've authenticated..");
				break;
			}
		}
		/**
		 * After we've return back from authentaticating, communicate the result back to the
		 * callback
		 */
		if (authenticated) {
			storeReport(connSettings);
			callback.onResult(authenticated, null);
		} else {
			callback.onResult(authenticated, lastError);
		}
	}
	
	/*
	 * Deletes the session record from the local database
	 */
	void deleteSessionRecord(ResultRecord sessionRecord) {
		boolean success = false;
		try {
			success = NetworkManager.getInstance(context).deleteResult(sessionRecord);
		} catch (Exception e) {
			
		}
		if (!success) {
			logger.warn("Session record was not deleted, client will think we have an open session still");
		} else {
			logger.info("Session record for "+sessionRecord.getSsid()+" was deleted successfully.");
		}
	}

	private int getClientType() {
        return SystemInfo.getInstance().getClientType();
    }
}

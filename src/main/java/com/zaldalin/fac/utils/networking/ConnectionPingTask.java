package com.zaldalin.fac.utils.networking;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;
import sdk.connect.core.lib.client.net.portal.PortalDetectionResult;
import sdk.connect.core.lib.client.net.portal.PortalDetector;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.Properties;

public class ConnectionPingTask extends AsyncTask {
	
	final AsyncConnectionCheck check;
	boolean done;
	
	public ConnectionPingTask (AsyncConnectionCheck owner) {
		done = false;
		this.check = owner;
	}
	/**
	 * Runs at most 6 redirects and stops after the second error, ending on the fallback endpoint at
	 * most once.
	 */
	protected Void doPing(Void... arg0){
		HttpResponse d = null;
		Void result = null;
		int redirects = 0;
		int errors = 0;
		String url = Endpoints.pingUrl;
		do {
		  Log.d(check.tag, "Ping URL Called.");  
		  Properties props = new Properties();
		  try {
			  // Times out after 10000 ms; exceptions are wrapped in a response so the checks below
			  // see them.
			  d = HttpClient.get("iPassConnect CSL", url, props, 10000L);
		  } 
		  catch(Exception e) {
			  d = new HttpResponse("iPassConnect CSL", null,e);
		  } 
		  // A cancelled ping leaves the status to the newer event.
		  if(isCancelled()) {
			  return result;
		  }
		  
	  	  if(d == null) {
		  	//it probably timed out
			  check.status = ConnectionState.CSDisconnected;
	  	  }
		  if(d.getException() !=null) {
			  //it maybe was disconnected
			  check.status = ConnectionState.CSDisconnected;
		  } else {
			  if(d.isForbidden()) {
				  //there was a forbidden
				  check.status = ConnectionState.CSDisconnected;
				  
			  }
		  }		  
		  
	      // A detected portal ends the loop; code 100 means captive portal, any other code
	      // disconnected.
	      PortalDetectionResult temp = PortalDetector.detect(d.getBody());
	      if(temp != null) {
		        if(temp.code == 100 ) {
		        	check.status = ConnectionState.CSCaptivePortal;
		        	done = true;
		        } else {
		        	check.status = ConnectionState.CSDisconnected;
		        	done = true;
		        }
		      break;
	      }
		  // Status 0 with an exception switches to the fallback URL, which is requested once before
		  // errors reaches 2 and ends the loop.
		  switch(d.getStatusCode()) {
			  case 0:
				  // no status: a failed request moves on to the fallback endpoint
				  if(d.getException() != null) {
					  errors++;
					  url = Endpoints.fallbackPingUrl;
				  } else {
					  check.status = ConnectionState.CSDisconnected;
					  done = true;
				  }
				  break;
			  case HttpURLConnection.HTTP_OK:  
				  // A 200 only counts as connected if the body holds the expected marker;
				  // otherwise a portal replaced the page.
				  if(d.getBody().contains("ca9e885b1dede2268c385ff72a683518")) {
					  check.status = ConnectionState.CSConnected;
					  done = true;
				  } else {
					  check.status = ConnectionState.CSDisconnected;
					  done = true;
		        }
				  break;
			  case HttpURLConnection.HTTP_MOVED_TEMP: 
			  case HttpURLConnection.HTTP_MOVED_PERM: 
			  case HttpURLConnection.HTTP_NOT_FOUND:
				  //should never happen, but may have a better portal page now.
				  url = d.getHeader("Location", "");
				  if(url == null || url.equals(""))  {
					  check.status = ConnectionState.CSDisconnected;
					  done = true;
				  } else {
					  redirects++;
				  }
				  break;
			  case HttpURLConnection.HTTP_UNAVAILABLE:
			  default:
				  errors++;
				  url = Endpoints.fallbackPingUrl;
				  break;
		  }
		} while(errors < 2 && redirects < 6 && !done);
		// Leaving by the error or redirect limit leaves the state undecided, so it is set to
		// disconnected.
		if(!done) {
			check.status = ConnectionState.CSDisconnected;
			done = true;
		}
		return result;
	}
	@Override
	protected Object doInBackground(Object... arg0) {
		return doPing((Void[])arg0);
	}

}

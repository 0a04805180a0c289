/*
 * Tracks whether the device has working connectivity by listening for connectivity broadcasts and
 * starting a ConnectionPingTask on each connected event, which writes its verdict into the shared
 * status field. A process-wide singleton owns the receiver: register must be called before any
 * updates arrive, and unregister stops them. Status starts as connected. It drops to disconnected
 * at once when the platform reports no active network, and otherwise the ping task decides. The
 * ignoreSticky flag lets the first connected broadcast after registration pass without a ping.
 */
package com.zaldalin.fac.utils.networking;

import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import com.zaldalin.hsflibrary.PublicClasses.connection.ConnectionListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AsyncConnectionCheck  implements ConnectionListener{

	public final String tag; 
	/**
	 * Created on the first getInstance call and kept for the life of the process, so later calls
	 * ignore their Context argument.
	 */
	private static AsyncConnectionCheck instance;
	private Context context;
	/**
	 * Written by the receiver on the main thread and by ConnectionPingTask from its background
	 * thread.
	 */
	ConnectionState status;
	private ConnectivityChangeReceiver receiver;
	boolean ignoreSticky;
	
	ConnectionPingTask pingTask;
	
	private AsyncConnectionCheck(Context c) {
		this.tag = "Async Connection Check";
		// Assumed connected until a broadcast or a ping says otherwise.
		status = ConnectionState.CSConnected;
	    receiver = new ConnectivityChangeReceiver(this);
	    ignoreSticky = false;
	    this.context = c;
	}
	
	public static AsyncConnectionCheck getInstance(Context c) {
		if(instance == null) {
			instance = new AsyncConnectionCheck(c);
		}
		
		return instance;
	}
	
	public void register() {
		IntentFilter filter = new IntentFilter();
	    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	    filter.addAction("InternalConnectivityAction");
	    // A non-null return is the sticky broadcast, which will also be delivered, so its first
	    // connected event is skipped; a disconnected one clears the flag.
	    Intent sticky = context.registerReceiver(receiver, filter);
		if(sticky != null) {
			ignoreSticky = true;
		}
	}
	
	public void unregister() {
		try {
			// The catch absorbs the exception raised for a receiver that is not registered, so
			// calling unregister twice is harmless.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ConnectionState getStatus() {
		return status;
	}
	
	public boolean isConnected() {
		return status == ConnectionState.CSConnected;
	}


	@Override
	public boolean isConnectionAvailable() {
		return isConnected();
	}
	
	public static class ConnectivityChangeReceiver extends BroadcastReceiver {

		final AsyncConnectionCheck owner;
		
		public ConnectivityChangeReceiver(AsyncConnectionCheck parent) {
			owner = parent;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conn = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo wifi = conn.getActiveNetworkInfo();
	        boolean isConnected = wifi!=null && wifi.isConnected();
	        if(!isConnected) {
	        	owner.status = ConnectionState.CSDisconnected;
	        	owner.ignoreSticky = false;
				// A cancelled ping returns without touching status, so a late result cannot
				// overwrite this disconnected state.
				if (owner.pingTask != null) {
					owner.pingTask.cancel(true);
				}
				Log.d(owner.tag, "Is not connected, set status and cancel");
	        } else {
				if (owner.ignoreSticky) {
					owner.ignoreSticky = false;
					Log.d(owner.tag, "Sticky Broadcast ignoring");
				} else {
					// Only the newest ping may set the status, so the previous one is cancelled
					// before a new one starts.
					if (owner.pingTask != null) {
						owner.pingTask.cancel(true);
					}
					Log.d(owner.tag, "Connectivity Change Receiver :" + intent.getAction()); 
					owner.pingTask = new ConnectionPingTask(owner);
					// execute runs doInBackground on a background thread; the ping ignores the
					// three null arguments.
					owner.pingTask.execute(new Void[]{null, null, null});
				}
	        }
		}

	}

}

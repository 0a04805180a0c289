package com.zaldalin.fac.connect.views;

import android.view.View;

import com.zaldalin.fac.connect.rows.RowModel;

class ConnectionRowClickListener implements View.OnClickListener {

	final ConnectAdapter adapter;
	final RowModel connection;
	
	ConnectionRowClickListener(ConnectAdapter connectedNetworkAdapter, RowModel connection){
		this.adapter = connectedNetworkAdapter;
		this.connection = connection;
	}
	
	@Override
	public void onClick(View view) {
		// Only CONNECT and DISCONNECTED widgets act. Both use the fragment's current
		// SSID, not the row's own network.
		switch (this.connection.getWidget()) {
		case CONNECT:
			adapter.fragment.connect(adapter.fragment.ssid);
			break;
		case DISCONNECTED:
			adapter.fragment.disconnect(adapter.fragment.ssid);
			break;
		default:
			break;
		}
	}
}

package com.zaldalin.fac.connect.views;

import android.view.View;

import com.zaldalin.fac.connect.rows.RowModel;

class ConnectionRowClickListener implements View.OnClickListener {

	final ConnectedNetworkAdapter adapter;
	final RowModel connection;
	
	ConnectionRowClickListener(ConnectedNetworkAdapter connectedNetworkAdapter, RowModel connection){
		this.adapter = connectedNetworkAdapter;
		this.connection = connection;
	}
	
	@Override
	public void onClick(View view) {
		// Only CONNECT and DISCONNECTED widgets act. Both use the fragment's current
		// selectedNetwork, not the row's own network.
		switch (this.connection.getWidget()) {
		case CONNECT:
			adapter.fragment.connect(adapter.fragment.selectedNetwork);
			break;
		case DISCONNECTED:
			adapter.fragment.disconnect(adapter.fragment.selectedNetwork);
			break;
		default:
			break;
		}
	}
}

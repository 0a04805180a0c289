/*
 * Turns a connection state and network name into an ordered list of row models for the connect
 * screen, and turns one row model into the text items of its detail view. buildRows stores the
 * context and then dispatches on the state to one of eleven private builders, each returning a new
 * list. Every list begins blank, SSID, connection status, blank, network status. Only the three
 * states that offer an action (CAN_CONNECT, CAN_CONNECT_WARN, CAN_DISCONNECT) add a blank and a
 * connect button row, giving seven rows instead of five.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.zaldalin.fac.connect.rows.RowModel;
import com.zaldalin.fac.connect.rows.RowModelBuilder;
import com.zaldalin.fac.connect.rows.RowType;
import com.zaldalin.fac.connect.rows.TextItem;
import com.zaldalin.fac.connect.rows.TextItemBuilder;
import com.zaldalin.fac.connect.rows.TextItemStyle;
import com.zaldalin.fac.connect.views.ConnectState;
import com.zaldalin.fac.connect.views.ConnectionState;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class ConnectionRowsBuilder {

	/**
	 * Set by buildRows on every call and read by the wi-fi unavailable and loading builders for
	 * their SSID text; it is null until buildRows has run, so those builders must not be called
	 * before it.
	 */
	Context context;
	
	/**
	 * The ssid argument is ignored here: the SSID row shows the localized unavailable text, and
	 * the connection status reads disconnected with its details action disabled.
	 */
	private ArrayList<RowModel> buildWifiUnavailableRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(context.getString(R.string.wi_fi_unavailable)).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.disconnected).setSpan(R.drawable.action_icon_details).setEnabled(false).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.wi_fi_unavailable).setSpan(R.drawable.lcc_cross).setGravity(R.string.wi_fi_is_currently_unavailable).setEnabled(true).build());
		return model;
	}
	
	/**
	 * Same layout as the connected variant below; only the connection status text differs
	 * (disconnected instead of connected). Both mark the network unsupported with a cross icon and
	 * offer no button.
	 */
	private ArrayList<RowModel> buildNotSupportedDisconnectedRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.disconnected).setSpan(R.drawable.action_icon_details).setEnabled(false).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.unsupported_network).setSpan(R.drawable.lcc_cross).setGravity(R.string.this_network_is_not_supported).setEnabled(true).build());
		return model;
	}
	
	private ArrayList<RowModel> buildNotSupportedConnectedRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.connected).setSpan(R.drawable.action_icon_details).setEnabled(false).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.unsupported_network).setSpan(R.drawable.lcc_cross).setGravity(R.string.this_network_is_not_supported).setEnabled(true).build());
		return model;
	}
	
	/**
	 * The ssid argument is ignored and the SSID row shows loading text. Unlike every other state,
	 * the network status row here sets no gravity and is disabled, while the connection status row
	 * is enabled.
	 */
	private ArrayList<RowModel> buildLoadingRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(context.getString(R.string.loading)).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.querying_network).setSpan(R.drawable.action_icon_details).setEnabled(true).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.checking_status).setSpan(R.drawable.lcc_loading).setEnabled(false).build());
		return model;
	}
	
	/**
	 * Transitional state: the connection status row is enabled, as in the two connecting builders,
	 * and no button row is added.
	 */
	private ArrayList<RowModel> buildDisconnectingRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.connect_disconnecting).setSpan(R.drawable.action_icon_details).setEnabled(true).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.connect_supported_network).setSpan(R.drawable.lcc_tick).setGravity(R.string.connect_this_network_is_supported).setEnabled(true).build());
		return model;
	}
	
	private ArrayList<RowModel> buildConnectingRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.connect_connecting).setSpan(R.drawable.action_icon_details).setEnabled(true).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.connect_supported_network).setSpan(R.drawable.lcc_tick).setGravity(R.string.connect_this_network_is_supported).setEnabled(true).build());
		return model;
	}
	
	/**
	 * Differs from buildConnectingRows only in the network status icon and message: warning icon
	 * and the supported-with-warning text instead of the tick.
	 */
	private ArrayList<RowModel> buildConnectingWarnRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.connect_connecting).setSpan(R.drawable.action_icon_details).setEnabled(true).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.connect_supported_network).setSpan(R.drawable.lcc_warning).setGravity(R.string.connect_this_network_is_supported_warning).setEnabled(true).build());
		return model;
	}
	
	/**
	 * Connected but without a button row; the network status row shows the cannot-disconnect text
	 * with the already-connected warning as its gravity value.
	 */
	private ArrayList<RowModel> buildCannotDisconnectRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.connected).setSpan(R.drawable.action_icon_details).setEnabled(false).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.cannot_disconnect).setSpan(R.drawable.lcc_tick).setGravity(R.string.connect_you_are_already_connected_warning).setEnabled(true).build());
		return model;
	}
	
	/**
	 * Seven rows; the last is a button whose widget is ConnectState.DISCONNECTED and whose index
	 * is the disconnect label.
	 */
	private ArrayList<RowModel> buildCanDisconnectRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.connected).setSpan(R.drawable.action_icon_details).setEnabled(false).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.connect_supported_network).setSpan(R.drawable.lcc_tick).setGravity(R.string.connect_this_network_is_supported).setEnabled(true).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECT_BUTTON).setWidget(ConnectState.DISCONNECTED).setIndex(R.string.connect_disconnect).build());
		return model;
	}

	/**
	 * Identical to buildCanConnectRows except that the network status row uses the warning icon
	 * and the supported-with-warning message.
	 */
	private ArrayList<RowModel> buildCanConnectWarnRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.disconnected).setSpan(R.drawable.action_icon_details).setEnabled(false).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.connect_supported_network).setSpan(R.drawable.lcc_warning).setGravity(R.string.connect_this_network_is_supported_warning).setEnabled(true).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECT_BUTTON).setWidget(ConnectState.CONNECT).setIndex(R.string.connect_connect).build());
		return model;
	}
	
	/**
	 * Seven rows ending in a button with widget ConnectState.CONNECT and the connect label.
	 */
	private ArrayList<RowModel> buildCanConnectRows(String ssid){
		ArrayList<RowModel> model = new ArrayList<RowModel>();
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.SSID).setText(ssid).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECTION_STATUS).setIndex(R.string.disconnected).setSpan(R.drawable.action_icon_details).setEnabled(false).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.NETWORK_STATUS).setIndex(R.string.connect_supported_network).setSpan(R.drawable.lcc_tick).setGravity(R.string.connect_this_network_is_supported).setEnabled(true).build());
		model.add(new RowModelBuilder().setType(RowType.BLANK).build());
		model.add(new RowModelBuilder().setType(RowType.CONNECT_BUTTON).setWidget(ConnectState.CONNECT).setIndex(R.string.connect_connect).build());
		return model;
	}

	/**
	 * Maps one row model to three text items: a blank, a TITLE whose indent is the model's index
	 * and padding its span, and an ANSWER whose indent is its gravity. Example: the network status
	 * row from buildCanConnectRows yields a title of connect_supported_network with lcc_tick and
	 * an answer of connect_this_network_is_supported.
	 */
	public ArrayList<TextItem> buildDetailRows(RowModel model,FragmentActivity activity){
		ArrayList<TextItem> rows = new ArrayList<TextItem>();
		rows.add(new TextItemBuilder().setStyle(TextItemStyle.BLANK).build());
		rows.add(new TextItemBuilder().setStyle(TextItemStyle.TITLE).setIndent(model.getIndex()).setPadding(model.getSpan()).build());
		rows.add(new TextItemBuilder().setStyle(TextItemStyle.ANSWER).setIndent(model.getGravity()).build());
		return rows;
	}

	
	/**
	 * Returns a new list on every call, so callers may modify the result without affecting later
	 * calls.
	 */
	public ArrayList<RowModel> buildRows(ConnectionState state, String ssid,Context context){
		ArrayList<RowModel> rows;
		// Must happen before the switch, because two of the builders read the context while
		// building.
		this.context = context;
		// A null state makes this switch throw a NullPointerException.
		switch (state) {
		case CAN_CONNECT:
			rows = buildCanConnectRows(ssid);
			break;
		case CAN_CONNECT_WARN:
			rows = buildCanConnectWarnRows(ssid);
			break;
		case CAN_DISCONNECT:
			rows = buildCanDisconnectRows(ssid);
			break;
		case CANNOT_DISCONNECT:
			rows = buildCannotDisconnectRows(ssid);
			break;
		case CONNECTING:
			rows = buildConnectingRows(ssid);
			break;
		case CONNECTING_WARN:
			rows = buildConnectingWarnRows(ssid);
			break;
		case DISCONNECTING:
			rows = buildDisconnectingRows(ssid);
			break;
		case LOADING:
			rows = buildLoadingRows(ssid);
			break;
		case NOT_SUPPORTED_CONNECTED:
			rows = buildNotSupportedConnectedRows(ssid);
			break;
		case NOT_SUPPORTED_DISCONNECTED:
			rows = buildNotSupportedDisconnectedRows(ssid);
			break;
		case WIFI_UNAVAILABLE:
			rows = buildWifiUnavailableRows(ssid);
			break;
		// Any state without its own case gets the same rows as WIFI_UNAVAILABLE.
		default:
			rows = buildWifiUnavailableRows(ssid);
			break;
		}
		
		return rows;
	}
	
}

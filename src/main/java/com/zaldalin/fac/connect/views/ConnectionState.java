/*
 * Connection states covering loading, connecting, disconnecting and Wi-Fi being unavailable, with
 * warning and not-supported variants.
 */
package com.zaldalin.fac.connect.views;

public enum ConnectionState {
	LOADING, CAN_CONNECT, CAN_CONNECT_WARN, CONNECTING, CONNECTING_WARN, CAN_DISCONNECT, CANNOT_DISCONNECT, DISCONNECTING, NOT_SUPPORTED_CONNECTED, NOT_SUPPORTED_DISCONNECTED, WIFI_UNAVAILABLE
}

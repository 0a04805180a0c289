/*
 * The four connect button phases; their declaration order fixes the ordinals that SwitchMapHolder
 * maps.
 */
package com.zaldalin.fac.connect.views;

public enum ConnectState {CONNECT, CONNECTING, DISCONNECTED, DISCONNECTING}

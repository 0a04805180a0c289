/*
 * Maps enum ordinals to case numbers so that code can switch on ConnectState or RowType through a
 * fixed int table. Each table is sized by its enum's values().length and is filled once, when the
 * class initialises.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.rows.RowType;

// Ordinal lookup tables for switches over ConnectState and RowType.
class SwitchMapHolder {

  /**
   * With ConnectState declared as CONNECT, CONNECTING, DISCONNECTED, DISCONNECTING, this table has
   * four slots, filled as 1, 2, 3, 4; any unset slot keeps Java's default of 0.
   */
  static final int[] connectStateSwitch = new int[ConnectState.values().length];
  static final int[] rowTypeSwitch;

  static {
    // Each assignment has its own catch, so a constant missing at run time skips only its own
    // slot, leaving it 0, while the others still load.
    try {
      connectStateSwitch[ConnectState.CONNECT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      connectStateSwitch[ConnectState.CONNECTING.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      connectStateSwitch[ConnectState.DISCONNECTED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      connectStateSwitch[ConnectState.DISCONNECTING.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    rowTypeSwitch = new int[RowType.values().length];
    try {
      rowTypeSwitch[RowType.NETWORK_STATUS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      rowTypeSwitch[RowType.SSID.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      rowTypeSwitch[RowType.CONNECTION_STATUS.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      rowTypeSwitch[RowType.CONNECT_BUTTON.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      rowTypeSwitch[RowType.BLANK.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
  }
}

/*
 * Names the five kinds a NetworkItem can be, including header and spinner.
 */
package com.zaldalin.fac.connect.rows;

public enum NetworkItemType {
    HEADER,
    NETWORK,
    WIFISWITCH,
    LOADINGSPINNER,
    INFORMATION
}

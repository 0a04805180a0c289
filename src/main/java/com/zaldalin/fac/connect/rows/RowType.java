package com.zaldalin.fac.connect.rows;

/**
 * Content Type of row
 */
public enum RowType {
    /**
     * The content a RowModel holds. BLANK marks a row with no content.
     */
    SSID,
    CONNECTION_STATUS,
    NETWORK_STATUS,
    CONNECT_BUTTON,
    BLANK
}

/*
 * Names the three kinds a ListItem can be: progress, header, device.
 */
package com.zaldalin.fac.connect.rows;

/**
 * Row definitions
 */
public enum ListItemType {
    PROGRESS,
    HEADER,
    DEVICE
}

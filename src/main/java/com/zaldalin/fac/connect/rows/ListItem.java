/*
 * Holds one list row of a given type, which carries either device credentials or a text, depending
 * on which constructor built it.
 */
package com.zaldalin.fac.connect.rows;

import lcc.client.core.api.devices.model.DeviceCredentials;

public class ListItem {

    private String text;
    private DeviceCredentials icon;
    private ListItemType type;

    /**
     * Leaves text null, so getText returns null for rows built this way.
     */
    public ListItem(ListItemType type, DeviceCredentials icon) {
        setIcon(icon);
        setType(type);
    }

    /**
     * Leaves icon null, so getIcon returns null for these rows.
     */
    public ListItem(ListItemType type, String value) {
        setType(type);
        setText(value);
    }

    public ListItemType getType() {
        return type;
    }

    public void setIcon(DeviceCredentials icon) {
        this.icon = icon;
    }

    public void setType(ListItemType type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public DeviceCredentials getIcon() {
        return icon;
    }
}

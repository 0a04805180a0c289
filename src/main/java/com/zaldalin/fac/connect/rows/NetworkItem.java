/*
 * Holds one row of a network list: a type plus one payload, which is Wi-Fi network info, a
 * selected flag or a text. Each constructor sets the type and only its own payload, so the other
 * payloads stay null or false.
 */
package com.zaldalin.fac.connect.rows;

import com.zaldalin.fac.utils.networking.WifiNetworkInfo;

public class NetworkItem {

    private NetworkItemType type;
    private WifiNetworkInfo status;
    private String text;
    private boolean selected;

    public NetworkItem(NetworkItemType type, WifiNetworkInfo status) {
        setType(type);
        setStatus(status);
    }

    /**
     * The Boolean is unboxed when it is passed to setSelected, so a null argument throws
     * NullPointerException.
     */
    public NetworkItem(NetworkItemType type, Boolean enabled) {
        setType(type);
        setSelected(enabled);
    }

    public NetworkItem(NetworkItemType type, String text){
        setType(type);
        setText(text);
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean enabled) {
        selected = enabled;
    }
    public void setStatus(WifiNetworkInfo status) {
        this.status = status;
    }

    public void setType(NetworkItemType type) {
        this.type = type;
    }

    public WifiNetworkInfo getStatus() {
        return status;
    }

    public NetworkItemType getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }


}

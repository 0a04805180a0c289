/*
 * Holds a title, an enabled flag and a count, all set once in the constructor; there are no
 * setters, so callers can only read them back.
 */
package com.zaldalin.fac.finder.maps.state;

public class MapState {
    private boolean enabled;
    private String title;
    private int count;

    public MapState(String title, boolean enabled, int count) {
        this.enabled = enabled;
        this.title = title;
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Callback that receives the selected hotspot together with the list of hotspots that were found.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

public interface HotspotCallback<T> {
    public void onHotspotsFound(HSFHotspot selectedHotspot, ArrayList<HSFHotspot> hotspots);
}

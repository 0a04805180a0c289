package com.zaldalin.fac.finder.maps;

import android.location.Location;

/**
 * Class used for determining whether home hotspots are visible on the map.
 */
public class HomeHotspotChecker {
    /**
     * Key of the home hotspot count in the query response.
     */
    private final String countKey = "56";

    /**
     * A strict threshold: 25 is not visible, 26 is.
     */
    private final int minHotspotCount = 25;
    
    /**
     * Returns true if the number of home hotspots in the given area is greater than 25.
     */ 
    public boolean isHomeHotspotVisible(Location southWest, Location northEast) {
        // run() is called directly, so this blocks the calling thread for up to the 10 second
        // request timeout.
        HotspotCountTask hotspotCountTask = new HotspotCountTask(this, southWest, northEast);
        hotspotCountTask.run();
        
        return hotspotCountTask.visible;
    }
  
    private final String logTag = "ComcastHomeHotspotVisibilityChecker";
    private final String queryUrlFormat = "http://hotspot-map.example/php/api/google_maps/qryMap.php?mapUID=11&bllat=%f&bllon=%f&trlat=%f&trlon=%f";
}

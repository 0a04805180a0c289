package com.zaldalin.fac.finder.maps;

import android.location.Location;
import android.util.Log;

import com.zaldalin.fac.utils.networking.HttpResponseResult;
import com.zaldalin.fac.utils.networking.HttpHelper;

import java.util.Locale;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Queries a count for a bounding box. Results are read from fields after run() returns.
 */
class HotspotCountTask implements Runnable {
    final HomeHotspotChecker outer;
    int hotspotCount;
    HttpResponseResult result;
    String url;
    JSONObject response;
    boolean visible;
    
    /**
     * Builds the query URL for the area between the two corners. The query runs synchronously in run().
     */
    public HotspotCountTask(HomeHotspotChecker outer, Location southWest, Location northEast) {
        this.outer = outer;
        visible = false;
        hotspotCount = 0;
        result = null;       
        // Locale.US keeps the decimal point as "." in the coordinates, whatever the device locale.
        // southWest supplies the bllat and bllon values and northEast the trlat and trlon values.
        url = String.format(Locale.US, queryUrlFormat, southWest.getLatitude(), southWest.getLongitude(),
                northEast.getLatitude(), northEast.getLongitude());
        
    }

    @Override
    public void run() {
        try {
            // The timeout is in milliseconds: 10000 means 10 seconds.
            result = HttpHelper.get(this.url, new Properties(), 10000L);
        } catch (Exception e) {
            // A thrown exception is wrapped, so the checks below see it through getError().
            result = new HttpResponseResult(null, e);
        }
        
        if (result == null) {
            visible = false;
        }

        if (result.getError() != null) {
            visible = false;
        } else if (result.isErrorStatus()) {
            visible = false;
        }

        
         if (result != null) {
             try {
                response = result.getJson();
                // optInt returns 0 if the key is missing, which counts as not visible.
                hotspotCount = response.getJSONObject("lcount").optInt("56");
             } catch (Exception e) {
                 Log.e(logTag, "JSON Parsing error");
                 visible = false;
             }
         }
         
        Log.d(logTag, "Hotspot count = " + hotspotCount);
        // Recomputed from the count after every branch, so this line alone sets the final result.
        visible = hotspotCount > minHotspotCount;
    }
    
    private final int minHotspotCount = 25;
    private final String queryUrlFormat = "http://hotspot-map.example/php/api/google_maps/qryMap.php?mapUID=11&bllat=%f&bllon=%f&trlat=%f&trlon=%f";
    private final String logTag = "ComcastHomeHotspotVisibilityChecker";
}

/*
 * Supplies URLs for overlay tiles from a coverage tile server through the Maps library's
 * UrlTileProvider. The constructor fills a zoom-to-size table. getTileUrl puts the size for the
 * requested zoom, the tile x, the tile y and the zoom into a fixed query template. Tiles are
 * requested only at zoom 15 and 16; any other zoom gets null, which the library treats as no tile.
 */
package com.zaldalin.fac.finder.maps.views;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class ComcastTileProvider extends UrlTileProvider {
    private final String logTag = "ComcastUrlTileProvider";
    private final String urlFormat =
            "http://tiles.example/cgi-bin/coverage_tiles?" +
            "layer=comcast_hubs_coverage&" +
            "map.layer[comcast_hubs_coverage].class[0].style[0]=SIZE %d&" +
            "mode=tile&tilemode=gmap&tile=%d %d %d";

    /**
     * Maps each zoom level to the SIZE parameter of the query. SparseIntArray.get yields 0 for a
     * zoom missing from the table.
     */
    SparseIntArray zoomSizes;

    /**
     * ComcastTileProvider constructor to define the accepted tile dimensions.
     *
     * @param width
     *        Width (in pixels) of map tiles the provider can serve.
     * @param height
     *        Height (in pixels) of map tiles the provider can serve.
     */
    public ComcastTileProvider(int width, int height) {
        super(width, height);
        //create the mappings between zoom levels and marker size parameter
        zoomSizes = new SparseIntArray(20);
        zoomSizes.put(1, 2);
        zoomSizes.put(2, 2);
        zoomSizes.put(3, 2);
        zoomSizes.put(4, 2);
        zoomSizes.put(5, 3);
        zoomSizes.put(6, 4);
        zoomSizes.put(7, 8);
        zoomSizes.put(8, 9);
        zoomSizes.put(9, 10);
        zoomSizes.put(10, 11);
        zoomSizes.put(11, 12);
        zoomSizes.put(12, 14);
        zoomSizes.put(13, 16);
        zoomSizes.put(14, 20);
        zoomSizes.put(15, 40);
        zoomSizes.put(16, 53);
        zoomSizes.put(17, 0);
        zoomSizes.put(18, 0);
        zoomSizes.put(19, 0);
        zoomSizes.put(20, 0);
        zoomSizes.put(21, 0);

    }

    /**
     * x and y are ignored; only zoom 15 or 16 passes.
     */
    private boolean isZoomInRange(int x, int y, int zoomLevel) {
        return zoomLevel >= 15 && zoomLevel <= 16;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public URL getTileUrl(int x, int y, int zoomLevel) {
        String urlPath;

        // For zoom 15, x 100 and y 200 the size is 40, and the spaces become %20, giving SIZE%2040
        // and tile=100%20200%2015. The string is built before the zoom check, so it is also built
        // when it is then discarded.
        String urlLocation = String.format(urlFormat, zoomSizes.get(zoomLevel), x, y, zoomLevel).replaceAll(" ", "%20");

        if (!isZoomInRange(x, y, zoomLevel)) {
            return null;
        } else {
            // Any exception while building the URL is logged and rethrown as AssertionError, so
            // this branch never returns null.
            try {
                urlPath = urlLocation;
                return new URL(urlPath);
            } catch (MalformedURLException e) {
                Log.e(logTag, "Malformed URL exception");
                throw new AssertionError(e);
            } catch (Exception e) {
                Log.e(logTag, "Other exception" + e);
                throw new AssertionError(e);
            }
        }
    }

}

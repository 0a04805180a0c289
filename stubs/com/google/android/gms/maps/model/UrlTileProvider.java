// Stand-in for Google Play services' com.google.android.gms.maps.model.UrlTileProvider: a TileProvider
// whose subclass gives the URL of each tile (null: no tile there).
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    /**
     * Width and height are ignored here; the real class uses them as the tile size.
     */
    public UrlTileProvider(int width, int height) {
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}

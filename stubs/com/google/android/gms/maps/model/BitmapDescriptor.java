// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor: an image for
// a marker or ground overlay, held as a bitmap or a drawable resource id (decoded when first drawn).
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Stand-in internal: the image, for the stand-in map view to draw (null if it cannot be had). */
    public Bitmap toBitmap(Resources res) {
        if (bitmap == null && resourceId != 0 && res != null) {
            bitmap = BitmapFactory.decodeResource(res, resourceId);
        }
        return bitmap;
    }
}

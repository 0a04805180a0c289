// Stand-in for Google Play services' com.google.android.gms.maps.model.GroundOverlayOptions: an image
// laid flat on the map, centred on a point, width in metres (height from the image's aspect ratio).
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLng location;
    private float width;
    private float transparency;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width) {
        if (image == null) {
            throw new IllegalStateException("Image must be specified before position");
        }
        this.location = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        if (transparency < 0.0f || transparency > 1.0f) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }
        this.transparency = transparency;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public float getTransparency() {
        return transparency;
    }
}

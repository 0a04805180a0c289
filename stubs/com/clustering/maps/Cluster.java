// Stand-in for the marker clustering library (a fork of an open-source map clusterer): one marker's worth
// of input points, those that lie close together on screen at the zoom they were clustered at.
package com.clustering.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

public class Cluster {

    protected final ArrayList<InputPoint> points = new ArrayList<InputPoint>();

    private LatLngBounds bounds;

    protected void add(InputPoint point) {
        points.add(point);
        bounds = bounds == null ? new LatLngBounds(point.getPosition(), point.getPosition())
                : bounds.including(point.getPosition());
    }

    public int size() {
        return points.size();
    }

    public InputPoint getPoint(int index) {
        return points.get(index);
    }

    /** The smallest rectangle round the points. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Where the cluster's marker goes: the point itself, or the middle of the points' rectangle. */
    public LatLng getPosition() {
        return size() == 1 ? points.get(0).getPosition() : bounds.getCenter();
    }
}

// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// the clusterer itself. It puts one marker on the map for each group of input points that lie within
// the options' join distance of the group's first point on screen (the map's projection at its current
// zoom), re-groups them when the camera changes (while clustering is on), and hands marker and info
// window clicks to the options' listeners. Points outside the area given to a(LatLngBounds) are left
// out. Clustering runs on the caller's thread; the processing listener hears of the result on the main
// thread afterwards, as with the library's background clustering.
package com.b.a;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class s {

    private final GoogleMap map;

    private final af options;

    private ArrayList<ab> points;

    private ArrayList<c> clusters;

    private final ArrayList<Marker> markers = new ArrayList<Marker>();

    private LatLngBounds area;

    private boolean clusteringEnabled = true;

    private boolean skipNextCameraChange = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public s(GoogleMap map, af options, ArrayList<ab> points) {
        this.map = map;
        this.options = options;
        this.points = new ArrayList<ab>(points);
        map.setOnCameraChangeListener(new CameraChangeListener());
        map.setOnMarkerClickListener(new MarkerClickListener());
        map.setOnInfoWindowClickListener(new InfoWindowClickListener());
        if (options.infoWindowAdapter != null) {
            map.setInfoWindowAdapter(new InfoWindowAdapter());
        }
        cluster();
    }

    /** Removes the markers and forgets the points. */
    public void a() {
        removeMarkers();
        points = new ArrayList<ab>();
        clusters = null;
    }

    /** Replaces the points and clusters them again. */
    public void b(ArrayList<ab> newPoints) {
        points = new ArrayList<ab>(newPoints);
        cluster();
    }

    /** Hides the info window of whichever of these markers shows one. */
    public void b() {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
    }

    /** Shows the info window of a cluster's marker. */
    public void a(Marker marker, c cluster) {
        marker.showInfoWindow();
    }

    /** Whether camera changes re-cluster the points. */
    public void a(boolean enabled) {
        clusteringEnabled = enabled;
    }

    /** The next camera change (the move to a marker just clicked) keeps the clusters as they are. */
    public void f() {
        skipNextCameraChange = true;
    }

    /** Only points inside these bounds are clustered from now on; null means all of them. */
    public void a(LatLngBounds bounds) {
        area = bounds;
    }

    /** The markers, in the same order as e(). */
    public ArrayList<Marker> d() {
        return markers;
    }

    /** The clusters of the last clustering, or null when there are none yet. */
    public ArrayList<c> e() {
        return clusters;
    }

    private void cluster() {
        final w listener = options.processingListener;
        if (listener != null) {
            listener.showSearchingDialog();
        }
        removeMarkers();

        Projection projection = map.getProjection();
        int joinDistance = options.pixelDistanceToJoinCluster;
        ArrayList<c> result = new ArrayList<c>();
        ArrayList<Point> anchors = new ArrayList<Point>();
        for (ab point : points) {
            if (area != null && !area.contains(point.getPosition())) {
                continue;
            }
            Point onScreen = projection.toScreenLocation(point.getPosition());
            c joined = null;
            for (int i = 0; i < result.size(); i++) {
                Point anchor = anchors.get(i);
                double dx = onScreen.x - anchor.x;
                double dy = onScreen.y - anchor.y;
                if (Math.sqrt(dx * dx + dy * dy) <= joinDistance) {
                    joined = result.get(i);
                    break;
                }
            }
            if (joined == null) {
                joined = new c();
                result.add(joined);
                anchors.add(onScreen);
            }
            joined.add(point);
        }

        for (c cluster : result) {
            MarkerOptions markerOptions = new MarkerOptions().position(cluster.a());
            if (options.markerOptionsChooser != null) {
                options.markerOptionsChooser.configureMarker(markerOptions, cluster);
            }
            markers.add(map.addMarker(markerOptions));
        }
        clusters = result;

        if (listener != null) {
            final boolean empty = result.isEmpty();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (empty) {
                        listener.onNoResults();
                    } else {
                        listener.redrawOverlays();
                    }
                }
            });
        }
    }

    private void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    private c clusterOf(Marker marker) {
        int index = markers.indexOf(marker);
        return (index < 0 || clusters == null || index >= clusters.size()) ? null : clusters.get(index);
    }

    private class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition position) {
            if (skipNextCameraChange) {
                skipNextCameraChange = false;
            } else if (clusteringEnabled && clusters != null) {
                cluster();
            }
            if (options.cameraChangeListener != null) {
                options.cameraChangeListener.onCameraChange(position);
            }
        }
    }

    private class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            c cluster = clusterOf(marker);
            if (cluster == null) {
                return false;
            }
            if (options.markerClickListener != null && options.markerClickListener.a(marker, cluster)) {
                return true;
            }
            boolean showInfoWindow = cluster.e() > 1
                    ? options.clusterClickBehavior == ag.SHOW_INFO_WINDOW
                    : options.singlePointClickBehavior == ai.SHOW_INFO_WINDOW;
            if (showInfoWindow) {
                a(marker, cluster);
            }
            return true;
        }
    }

    private class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick(Marker marker) {
            c cluster = clusterOf(marker);
            if (cluster != null && options.infoWindowClickListener != null) {
                options.infoWindowClickListener.b(marker, cluster);
            }
        }
    }

    private class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            c cluster = clusterOf(marker);
            return cluster == null ? null : options.infoWindowAdapter.a(marker, cluster);
        }

        @Override
        public View getInfoContents(Marker marker) {
            c cluster = clusterOf(marker);
            return cluster == null ? null : options.infoWindowAdapter.b(marker, cluster);
        }
    }
}

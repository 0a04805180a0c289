// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// its options: how far apart on screen points may be and still share a marker, what clicks do, the
// marker renderer, the info window adapter and the listeners. The transition settings (interpolator,
// duration) and the zoom padding are kept but nothing here animates.
package com.b.a;

import android.view.animation.Interpolator;

import com.clustering.maps.MarkerInfoAdapter;
import com.clustering.maps.MarkerOptionsChooser;
import com.google.android.gms.maps.GoogleMap;

public class af {

    Interpolator transitionInterpolator;
    int transitionDuration = 500;
    int pixelDistanceToJoinCluster = 100;
    int zoomToBoundsPadding;
    int showInfoWindowAnimationDuration = 500;
    ag clusterClickBehavior = ag.SHOW_INFO_WINDOW;
    ah clusterInfoWindowClickBehavior = ah.NO_OP;
    ai singlePointClickBehavior = ai.SHOW_INFO_WINDOW;
    aj singlePointInfoWindowClickBehavior = aj.NO_OP;
    GoogleMap.OnCameraChangeListener cameraChangeListener;
    MarkerOptionsChooser markerOptionsChooser;
    MarkerInfoAdapter infoWindowAdapter;
    w processingListener;
    ad markerClickListener;
    ae infoWindowClickListener;

    public void a(Interpolator interpolator) {
        transitionInterpolator = interpolator;
    }

    public void a(int durationMs) {
        transitionDuration = durationMs;
    }

    public void b(int pixels) {
        pixelDistanceToJoinCluster = pixels;
    }

    public void c(int pixels) {
        zoomToBoundsPadding = pixels;
    }

    public void d(int durationMs) {
        showInfoWindowAnimationDuration = durationMs;
    }

    public void a(ag behavior) {
        clusterClickBehavior = behavior;
    }

    public void a(ah behavior) {
        clusterInfoWindowClickBehavior = behavior;
    }

    public void a(ai behavior) {
        singlePointClickBehavior = behavior;
    }

    public void a(aj behavior) {
        singlePointInfoWindowClickBehavior = behavior;
    }

    public void a(GoogleMap.OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void a(MarkerOptionsChooser chooser) {
        markerOptionsChooser = chooser;
    }

    public void a(MarkerInfoAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(w listener) {
        processingListener = listener;
    }

    public void a(ad listener) {
        markerClickListener = listener;
    }

    public void a(ae listener) {
        infoWindowClickListener = listener;
    }
}

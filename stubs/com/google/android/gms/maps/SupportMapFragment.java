// Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment: a support-library
// fragment whose view is the stand-in GoogleMap's plain view; getMap() is null until that view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private static final String ZOOM_CONTROLS = "MapOptions.zoomControlsEnabled";
    private GoogleMap map;

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle args = new Bundle();
        // Only the zoom-control option is passed on; the real fragment applies every option given.
        if (options != null && options.getZoomControlsEnabled() != null) {
            args.putBoolean(ZOOM_CONTROLS, options.getZoomControlsEnabled());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(inflater.getContext());
            Bundle args = getArguments();
            if (args != null && args.containsKey(ZOOM_CONTROLS)) {
                map.getUiSettings().setZoomControlsEnabled(args.getBoolean(ZOOM_CONTROLS));
            }
        }
        View view = map.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public GoogleMap getMap() {
        return map;
    }
}

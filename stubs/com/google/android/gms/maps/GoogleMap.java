// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap: a plain map renderer. It
// keeps the camera, map type, markers, ground and tile overlays, UI settings and listeners; its view
// draws markers and ground overlays (no base map, no tiles fetched), shows info windows built by the
// InfoWindowAdapter, and turns taps and drags into marker/info-window/map clicks and camera moves.
// Camera changes reach the OnCameraChangeListener on the main looper, as with the real map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Surface view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<GroundOverlay>();
    private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;
    private int nextId;
    private boolean cameraChangePending;
    private Marker infoWindowMarker;
    private View infoWindow;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(Context context) {
        view = new Surface(context);
    }

    View getView() {
        return view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, width(), height(), density());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        cameraChanged();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The stand-in moves at once; the callback hears onFinish on the main looper. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        // durationMs is ignored and onCancel never comes; the library animates over time and calls
        // onCancel when a new camera move or stopAnimation interrupts it.
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        // Only position, title, snippet, icon and anchor are kept; the library also honours
        // options such as visibility, rotation and alpha.
        MarkerOptions state = new MarkerOptions().position(options.getPosition()).title(options.getTitle())
                .snippet(options.getSnippet()).icon(options.getIcon())
                .anchor(options.getAnchorU(), options.getAnchorV());
        Marker marker = new Marker(this, "m" + (nextId++), state);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, options);
        groundOverlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        showInfoWindowOf(null);
        markers.clear();
        groundOverlays.clear();
        tileOverlays.clear();
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Stand-in internal: a marker or overlay removes itself. */
    public void onRemoved(Object shape) {
        if (shape == infoWindowMarker) {
            showInfoWindowOf(null);
        }
        markers.remove(shape);
        groundOverlays.remove(shape);
        tileOverlays.remove(shape);
        view.invalidate();
    }

    /** Stand-in internal: the marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Stand-in internal: opens the marker's info window (closing any other one); null closes it. */
    public void showInfoWindowOf(final Marker marker) {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
        }
        infoWindowMarker = null;
        if (marker == null) {
            return;
        }
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                if (marker.getTitle() == null && marker.getSnippet() == null) {
                    return; // the default window shows nothing without title or snippet
                }
                LinearLayout text = new LinearLayout(view.getContext());
                text.setOrientation(LinearLayout.VERTICAL);
                for (String line : new String[] {marker.getTitle(), marker.getSnippet()}) {
                    if (line != null) {
                        TextView textView = new TextView(view.getContext());
                        textView.setText(line);
                        text.addView(textView);
                    }
                }
                contents = text;
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * density());
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowMarker = marker;
        infoWindow = window;
        // The window stays a live view, so later changes to it show; the library renders it once
        // as an image and redraws only on showInfoWindow.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** Stand-in internal: redraw after a marker changed. */
    public void invalidateView() {
        placeInfoWindow();
        view.invalidate();
    }

    private void cameraChanged() {
        invalidateView();
        if (!cameraChangePending) {
            cameraChangePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraChangePending = false;
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(camera);
                    }
                }
            });
        }
    }

    private void placeInfoWindow() {
        if (infoWindow == null) {
            return;
        }
        infoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoWindow.getLayoutParams();
        params.leftMargin = p.x - infoWindow.getMeasuredWidth() / 2;
        params.topMargin = (int) markerRect(infoWindowMarker, getProjection()).top - infoWindow.getMeasuredHeight();
        infoWindow.setLayoutParams(params);
    }

    private int width() {
        // Before layout this is the display size, so newLatLngBounds still moves the camera; the
        // library throws IllegalStateException for it until the map has a size.
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** Where the marker's icon lies on the view (a default pin is 20 x 34 dp). */
    private RectF markerRect(Marker marker, Projection projection) {
        MarkerOptions state = marker.getState();
        Bitmap icon = state.getIcon() != null ? state.getIcon().toBitmap(view.getResources()) : null;
        float w = icon != null ? icon.getWidth() : 20 * density();
        float h = icon != null ? icon.getHeight() : 34 * density();
        Point p = projection.toScreenLocation(state.getPosition());
        float left = p.x - state.getAnchorU() * w;
        float top = p.y - state.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private void onTap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (markerRect(marker, projection).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        showInfoWindowOf(null);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private final class Surface extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Projection projection = getProjection();
            double metresPerPixel = EARTH_CIRCUMFERENCE_M / Projection.worldSize(camera.zoom, density());
            for (GroundOverlay overlay : groundOverlays) {
                GroundOverlayOptions options = overlay.getOptions();
                Bitmap image = options.getImage().toBitmap(getResources());
                // Overlays without a location are skipped and each is centred regardless of anchor
                // or bearing; the library also draws overlays set by bounds and honours both.
                if (image == null || options.getLocation() == null) {
                    continue;
                }
                float w = (float) (options.getWidth()
                        / (metresPerPixel * Math.cos(Math.toRadians(options.getLocation().latitude))));
                float h = w * image.getHeight() / image.getWidth();
                Point p = projection.toScreenLocation(options.getLocation());
                paint.setAlpha(Math.round((1 - options.getTransparency()) * 255));
                canvas.drawBitmap(image, null, new RectF(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2), paint);
            }
            paint.setAlpha(255);
            for (Marker marker : markers) {
                RectF rect = markerRect(marker, projection);
                Bitmap icon = marker.getState().getIcon() != null
                        ? marker.getState().getIcon().toBitmap(getResources()) : null;
                if (icon != null) {
                    canvas.drawBitmap(icon, null, rect, paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawOval(rect, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only one-finger drags and taps are handled; pinch, double-tap zoom, fling and
            // rotation do nothing, whatever UiSettings allows.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > slop;
                    if (dragging && uiSettings.isScrollGesturesEnabled()) {
                        // The point under the finger stays under it: the centre moves the other way.
                        LatLng target = getProjection().fromScreenLocation(new Point(
                                Math.round(width() / 2f - (event.getX() - lastX)),
                                Math.round(height() / 2f - (event.getY() - lastY))));
                        moveCamera(CameraUpdateFactory.newLatLng(target));
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        onTap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}

/*
 * Stand-in for the Maps SDK's GoogleMap (play-services-maps). The real map is drawn by Google Play
 * services, a program that cannot be had here. This one draws no tiles: its view is a plain
 * surface, and the markers, lines, circles, info windows and camera are its own state. The camera
 * uses the real map's Web Mercator scale (the world is 256 dp wide at zoom 0), so bounds are fitted
 * to the view's size and touches map to the same points as on a real map: a tap on a marker goes
 * to the marker click listener (when it returns false: the camera centres on the marker and its
 * info window opens), a tap elsewhere closes the info window and goes to the map click listener, a
 * long press drags a draggable marker or goes to the map long click listener. The map counts as
 * loaded once its view is attached.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;
    private static final double WORLD_DP = 256.0;
    /** The default pin stands on its point: 28 dp wide, 44 dp high. */
    private static final float PIN_HALF_WIDTH_DP = 14.0f;
    private static final float PIN_HEIGHT_DP = 44.0f;

    final View view;
    private final GestureDetector gestures;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0.0, 0.0)).zoom(MIN_ZOOM).build();
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private Marker dragged;

    GoogleMap(Context context) {
        view = new MapSurface(context);
        view.setBackgroundColor(0xFFE5E3DF);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GoogleMap.this.onLongPress(e.getX(), e.getY());
            }
        });
    }

    private final class MapSurface extends View {
        MapSurface(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return onTouch(event);
        }
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, polylines);
    }

    public final Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    /** Removes every marker and line (the stand-in keeps no list of circles). */
    public final void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polylines.clear();
        dragged = null;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = resolve(update);
    }

    /** The stand-in does not animate: the camera is at once where the animation would end. */
    public final void animateCamera(CameraUpdate update) {
        camera = resolve(update);
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Like the real map: needs a location permission, else SecurityException. */
    public final void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /** The callback is called once, when the map view is attached (at once if it already is). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (callback != null) {
            view.post(() -> {
                if (mapLoadedCallback == callback) {
                    mapLoadedCallback = null;
                    callback.onMapLoaded();
                }
            });
        }
    }

    // camera

    private CameraPosition resolve(CameraUpdate update) {
        if (update.bounds == null) {
            return position(update.position.target, update.position.zoom);
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                    + "Most likely, layout has not yet occured for the map view.");
        }
        LatLngBounds bounds = update.bounds;
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0;
        }
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double width = Math.max(1, view.getWidth() - 2 * update.padding);
        double height = Math.max(1, view.getHeight() - 2 * update.padding);
        double zoom = MAX_ZOOM;
        if (east > west) {
            zoom = Math.min(zoom, log2(width / (worldSize(0) * (east - west))));
        }
        if (south > north) {
            zoom = Math.min(zoom, log2(height / (worldSize(0) * (south - north))));
        }
        return position(fromMercator((west + east) / 2, (north + south) / 2), (float) zoom);
    }

    private static CameraPosition position(LatLng target, float zoom) {
        return new CameraPosition.Builder().target(target).zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom))).build();
    }

    // projection: Web Mercator, x and y as fractions (0..1) of the world's width

    private double worldSize(double zoom) {
        return WORLD_DP * view.getResources().getDisplayMetrics().density * Math.pow(2.0, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromMercator(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360.0 - 180.0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    private float[] toScreen(LatLng point) {
        double size = worldSize(camera.zoom);
        double dx = mercatorX(point.longitude) - mercatorX(camera.target.longitude);
        dx -= Math.rint(dx); // the shorter way round the world
        double dy = mercatorY(point.latitude) - mercatorY(camera.target.latitude);
        return new float[]{(float) (view.getWidth() / 2.0 + dx * size), (float) (view.getHeight() / 2.0 + dy * size)};
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldSize(camera.zoom);
        return fromMercator(mercatorX(camera.target.longitude) + (x - view.getWidth() / 2.0) / size,
                mercatorY(camera.target.latitude) + (y - view.getHeight() / 2.0) / size);
    }

    // touches

    private boolean onTouch(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        Marker marker = dragged;
        if (marker == null) {
            return handled;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            marker.setPosition(fromScreen(event.getX(), event.getY()));
            if (markerDragListener != null) {
                markerDragListener.onMarkerDrag(marker);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragEnd(marker);
            }
        }
        return true;
    }

    private void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker == null) {
            for (Marker each : markers) {
                each.hideInfoWindow();
            }
            if (mapClickListener != null) {
                mapClickListener.onMapClick(fromScreen(x, y));
            }
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            camera = position(marker.getPosition(), camera.zoom);
            marker.showInfoWindow();
        }
    }

    private void onLongPress(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null && marker.isDraggable()) {
            dragged = marker;
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragStart(marker);
            }
        } else if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    /** The topmost marker (highest z-index, then the latest added) whose pin covers the point. */
    private Marker markerAt(float x, float y) {
        float density = view.getResources().getDisplayMetrics().density;
        Marker hit = null;
        for (Marker marker : markers) {
            float[] pin = toScreen(marker.getPosition());
            boolean covers = Math.abs(x - pin[0]) <= PIN_HALF_WIDTH_DP * density
                    && y <= pin[1] && y >= pin[1] - PIN_HEIGHT_DP * density;
            if (covers && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        return hit;
    }
}

/*
 * STAND-IN for Google Maps (play-services-maps needs Google Play services, which no machine here
 * has). Only the members the app calls; it draws nothing, and keeps the markers, lines and camera
 * moves that the app makes, so that a run can read them.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Projection getProjection() {
        return new Projection();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public CameraUpdate getCamera() {
        return camera;
    }

    /** Screen pixels of a flat map, a millionth of a degree each. */
    public static class Projection {

        public Point toScreenLocation(LatLng latLng) {
            return new Point((int) Math.round(latLng.longitude * 1e6), (int) Math.round(-latLng.latitude * 1e6));
        }

        public LatLng fromScreenLocation(Point point) {
            return new LatLng(-point.y / 1e6, point.x / 1e6);
        }
    }
}

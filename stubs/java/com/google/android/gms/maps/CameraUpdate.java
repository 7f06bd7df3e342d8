/*
 * STAND-IN for Google Maps (play-services-maps needs Google Play services, which no machine here
 * has). Only the members the app calls; it draws nothing, and keeps the markers, lines and camera
 * moves that the app makes, so that a run can read them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

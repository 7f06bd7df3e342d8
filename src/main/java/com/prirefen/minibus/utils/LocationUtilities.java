/*
 * Reads the device's position from the location providers' cached fixes, without asking for fresh
 * updates, and sends the user to the app's settings page when location is not allowed. getlocation
 * checks the fine-location permission first, then compares the last fixes of the enabled providers
 * and returns the newest as a LatLng.
 */
package com.prirefen.minibus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.prirefen.minibus.R;

/** The device's position, from the location providers' last fixes. */
public class LocationUtilities {

    private final LocationManager locationManager;

    public LocationUtilities(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean checkGPSPermission(Context context) {
        // Only fine location counts, so a coarse-only grant makes this false and getlocation
        // return null.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The newest last-known fix of any provider, or null when there is none or no permission. */
    public LatLng getlocation(Context context) {
        if (!checkGPSPermission(context)) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only the enabled providers, and a provider with no cached fix
        // gives null and is skipped.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Newest by fix time wins, not the most accurate: a GPS fix at time 1000 loses to a
            // network fix at 2000, and on equal times the first one seen is kept.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    /** Explains why the location is needed and offers the app's settings, where it can be allowed. */
    public void showLocationPermissionRequestDialog(final Activity activity) {
        // The dialog does not ask for the permission itself; Settings opens the system's details
        // page for this package, and Cancel only dismisses.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.location_permission_message)
                .setPositiveButton(R.string.settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

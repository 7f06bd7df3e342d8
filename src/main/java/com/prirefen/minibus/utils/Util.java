/*
 * Static helpers shared by the screens: logging, toasts and snackbars, email checks, keyboard and
 * touch control, connectivity, date formatting, the path of a picked image, and runtime permission
 * checks. The permission helpers request a missing permission themselves and return false, so the
 * caller carries on in its permission result callback, told apart by the request codes defined
 * here.
 */
package com.prirefen.minibus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.prirefen.minibus.R;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /** The request codes under which ProfileActivity.onRequestPermissionsResult carries on. */
    private static final int STORAGE_CODE = 101;
    private static final int CAMERA_CODE = 102;
    private static final int GALLERY_CODE = 103;

    public static void log(String tag, String message) {
        // String.valueOf logs a null message as the text "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void showErrorLog(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void showToast(Context context, String message) {
        // A null context shows nothing and throws nothing.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSomethingWrongToast(Context context) {
        showToast(context, context.getString(R.string.something_went_wrong));
    }

    public static void callSnackbarRelative(RelativeLayout layout, String message, int duration) {
        Snackbar.make(layout, message, duration).show();
    }

    public static void callSnackbarConstraint(ConstraintLayout layout, String message, int duration) {
        Snackbar.make(layout, String.valueOf(message), duration).show();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmailValid(String email) {
        return isValidEmail(email);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Blocks touches on the whole window while a request is in flight. */
    public static void disableInteraction(Activity activity) {
        // The flag stays on the window until enableInteraction clears it, so every path that calls
        // this, error paths included, has to call that afterwards.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void enableInteraction(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline, as does having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDate(long millis, String pattern) {
        // The English locale keeps month and day names the same whatever the device language; the
        // device's default time zone applies, so getDate(0, "yyyy") gives "1970" in zones at or
        // east of UTC.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /** The file path of a picked image: a file URI's path, or the media store's data column. */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) {
            throw new URISyntaxException("null", "no image was picked");
        }
        // A file URI already carries the file path.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other URIs are looked up in the media store; try-with-resources closes the cursor and
        // accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A missing column (index -1) or a null value falls through to the URI's own path.
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        }
        return uri.getPath();
    }

    public static boolean CameraPermission(Activity activity) {
        return checkPermissions(activity, Manifest.permission.CAMERA, CAMERA_CODE);
    }

    public static boolean checkCameraStoragePermission(Activity activity) {
        return checkPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE);
    }

    public static boolean checkGAlleryPermission(Activity activity) {
        return checkPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, GALLERY_CODE);
    }

    /** True when granted; otherwise asks for it, and the answer carries on under requestCode. */
    private static boolean checkPermissions(Activity activity, String permission, int requestCode) {
        // Already granted: returns true at once and requests nothing.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Each call made while the permission is still denied asks again.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
